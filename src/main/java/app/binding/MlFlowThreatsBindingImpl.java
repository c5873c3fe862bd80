/*
 * Binds the ML-flow threats layout to an MLFlowThreatsViewModel. Two RecyclerViews get item lists,
 * a Group and a TextView get their visibility, and a footer TextView gets text, all from five
 * LiveData fields of the view model. Changes reach the views through one bit mask, dirtyFlags:
 * LiveData observers registered in executeBindings call onFieldChange, which sets a bit per field,
 * and setViewModel and invalidateAll set higher bits that cover every field. requestRebind later
 * runs executeBindings, which snapshots and clears the mask and updates only the views whose bits
 * are set. Two button clicks and the list item clicks are routed back into the view model.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ItemClickEvent;
import adapter.ItemClickListener;
import callback.ClickCallback;
import adapters.BindingAdapters;
import adapters.TextBindingAdapter;
import app.ui.callbacks.MlThreatItem;
import checks.Checks;
import app.ui.callbacks.ThreatItem;

import com.zensalia.cleaner.BR;
import com.zensalia.cleaner.R;
import com.zensalia.cleaner.ui.main.mlFlow.threads.MLFlowThreatsViewModel;

import java.util.List;

public final class MlFlowThreatsBindingImpl extends MlFlowThreatsBinding implements ClickCallback.Listener {

    /**
     * Maps the layout ids of views that carry no binding expression to slots 8–13 of the bindings
     * array, so mapBindings can find them by id.
     */
    @Nullable
    public static final SparseIntArray THREAT_VIEW_IDS;

    @NonNull
    public final Group threatsGroup;

    /**
     * Click callbacks with ids 1 and 2; both report to onClick on this object, which dispatches on
     * the id.
     */
    @NonNull
    public final ClickCallback mCallback1;

    @NonNull
    public final ClickCallback mCallback2;

    /**
     * Created on the first bind that has a non-null view model and kept across rebinds; after that
     * only its viewModel field is refreshed.
     */
    @Nullable
    public MlThreatsClickListener clickListener;

    /**
     * Bits 1, 2, 4, 8 and 16 mark a changed LiveData (local field ids 0–4), 32 marks a new view
     * model and 64 a full invalidation. Starting at -1 sets every bit, though the constructor's
     * invalidateAll then replaces the mask with 64.
     */
    public long dirtyFlags = -1L;

    static {
        THREAT_VIEW_IDS = new SparseIntArray();
        THREAT_VIEW_IDS.put(R.id.mlThreatsDataSv, 8);
        THREAT_VIEW_IDS.put(R.id.mlThreatsImageIv, 9);
        THREAT_VIEW_IDS.put(R.id.mlThreatsTopBarrier, 10);
        THREAT_VIEW_IDS.put(R.id.mlThreatsDescriptionTv, 11);
        THREAT_VIEW_IDS.put(R.id.mlThreatsBottomLineV, 12);
        THREAT_VIEW_IDS.put(R.id.mlThreatsMLThreatsTitleTv, 13);
    }

    public MlFlowThreatsBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // The layout holds 14 bound views: slots 0–7 are found by binding tags and slots 8–13 by
        // the ids in THREAT_VIEW_IDS.
        this(component, root, ViewDataBinding.mapBindings(component, root, 14, null, THREAT_VIEW_IDS));
    }

    private MlFlowThreatsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (androidx.appcompat.widget.AppCompatButton) bindings[6], (RecyclerView) bindings[2], (RecyclerView) bindings[4], (TextView) bindings[3], (androidx.appcompat.widget.AppCompatButton) bindings[7], (TextView) bindings[1]);
        View bottomLine = (View) bindings[12];
        ScrollView dataScrollView = (ScrollView) bindings[8];
        ImageView imageView = (ImageView) bindings[9];
        TextView descriptionText = (TextView) bindings[11];
        TextView mlThreatsTitleText = (TextView) bindings[13];
        Barrier topBarrier = (Barrier) bindings[10];
        ConstraintLayout layout = (ConstraintLayout) bindings[0];
        // The binding tags are only needed by mapBindings to locate the views, so they are cleared
        // once the views are held, and the root then stores this binding under R.id.dataBinding.
        layout.setTag(null);
        this.threatsGroup = (Group) bindings[5];
        this.threatsGroup.setTag(null);
        closeButton.setTag(null);
        this.threatsList.setTag(null);
        this.skippedList.setTag(null);
        this.emptyText.setTag(null);
        actionButton.setTag(null);
        this.footerText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.mCallback1 = new ClickCallback(this, 1);
        this.mCallback2 = new ClickCallback(this, 2);
        // Schedules the first full bind so every view gets its initial state.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long localDirtyFlags;
        String scanCountValue = null;
        boolean threatsVisible = false;
        List<ThreatItem> threatsList = null;
        List<MlThreatItem> mlThreatsList = null;
        boolean titleVisible = false;
        MlThreatsClickListener listener = null;
        // Snapshot and clear under the lock, so a change that arrives while binding sets fresh
        // bits for the next pass instead of being lost.
        synchronized (this) {
            localDirtyFlags = dirtyFlags;
            dirtyFlags = 0L;
        }
        MLFlowThreatsViewModel flowViewModel = this.viewModel;
        LiveData<List<MlThreatItem>> mlThreats;
        LiveData<List<ThreatItem>> threats;
        LiveData<String> scanCount;
        LiveData<Boolean> severity;
        LiveData<Boolean> title;
        // 127 covers all seven bits. Each inner mask is one field bit plus 32 and 64, e.g. 98 = 2
        // + 32 + 64, so a field is re-read when it changed, when the view model changed, or on a
        // full invalidation.
        if ((localDirtyFlags & 127L) != 0L) {
            if ((localDirtyFlags & 96L) != 0L) {
                if (flowViewModel != null) {
                    if (clickListener == null) {
                        clickListener = new MlThreatsClickListener();
                    }
                    listener = clickListener;
                    // The listener object is shared, so pointing it at the current view model is
                    // enough for the listeners already held by the lists to reach it.
                    clickListener.viewModel = flowViewModel;
                }
            }
            if ((localDirtyFlags & 97L) != 0L) {
                mlThreats = flowViewModel != null ? flowViewModel.mlThreats : null;
                // Registers the observer under local field id 0, so later changes to this LiveData
                // arrive in onFieldChange with id 0 and set bit 1.
                updateLiveDataRegistration(0, mlThreats);
                mlThreatsList = mlThreats != null ? mlThreats.getValue() : null;
            }
            if ((localDirtyFlags & 98L) != 0L) {
                threats = flowViewModel != null ? flowViewModel.threats : null;
                updateLiveDataRegistration(1, threats);
                threatsList = threats != null ? threats.getValue() : null;
            }
            if ((localDirtyFlags & 100L) != 0L) {
                scanCount = flowViewModel != null ? flowViewModel.title : null;
                updateLiveDataRegistration(2, scanCount);
                scanCountValue = scanCount != null ? scanCount.getValue() : null;
            }
            if ((localDirtyFlags & 104L) != 0L) {
                severity = flowViewModel != null ? flowViewModel.hasMlThreats : null;
                updateLiveDataRegistration(3, severity);
                Boolean severityValue = severity != null ? severity.getValue() : null;
                // safeUnbox turns a null value, from a missing view model or an unset LiveData,
                // into false, which hides the group.
                threatsVisible = ViewDataBinding.safeUnbox(severityValue);
            }
            if ((localDirtyFlags & 112L) != 0L) {
                title = flowViewModel != null ? flowViewModel.isEmpty : null;
                updateLiveDataRegistration(4, title);
                Boolean titleValue = title != null ? title.getValue() : null;
                titleVisible = ViewDataBinding.safeUnbox(titleValue);
            }
        }
        // Example: hasMlThreats posts true, onFieldChange(3) sets bit 8, and 8 & 104 is non-zero,
        // so the group is re-read and shown; 8 & 98 is zero, so the threat list is left as it is.
        if ((localDirtyFlags & 104L) != 0L) {
            Checks.checkNotNullParameter("view", this.threatsGroup);
            this.threatsGroup.setVisibility((threatsVisible) ? View.VISIBLE : View.GONE);
        }
        // Bit 64 is set only by invalidateAll, so the button callbacks, which never change, are
        // attached only on a full bind.
        if ((localDirtyFlags & 64L) != 0L) {
            closeButton.setOnClickListener(this.mCallback1);
            actionButton.setOnClickListener(this.mCallback2);
        }
        if ((localDirtyFlags & 98L) != 0L) {
            BindingAdapters.setItems(this.threatsList, threatsList);
        }
        // Both lists share the one listener; with no view model it is null, and the lists get a
        // null listener.
        if ((localDirtyFlags & 96L) != 0L) {
            BindingAdapters.setClickListener(this.threatsList, listener);
            BindingAdapters.setClickListener(this.skippedList, listener);
        }
        if ((localDirtyFlags & 97L) != 0L) {
            BindingAdapters.setItems(this.skippedList, mlThreatsList);
        }
        if ((localDirtyFlags & 112L) != 0L) {
            View view = this.emptyText;
            Checks.checkNotNullParameter("view", view);
            view.setVisibility((titleVisible) ? View.VISIBLE : View.GONE);
        }
        if ((localDirtyFlags & 100L) != 0L) {
            // The footer shows the value of the view model's title LiveData, and gets null when
            // the view model, the LiveData or its value is null.
            TextBindingAdapter.setText(this.footerText, scanCountValue);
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
            dirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLiveDataMlThreats(fieldId);
            case 1:
                return onChangeLiveDataThreats(fieldId);
            case 2:
                return onChangeLiveDataScanCount(fieldId);
            case 3:
                return onChangeLiveDataSeverity(fieldId);
            case 4:
                return onChangeLiveDataTitle(fieldId);
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId) {
        // Id 1 is the close button, which shows the scan result; id 2 removes all threats.
        MLFlowThreatsViewModel flowViewModel = this.viewModel;
        // A click that comes before any view model is set is ignored.
        if (flowViewModel == null) {
            return;
        }
        if (sourceId == 1) {
            flowViewModel.showScanResult();
        } else if (sourceId == 2) {
            flowViewModel.onDeleteAllBtnClicked();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
      if (BR.viewModel == variableId) {
        setViewModel((MLFlowThreatsViewModel) variable);
        return true;
      }
      return false;
    }

    @Override
    public final void setViewModel(@Nullable MLFlowThreatsViewModel viewModel) {
        // Bit 32 makes the next executeBindings re-read all five LiveData fields and re-register
        // their observers against the new view model.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 32L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    private boolean onChangeLiveDataMlThreats(int fieldId) {
        // Only fieldId 0, a change of the LiveData value itself, counts; the onChange methods
        // below differ only in the bit they set.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeLiveDataThreats(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeLiveDataScanCount(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeLiveDataSeverity(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeLiveDataTitle(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    /**
     * Forwards item clicks from both lists to the view model; viewModel is set in executeBindings
     * before the listener is handed to either list.
     */
    public static final class MlThreatsClickListener implements ItemClickListener {
        public MLFlowThreatsViewModel viewModel;

        @Override
        public final void onItemClick(ItemClickEvent event, int position) {
            viewModel.onThreatClicked(event);
        }
    }
}
