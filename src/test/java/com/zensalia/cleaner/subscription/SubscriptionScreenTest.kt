/*
 * Robolectric tests of the subscription screen, opened through MainActivity with the start-screen
 * extra set to 0. One test waits for the plan text and starts the trial flow, and expects the user
 * to stay unpaid when the flow ends without a purchase. The same test then has the billing client
 * deliver a purchase and expects the app to navigate away and the purchase to reach the
 * acknowledged state. The other test follows the Terms of Use link into a WebView and back. Views
 * are found by walking the current screen's view tree, and waits pump the main looper in 20 ms
 * steps for up to 60 s.
 */
package com.zensalia.cleaner.subscription

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.data.BillingRepository
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.StandInBillingClient
import com.zensalia.cleaner.R
import com.zensalia.cleaner.common.utils.billing.BillingDataSource
import com.zensalia.cleaner.ui.main.MainActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import permissions.AlarmPermissionStates
import subscription.ui.TermsLinkSpan

@RunWith(RobolectricTestRunner::class)
class SubscriptionScreenTest {

    /**
     * Each round advances the main looper's clock by 20 ms and also sleeps 20 ms of real time, so
     * both posted delays and background threads can progress before the condition is checked
     * again.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /**
     * Depth-first, with each view placed before its children; the returned list includes the root
     * itself.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Matches the whole text only, and returns null when no TextView has exactly that text.
     */
    private fun textView(root: View, text: String) =
        views(root).filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }

    // The billing source is process-wide: earlier tests' screens, gone with their looper, would still hold up its purchase updates.
    @Before
    fun freshBillingSource() {
        // Clears the static singleton through reflection so the next use builds a new source;
        // set(null, null) works because the field is static.
        BillingDataSource::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    private fun openSubscription(): MainActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("START_SCREEN_ID_KEY", 0)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /**
     * The NavHostFragment inside the activity's mainStartContainer; its child fragment manager
     * holds the screen being shown.
     */
    private fun host(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.mainStartContainer) as NavHostFragment

    /**
     * primaryNavigationFragment is the destination fragment now on top; requireView throws if its
     * view has not been created yet.
     */
    private fun screen(activity: MainActivity): View = host(activity).childFragmentManager.primaryNavigationFragment!!.requireView()

    @Test
    fun showsThePlanAndStaysUnpaidUntilTheTestsOwnPurchase() {
        val activity = openSubscription()
        val nav = host(activity).navController
        // The price line appears only once the plan has loaded, so this wait also gives the list
        // below time to fill.
        idleUntil { textView(screen(activity), "3 days free, then $99.99 per year") != null }
        assertTrue(views(screen(activity)).filterIsInstance<RecyclerView>().single().adapter!!.itemCount > 0)

        val repo = GlobalContext.get().get<BillingRepository>()
        val dataSource = repo.getBillingDataSource()
        textView(screen(activity), "Start free trial")!!.performClick()
        val deadline = System.currentTimeMillis() + 60_000
        // This first wait does not idle the looper; it spins on real time until the flag turns
        // true, and check fails the test after 60 s.
        while (!dataSource.billingFlowInProcess.value) check(System.currentTimeMillis() < deadline).also { Thread.sleep(20) }
        // The flow then ends with no purchase made, so the user is still unpaid and the screen
        // stays where it was.
        idleUntil { !dataSource.billingFlowInProcess.value }
        assertFalse(runBlocking { repo.checkIfUserSubscribed() })
        assertEquals(R.id.subscriptionFragment, nav.currentDestination!!.id)

        // Robolectric has no shared storage; the next screen asks whether the app may manage it.
        ShadowEnvironment.addExternalDir("sdcard")
        val client = dataSource.billingClient as StandInBillingClient
        val purchase = client.setPaid("antivirus_3")
        // After setPaid, deliver pushes the purchase to the app, and the next wait expects the
        // screen to navigate away in response.
        client.deliver(purchase)
        idleUntil { nav.currentDestination!!.id != R.id.subscriptionFragment }
        assertTrue(runBlocking { GlobalContext.get().get<AlarmPermissionStates>().hasActiveSubscription() })
        // The purchase state is awaited on its own, because it may reach acknowledged after the
        // navigation has already happened.
        idleUntil { dataSource.primarySavedData.getValue("antivirus_3").value == BillingDataSource.SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED }

        // Consuming the purchase and then refreshing returns the process-wide billing state to
        // unpaid for later tests.
        client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()) { _, _ -> }
        runBlocking { dataSource.refreshPurchases() }
    }

    @Test
    fun termsOpenTheWebPageAndBackReturns() {
        val activity = openSubscription()
        val nav = host(activity).navController
        // The Terms of Use text is the Spanned TextView that contains that phrase; its single
        // TermsLinkSpan is invoked directly, as a tap on that part of the text would.
        val terms = views(screen(activity)).filterIsInstance<TextView>().first { it.text is Spanned && "Terms of Use" in it.text }
        (terms.text as Spanned).getSpans(0, terms.text.length, TermsLinkSpan::class.java).single().onClick(terms)
        idleUntil { views(screen(activity)).filterIsInstance<WebView>().isNotEmpty() }
        val webView = views(screen(activity)).filterIsInstance<WebView>().single()
        // The page may start loading after the WebView appears, so the loaded URL is awaited
        // separately.
        idleUntil { shadowOf(webView).lastLoadedUrl == "https://vendor.example/terms.html" }

        // The screen's only ImageButton is treated as the back control; the wait below needs the
        // subscription screen to be current again.
        views(screen(activity)).filterIsInstance<ImageButton>().single().performClick()
        idleUntil { nav.currentDestination!!.id == R.id.subscriptionFragment }
    }
}
