/*
 * fetchInitialRequest calls the referrer API and copies parts of the returned profile into
 * PreferencesRepository: the subscription offer, merged field by field over the stored one, the ML
 * thresholds with the whitelist, and the flow id. updateDatabase makes the same request and also
 * stores the signature database URLs from its response. The two list methods build comparison rows
 * from string resources through item. userId is held here and set through setUserId.
 */
package com.zensalia.cleaner.data.repositories

import api.ReferrerApi
import app.data.BillingRepository
import app.data.InitialRequestRepository
import com.zensalia.cleaner.R
import com.zensalia.cleaner.data.dto.DatabaseUrlSignatureResponse
import com.zensalia.cleaner.data.dto.InitialRequestResponse
import com.zensalia.cleaner.data.dto.MLScanSettings
import com.zensalia.cleaner.data.dto.SubscriptionInfo
import com.zensalia.cleaner.data.dto.SubscriptionItem
import com.zensalia.cleaner.data.dto.SubscriptionType
import kotlinx.coroutines.flow.first
import scan.app.ResourceProvider

/**
 * The backend's profile for this user (subscription offer, ML thresholds, flow, signature URLs), saved where the
 * screens read it, and the rows that compare the free and the paid version.
 */
class SubscriptionRepoImp(
    private val referrerApi: ReferrerApi,
    private val isPhoneTypeNone: Boolean?,
    private val preferences: PreferencesRepository,
    private val billingRepository: BillingRepository,
    private val resourceProvider: ResourceProvider,
) : InitialRequestRepository {

    /** The user the backend knows this install by (the stored unique user UUID). */
    var userId: String? = null
        /**
         * Only setUserId writes it, so it stays null until that is called.
         */
        private set

    override fun setUserId(uuid: String) {
        userId = uuid
    }

    /**
     * Each call makes a new network request. The response is returned unchanged after its profile
     * is saved, so callers can still read its signatures.
     */
    override suspend fun fetchInitialRequest(value: String): InitialRequestResponse {
        val response = referrerApi.initialRequest(value)
        // A null data or profile skips all of the saving below.
        val profile = response.data?.profile
        // Any offer field the backend leaves null keeps its stored value. For example, a response
        // with only price set changes the price and keeps productId, title, period, trial period
        // and key.
        profile?.subscription?.let { offer ->
            val stored = preferences.subscriptionInfo.first()
            preferences.saveSubscriptionInfo(SubscriptionInfo(
                productId = offer.product_id ?: stored.productId,
                title = offer.title ?: stored.title,
                price = offer.price ?: stored.price,
                period = offer.period ?: stored.period,
                trialPeriod = offer.trial_period ?: stored.trialPeriod,
                subscriptionKey = offer.subscription_key ?: stored.subscriptionKey,
            ))
        }
        val mlProfile = profile?.ml_profile
        // ML settings are saved only when both thresholds came back, and a missing whitelist
        // becomes an empty list. A partial ML profile leaves the stored settings as they are.
        if (mlProfile?.suspicious != null && mlProfile.malware != null) {
            preferences.saveMLScanData(MLScanSettings(mlProfile.suspicious, mlProfile.malware, profile.whitelist?.list.orEmpty()))
        }
        // The flow type is stored only when a flow id is present; otherwise the stored one is
        // kept.
        profile?.flow?.id?.let { preferences.setCurrentFlowType(it) }
        return response
    }

    override suspend fun updateDatabase(value: String) {
        // Signature URLs are saved only when the response lists them. The profile parts are saved
        // by the same request as a side effect.
        fetchInitialRequest(value).data?.signatures?.let { saveSignatureUrls(it) }
    }

    /**
     * Keeps only each entry's URL, in the order received.
     */
    override suspend fun saveSignatureUrls(signatures: List<DatabaseUrlSignatureResponse>) {
        preferences.saveDatabaseSignaturesUrl(signatures.map { it.url })
    }

    /** The ML flow's comparison: its threats are shown blurred and removed only with a subscription. */
    override fun getPendingSignatures(): List<SubscriptionItem> = listOf(
        item(R.string.main_quick_scan, SubscriptionType.FREE),
        item(R.string.main_full_scan, SubscriptionType.FREE),
        item(R.string.popup_subscribe_to_remove_thread_text, SubscriptionType.PAID),
    )

    /**
     * Four rows, three free and one paid, built the same way as the list above.
     */
    override fun getPendingRequests(): List<SubscriptionItem> = listOf(
        item(R.string.main_quick_scan, SubscriptionType.FREE),
        item(R.string.main_full_scan, SubscriptionType.FREE),
        item(R.string.update_successful, SubscriptionType.FREE),
        item(R.string.main_protected_text, SubscriptionType.PAID),
    )

    /**
     * Every row gets the green shield icon; only the title and the free or paid type vary.
     */
    private fun item(title: Int, type: SubscriptionType) =
        SubscriptionItem(resourceProvider.getString(title), type, R.drawable.ic_shield_green)
}
