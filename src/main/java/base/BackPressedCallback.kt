package base

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

/** On the root screens back leaves the app instead of returning into the screens before. */
class BackPressedCallback(private val fragment: Fragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.requireActivity().finish()
    }
}
