package web

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import events.UiEvent

/** The terms and privacy page: its address, load progress and toolbar title. */
class WebViewModel : BaseViewModel<WebViewModel.Back>() {

    object Back : UiEvent

    @JvmField
    val url = MutableLiveData<String>()

    @JvmField
    val refreshing = MutableLiveData(false)

    /**
     * Page load progress in percent, from 0 to 100.
     */
    @JvmField
    val progress = MutableLiveData(0)

    /** Shown from the start; the page's progress hides it at 100. */
    @JvmField
    val progressVisible = MutableLiveData(true)

    @JvmField
    val toolbarTitle = MutableLiveData<String>()

    /** When set, the toolbar shows it instead of the page's own title. */
    @JvmField
    var fixedTitle: String? = null

    /**
     * Back is the only event this model sends.
     */
    fun onBackClicked() = sendAction(Back)
}
