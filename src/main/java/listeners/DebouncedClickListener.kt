package listeners

import android.os.SystemClock
import android.view.View

/** Passes a click on only when the one before it is at least the interval (ms) ago. */
class DebouncedClickListener(
    private val interval: Long,
    private val onClick: (View) -> Unit
) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        // A time of 0 means no click yet, so the first click always passes. Dropped clicks leave
        // the time unchanged, so the interval counts from the last click that passed.
        // elapsedRealtime ignores wall-clock changes.
        if (lastClickTime != 0L && now - lastClickTime < interval) return
        lastClickTime = now
        onClick.invoke(v)
    }
}
