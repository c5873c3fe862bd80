/*
 * Names the action from the start screen to the scan-results screen and carries one ScanResultsDTO
 * under the key scanResult, the same key the dangerous-apps action uses.
 */
package app.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zensalia.cleaner.R
import com.zensalia.cleaner.data.dto.ScanResultsDTO
import java.io.Serializable

data class ActionStartFragmentToScanResultsFragment(
    val scanResult: ScanResultsDTO
) : NavDirections {
    override fun getActionId(): Int {
        return R.id.action_startFragment_to_scanResultsFragment
    }

    override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ScanResultsDTO::class.java)) {
            result.putParcelable("scanResult", this.scanResult as Parcelable)
        } else {
            // A type with neither interface cannot go into a Bundle, so getArguments throws
            // UnsupportedOperationException rather than leaving the argument out.
            if (!Serializable::class.java.isAssignableFrom(ScanResultsDTO::class.java)) {
                throw UnsupportedOperationException(ScanResultsDTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putSerializable("scanResult", this.scanResult as Serializable)
        }
        return result
    }
}
