/*
 * Names the action from the start screen to the MLFlowThreatsFragment destination and hands that
 * destination a single ThreatsArgs value under the key data.
 */
package app.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zensalia.cleaner.R
import com.zensalia.cleaner.ui.main.threats.ThreatsArgs
import java.io.Serializable

data class ActionStartFragmentToMLFlowThreatsFragment(val data: ThreatsArgs): NavDirections{
    override fun getActionId(): Int {
        return R.id.action_startFragment_to_MLFlowThreatsFragment
    }
    override fun getArguments(): Bundle {
        val result = Bundle()
        // ThreatsArgs goes in as Parcelable if its class implements that interface, and as
        // Serializable otherwise; the destination must read it back under the same key.
        if (Parcelable::class.java.isAssignableFrom(ThreatsArgs::class.java)) {
            result.putParcelable("data", this.data as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(ThreatsArgs::class.java)) {
                throw UnsupportedOperationException(ThreatsArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            result.putSerializable("data", this.data as Serializable)
        }
        return result
    }
}
