/*
 * Abstract data-binding class for the alarm permission layout. It exposes the primary and
 * secondary buttons and the view model field, and leaves setViewModel and the binding logic to a
 * subclass. The static inflate helper inflates fragment_alarm_permission and returns the binding
 * the library creates for it.
 */
package app.binding;

import com.zensalia.cleaner.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.zensalia.cleaner.ui.main.alarmPermission.AlarmPermissionViewModel;

public abstract class AlarmPermissionBinding extends ViewDataBinding {

    public AlarmPermissionViewModel viewModel;

    public AlarmPermissionBinding(Object obj, View view, AppCompatButton appCompatButton, AppCompatButton appCompatButton2) {
        // Zero observed-field slots are reserved, because this layout registers no LiveData.
        super(obj, view, 0);

        this.primaryButton = appCompatButton;
        this.secondaryButton = appCompatButton2;
    }

    public abstract void setViewModel(AlarmPermissionViewModel alarmPermissionViewModel);


    public static AlarmPermissionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return ViewDataBinding.<AlarmPermissionBinding>inflateInternal(inflater, R.layout.fragment_alarm_permission, root, attachToRoot, null);
    }

    public final AppCompatButton primaryButton;
    public final AppCompatButton secondaryButton;

    public static final int EMPTY_FLAG = 0;

}
