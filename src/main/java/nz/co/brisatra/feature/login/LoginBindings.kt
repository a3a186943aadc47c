/*
 * Binding adapters for login text fields: one sets a field's error from a string resource id or a
 * plain string, and the other attaches a focus listener only once.
 */
package nz.co.brisatra.feature.login

import android.view.View
import android.widget.EditText
import androidx.databinding.BindingAdapter

object LoginBindings {

    @BindingAdapter("error")
    @JvmStatic
    fun setError(editText: EditText, err : Any?) {
        // A null error returns without touching the field, so any error already shown stays
        // visible.
        err?.let {
            when(err) {
                is Int -> editText.error = editText.context.getString(err)
                else-> editText.error = err as String
            }
        }
    }

    @BindingAdapter("onFocus")
    @JvmStatic
    fun setOnFocus(editText: EditText, focus: View.OnFocusChangeListener) {
        // Only attach the listener if none is set yet
        if (editText.onFocusChangeListener == null) {
            editText.onFocusChangeListener = focus
        }
    }
}
