/*
 * Names the action from the start screen to the threats screen, carrying one ThreatsArgs under the
 * key data, just as the MLFlowThreatsFragment action does but with a different action id.
 */
package app.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zensalia.cleaner.R
import com.zensalia.cleaner.ui.main.threats.ThreatsArgs
import java.io.Serializable

data class ActionStartFragmentToThreatsFragment(
    val data: ThreatsArgs
) : NavDirections {
    /**
     * Navigation looks this id up among the current destination's actions, so the start screen's
     * graph entry must define it.
     */
    override fun getActionId(): Int {
        return R.id.action_startFragment_to_threatsFragment
    }
    override fun getArguments(): Bundle {
        val result = Bundle()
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
