package constants

import app.support.AppUtils

object BillingConstants {
    /** The same array BillingRepoImp iterates, so every product it asks about has a state in BillingDataSource. */
    @JvmField
    val antivirusKeys = AppUtils.antivirusKeys
}
