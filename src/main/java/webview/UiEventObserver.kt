package webview

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import events.ViewEventHolder
import web.WebViewModel

/** Back from the web page returns to the screen that opened it. */
class UiEventObserver(private val fragment: Fragment) : Observer<ViewEventHolder<WebViewModel.Back>> {
    override fun onChanged(event: ViewEventHolder<WebViewModel.Back>) {
        // Only an unhandled event navigates, so a re-delivered holder does not go back twice.
        if (event.getContentIfNotHandled() != null) NavHostFragment.findNavController(fragment).navigateUp()
    }
}
