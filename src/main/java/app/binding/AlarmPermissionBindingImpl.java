/*
 * Binds the alarm permission layout's two buttons to click callbacks and routes their clicks to
 * the view model. The constructor maps the views, registers itself on the root view and calls
 * invalidateAll. That sets dirty bit 2 and schedules executeBindings, which attaches callback1 to
 * the primary button and callback2 to the secondary one. onClick reads the current view model at
 * click time, so a model set later is used without rebinding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zensalia.cleaner.BR;
import com.zensalia.cleaner.R;
import com.zensalia.cleaner.ui.main.alarmPermission.AlarmPermissionViewModel;
import com.zensalia.cleaner.util.view.ClickBinder;

import callback.ClickCallback;

public final class AlarmPermissionBindingImpl extends AlarmPermissionBinding implements ClickCallback.Listener {
    /**
     * Bit 1 marks a view model change and bit 2 a full rebind; the field is guarded by this
     * object's lock.
     */
    public long mDirtyFlags;
    public final ClickCallback callback1;
    public final ClickCallback callback2;

    public AlarmPermissionBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Seven slots: index 0 is the root, 1 and 2 are the buttons, and 3 to 6 are the ids listed
        // in sViewsWithIds.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, null, sViewsWithIds));
    }

    // Takes the mapped views so the layout is walked only once.
    private AlarmPermissionBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objects) {

        super(dataBindingComponent, view, (AppCompatButton) objects[1], (AppCompatButton) objects[2]);

        this.mDirtyFlags = -1L;

        this.primaryButton.setTag(null);

        this.secondaryButton.setTag(null);

        ((ConstraintLayout) objects[0]).setTag(null);

        view.setTag(R.id.dataBinding, this);

        // Source id 1 is the value onClick maps to startPermissionCheck; id 2 below maps to
        // proceed.
        this.callback1 = new ClickCallback(this, 1);

        this.callback2 = new ClickCallback(this, 2);

        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long j;
        // Flags are read and cleared under the lock, so bits set during this pass trigger another
        // pass instead of being lost.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Only the full-rebind bit reattaches the click callbacks; a view model change alone (bit
        // 1) leaves them as they are.
        if ((j & 2L) != 0) {
            ClickBinder.bindClick(this.primaryButton, this.callback1);
            ClickBinder.bindClick(this.secondaryButton, this.callback2);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
      if (BR.viewModel == variableId) {
        setViewModel((AlarmPermissionViewModel) variable);
        return true;
      }
      return false;
    }

    @Override
    public final void setViewModel(AlarmPermissionViewModel alarmPermissionViewModel) {
        this.viewModel = alarmPermissionViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public final void onClick(int i) {
        if (i == 1) {
            AlarmPermissionViewModel alarmPermissionViewModel = this.viewModel;
            // With no view model set, the click does nothing.
            if (alarmPermissionViewModel != null) {
                alarmPermissionViewModel.startPermissionCheck();
            }
        } else if (i == 2) {
            AlarmPermissionViewModel alarmPermissionViewModel2 = this.viewModel;
            if (alarmPermissionViewModel2 != null) {
                alarmPermissionViewModel2.proceed();
            }
        }
    }

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dataTitleTv, 3);
        sViewsWithIds.put(R.id.dataIconIv, 4);
        sViewsWithIds.put(R.id.dataPermissionTitleTv, 5);
        sViewsWithIds.put(R.id.dataPermissionDescriptionTv, 6);
    }

}
