package base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import events.UiEvent
import events.ViewEventHolder

abstract class BaseViewModel<T : UiEvent> : ViewModel() {

    private val _events = MutableLiveData<ViewEventHolder<T>>()
    val events: LiveData<ViewEventHolder<T>> get() = _events

    // setValue, not postValue: flows that send two or three actions in a row must deliver each one.
    fun sendAction(action: T) {
        _events.value = ViewEventHolder(action)
    }
}
