/*
 * Binds the start screen to a StartViewModel and hands the same view model to an included title
 * binding. Six LiveData sources are observed in local slots 0 to 5, and each raises one dirty bit
 * from 0x1 to 0x20; 0x40 marks a new view model and 0x80 a full invalidation. executeBindings
 * turns those values into button texts, enabled states, the real-time switch state and the
 * shield-versus-loading visibility. onClick maps four click callbacks onto view-model calls, and
 * the included titleLayout is invalidated, checked for pending work and passed the lifecycle owner
 * along with this binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapters.TextBindingAdapter;
import callback.ClickCallback;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.zensalia.cleaner.BR;
import com.zensalia.cleaner.R;
import com.zensalia.cleaner.ui.main.start.ScanType;
import com.zensalia.cleaner.ui.main.start.StartAction;
import com.zensalia.cleaner.ui.main.start.StartViewModel;
import com.zensalia.cleaner.util.view.ClickBinder;

public final class StartScreenBindingImpl extends StartScreenBinding implements ClickCallback.Listener {

    // Included layouts
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(14);
    /**
     * Ids of untagged views placed at slots 10 to 13; slot 10 is passed to the superclass as
     * loadingAnim.
     */
    public static final SparseIntArray VIEW_INDEX_MAP;

    static {
        // The view at binding index 1 includes start_tittle_layout, and that layout's own binding
        // is stored at index 9 of the bindings array.
        INCLUDES.layouts[1] = new String[]{"start_tittle_layout"};
        INCLUDES.indexes[1] = new int[]{9};
        INCLUDES.layoutIds[1] = new int[]{R.layout.start_tittle_layout};

        VIEW_INDEX_MAP = new SparseIntArray();
        VIEW_INDEX_MAP.put(R.id.mainLoadingAv, 10);
        VIEW_INDEX_MAP.put(R.id.mainLoadingTitleTv, 11);
        VIEW_INDEX_MAP.put(R.id.mainRealTimeTv, 12);
        VIEW_INDEX_MAP.put(R.id.resultsRateUsFragment, 13);
    }

    // views
    public final Group loadingGroup;

    /**
     * Child binding for the included title layout; its invalidation, pending state, view model and
     * lifecycle owner are all driven from this class.
     */
    public final StartTitleBinding titleLayout;

    // listeners
    public final ClickCallback scanClickListener;
    /**
     * Callback ids used by onClick: settingsClickListener 1 (settingsIv), shieldClickListener 2
     * (shieldIv), toggleListener 3 (scanButton), scanClickListener 4 (startButton).
     */
    public final ClickCallback shieldClickListener;
    public final ClickCallback toggleListener;

    /**
     * Pending-work bits: 0x1 to 0x20 for slots 0 to 5, 0x40 for a new view model, 0x80 for a full
     * rebind. The value stays -1 until the constructor's invalidateAll sets it to 0x80.
     */
    public long dirtyFlags = -1L;

    public final ClickCallback settingsClickListener;

    public StartScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Fills 14 slots: 0 to 9 from layout tags and the include, and 10 to 13 from
        // VIEW_INDEX_MAP.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, INCLUDES, VIEW_INDEX_MAP));
    }

    private StartScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // refreshLayout is slot 0, the root view itself, while loadingAnim comes from the id map
        // rather than from a tag.
        super(bindingComponent, root
                // 0
                , (ImageView) bindings[2]
                // 1
                , (AppCompatButton) bindings[6]
                // 2
                , (LottieAnimationView) bindings[10]
                // 3
                , (AppCompatButton) bindings[5]
                // 4
                , (SwitchMaterial) bindings[7]
                // 5
                , (SwipeRefreshLayout) bindings[0]
                // 6
                , (ImageView) bindings[3]
        );
        // init views
        this.settingsIv.setTag(null);
        this.startButton.setTag(null);
        this.scanButton.setTag(null);
        this.realTimeSwitch.setTag(null);
        this.refreshLayout.setTag(null);
        this.shieldIv.setTag(null);
        ((ConstraintLayout) bindings[1]).setTag(null);
        // bind the included layout, if present
        Object includedView = bindings[8];
        if (includedView != null) {
            // A plain include has no binding class of its own, so nothing is bound.
        }
        // loadingGroup is held by this class rather than the superclass; executeBindings always
        // gives it the opposite visibility to shieldIv.
        this.loadingGroup = (Group) bindings[4];
        this.loadingGroup.setTag(null);
        // set root
        root.setTag(R.id.dataBinding, this);
        // init click callbacks
        this.scanClickListener = new ClickCallback(this, 4);
        this.shieldClickListener = new ClickCallback(this, 2);
        this.toggleListener = new ClickCallback(this, 3);
        this.settingsClickListener = new ClickCallback(this, 1);

        // setContainedBinding ties the child's rebinding to this binding; when bindings[9] is
        // empty, titleLayout stays null.
        titleLayout = (StartTitleBinding) bindings[9];
        if (titleLayout != null) {
            setContainedBinding(titleLayout);
        }
        // invalidate all bindings
        invalidateAll();
    }

    /**
     * Maps callback ids to view-model calls, and drops the click if no view model is set. Id 1
     * sends OpenSettings, id 2 calls onShieldClicked, id 4 calls onFullScanButtonClicked, and id 3
     * toggles a quick scan.
     */
    @Override
    public final void onClick(int sourceId) {
        switch (sourceId) {
            case 1: {
                // listener callback: viewModel != null
                boolean variableValue = viewModel != null;
                if (variableValue) {
                    viewModel.sendAction(StartAction.OpenSettings.INSTANCE);
                }
                return;
            }
            case 2: {
                // listener callback: viewModel != null
                boolean variableValue = viewModel != null;
                if (variableValue) {
                    viewModel.onShieldClicked();
                }
                break;
            }
            case 3: {
                // listener callback: viewModel != null
                boolean variableValue = viewModel != null;
                if (variableValue) {
                    ScanType scanType = viewModel.scanType;
                    // Example: with scanType null or any type other than QUICK, a quick scan
                    // starts if permissions are granted, and otherwise ScanTypeSelected(QUICK) is
                    // sent; with scanType QUICK the running scan is stopped.
                    if (scanType == null || scanType != ScanType.QUICK) {
                        if (viewModel.states.arePermissionsGranted()) {
                            viewModel.scan(ScanType.QUICK);
                        } else {
                            viewModel.sendAction(new StartAction.ScanTypeSelected(ScanType.QUICK));
                        }
                    } else {
                        viewModel.stopScanning();
                    }
                }
                return;
            }
            case 4: {
                // listener callback: viewModel != null
                boolean variableValue = viewModel != null;
                if (variableValue) {
                    viewModel.onFullScanButtonClicked();
                }
                return;
            }
        }
    }

    /**
     * Marks only the dirty bit of the slot whose LiveData changed (slot n gives bit 1 << n, for n
     * from 0 to 5) and returns true. Any other field id or slot returns false.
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
                return onChangeRealTime(fieldId);
            }
            case 2: {
                return onChangeScanEnabled(fieldId);
            }
            case 3: {
                return onChangeScanType(fieldId);
            }
            case 4: {
                return onChangeRateUs(fieldId);
            }
            case 5: {
                return onChangeFullScanButtonText(fieldId);
            }

        }
        return false;
    }

    /**
     * Slot 5 raises 0x20, which re-reads fullScanButtonText into startButton's text.
     */
    public final boolean onChangeFullScanButtonText(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 raises 0x2, which re-reads fullScanButtonOn and so sets startButton's enabled state.
     */
    public final boolean onChangeRealTime(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 raises 0x8, which re-reads quickScanButtonOn and so sets scanButton's enabled state.
     */
    public final boolean onChangeScanType(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 raises 0x4, which re-reads protectionStatus into realTimeSwitch.
     */
    public final boolean onChangeScanEnabled(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 raises 0x10, which re-reads scanActive and so switches shieldIv and loadingGroup.
     */
    public final boolean onChangeRateUs(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Pending when this binding has dirty bits, or when the included title binding reports pending
     * work of its own.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshots and clears the flags under one lock, so changes that arrive mid-pass are
            // kept for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String fullScanButtonText = null;
        boolean fullScanEnabled = false;
        boolean realTimeEnabled = false;
        boolean scanEnabled = false;
        boolean scanActive = false;
        int rateUsVisibility = 0;
        int rateUsVisibility1 = 0;
        String resultsSubtitle = null;
        final StartViewModel viewModel = this.viewModel;

        // Each source group is guarded by its slot bit plus 0x40 and 0x80; for example 0xc1 = 0x80
        // | 0x40 | 0x1. A new view model or a full rebind therefore re-reads all six sources.
        if ((dirtyFlags & 0xffL) != 0) {


            if ((dirtyFlags & 0xc1L) != 0) {
                androidx.lifecycle.LiveData quickScanButtonTextSource = null;
                if (viewModel != null) {
                    // read: viewModel.quickScanButtonTextSource
                    quickScanButtonTextSource = viewModel.quickScanButtonText;
                }
                // Moves slot 0's observation to the current LiveData; with no view model it passes
                // null, which drops the old observation.
                updateLiveDataRegistration(0, quickScanButtonTextSource);
                if (quickScanButtonTextSource != null) {
                    resultsSubtitle = (String) quickScanButtonTextSource.getValue();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                androidx.lifecycle.LiveData fullScanButtonOnSource = null;
                if (viewModel != null) {
                    // read: viewModel.fullScanButtonOnSource
                    fullScanButtonOnSource = viewModel.fullScanButtonOn;
                }
                updateLiveDataRegistration(1, fullScanButtonOnSource);
                // Inverted: fullScanButtonOn true disables startButton, while false or a missing
                // value leaves it enabled.
                fullScanEnabled = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(fullScanButtonOnSource != null ? (Boolean) fullScanButtonOnSource.getValue() : null));
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                androidx.lifecycle.LiveData protectionStatusSource = null;
                if (viewModel != null) {
                    // read: viewModel.protectionStatusSource
                    protectionStatusSource = viewModel.protectionStatus;
                }
                updateLiveDataRegistration(2, protectionStatusSource);
                realTimeEnabled = ViewDataBinding.safeUnbox(protectionStatusSource != null ? (Boolean) protectionStatusSource.getValue() : null);
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                androidx.lifecycle.LiveData quickScanButtonOnSource = null;
                if (viewModel != null) {
                    // read: viewModel.quickScanButtonOnSource
                    quickScanButtonOnSource = viewModel.quickScanButtonOn;
                }
                updateLiveDataRegistration(3, quickScanButtonOnSource);
                // The same inversion applies to scanButton: quickScanButtonOn true gives
                // scanEnabled false, and null gives true.
                scanEnabled = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(quickScanButtonOnSource != null ? (Boolean) quickScanButtonOnSource.getValue() : null));
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                androidx.lifecycle.LiveData scanActiveSource = null;
                if (viewModel != null) {
                    // read: viewModel.scanActiveSource
                    scanActiveSource = viewModel.scanActive;
                }
                updateLiveDataRegistration(4, scanActiveSource);
                // A null value unboxes to false, so without data shieldIv shows and loadingGroup
                // is gone.
                scanActive = ViewDataBinding.safeUnbox(scanActiveSource != null ? (Boolean) scanActiveSource.getValue() : null);

                if ((dirtyFlags & 0xd0L) != 0) {
                    // The branch bits are added to the local copy of the flags only.
                    dirtyFlags |= scanActive ? 0x200L | 0x800L : 0x100L | 0x400L;
                }
                // shieldIv and loadingGroup have opposite visibility: while a scan is active the
                // loading group shows and shieldIv is hidden.
                rateUsVisibility = scanActive ? View.GONE : View.VISIBLE;
                rateUsVisibility1 = scanActive ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                androidx.lifecycle.LiveData fullScanButtonTextSource = null;
                if (viewModel != null) {
                    // read: viewModel.fullScanButtonTextSource
                    fullScanButtonTextSource = viewModel.fullScanButtonText;
                }
                updateLiveDataRegistration(5, fullScanButtonTextSource);
                if (fullScanButtonTextSource != null) {
                    fullScanButtonText = (String) fullScanButtonTextSource.getValue();
                }
            }
        }

        // The click callbacks hold no data, so they are bound only on a full rebind (0x80).
        if ((dirtyFlags & 0x80L) != 0) {
            ClickBinder.bindClick(this.settingsIv, this.settingsClickListener);
            ClickBinder.bindClick(this.startButton, this.scanClickListener);
            ClickBinder.bindClick(this.scanButton, this.toggleListener);
            ClickBinder.bindClick(this.shieldIv, this.shieldClickListener);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            this.startButton.setEnabled(fullScanEnabled);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            TextBindingAdapter.setText(this.startButton, fullScanButtonText);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            this.scanButton.setEnabled(scanEnabled);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // scanButton takes its text from slot 0 and its enabled state from slot 3, so either
            // change refreshes only its own property.
            TextBindingAdapter.setText(this.scanButton, resultsSubtitle);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            SwitchMaterial realTimeSwitch = this.realTimeSwitch;
            // Compares before setting, so the switch is left alone when it already matches
            // protectionStatus; a null value unboxes to false and unchecks it.
            if (realTimeSwitch.isChecked() != realTimeEnabled) {
                realTimeSwitch.setChecked(realTimeEnabled);
            }
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            this.shieldIv.setVisibility(rateUsVisibility);
            this.loadingGroup.setVisibility(rateUsVisibility1);
        }
        // The child receives the view model only when it changed or on a full rebind, which mask
        // 0xc0 covers.
        if ((dirtyFlags & 0xc0L) != 0) {
            this.titleLayout.setViewModel(viewModel);
        }
        // This call runs on every pass, whichever bits were set.
        this.titleLayout.d();
    }

    /**
     * Resets the flags to 0x80, which every mask includes, invalidates the child binding as well,
     * and then schedules a pass.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x80L;
        }
        this.titleLayout.invalidateAll();
        requestRebind();
    }

    /**
     * The superclass stores the owner for this binding's LiveData observers first; then the same
     * owner is passed to titleLayout.
     */
    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.titleLayout.o(lifecycleOwner);
    }

    /**
     * Accepts only BR.viewModel and casts the value to StartViewModel; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
      if (BR.viewModel == variableId) {
        setViewModel((StartViewModel) variable);
        return true;
      }
      return false;
    }

    /**
     * Stores the view model and raises 0x40, so all six sources and the child's view model are
     * refreshed. It then notifies listeners with property id 2 and requests a rebind.
     */
    @Override
    public final void setViewModel(StartViewModel variable) {
        this.viewModel = variable;
        synchronized (this) {
            this.dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

}
