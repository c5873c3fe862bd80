/*
 * Describes the navigation action from the start screen to the dangerous-apps screen. It packs the
 * flagged apps, the skipped entries and the scan result into the Bundle that the destination
 * reads.
 */
package app.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zensalia.cleaner.R
import com.zensalia.cleaner.data.dto.DangerousAppInfo
import com.zensalia.cleaner.data.dto.ScanResultsDTO
import java.io.Serializable

/**
 * Because this data class has array fields, its generated equals compares those arrays by
 * reference, not by contents.
 */
data class ActionStartFragmentToDangerousAppsFragment(
    val apps: Array<DangerousAppInfo>,
    val skippedApps: Array<String>,
    val scanResult: ScanResultsDTO
) : NavDirections {
    override fun getActionId(): Int {
        return R.id.action_startFragment_to_dangerousAppsFragment
    }

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putParcelableArray("apps", this.apps)
        result.putStringArray("skippedApps", this.skippedApps)
        // Parcelable wins when a type implements both interfaces; the check tests the declared
        // type, so every call takes the same branch.
        if (Parcelable::class.java.isAssignableFrom(ScanResultsDTO::class.java)) {
            result.putParcelable("scanResult", this.scanResult as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(ScanResultsDTO::class.java)) {
                throw UnsupportedOperationException(ScanResultsDTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putSerializable("scanResult", this.scanResult as Serializable)
        }
        return result
    }
}
