/*
 * Gives one finishing-or-destroyed test three call shapes: a null-tolerant function, an extension
 * property and an extension function. Also adds a keyboard-hiding helper for views.
 */
package nz.co.brisatra.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * True once the activity is finishing or destroyed (or gone), when no dialog or screen may be
 * started from it any more.
 */
fun isFinishingOrDestroyed(activity: Activity?): Boolean =
    activity == null || activity.isFinishing || activity.isDestroyed

/**
 * The distinct JVM names keep this getter and the extension function below from clashing with the
 * top-level function, which has the same JVM signature.
 */
@get:JvmName("activityFinishingOrDestroyed")
val Activity.isFinishingOrDestroyed: Boolean
    get() = isFinishingOrDestroyed(this)

@JvmName("finishingOrDestroyed")
fun Activity.isFinishingOrDestroyed(): Boolean = isFinishingOrDestroyed(this)

/** Hides the soft keyboard shown for this view's window. */
fun View.hideKeyboard() {
    val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // A flags value of 0 adds no extra conditions to the hide request.
    manager.hideSoftInputFromWindow(windowToken, 0)
}
