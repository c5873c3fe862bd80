/*
 * Binds a scan-results layout to a ScanResultsViewModel: a new view model or a changed LiveData
 * sets bits in dirtyFlags, and executeBindings later reads only the flagged LiveData values and
 * pushes text and visibility into the views. Seven LiveData sources are observed through local
 * field slots 0 to 6, and each slot owns one dirty bit from 0x1 to 0x40. Bit 0x80 marks a new view
 * model, and 0x100 marks a full invalidation that also attaches the three click callbacks. Clicks
 * come back through onClick, which turns each callback id into a view-model call. After
 * construction, every change to dirtyFlags is made under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import callback.ClickCallback;
import com.zensalia.cleaner.BR;
import com.zensalia.cleaner.R;
import com.zensalia.cleaner.data.dto.FlowType;
import com.zensalia.cleaner.ui.main.scanResults.ScanResultsAction;
import com.zensalia.cleaner.ui.main.scanResults.ScanResultsViewModel;
import com.zensalia.cleaner.util.view.ClickBinder;

public final class ScanResultsBindingImpl extends ScanResultsBinding implements ClickCallback.Listener {

    /**
     * Maps the ids of views that carry no binding tag to slots 11 to 19 of the array that
     * mapBindings fills.
     */
    public static final SparseIntArray VIEW_INDEX_MAP;

    static {
        VIEW_INDEX_MAP = new SparseIntArray();
        VIEW_INDEX_MAP.put(R.id.resultsLeftShieldIv, 11);
        VIEW_INDEX_MAP.put(R.id.resultsRightShieldIv, 12);
        VIEW_INDEX_MAP.put(R.id.resultsTextsRightGl, 13);
        VIEW_INDEX_MAP.put(R.id.resultsTitleTv, 14);
        VIEW_INDEX_MAP.put(R.id.resultsFilesScannedTitleTv, 15);
        VIEW_INDEX_MAP.put(R.id.resultsObjectsDetectedTitleTv, 16);
        VIEW_INDEX_MAP.put(R.id.resultsObjectsSkippedTitleTv, 17);
        VIEW_INDEX_MAP.put(R.id.resultsScanTimeTitleTv, 18);
        VIEW_INDEX_MAP.put(R.id.resultsTextBottomBr, 19);
    }

    // click callbacks
    public final ClickCallback dismissListener;
    /**
     * Each callback carries the id that onClick switches on: dismissListener 3, shieldListener 1,
     * rescanListener 2. executeBindings hands them to scanButton, cleanButton and boostButton.
     */
    public final ClickCallback shieldListener;
    public final ClickCallback rescanListener;

    /**
     * Bit set of pending work: 0x1 to 0x40 follow LiveData slots 0 to 6, 0x80 means a new view
     * model, and 0x100 means a full rebind. It starts at -1, so everything counts as pending until
     * invalidateAll in the constructor narrows it to 0x100.
     */
    public long dirtyFlags = -1L;

    public ScanResultsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree once and fills a 20-slot array: tagged views go to
        // their tag index 0 to 10, and the VIEW_INDEX_MAP ids go to 11 to 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, VIEW_INDEX_MAP));
    }

    private ScanResultsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The bindings indices are tag positions in the layout, not the order of the superclass
        // parameters; for example scanButton comes from slot 9 and scanTitleText from slot 1.
        super(bindingComponent, root
                // 0
                , (AppCompatButton) bindings[9]
                // 1
                , (TextView) bindings[1]
                // 2
                , (AppCompatButton) bindings[7]
                // 3
                , (TextView) bindings[2]
                // 4
                , (TextView) bindings[3]
                // 5
                , (TextView) bindings[4]
                // 6
                , (TextView) bindings[5]
                // 7
                , (AppCompatButton) bindings[8]
                // 8
                , (TextView) bindings[6]
        );
        // bind the included layout, if present
        Object includedView = bindings[10];
        if (includedView != null) {
            // A plain include has no binding class of its own, so nothing is bound.
        }
        // init views
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Clears the layout-time binding tags now that mapBindings has located these views.
        this.scanButton.setTag(null);
        this.scanTitleText.setTag(null);
        this.cleanButton.setTag(null);        this.junkSizeText.setTag(null);
        this.cacheSizeText.setTag(null);
        this.privacyText.setTag(null);
        this.batteryText.setTag(null);
        this.boostButton.setTag(null);
        this.footerText.setTag(null);
        // set root
        root.setTag(R.id.dataBinding, this);
        // init click callbacks
        this.dismissListener = new ClickCallback(this, 3);
        this.shieldListener = new ClickCallback(this, 1);
        this.rescanListener = new ClickCallback(this, 2);
        // invalidate all bindings
        invalidateAll();
    }

    /**
     * Dispatches a click by callback id, and drops the click if no view model is set. Id 1
     * (cleanButton) sends OpenSubscription, id 2 (boostButton) calls onOkBtnClicked, and id 3
     * (scanButton) sends LoadingChanged(false); any other id does nothing.
     */
    @Override
    public final void onClick(int sourceId) {
        switch (sourceId) {
            case 1: {
                // listener callback: viewModel != null
                boolean variableValue = viewModel != null;
                if (variableValue) {
                    viewModel.sendAction(ScanResultsAction.OpenSubscription.INSTANCE);
                }
                return;
            }

            case 2: {
                // listener callback: viewModel != null
                boolean variableValue = viewModel != null;
                if (variableValue) {
                    viewModel.onOkBtnClicked();
                }
                return;
            }

            case 3: {
                // listener callback: viewModel != null
                boolean variableValue = viewModel != null;
                if (variableValue) {
                    viewModel.sendAction(new ScanResultsAction.LoadingChanged(false));
                }
                return;
            }
        }
    }

    /**
     * Called when a LiveData registered under a local slot changes. It only marks that slot's
     * dirty bit (slot 0 gives 0x1, slot 3 gives 0x8) and returns true, leaving view updates to the
     * next executeBindings. A non-zero fieldId or an unknown slot returns false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                boolean changed = false;
                // field id 0 stands for a change of the whole value
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x1L;
                        changed = true;
                    }
                }
                return changed;
            }

            case 1: {
                return onChangeFlowType(fieldId);
            }

            case 2: {
                return onChangeResultsTitle(fieldId);
            }
            case 3: {
                return onChangeResultsSubtitle(fieldId);
            }
            case 4: {
                return onChangeFilesScanned(fieldId);
            }
            case 5: {
                return onChangeScanTime(fieldId);
            }
            case 6: {
                return onChangeResultsRate(fieldId);
            }

        }
        return false;
    }

    /**
     * Slot 1 raises 0x2; in executeBindings that bit, through mask 0x182, recomputes the flow-type
     * visibility of cacheSizeText and privacyText.
     */
    public final boolean onChangeFlowType(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 raises 0x8, which re-reads scanProgress into privacyText's text through mask 0x188.
     */
    public final boolean onChangeResultsSubtitle(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 raises 0x4; in executeBindings that bit, through mask 0x184, re-reads
     * threatsSkippedCountView into batteryText.
     */
    public final boolean onChangeResultsTitle(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 raises 0x10, which re-reads scannedFilesCountView into scanTitleText.
     */
    public final boolean onChangeFilesScanned(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }


    /**
     * Slot 5 raises 0x20, which re-reads scanTimeTextView into footerText.
     */
    public final boolean onChangeScanTime(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6 raises 0x40, which re-reads mlThreatsAvailableView and so sets cleanButton's
     * visibility.
     */
    public final boolean onChangeResultsRate(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reports pending work while any dirty bit is set, whether from a new view model, an
     * invalidation or a LiveData change not yet bound.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Takes a snapshot of the flags and clears the field inside one lock, so a change that
        // arrives during this pass sets a fresh bit for another pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String secondCountString = null;
        String scanProgressString = null;
        String scannedFilesCountString = null;
        int resultsEnableBtnVisibility = 0;
        String thirdCountString = null;
        int cacheVisibility = 0;
        boolean mlThreatsAvailable = false;
        int shieldVisibility = 0;
        String resultsSubtitle = null;
        // Read once into a local, so every branch of this pass works on the same view model even
        // if setViewModel runs meanwhile.
        final ScanResultsViewModel viewModel = this.viewModel;

        // Each group below is guarded by its slot bit plus 0x80 and 0x100; for example 0x181 =
        // 0x100 | 0x80 | 0x1. A new view model or a full rebind therefore re-reads every source.
        if ((dirtyFlags & 0x1ffL) != 0) {
            if ((dirtyFlags & 0x181L) != 0) {
                // read: viewModel.threatsDetectedCountView
                androidx.lifecycle.LiveData threatsDetectedCountView = null;
                if (viewModel != null) {
                    threatsDetectedCountView = viewModel.threatsDetectedCountView;
                }
                // Moves slot 0's observation to the current LiveData; with no view model this
                // passes null, which drops the observation held for the previous one.
                updateLiveDataRegistration(0, threatsDetectedCountView);
                if (threatsDetectedCountView != null) {
                    secondCountString = (String) threatsDetectedCountView.getValue();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                // read: viewModel.flowTypeView
                androidx.lifecycle.LiveData flowTypeView = null;
                if (viewModel != null) {
                    flowTypeView = viewModel.flowTypeView;
                }
                updateLiveDataRegistration(1, flowTypeView);
                // Becomes 1 only when the current flow type equals FlowType.STANDARD; a missing
                // view model, LiveData or value gives 0.
                resultsEnableBtnVisibility = (flowTypeView != null ? (FlowType) flowTypeView.getValue() : null) == FlowType.STANDARD ? 1 : 0;

                if ((dirtyFlags & 0x182L) != 0) {
                    // Records the chosen branch in the local copy of the flags only; the field is
                    // not touched.
                    dirtyFlags |= resultsEnableBtnVisibility != 0 ? 0x1000L : 0x800L;
                }
                // Example: flow type STANDARD gives View.GONE, so cacheSizeText and privacyText
                // are hidden; any other flow type, or a null one, shows them.
                cacheVisibility = resultsEnableBtnVisibility != 0 ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x184L) != 0) {
                // read: viewModel.threatsSkippedCountView
                androidx.lifecycle.LiveData threatsSkippedCountView = null;
                if (viewModel != null) {
                    threatsSkippedCountView = viewModel.threatsSkippedCountView;
                }
                updateLiveDataRegistration(2, threatsSkippedCountView);
                if (threatsSkippedCountView != null) {
                    thirdCountString = (String) threatsSkippedCountView.getValue();
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                // read: viewModel.scanProgress
                androidx.lifecycle.LiveData scanProgress = null;
                if (viewModel != null) {
                    scanProgress = viewModel.scanProgress;
                }
                updateLiveDataRegistration(3, scanProgress);
                if (scanProgress != null) {
                    scanProgressString = (String) scanProgress.getValue();
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {
                // read: viewModel.scannedFilesCountView
                androidx.lifecycle.LiveData scannedFilesCountView = null;
                if (viewModel != null) {
                    scannedFilesCountView = viewModel.scannedFilesCountView;
                }
                updateLiveDataRegistration(4, scannedFilesCountView);
                if (scannedFilesCountView != null) {
                    scannedFilesCountString = (String) scannedFilesCountView.getValue();
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                // read: viewModel.scanTimeTextView
                androidx.lifecycle.LiveData scanTimeTextView = null;
                if (viewModel != null) {
                    scanTimeTextView = viewModel.scanTimeTextView;
                }
                updateLiveDataRegistration(5, scanTimeTextView);
                if (scanTimeTextView != null) {
                    resultsSubtitle = (String) scanTimeTextView.getValue();
                }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                // read: viewModel.mlThreatsAvailableView
                androidx.lifecycle.LiveData mlThreatsAvailableView = null;
                if (viewModel != null) {
                    mlThreatsAvailableView = viewModel.mlThreatsAvailableView;
                }
                updateLiveDataRegistration(6, mlThreatsAvailableView);
                // safeUnbox turns a null Boolean into false, so cleanButton stays visible until a
                // true value arrives and hides it.
                mlThreatsAvailable = ViewDataBinding.safeUnbox(mlThreatsAvailableView != null ? (Boolean) mlThreatsAvailableView.getValue() : null);

                if ((dirtyFlags & 0x1c0L) != 0) {
                    dirtyFlags |= mlThreatsAvailable ? 0x400L : 0x200L;
                }
                shieldVisibility = mlThreatsAvailable ? View.GONE : View.VISIBLE;
            }
        }

        // The click callbacks depend on no data, so they are bound only on a full rebind (0x100),
        // such as the one the constructor requests.
        if ((dirtyFlags & 0x100) != 0) {
            ClickBinder.bindClick(this.scanButton, this.dismissListener);
            ClickBinder.bindClick(this.cleanButton, this.shieldListener);
            ClickBinder.bindClick(this.boostButton, this.rescanListener);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            TextBindingAdapter.setText(this.scanTitleText, scannedFilesCountString);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            this.cleanButton.setVisibility(shieldVisibility);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            TextBindingAdapter.setText(this.junkSizeText, secondCountString);
        }
        // privacyText gets its visibility from the flow type here and its text from scanProgress
        // below; each is refreshed under its own mask.
        if ((dirtyFlags & 0x182L) != 0) {
            this.cacheSizeText.setVisibility(cacheVisibility);
            this.privacyText.setVisibility(cacheVisibility);

        }
        if ((dirtyFlags & 0x188L) != 0) {
            TextBindingAdapter.setText(this.privacyText, scanProgressString);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            TextBindingAdapter.setText(this.batteryText, thirdCountString);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            TextBindingAdapter.setText(this.footerText, resultsSubtitle);
        }
    }

    /**
     * Replaces the flags with 0x100 rather than OR-ing it in, and every mask in executeBindings
     * includes 0x100, so the next pass rebinds everything. requestRebind then schedules that pass.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Generic entry point keyed by BR ids. Only BR.viewModel is accepted, with the value cast to
     * ScanResultsViewModel; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
      if (BR.viewModel == variableId) {
        setViewModel((ScanResultsViewModel) variable);
        return true;
      }
      return false;
    }

    /**
     * Stores the view model and then flags 0x80, so the scheduled pass re-reads all seven sources
     * from it. It then notifies listeners with property id 2 and requests a rebind.
     */
    @Override
    public final void setViewModel(ScanResultsViewModel variable) {
        this.viewModel = variable;
        synchronized (this) {
            this.dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }
}
