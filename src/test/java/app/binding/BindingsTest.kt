/*
 * Checks under Robolectric that each listed layout inflates into the exact binding implementation
 * class expected for it. It then drives the popup binding end to end: a title set on the view
 * model reaches the title text, and a click on the first button reaches the view model.
 */
package app.binding

import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import com.zensalia.cleaner.R
import events.UiEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import popup.PopupViewModel

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    // The start layout holds a fragment container, which inflates only inside a fragment activity.
    private val inflater = LayoutInflater.from(
        Robolectric.buildActivity(FragmentActivity::class.java).apply { get().setTheme(R.style.AppTheme) }.setup().get()
    )

    @Test
    fun eachLayoutInflatesThroughItsBindingWhichShowsItsViewModelAndPassesItsClicks() {
        // Each pair holds a layout and the concrete class DataBindingUtil must return. The generic
        // call only asks for a ViewDataBinding, so the class comparison is what ties each layout
        // to its binding.
        mapOf(
            R.layout.activity_splash to ProgressBindingImpl::class.java,
            R.layout.app_toolbar_back_web to ToolbarBindingImpl::class.java,
            R.layout.fragment_access_data to AccessDataBindingImpl::class.java,
            R.layout.fragment_alarm_permission to AlarmPermissionBindingImpl::class.java,
            R.layout.fragment_dangerous_apps to DangerousAppsBindingImpl::class.java,
            R.layout.fragment_full_screen_popup to PopupActionsBindingImpl::class.java,
            R.layout.fragment_ml_flow_threats to MlFlowThreatsBindingImpl::class.java,
            R.layout.fragment_notification_permission to NotificationPermissionBindingImpl::class.java,
            R.layout.fragment_rate_us to RateUsBindingImpl::class.java,
            R.layout.fragment_scan_results to ScanResultsBindingImpl::class.java,
            R.layout.fragment_start to StartScreenBindingImpl::class.java,
            R.layout.fragment_subscription to SubscriptionBindingImpl::class.java,
            R.layout.fragment_threats to ThreatsBindingImpl::class.java,
            R.layout.fragment_update to UpdateBindingImpl::class.java,
            R.layout.fragment_web_view to SwipeWebBindingImpl::class.java,
            R.layout.start_tittle_layout to StartTitleBindingImpl::class.java,
        ).forEach { (layout, type) ->
            assertEquals(type, DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, null, false).javaClass)
        }

        var closed = false
        val popup = PopupActionsBinding.inflate(inflater, null, false)
        // The anonymous subclass overrides only onFirstButtonClick, so the closed flag shows
        // whether the layout's click binding calls that method.
        popup.viewModel = object : PopupViewModel<UiEvent>() {
            override fun onFirstButtonClick() { closed = true }
        }.apply { title.value = "Turn on protection?" }
        // Bindings are applied lazily, so without this call the title text would not yet show the
        // view model's title when it is checked.
        popup.executePendingBindings()
        assertEquals("Turn on protection?", popup.titleText.text.toString())
        popup.firstButton.performClick()
        assertTrue(closed)
    }
}
