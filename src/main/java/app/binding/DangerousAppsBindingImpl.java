/*
 * Keeps the dangerous-apps screen in step with its view model. The app list follows the
 * dangerousApps LiveData and the empty text follows packageNameLiveData. List item clicks go
 * through a reusable DangerousAppClickListener, and the retry button goes to onClick. LiveData
 * changes arrive in onFieldChange, which sets dirty bits; requestRebind later runs
 * executeBindings, which rereads only the sources whose bits are set and pushes them into the
 * views. On retry, apps not among the selected packages are added to the scan result's skipped
 * count, and the result is sent back to the view model as ScanResultsLoaded.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.zensalia.cleaner.BR;
import com.zensalia.cleaner.R;
import com.zensalia.cleaner.data.dto.DangerousAppInfo;
import com.zensalia.cleaner.data.dto.ScanResultsDTO;
import com.zensalia.cleaner.ui.main.apps.dangerous.DangerousAppsAction;
import com.zensalia.cleaner.ui.main.apps.dangerous.DangerousAppsEvent;
import com.zensalia.cleaner.ui.main.apps.dangerous.DangerousAppsViewModel;
import com.zensalia.cleaner.util.view.ClickBinder;

import adapter.ItemClickEvent;
import adapter.ItemClickListener;
import kotlin.collections.ArraysKt;
import adapters.BindingAdapters;
import callback.ClickCallback;
import checks.Checks;
import adapters.TextBindingAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;

public final class DangerousAppsBindingImpl extends DangerousAppsBinding implements ClickCallback.Listener {
    /**
     * Bit 1 is the app list LiveData, bit 2 the text LiveData, bit 4 the view model and bit 8 a
     * full rebind.
     */
    public long mDirtyFlags;
    /**
     * Created on first use and kept, so the same listener object is reused across rebinds with
     * only its view model replaced.
     */
    public DangerousAppClickListener mListener;
    public final ClickCallback callback1;

    public DangerousAppsBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Seven slots: 0 is the root, 1 the empty text, 2 the app list, 3 the retry button, and 4
        // to 6 the ids in sViewsWithIds.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, null, sViewsWithIds));
    }

    // Takes the mapped views so the layout is walked only once.
    private DangerousAppsBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objects) {

        super(dataBindingComponent, view, (RecyclerView) objects[2], (TextView) objects[1], (AppCompatButton) objects[3]);

        this.mDirtyFlags = -1L;

        this.appList.setTag(null);

        ((ConstraintLayout) objects[0]).setTag(null);

        this.emptyText.setTag(null);

        this.retryButton.setTag(null);

        view.setTag(R.id.dataBinding, this);

        this.callback1 = new ClickCallback(this, 1);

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
            this.mDirtyFlags = 8L;
        }

        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // Slot 0 is the app list LiveData and slot 1 the text LiveData, matching the
        // updateLiveDataRegistration calls in executeBindings.
        switch (i) {
            case 0:
                // Only field id 0 counts; any other id returns false and marks nothing.
                if (i2 != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            case 1:
                return onChangeThreatsLiveData(i2);
            default:
                return false;
        }
    }

    @Override
    public final void executeBindings() {
        long j;
        DangerousAppClickListener dangerousAppClickListener;
        List<DangerousAppInfo> listD = null;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        DangerousAppsViewModel dangerousAppsViewModel = this.viewModel;
        String stringD = null;
        // Each mask combines the full-rebind bit 8 and the view model bit 4 with a source bit: 13
        // adds bit 1 for the list, 14 adds bit 2 for the text, and 12 covers the listener alone.
        // For example, a new list value sets only bit 1, so j is 1 and only the list is reread and
        // reset.
        if ((15 & j) != 0) {
            if ((j & 13) != 0) {
                MutableLiveData<List<DangerousAppInfo>> appsLiveData = dangerousAppsViewModel != null ? dangerousAppsViewModel.dangerousApps : null;
                // Registering in slot 0 moves observation to the current view model's LiveData, or
                // drops it when the view model is null, so later changes feed back into
                // onFieldChange.
                updateLiveDataRegistration(0, appsLiveData);
                if (appsLiveData != null) {
                    listD = appsLiveData.getValue();
                }
            }
            if ((j & 12) == 0 || dangerousAppsViewModel == null) {
                dangerousAppClickListener = null;
            } else {
                DangerousAppClickListener dangerousAppClickListener2 = this.mListener;
                if (dangerousAppClickListener2 == null) {
                    dangerousAppClickListener2 = new DangerousAppClickListener();
                    this.mListener = dangerousAppClickListener2;
                }
                dangerousAppClickListener = dangerousAppClickListener2;
                // The reused listener is pointed at the current view model each time.
                dangerousAppClickListener2.viewModel = dangerousAppsViewModel;
            }
            if ((j & 14) != 0) {
                MutableLiveData<String> textLiveData = dangerousAppsViewModel != null ? dangerousAppsViewModel.packageNameLiveData : null;
                updateLiveDataRegistration(1, textLiveData);
                if (textLiveData != null) {
                    stringD = textLiveData.getValue();
                }
            }
        } else {
            dangerousAppClickListener = null;
        }
        // A null list, from a missing view model or an unset LiveData, is passed to setItems as
        // is.
        if ((13 & j) != 0) {
            BindingAdapters.setItems(this.appList, listD);
        }
        if ((12 & j) != 0) {
            BindingAdapters.setClickListener(this.appList, dangerousAppClickListener);
        }
        if ((14 & j) != 0) {
            TextBindingAdapter.setText(this.emptyText, stringD);
        }
        if ((8 & j) != 0) {
            ClickBinder.bindClick(this.retryButton, this.callback1);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
      if (BR.viewModel == variableId) {
        setViewModel((DangerousAppsViewModel) variable);
        return true;
      }
      return false;
    }

    @Override
    public final void setViewModel(DangerousAppsViewModel dangerousAppsViewModel) {
        this.viewModel = dangerousAppsViewModel;
        synchronized (this) {
            // Bit 4 falls within masks 12, 13 and 14, so a new view model rereads both LiveData
            // values and rebuilds the listener.
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    /**
     * Called for slot 1, the text LiveData; it sets bit 2 so the empty text is reread.
     */
    public final boolean onChangeThreatsLiveData(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

    /**
     * Retry handler; sourceId is not examined because the retry button is the only callback.
     * Example: with three listed apps and one of them selected, two are skipped, and an existing
     * skipped amount of 1 becomes 3 before ScanResultsLoaded is sent. Does nothing when no view
     * model is set.
     */
    @Override
    public final void onClick(int sourceId) {
        DangerousAppsViewModel dangerousAppsViewModel = this.viewModel;
        if (dangerousAppsViewModel != null) {
            List<DangerousAppInfo> listD = dangerousAppsViewModel.dangerousApps.getValue();
            if (listD == null) {
                listD = (List) EmptyList.INSTANCE;
            }
            List<DangerousAppInfo> skipped = new ArrayList<>();
            for (DangerousAppInfo dangerousAppInfo : listD) {
                String[] selectedPackages = dangerousAppsViewModel.selectedPackages;
                // The selected-packages check runs once per app, so an empty list never reaches
                // it.
                if (selectedPackages == null) {
                    Checks.throwUninitialized("skippedApps");
                    throw null;
                }
                if (!ArraysKt.contains(selectedPackages, dangerousAppInfo.getPackageName())) {
                    skipped.add(dangerousAppInfo);
                }
            }
            ScanResultsDTO scanResultsDTO = dangerousAppsViewModel.scanResult;
            if (scanResultsDTO == null) {
                Checks.throwUninitialized("scanResults");
                throw null;
            }

            int threatsSkippedAmount = scanResultsDTO.getThreatsSkippedAmount();
            dangerousAppsViewModel.scanResult.setThreatsSkippedAmount(skipped.size() + threatsSkippedAmount);

            ScanResultsDTO scanResultsDTO2 = dangerousAppsViewModel.scanResult;
            if (scanResultsDTO2 != null) {
                dangerousAppsViewModel.sendAction(new DangerousAppsAction.ScanResultsLoaded(scanResultsDTO2));
            } else {
                Checks.throwUninitialized("scanResults");
                throw null;
            }
        }
    }

    public static final class DangerousAppClickListener implements ItemClickListener {
        public DangerousAppsViewModel viewModel;

        @Override
        public final void onItemClick(ItemClickEvent itemClickEvent, int position) {
            // Dereferences the view model so that a null one fails with NullPointerException
            // before the event is examined.
            this.viewModel.getClass();
            // Only DangerousAppClicked events act, asking the view model to remove that app's
            // package; other events are ignored.
            if (itemClickEvent instanceof DangerousAppsEvent.DangerousAppClicked) {
                this.viewModel.sendAction(new DangerousAppsAction.PackageRemovalRequested(((DangerousAppsEvent.DangerousAppClicked) itemClickEvent).appInfo.getPackageName()));
            }
        }
    }

    public static final SparseIntArray sViewsWithIds;

    static {
        // Ids of views that get an index in the mapped array but have no binding expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.threatsImageIv, 4);
        sViewsWithIds.put(R.id.threatsTitleTv, 5);
        sViewsWithIds.put(R.id.threatsTopBarrier, 6);
    }

}
