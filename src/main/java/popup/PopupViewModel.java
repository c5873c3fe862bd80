package popup;

import androidx.lifecycle.MutableLiveData;

import base.BaseViewModel;

import events.UiEvent;

/**
 * The full-screen popup's view model: a title and the texts of the second and third buttons for
 * observers. The three button hooks default to no-ops for subclasses to override.
 */
public abstract class PopupViewModel<T extends UiEvent> extends BaseViewModel<T> {
    /**
     * The LiveData fields are final, so bindings observe the same instances for the view model's
     * whole life.
     */
    public final MutableLiveData<String> title = new MutableLiveData<>();
    public final MutableLiveData<String> secondButtonText = new MutableLiveData<>();
    public final MutableLiveData<String> thirdButtonText = new MutableLiveData<>();

    /**
     * The defaults are empty so that a subclass overrides only the buttons it uses.
     */
    public void onFirstButtonClick() { }
    public void onSecondButtonClick() { }
    public void onThirdButtonClick() { }
}
