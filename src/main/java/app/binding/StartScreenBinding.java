/*
 * Declares the view references and the view-model field for the fragment_start layout, leaving
 * setViewModel and the binding logic to a concrete subclass such as StartScreenBindingImpl.
 * inflate builds the binding through the data binding library from that layout.
 */
package app.binding;

import com.zensalia.cleaner.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.zensalia.cleaner.ui.main.start.StartViewModel;

public abstract class StartScreenBinding extends ViewDataBinding {

    public static final int EMPTY_FLAG = 0;

    // fields
    @androidx.annotation.Nullable
    public final android.widget.ImageView settingsIv;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatButton startButton;
    @androidx.annotation.NonNull
    public final com.airbnb.lottie.LottieAnimationView loadingAnim;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatButton scanButton;
    @androidx.annotation.NonNull
    public final com.google.android.material.switchmaterial.SwitchMaterial realTimeSwitch;
    @androidx.annotation.NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    @androidx.annotation.NonNull
    public final android.widget.ImageView shieldIv;
    /**
     * Public and mutable. StartScreenBindingImpl writes it in setViewModel and reads it both on
     * clicks and during executeBindings.
     */
    @androidx.annotation.Nullable
    public StartViewModel viewModel;

    /**
     * The views arrive already located by the subclass's mapBindings call and are stored exactly
     * as given, with no null checks. settingsIv and shieldIv are the two marked nullable.
     */
    public StartScreenBinding(@androidx.annotation.Nullable Object bindingComponent, @androidx.annotation.NonNull View root,
                             @androidx.annotation.Nullable ImageView settingsIv,
                             AppCompatButton startButton,
                             LottieAnimationView loadingAnim,
                             AppCompatButton scanButton,
                             SwitchMaterial realTimeSwitch,
                             SwipeRefreshLayout refreshLayout,
                             @androidx.annotation.Nullable ImageView shieldIv) {
        // Six local field slots match the six LiveData registrations (0 to 5) in StartScreenBindingImpl.
        super(bindingComponent, root, 6);
        this.settingsIv = settingsIv;
        this.startButton = startButton;
        this.loadingAnim = loadingAnim;
        this.scanButton = scanButton;
        this.realTimeSwitch = realTimeSwitch;
        this.refreshLayout = refreshLayout;
        this.shieldIv = shieldIv;
    }

    public abstract void setViewModel(@androidx.annotation.Nullable StartViewModel variable);


    /**
     * Inflates R.layout.fragment_start with no DataBindingComponent; attachToRoot decides whether
     * the new view is added to root.
     */
    public static StartScreenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return ViewDataBinding.<StartScreenBinding>inflateInternal(inflater, R.layout.fragment_start, root, attachToRoot, null);
    }
}
