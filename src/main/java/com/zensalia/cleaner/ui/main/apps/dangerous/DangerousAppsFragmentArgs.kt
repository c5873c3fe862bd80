/*
 * Rebuilds the dangerous apps screen's arguments from a bundle: the app list, the skipped package
 * names and the scan result.
 */
package com.zensalia.cleaner.ui.main.apps.dangerous

import android.os.Bundle
import androidx.navigation.NavArgs
import com.zensalia.cleaner.data.dto.DangerousAppInfo
import com.zensalia.cleaner.data.dto.ScanResultsDTO

/**
 * Arguments of the dangerous apps screen, under the keys ActionStartFragmentToDangerousAppsFragment
 * writes.
 */
class DangerousAppsFragmentArgs(
    val apps: Array<DangerousAppInfo>,
    val skippedApps: Array<String>,
    val scanResult: ScanResultsDTO
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DangerousAppsFragmentArgs {
            // The class loader is set first so the parcelables unpack as this app's classes.
            bundle.classLoader = DangerousAppsFragmentArgs::class.java.classLoader
            // All three keys must be present; a missing one throws a NullPointerException through
            // !!.
            return DangerousAppsFragmentArgs(
                bundle.getParcelableArray("apps")!!.map { it as DangerousAppInfo }.toTypedArray(),
                bundle.getStringArray("skippedApps")!!,
                bundle.getParcelable("scanResult")!!
            )
        }
    }
}
