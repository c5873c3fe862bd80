/*
 * Builds the SubscriptionRepoImp by pulling its dependencies from a Koin scope, plus a flag for
 * whether the device lacks a phone radio. Its type matches Koin's definition lambda, so the object
 * can serve as one; the parameters holder goes unused.
 */
package com.zensalia.cleaner.util.di

import android.content.Context
import android.telephony.TelephonyManager

import api.ReferrerApi

import app.data.BillingRepository

import com.zensalia.cleaner.data.repositories.PreferencesRepository
import com.zensalia.cleaner.data.repositories.SubscriptionRepoImp

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import scan.app.ResourceProvider

object SubscriptionRepoFactory : Function2<Scope, ParametersHolder, SubscriptionRepoImp> {
    override fun invoke(scope: Scope, params: ParametersHolder): SubscriptionRepoImp {
        var referrerApi = scope.get<ReferrerApi>()
        var context = scope.get<Context>()
        // true when the device has no phone radio, null when no TelephonyManager is available
        var isPhoneTypeNone = (context.getSystemService("phone") as? TelephonyManager)?.let {
            it.phoneType == TelephonyManager.PHONE_TYPE_NONE
        }
        var preferencesRepository = scope.get<PreferencesRepository>()
        var billingManager = scope.get<BillingRepository>()
        var resourceProvider = scope.get<ResourceProvider>()
        // The flag stays nullable, so the repository receives null rather than false when no
        // TelephonyManager could be obtained.
        var createdFactory = SubscriptionRepoImp(referrerApi, isPhoneTypeNone, preferencesRepository, billingManager, resourceProvider)
        return createdFactory
    }
}
