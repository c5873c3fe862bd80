/*
 * Keeps the main activity's objects across configuration changes. It exposes the billing and
 * signature repositories, preferences and a referrer client builder, and holds fields for the
 * referrer client and its connection state. The two billing methods only pass the start or stop on
 * to Schedulers.
 */
package referrer

import androidx.lifecycle.ViewModel
import app.data.BillingRepository
import app.data.SignatureRepository
import app.scanner.engine.ServiceRestarter
import com.android.installreferrer.api.InstallReferrerClient
import com.zensalia.cleaner.data.repositories.PreferencesRepository
import permissions.AlarmPermissionStates
import scheduling.Schedulers
import java.util.concurrent.atomic.AtomicBoolean

/** The main activity's state: billing refresh jobs and the install referrer connection. */
class InstallReferrerViewModel(
    val billingRepository: BillingRepository,
    private val serviceRestarter: ServiceRestarter,
    val billingRefreshChecker: AlarmPermissionStates,
    private val schedulers: Schedulers,
    val preferencesRepository: PreferencesRepository,
    val referrerClientBuilder: InstallReferrerClient.Builder,
    val signatureRepository: SignatureRepository
) : ViewModel() {

    /**
     * Starts as false.
     */
    val resumeFlag = AtomicBoolean()
    var referrerClient: InstallReferrerClient? = null
    /**
     * Nothing in this class updates it; callers set it.
     */
    var isReferrerConnected = false

    /**
     * Suspending, so it must be started from a coroutine.
     */
    suspend fun startBillingRefreshSchedulers() {
        schedulers.scheduleBillingRefreshes()
    }

    fun stopBillingRefreshSchedulers() {
        schedulers.stopBillingRefreshes()
    }
}
