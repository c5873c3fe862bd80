package app.binding

import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.zensalia.cleaner.R
import events.UiEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import popup.PopupViewModel

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    private val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

    @Test
    fun everyLayoutInflatesThroughItsBindingAndShowsItsViewModel() {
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
            R.layout.fragment_scan_results to ScanResultsBinding2::class.java,
            R.layout.fragment_start to StartBinding::class.java,
            R.layout.fragment_subscription to SubscriptionBindingImpl::class.java,
            R.layout.fragment_threats to ThreatsBindingImpl::class.java,
            R.layout.fragment_update to UpdateBindingImpl::class.java,
            R.layout.fragment_web_view to SwipeWebBindingImpl::class.java,
            R.layout.start_tittle_layout to StartBindingImpl::class.java,
        ).forEach { (layout, type) ->
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, null, false)
            assertEquals(type, binding.javaClass)
        }

        val popup = PopupActionsBinding.inflate(inflater, null, false)
        popup.viewModel = object : PopupViewModel<UiEvent>() {}.apply { title.value = "Turn on protection?" }
        popup.executePendingBindings()
        assertEquals("Turn on protection?", popup.titleText.text.toString())
    }
}
