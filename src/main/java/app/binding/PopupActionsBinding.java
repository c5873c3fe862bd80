/*
 * Abstract binding for the full-screen popup layout. It holds three action buttons, a title text
 * and the PopupViewModel field, which a subclass binds through setViewModel. The inflate helper
 * inflates fragment_full_screen_popup and returns the binding created for it.
 */
package app.binding;

import com.zensalia.cleaner.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import popup.PopupViewModel;

public abstract class PopupActionsBinding extends ViewDataBinding {

    public PopupViewModel viewModel;

    public PopupActionsBinding(Object obj, View view, AppCompatButton appCompatButton, AppCompatButton appCompatButton2, AppCompatButton appCompatButton3, TextView textView) {
        // Three observed-field slots are reserved, one for each text LiveData the subclass
        // registers.
        super(obj, view, 3);

        this.firstButton = appCompatButton;
        this.secondButton = appCompatButton2;
        this.thirdButton = appCompatButton3;
        this.titleText = textView;
    }

    public abstract void setViewModel(PopupViewModel popupViewModel);


    public static PopupActionsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return ViewDataBinding.<PopupActionsBinding>inflateInternal(inflater, R.layout.fragment_full_screen_popup, root, attachToRoot, null);
    }

    /**
     * The subclass passes mapped objects 4, 2 and 3 for these buttons, so mapped index and button
     * order differ.
     */
    public final AppCompatButton firstButton;
    public final AppCompatButton secondButton;
    public final AppCompatButton thirdButton;
    public final TextView titleText;

    public static final int EMPTY_FLAG = 0;

}
