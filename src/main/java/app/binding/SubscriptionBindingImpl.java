/*
 * Keeps the subscription screen's views in step with its view model using a dirty-bit scheme.
 * Setters and change notifications only set bits under the object's lock. c() takes and clears
 * those bits, reads the LiveData values the bits call for, and pushes them into the plans list,
 * the title text and the restore button text. The buy button is wired to a click callback on the
 * initial pass, and that callback forwards to the view model. The constructor resolves the views
 * from the inflated layout and ends by calling h(), which marks the initial pass as pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;


import com.zensalia.cleaner.BR;
import com.zensalia.cleaner.R;
import com.zensalia.cleaner.data.dto.SubscriptionItem;
import com.zensalia.cleaner.ui.main.subscription.SubscriptionViewModel;
import com.zensalia.cleaner.util.view.ClickBinder;

import adapters.BindingAdapters;
import adapters.TextBindingAdapter;
import callback.ClickCallback;

import java.util.List;

public final class SubscriptionBindingImpl extends SubscriptionBindingBase implements ClickCallback.Listener {

    /**
     * Views that have ids but take no bound value get slots 6 to 11 of the twelve-entry array that
     * mapBindings fills; only slot 11 is handed on to the base class.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.subscriptionIconTv, 6);
        sViewsWithIds.put(R.id.subscriptionTitleTv, 7);
        sViewsWithIds.put(R.id.subscriptionDescTv, 8);
        sViewsWithIds.put(R.id.subscriptionBasicTv, 9);
        sViewsWithIds.put(R.id.subscriptionPremiumTv, 10);
        sViewsWithIds.put(R.id.subscriptionTermsTv, 11);
    }

    // 0x1: price description, 0x2: subscription items, 0x4: paid button text,
    // 0x8: view model, 0x10: initial binding
    public long dirtyFlags = -1L;
    /**
     * Built with id 1 and this object as its listener, so a click comes back to onClick; it is
     * created once in the constructor and reused on every pass of c().
     */
    public final ClickCallback clickCallback;

    public SubscriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 12, null, sViewsWithIds));
    }

    private SubscriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objs) {
        super(bindingComponent, view,
              (RecyclerView) objs[1],
              (TextView) objs[2],
              (AppCompatButton) objs[4],
              (AppCompatButton) objs[3],
              (TextView) objs[11]);
        Object includedView = objs[5];
        if (includedView != null) {
            // A plain include has no binding class of its own, so nothing is bound.
        }
        ((ConstraintLayout) objs[0]).setTag(null);
        plansList.setTag(null);
        titleTv.setTag(null);
        buyButton.setTag(null);
        restoreButton.setTag(null);
        view.setTag(R.id.dataBinding, this);
        clickCallback = new ClickCallback(this, 1);
        h();
    }

    @Override
    public final void c() {
        long dirtyFlags;
        // The flags are copied and zeroed together under the lock, so a change that arrives while
        // this method runs sets a fresh bit for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SubscriptionViewModel viewModel = this.viewModel;
        String viewModelPaidButtonTextLiveDataVal = null;
        List<SubscriptionItem> viewModelSubscriptionItemsVal = null;
        String viewModelPriceDescriptionLiveDataVal;
        if ((dirtyFlags & 0x1fL) != 0L) {
            // Each mask combines one data bit with the view model bit 0x8 and the initial bit
            // 0x10, so a new view model or the first pass refreshes everything; a price change
            // alone gives 0x1, which passes 0x19 but not 0x1a or 0x1c, so only titleTv is
            // rewritten.
            if ((dirtyFlags & 0x19L) != 0L) {
                // read viewModel.priceDescriptionLiveData
                androidx.lifecycle.LiveData viewModelPriceDescriptionLiveData = (viewModel != null) ? viewModel.priceDescriptionLiveData : null;
                p(0, viewModelPriceDescriptionLiveData);
                viewModelPriceDescriptionLiveDataVal = (viewModelPriceDescriptionLiveData != null) ? (String) viewModelPriceDescriptionLiveData.getValue() : null;
            } else {
                viewModelPriceDescriptionLiveDataVal = null;
            }
            if ((dirtyFlags & 0x1aL) != 0L) {
                // read viewModel.subscriptionItems
                androidx.lifecycle.LiveData<List<SubscriptionItem>> viewModelSubscriptionItems = (viewModel != null) ? viewModel.subscriptionItems : null;
                p(1, viewModelSubscriptionItems);
                viewModelSubscriptionItemsVal = (viewModelSubscriptionItems != null) ? viewModelSubscriptionItems.getValue() : null;
            }
            if ((dirtyFlags & 0x1cL) != 0L) {
                // read viewModel.paidButtonTextLiveData
                androidx.lifecycle.LiveData viewModelPaidButtonTextLiveData = (viewModel != null) ? viewModel.paidButtonTextLiveData : null;
                p(2, viewModelPaidButtonTextLiveData);
                if (viewModelPaidButtonTextLiveData != null) {
                    viewModelPaidButtonTextLiveDataVal = (String) viewModelPaidButtonTextLiveData.getValue();
                }
            }
        } else {
            viewModelPriceDescriptionLiveDataVal = null;
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            BindingAdapters.setItems(this.plansList, viewModelSubscriptionItemsVal);
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            TextBindingAdapter.setText(this.titleTv, viewModelPriceDescriptionLiveDataVal);
        }
        // Bit 0x10 comes only from h() and the field's -1 start value, so the buy button is wired
        // on the initial pass and not on each data change.
        if ((dirtyFlags & 0x10L) != 0L) {
            ClickBinder.bindClick(this.buyButton, clickCallback);
        }
        if ((dirtyFlags & 0x1cL) != 0L) {
            TextBindingAdapter.setText(this.restoreButton, viewModelPaidButtonTextLiveDataVal);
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
                return onChangeViewModelBasic(fieldId);
            case 2:
                return onChangeViewModelPaidButtonTextLiveData(fieldId);
        }
        return false;
    }

    @Override
    public final void onClick(int callbackId) {
        // The callback id is not checked because only one callback exists; with no view model set,
        // the click does nothing.
        SubscriptionViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onFreeVersionItemClicked();
        }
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
            // Assigns rather than ORs, so pending bits are replaced by the initial bit alone;
            // because 0x10 is in every mask, the next c() still refreshes all three values and
            // binds the click.
            dirtyFlags = 0x10L;
        }
        m();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
      // Only the viewModel variable id is accepted; any other id returns false with no change, and
      // a value of the wrong type throws ClassCastException at the cast.
      if (BR.viewModel == variableId) {
        setViewModel((SubscriptionViewModel) variable);
        return true;
      }
      return false;
    }

    @Override
    public final void setViewModel(SubscriptionViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x8 is in all three data masks, so the next c() re-reads price, items and button
            // text from the new view model.
            dirtyFlags |= 0x8L;
        }
        b(2);
        m();
    }

    public final boolean onChangeViewModelPaidButtonTextLiveData(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelBasic(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }
}
