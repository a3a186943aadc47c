/*
 * Exposes a title both as a plain string and as a data-binding observable field.
 */
package nz.co.brisatra.model

import androidx.databinding.ObservableField

interface HasTitle {
    val observableTitle: ObservableField<String>
    val title: String
}
