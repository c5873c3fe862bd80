package com.zensalia.cleaner.ui.main

import androidx.lifecycle.viewModelScope
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.AppLogger
import referrer.InstallReferrerViewModel as MainViewModel

/**
 * Handles the install referrer handshake and records whether the referrer was sent. The flag is
 * set when the feature is unsupported, when no sub id follows the underscore, and when the
 * signature fetch succeeds. When the referrer cannot be read the flag stays unset, so the next start
 * tries again; on fetch failure the next resume does.
 */
class ReferrerStateListener(private val viewModel: MainViewModel) : InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                viewModel.viewModelScope.launch {
                    viewModel.preferencesRepository.setIsReferrerParameterSent()
                }
                viewModel.referrerClient?.endConnection()
            }
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                viewModel.viewModelScope.launch {
                    var referrerUrl = ""
                    var subId = ""
                    try {
                        val response = viewModel.referrerClient?.installReferrer
                        referrerUrl = response?.installReferrer ?: ""
                        // For "source_123" the sub id is "123". Without an underscore,
                        // substringAfter returns the whole string.
                        subId = referrerUrl.substringAfter("_")
                        AppLogger.instance.debug(
                            "a installReferrer " + viewModel.referrerClient?.installReferrer?.installReferrer
                        )
                        AppLogger.instance.debug("a referrer $subId")
                        AppLogger.instance.debug("a trafficSource " + referrerUrl.substringBefore("_"))
                    } catch (e: Exception) {
                        AppLogger.instance.warn("a can`t fetch the installReferrer data")
                        return@launch
                    }
                    // A blank sub id marks the referrer as sent and ends the connection, so later
                    // resumes do not reconnect for it.
                    if (subId.isBlank()) {
                        viewModel.preferencesRepository.setIsReferrerParameterSent()
                        viewModel.referrerClient?.endConnection()
                        return@launch
                    }
                    runCatching {
                        viewModel.signatureRepository.sendUrlReferrerAttribute(
                            subId,
                            viewModel.preferencesRepository.uniqueUserUUID.first()
                        )
                    }.onSuccess {
                        // For "source_123" this stores "source". Without an underscore, the whole
                        // string is stored.
                        val saveTrafficSource = referrerUrl.substringBefore("_")
                        AppLogger.instance.debug("a saveTrafficSource $saveTrafficSource")
                        viewModel.preferencesRepository.setInstallTrafficSource(saveTrafficSource)
                        viewModel.preferencesRepository.setIsReferrerParameterSent()
                        // The connection is ended only after success. A failed fetch leaves it
                        // open and marks it disconnected, so the next resume builds a new client.
                        viewModel.referrerClient?.endConnection()
                        AppLogger.instance.debug("a sendUrlReferrerAttribute success")
                    }.onFailure { e ->
                        viewModel.isReferrerConnected = false
                        AppLogger.instance.error(
                            "a sendUrlReferrerAttribute failure",
                            e.message
                        )
                    }
                }
                // This is set as soon as the OK setup finishes, before the launched fetch
                // completes, so the next resume does not rebuild the client.
                viewModel.isReferrerConnected = true
            }
        }
    }

    override fun onInstallReferrerServiceDisconnected() {
        // Clearing this lets the next resume build a new client and reconnect.
        viewModel.isReferrerConnected = false
    }
}
