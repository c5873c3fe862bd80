/*
 * Drives the popup from its view model. The title and the second and third button labels each
 * follow a LiveData, and each of the three buttons sends its click to the matching view model
 * handler. LiveData changes reach onFieldChange, which sets a dirty bit, and executeBindings then
 * rereads only the sources whose bits are set. The first button's label is not bound here, only
 * its click.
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

import com.zensalia.cleaner.BR;
import com.zensalia.cleaner.R;
import com.zensalia.cleaner.util.view.ClickBinder;

import callback.ClickCallback;
import popup.PopupViewModel;
import adapters.TextBindingAdapter;

public final class PopupActionsBindingImpl extends PopupActionsBinding implements ClickCallback.Listener {
    /**
     * Bit 1 is the third-button text, bit 2 the title, bit 4 the second-button text, bit 8 the
     * view model and bit 16 a full rebind.
     */
    public long mDirtyFlags;
    public final ClickCallback callback1;
    public final ClickCallback callback2;
    public final ClickCallback callback3;

    public PopupActionsBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Six slots: 0 is the root, 1 the title, 2 the second button, 3 the third button, 4 the
        // first button and 5 popupTopGl.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, null, sViewsWithIds));
    }

    // Takes the mapped views so the layout is walked only once.
    private PopupActionsBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objects) {

        super(dataBindingComponent, view, (AppCompatButton) objects[4], (AppCompatButton) objects[2], (AppCompatButton) objects[3], (TextView) objects[1]);

        this.mDirtyFlags = -1L;

        ((ConstraintLayout) objects[0]).setTag(null);

        this.firstButton.setTag(null);

        this.secondButton.setTag(null);

        this.thirdButton.setTag(null);

        this.titleText.setTag(null);

        view.setTag(R.id.dataBinding, this);

        // Source ids do not follow button order: callback1 uses id 3 (first button), callback2 id
        // 1 (second) and callback3 id 2 (third), matching the branches in onClick.
        this.callback1 = new ClickCallback(this, 3);

        this.callback2 = new ClickCallback(this, 1);

        this.callback3 = new ClickCallback(this, 2);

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
            this.mDirtyFlags = 16L;
        }

        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // Slot 0 is the third-button text, slot 1 the title and slot 2 the second-button text, so
        // onChangeBodyLiveData handles the second button's label.
        switch (i) {
            case 0:
                // Only field id 0 marks the binding dirty.
                if (i2 != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            case 1:
                return onChangeTitleLiveData(i2);
            case 2:
                return onChangeBodyLiveData(i2);
            default:
                return false;
        }
    }

    @Override
    public final void executeBindings() {
        String thirdText;
        String title;
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        PopupViewModel popupViewModel = this.viewModel;
        String str = null;
        // Mask 31 matches any bit. Each source mask joins bits 16 and 8 with its own bit: 25 for
        // the third-button text, 26 for the title and 28 for the second-button text. Example: a
        // title change sets bit 2, so only the mask-26 path rereads and rebinds.
        if ((j & 31) != 0) {
            if ((j & 25) != 0) {
                MutableLiveData thirdButtonLiveData = popupViewModel != null ? popupViewModel.thirdButtonText : null;
                // Registering here moves observation to the current view model's LiveData, or
                // clears it when there is no view model.
                updateLiveDataRegistration(0, thirdButtonLiveData);
                if (thirdButtonLiveData != null) {
                    thirdText = (String) thirdButtonLiveData.getValue();
                } else {
                    thirdText = null;
                }
            } else {
                thirdText = null;
            }
            if ((j & 26) != 0) {
                MutableLiveData titleLiveData = popupViewModel != null ? popupViewModel.title : null;
                updateLiveDataRegistration(1, titleLiveData);
                if (titleLiveData != null) {
                    title = (String) titleLiveData.getValue();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
            if ((j & 28) != 0) {
                MutableLiveData secondButtonLiveData = popupViewModel != null ? popupViewModel.secondButtonText : null;
                updateLiveDataRegistration(2, secondButtonLiveData);
                if (secondButtonLiveData != null) {
                    str = (String) secondButtonLiveData.getValue();
                }
            }
        } else {
            thirdText = null;
            title = null;
        }
        // Click callbacks are attached only on a full rebind.
        if ((j & 16) != 0) {
            ClickBinder.bindClick(this.firstButton, this.callback1);
            ClickBinder.bindClick(this.secondButton, this.callback2);
            ClickBinder.bindClick(this.thirdButton, this.callback3);
        }
        if ((j & 28) != 0) {
            // Values left null by a missing view model or LiveData are passed to setText
            // unchanged.
            TextBindingAdapter.setText(this.secondButton, str);
        }
        if ((j & 25) != 0) {
            TextBindingAdapter.setText(this.thirdButton, thirdText);
        }
        if ((j & 26) != 0) {
            TextBindingAdapter.setText(this.titleText, title);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
      if (BR.viewModel == variableId) {
        setViewModel((PopupViewModel) variable);
        return true;
      }
      return false;
    }

    @Override
    public final void setViewModel(PopupViewModel popupViewModel) {
        this.viewModel = popupViewModel;
        synchronized (this) {
            // Bit 8 falls within masks 25, 26 and 28, so a new view model rereads all three texts.
            this.mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    /**
     * Slot 2 handler: bit 4 rereads the second button's text.
     */
    public final boolean onChangeBodyLiveData(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        return true;
    }

    /**
     * Slot 1 handler: bit 2 rereads the title.
     */
    public final boolean onChangeTitleLiveData(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

    @Override
    public final void onClick(int i) {
        // Id 1 is the second button, 2 the third and 3 the first; any id that arrives with no view
        // model set is ignored.
        if (i == 1) {
            PopupViewModel popupViewModel = this.viewModel;
            if (popupViewModel != null) {
                popupViewModel.onSecondButtonClick();
            }
        } else if (i == 2) {
            PopupViewModel popupViewModel2 = this.viewModel;
            if (popupViewModel2 != null) {
                popupViewModel2.onThirdButtonClick();
            }
        } else if (i == 3 && this.viewModel != null) {
            this.viewModel.onFirstButtonClick();
        }
    }

    public static final SparseIntArray sViewsWithIds;

    static {
        // popupTopGl gets slot 5 in the mapped array but has no binding expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.popupTopGl, 5);
    }

}
