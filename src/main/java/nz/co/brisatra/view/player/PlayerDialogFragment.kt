/*
 * Base dialog fragment whose dialog tells an optional listener about back presses.
 */
package nz.co.brisatra.view.player

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

abstract class PlayerDialogFragment: DialogFragment() {
    var listener : DismissListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                super.onBackPressed()
                // Runs after the default back handling has closed the dialog.
                listener?.onBackPressed()
            }
        }
    }

    interface DismissListener {
        fun onBackPressed()
    }
}
