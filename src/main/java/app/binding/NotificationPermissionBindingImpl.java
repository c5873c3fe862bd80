/*
 * Concrete binding for the notification-permission layout that connects the allow and deny buttons
 * to click callbacks calling into NotificationPermissionViewModel. No LiveData is observed, so the
 * dirty mask only tracks a view-model change (bit 1) and a full invalidation (bit 2), and
 * executeBindings attaches the click callbacks only on the latter. Clicks read the current
 * viewModel at click time, so swapping the view model takes effect without rebinding the buttons.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickCallback;

import com.zensalia.cleaner.BR;
import com.zensalia.cleaner.R;
import com.zensalia.cleaner.ui.notificationPermission.NotificationPermissionViewModel;
import com.zensalia.cleaner.util.view.ClickBinder;

public final class NotificationPermissionBindingImpl extends NotificationPermissionBinding implements ClickCallback.Listener {

    /**
     * Views 3–6 have no binding expressions and are located by id, while slot 0 is the root layout
     * and slots 1 and 2 are the buttons.
     */
    @Nullable
    public static final SparseIntArray SPARSE_IDS;

    @NonNull
    public final ClickCallback denyCallback;

    @NonNull
    public final ClickCallback allowCallback;

    /**
     * -1 marks every bit dirty until the constructor's invalidateAll narrows the mask to 2.
     */
    public long dirtyFlags = -1L;

    static {
        SPARSE_IDS = new SparseIntArray();
        SPARSE_IDS.put(R.id.dataTitleTv, 3);
        SPARSE_IDS.put(R.id.dataIconIv, 4);
        SPARSE_IDS.put(R.id.dataPermissionTitleTv, 5);
        SPARSE_IDS.put(R.id.dataPermissionDescriptionTv, 6);
    }

    public NotificationPermissionBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 7, null, SPARSE_IDS));
    }

    private NotificationPermissionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (androidx.appcompat.widget.AppCompatButton) bindings[1], (androidx.appcompat.widget.AppCompatButton) bindings[2]);
        ImageView icon = (ImageView) bindings[4];
        TextView description = (TextView) bindings[6];
        TextView title = (TextView) bindings[5];
        TextView header = (TextView) bindings[3];
        this.allowButton.setTag(null);
        this.denyButton.setTag(null);
        ConstraintLayout layout = (ConstraintLayout) bindings[0];
        layout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Callback id 1 goes to the allow button and id 2 to the deny button; onClick dispatches
        // on these ids.
        this.denyCallback = new ClickCallback(this, 2);
        this.allowCallback = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long localDirtyFlags;
        // Snapshot and clear under the lock, so changes that arrive during the pass set bits for
        // the next one.
        synchronized (this) {
            localDirtyFlags = dirtyFlags;
            dirtyFlags = 0L;
        }
        // Setting a view model alone (bit 1) changes no view, because the callbacks look up
        // viewModel only when clicked.
        if ((localDirtyFlags & 2L) != 0L) {
            ClickBinder.bindClick(this.allowButton, this.allowCallback);
            ClickBinder.bindClick(this.denyButton, this.denyCallback);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields, no field change can trigger a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
      if (BR.viewModel == variableId) {
        setViewModel((NotificationPermissionViewModel) variable);
        return true;
      }
      return false;
    }

    @Override
    public final void setViewModel(@Nullable NotificationPermissionViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public final void onClick(int index) {
        // Id 1 (allow) calls onNextButtonClicked and id 2 (deny) calls openScreen; either click is
        // dropped while no view model is set.
        if (index == 1) {
            NotificationPermissionViewModel viewModel = this.viewModel;
            boolean isReady = viewModel != null;
            if (isReady) {
                viewModel.onNextButtonClicked();
            }
        } else if (index == 2) {
            NotificationPermissionViewModel viewModel = this.viewModel;
            boolean isReady = viewModel != null;
            if (isReady) {
                viewModel.openScreen();
            }
        }
    }
}
