/*
 * Binds the threats screen to its view model and turns button and list clicks into file removals.
 * c() takes and clears dirty bits under the lock, then re-reads the messages and threats LiveData
 * as those bits require and writes them into the description text and the list. The primary button
 * deletes each non-APK threat that the view model manages to remove, then shows a message if APK
 * threats remain. The secondary button records the skipped count and emits results. A single
 * ThreatsClickListener, pointed at the current view model, handles taps on individual list items.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.zensalia.cleaner.BR;
import com.zensalia.cleaner.R;
import com.zensalia.cleaner.data.dto.ScannerFileType;
import com.zensalia.cleaner.ui.main.threats.ThreatsEvent;
import com.zensalia.cleaner.ui.main.threats.ThreatsAction;
import com.zensalia.cleaner.ui.main.threats.ThreatsViewModel;
import com.zensalia.cleaner.util.view.ClickBinder;

import app.ui.callbacks.ThreatItem;
import adapters.BindingAdapters;
import adapter.ItemClickEvent;
import adapter.ItemClickListener;
import adapters.TextBindingAdapter;
import callback.ClickCallback;
import scan.app.ResourceProvider;

import java.util.ArrayList;
import java.util.List;

public final class ThreatsBindingImpl extends BaseThreatsBinding implements ClickCallback.Listener {

    /**
     * Views with ids but no bound value get slots 5 to 7 of the eight-entry array from
     * mapBindings; none of them is handed to the base class.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.threatsImageIv, 5);
        sViewsWithIds.put(R.id.threatsTopBarrier, 6);
        sViewsWithIds.put(R.id.threatsDescriptionTv, 7);
    }

    /**
     * Created lazily in c() on the first pass that has a view model, then kept and re-pointed at
     * each new view model instead of being rebuilt.
     */
    public ThreatsClickListener clickListener;
    // 0x1: messages, 0x2: threats, 0x4: view model, 0x8: initial binding
    public long dirtyFlags = -1L;
    /**
     * Ids 1 and 2 are what onClick switches on to tell the primary button from the secondary one.
     */
    public final ClickCallback primaryClickCallback;
    public final ClickCallback secondaryClickCallback;

    public ThreatsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, sViewsWithIds));
    }

    private ThreatsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objs) {
        super(bindingComponent, view,
              (AppCompatButton) objs[3],
              (RecyclerView) objs[2],
              (AppCompatButton) objs[4],
              (TextView) objs[1]);
        ((ConstraintLayout) objs[0]).setTag(null);
        primaryButton.setTag(null);
        itemsList.setTag(null);
        secondaryButton.setTag(null);
        descriptionText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        primaryClickCallback = new ClickCallback(this, 1);
        secondaryClickCallback = new ClickCallback(this, 2);
        h();
    }

    @Override
    public final void onClick(int callbackId) {
        switch (callbackId) {
            case 1: {
                ThreatsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // Without permissions nothing is deleted: an error is sent first, and
                    // RemoveAll is then sent as the final event.
                    boolean granted = viewModel.states.arePermissionsGranted();
                    ResourceProvider resourceProvider = viewModel.resourceProvider;
                    ThreatsEvent event;
                    if (!granted) {
                        viewModel.sendAction(new ThreatsEvent.ShowError(resourceProvider.getString(R.string.threats_dont_have_permissions)));
                        event = ThreatsEvent.RemoveAll.INSTANCE;
                    } else {
                        LiveData<List<ThreatItem>> threats = viewModel.threatsLiveData;
                        List<ThreatItem> items = threats.getValue();
                        ArrayList<ThreatItem> apkItems = null;
                        if (items != null) {
                            // APK files are left for the user to remove one by one
                            for (ThreatItem item : items) {
                                // The type test comes first, so removeFile is never called for an
                                // APK item, and removeThreat is called only when removeFile
                                // returns true.
                                if (item.data.getType() != ScannerFileType.APK && viewModel.removeFile(item.data)) {
                                    viewModel.removeThreat(item);
                                }
                            }
                        }
                        // The list is read again after the removals instead of reusing items, and
                        // only its APK entries are collected; with two APK threats among five,
                        // apkItems holds those two whatever happened to the other three.
                        List<ThreatItem> remainingItems = threats.getValue();
                        if (remainingItems != null) {
                            apkItems = new ArrayList<>();
                            for (ThreatItem item : remainingItems) {
                                if (item.data.getType() == ScannerFileType.APK) {
                                    apkItems.add(item);
                                }
                            }
                        }
                        // A null list or no APK entries ends the click here with no event, so
                        // removing every non-APK threat sends no message at all.
                        if (apkItems == null || apkItems.isEmpty()) {
                            return;
                        }
                        event = new ThreatsEvent.ShowMessage(resourceProvider.getString(R.string.threats_remove_apk_one_by_one));
                    }
                    viewModel.sendAction(event);
                }
                break;
            }
            case 2: {
                ThreatsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // Overwrites any earlier skipped count before emitting; for example, 7
                    // detected and 4 removed give 3 skipped.
                    viewModel.threatsSkipped = viewModel.threatsDetected - viewModel.threatsRemoved;
                    viewModel.emitResults();
                }
                break;
            }
        }
    }

    @Override
    public final void c() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ThreatsViewModel viewModel = this.viewModel;
        List<ThreatItem> viewModelItemsVal = null;
        String viewModelMessagesVal;
        ThreatsClickListener viewModelItemsClickListener;
        if ((dirtyFlags & 0xfL) != 0L) {
            // Each mask pairs its data bit with the view model bit 0x4 and the initial bit 0x8:
            // 0xd covers messages, 0xe covers threats, and 0xc covers the listener, which depends
            // on no LiveData. A threats change alone (0x2) passes only 0xe, so only the list items
            // are reset.
            if ((dirtyFlags & 0xdL) != 0L) {
                // read viewModel.messages
                androidx.lifecycle.LiveData viewModelMessages = (viewModel != null) ? viewModel.messages : null;
                p(0, viewModelMessages);
                viewModelMessagesVal = (viewModelMessages != null) ? (String) viewModelMessages.getValue() : null;
            } else {
                viewModelMessagesVal = null;
            }
            // With no view model the listener stays null, so setClickListener receives null rather
            // than a listener without a view model.
            if ((dirtyFlags & 0xcL) != 0L && viewModel != null) {
                ThreatsClickListener localClickListener = this.clickListener;
                if (localClickListener == null) {
                    localClickListener = new ThreatsClickListener();
                    this.clickListener = localClickListener;
                }
                localClickListener.value = viewModel;
                viewModelItemsClickListener = localClickListener;
            } else {
                viewModelItemsClickListener = null;
            }
            if ((dirtyFlags & 0xeL) != 0L) {
                // read viewModel.threatsLiveData
                androidx.lifecycle.LiveData<List<ThreatItem>> viewModelItems = (viewModel != null) ? viewModel.threatsLiveData : null;
                p(1, viewModelItems);
                if (viewModelItems != null) {
                    viewModelItemsVal = viewModelItems.getValue();
                }
            }
        } else {
            viewModelMessagesVal = null;
            viewModelItemsClickListener = null;
        }
        // Only 0x8, which comes from h(), binds the two button callbacks, so later data changes do
        // not rebind them.
        if ((dirtyFlags & 0x8L) != 0L) {
            ClickBinder.bindClick(this.primaryButton, primaryClickCallback);
            ClickBinder.bindClick(this.secondaryButton, secondaryClickCallback);
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            BindingAdapters.setItems(this.itemsList, viewModelItemsVal);
        }
        if ((dirtyFlags & 0xcL) != 0L) {
            BindingAdapters.setClickListener(this.itemsList, viewModelItemsClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            TextBindingAdapter.setText(this.descriptionText, viewModelMessagesVal);
        }
    }

    @Override
    public final boolean k(int localFieldId, int fieldId, Object object) {
        switch (localFieldId) {
            case 0:
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1:
                return onChangeViewModelItems(fieldId);
        }
        return false;
    }

    @Override
    public final boolean f() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void h() {
        synchronized (this) {
            // Assigns the initial bit alone and drops any pending bits; since 0x8 is in every
            // mask, the next c() still refreshes all values and binds both buttons.
            dirtyFlags = 0x8L;
        }
        m();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
      // Only the viewModel id is accepted; other ids return false, and a value that is not a
      // ThreatsViewModel fails the cast.
      if (BR.viewModel == variableId) {
        setViewModel((ThreatsViewModel) variable);
        return true;
      }
      return false;
    }

    @Override
    public final void setViewModel(ThreatsViewModel viewModel) {
        // Bit 0x4 lies in every data mask, so the next c() re-reads messages and threats from the
        // new view model and re-points the item click listener.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        b(2);
        m();
    }

    public final boolean onChangeViewModelItems(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * One instance serves every list item. value must be non-null when a ThreatClicked tap
     * arrives, and c() ensures this by handing the listener on only while a view model is set.
     */
    public static final class ThreatsClickListener implements ItemClickListener {

        public ThreatsViewModel value;

        @Override
        public final void onItemClick(ItemClickEvent event, int position) {
            ThreatsViewModel viewModel = value;
            // Events other than ThreatClicked are ignored, and APK threats are not filtered out
            // here as they are by the primary button.
            if (event instanceof ThreatsAction.ThreatClicked) {
                ThreatsAction.ThreatClicked threat = (ThreatsAction.ThreatClicked) event;
                // Handles permissions the same way as the primary button: an error, then
                // RemoveAll, and no file is touched.
                if (!viewModel.states.arePermissionsGranted()) {
                    viewModel.sendAction(new ThreatsEvent.ShowError(viewModel.resourceProvider.getString(R.string.threats_dont_have_permissions)));
                    viewModel.sendAction(ThreatsEvent.RemoveAll.INSTANCE);
                } else {
                    ThreatItem item = threat.data;
                    if (viewModel.removeFile(item.data)) {
                        viewModel.removeThreat(item);
                    }
                }
            }
        }
    }
}
