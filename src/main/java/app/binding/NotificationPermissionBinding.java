/*
 * Abstract binding for the notification-permission layout: it holds the allow and deny buttons and
 * the view model, and inflate builds the concrete binding from
 * R.layout.fragment_notification_permission.
 */
package app.binding;

import com.zensalia.cleaner.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.zensalia.cleaner.ui.notificationPermission.NotificationPermissionViewModel;

public abstract class NotificationPermissionBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    public final AppCompatButton allowButton;

    public final AppCompatButton denyButton;

    public NotificationPermissionViewModel viewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    public NotificationPermissionBinding(Object dataBindingComponent, View root,
            AppCompatButton allowButton, AppCompatButton denyButton) {
        // The last argument is the count of observable local fields; 0 means this layout observes
        // no LiveData.
        super(dataBindingComponent, root, 0);
        this.allowButton = allowButton;
        this.denyButton = denyButton;
    }

    public abstract void setViewModel(@Nullable NotificationPermissionViewModel viewModel);


    /**
     * Passing a null component makes inflation use the default data binding component.
     */
    public static NotificationPermissionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return ViewDataBinding.<NotificationPermissionBinding>inflateInternal(inflater, R.layout.fragment_notification_permission, root, attachToRoot, null);
    }
}
