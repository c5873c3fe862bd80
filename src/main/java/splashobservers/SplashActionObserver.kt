package splashobservers

import android.content.Intent
import androidx.lifecycle.Observer
import com.zensalia.cleaner.ui.main.MainActivity
import com.zensalia.cleaner.ui.splash.MainScreenId
import com.zensalia.cleaner.ui.splash.SplashAction
import com.zensalia.cleaner.ui.splash.SplashActivity
import events.ViewEventHolder

/**
 * Opens MainActivity when the splash is done and closes the splash: a subscribed user (Loading)
 * starts on the start screen, anyone else on the subscription screen.
 */
class SplashActionObserver(private val activity: SplashActivity) : Observer<ViewEventHolder<SplashAction>> {
    override fun onChanged(holder: ViewEventHolder<SplashAction>) {
        // An event already handled, such as one re-delivered to a new observer, opens nothing.
        val action = holder.getContentIfNotHandled() ?: return
        val screen = if (action is SplashAction.Loading) MainScreenId.START else MainScreenId.SUBSCRIPTION
        // MainActivity gets the screen as its ordinal, so reordering MainScreenId changes which
        // screen opens.
        activity.startActivity(
            Intent(activity, MainActivity::class.java).putExtra("START_SCREEN_ID_KEY", screen.ordinal)
        )
        // Finishing keeps the splash out of the back stack.
        activity.finish()
    }
}
