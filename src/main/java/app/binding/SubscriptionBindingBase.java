/*
 * Declares the view references and the view-model field for the fragment_subscription layout,
 * leaving setViewModel to a concrete subclass. inflate builds the binding from that layout through
 * the data binding library.
 */
package app.binding;

import com.zensalia.cleaner.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zensalia.cleaner.ui.main.subscription.SubscriptionViewModel;

public abstract class SubscriptionBindingBase extends ShortNameBinding {

    public static final int EMPTY_FLAG = 0;

    // fields
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView plansList;
    @androidx.annotation.NonNull
    public final android.widget.TextView titleTv;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatButton buyButton;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatButton restoreButton;
    @androidx.annotation.NonNull
    public final android.widget.TextView termsText;
    /**
     * Public and mutable, so code holding the binding can read it or replace it directly, without
     * going through setViewModel.
     */
    @androidx.annotation.Nullable
    public SubscriptionViewModel viewModel;

    /**
     * The termsTv argument is stored in termsText, and the other views are kept under their own
     * names. The component and root go to ShortNameBinding together with the count 3.
     */
    public SubscriptionBindingBase(@androidx.annotation.Nullable Object bindingComponent, @androidx.annotation.NonNull View root,
                                   @androidx.annotation.NonNull RecyclerView plansList, @androidx.annotation.NonNull TextView titleTv,
                                   @androidx.annotation.NonNull AppCompatButton buyButton,
                                   @androidx.annotation.NonNull AppCompatButton restoreButton,
                                   @androidx.annotation.NonNull TextView termsTv) {
        super(bindingComponent, root, 3);
        this.plansList = plansList;
        this.titleTv = titleTv;
        this.buyButton = buyButton;
        this.restoreButton = restoreButton;
        this.termsText = termsTv;
    }

    public abstract void setViewModel(@androidx.annotation.Nullable SubscriptionViewModel variable);


    /**
     * Inflates R.layout.fragment_subscription with no DataBindingComponent; inflateInternal's type
     * parameter gives the result as this type.
     */
    public static SubscriptionBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return ViewDataBinding.<SubscriptionBindingBase>inflateInternal(inflater, R.layout.fragment_subscription, root, attachToRoot, null);
    }
}
