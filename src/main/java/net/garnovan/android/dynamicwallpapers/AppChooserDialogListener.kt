/*
 * Handles a dialog button press in one of two ways chosen by kind: 0 opens whatever intents the
 * activity has resolved, and 1 shows a further dialog explaining power restrictions. Both paths
 * reach the activity through the target, which must be a MainActivity.PowerRestrictionsPrompt.
 */
package net.garnovan.android.dynamicwallpapers

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.purchase.ui.OpenIntentsDialogFragment
import net.garnovan.android.dynamicwallpapers.paid.R

class AppChooserDialogListener(
    private val kind: Int, /* 0: open the resolved intents / 1: explain power restrictions */
    private val target: Any
) :
    DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        // The cast runs before the kind is checked, so every kind needs this target type, and any
        // other type throws ClassCastException.
        val activity = (target as MainActivity.PowerRestrictionsPrompt).activity
        when (kind) { /* 0: open the resolved intents / 1: explain power restrictions */
            0 -> {
                val resolveInfoMap = activity.resolveInfoMap
                // A single intent starts directly, several go to a chooser fragment with the app
                // name as its message, and an empty map does nothing.
                if (resolveInfoMap.size == 1) {
                    val intent = resolveInfoMap.keys.first()
                    activity.startActivity(intent)
                } else if (resolveInfoMap.size > 1) {
                    val appName = activity.getString(R.string.app_name)
                    val openIntentsDialogFragment =
                        OpenIntentsDialogFragment()
                    openIntentsDialogFragment.message = appName
                    openIntentsDialogFragment.resolveInfoMap = resolveInfoMap
                    openIntentsDialogFragment.show(
                            activity.supportFragmentManager,
                            OpenIntentsDialogFragment::class.java.name
                    )
                }
            }
            1  -> {
                val builder: AlertDialog.Builder =
                    AlertDialog.Builder(activity)
                builder.setMessage(R.string.msg_power_management_restrictions_explanation)
                // A null listener means OK only dismisses the dialog.
                builder.setPositiveButton(android.R.string.ok, null)
                builder.show()
            }
        }
    }
}
