package accessdata

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.zensalia.cleaner.ui.main.acsessData.AccessDataFragment

/**
 * Back from the all-files access settings: the file access step has been asked, so the screen
 * moves on to the next step.
 */
class PermissionResultCallback(private val fragment: AccessDataFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult?) {
        // The flag is set first, so resolveInitialState sees it. The result is never read, so a
        // cancel moves on too.
        fragment.viewModel.secondPermissionChecked = true
        fragment.viewModel.resolveInitialState()
    }
}
