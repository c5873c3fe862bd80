package events

/** Holds one event for observers: its content is handed out once. */
class ViewEventHolder<out T>(private val content: T) {

    /**
     * The private setter leaves getContentIfNotHandled as the only way to mark the event.
     */
    var hasBeenHandled = false
        private set

    /**
     * With several observers, only the first one to call this gets the content.
     */
    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }
}
