package base

import android.content.DialogInterface
import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment

abstract class BaseFragment : Fragment() {

    var actionCallback: (() -> Unit)? = null

    open fun stopScanner() {
        actionCallback?.invoke()
    }

    override fun onDestroy() {
        stopScanner()
        super.onDestroy()
    }

    fun navigateTo(direction: NavDirections, needPopBackStack: Boolean = false) {
        val navController = NavHostFragment.findNavController(this)
        val current = navController.currentDestination
        val options = if (needPopBackStack && current != null) {
            NavOptions.Builder().setPopUpTo(current.id, true).build()
        } else null
        navController.navigate(direction, options)
    }

    fun getHostContext(): FragmentActivity = requireActivity()

    fun showToast(duration: Int, message: String) {
        Toast.makeText(requireContext(), message, duration).show()
    }

    fun showMessage(message: String) {
        showToast(Toast.LENGTH_LONG, message)
    }

    fun showIntent(intent: Intent?) {
        if (intent != null) startActivity(intent)
    }

    fun showConfirmDialog(
        message: String,
        buttonTitle: String,
        listener: DialogInterface.OnClickListener
    ): AlertDialog = AlertDialog.Builder(requireContext())
        .setMessage(message)
        .setPositiveButton(buttonTitle, listener)
        .show()

    fun showChoiceDialog(
        message: String,
        positive: String,
        negative: String,
        onPositive: DialogInterface.OnClickListener,
        onNegative: DialogInterface.OnClickListener
    ): AlertDialog = AlertDialog.Builder(requireContext())
        .setMessage(message)
        .setPositiveButton(positive, onPositive)
        .setNegativeButton(negative, onNegative)
        .show()
}
