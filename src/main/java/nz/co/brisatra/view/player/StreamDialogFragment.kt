/*
 * Builds an AlertDialog from the mobile_streaming_dialog_fragment layout, with the attached
 * context acting as the listener. The positive button reports onConfirmed and the negative button
 * reports onCancelled, each passing this fragment.
 */
package nz.co.brisatra.view.player

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import nz.co.brisatra.R

class StreamDialogFragment : DialogFragment() {
    lateinit var listener: StreamDialogListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Fails at attach time, with the context named in the message, if the host does not
            // implement StreamDialogListener.
            listener = context as StreamDialogListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement StreamDialogListener")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws IllegalStateException when the fragment has no activity, so a dialog is never
        // built without one.
        return activity?.let {
            val builder = AlertDialog.Builder(it)
            val inflater = requireActivity().layoutInflater
            builder
                .setView(inflater.inflate(R.layout.mobile_streaming_dialog_fragment, null))
                .setPositiveButton(R.string.dialog_conf_text_ok) { _, _ -> listener.onConfirmed(this) }
                .setNegativeButton(R.string.text_update_account_settings_link) { _, _ ->  listener.onCancelled(this) }
                .create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    interface StreamDialogListener {
        fun onConfirmed(dialog: DialogFragment)
        fun onCancelled(dialog: DialogFragment)
    }
}
