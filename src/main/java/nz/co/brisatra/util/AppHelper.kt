/*
 * Shared Android helpers for reading the installed version name, routing fetch errors, showing
 * alert dialogs, binding a media RecyclerView and converting times to the device zone.
 * handleFetchError chooses how an error is shown by passing the result's status code through
 * getErrorAction. Each dialog's OK button does something different: it closes the dialog, finishes
 * the activity, or hands off to the activity's account-error handling. The Rx extensions turn an
 * Observable into LiveData or into a callback subscription that logs errors. The object holds no
 * fields, so no state carries over between calls.
 */
package nz.co.brisatra.util

import android.app.AlertDialog
import android.content.Context
import android.content.res.Resources
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import nz.co.brisatra.R
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.model.ItemGroup
import nz.co.brisatra.model.ItemViewType
import nz.co.brisatra.view.BaseActivity
import nz.co.brisatra.view.adapter.MediaCardAdapter as MediaItemListAdapter
import nz.co.brisatra.view.decoration.SpacingDecoration
import nz.co.brisatra.view.helper.ErrorReporter
import timber.log.Timber
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException

object AppHelper {

    /**
     * Reads versionName for this app's own package from the package manager; any exception during
     * the lookup yields null instead of propagating.
     */
    fun getAppVersionName(context: Context): String? {

        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.versionName
        } catch (e: Exception) {
            null
        }
    }

    fun showDebugDialog(context: Context, message: String? = context.getString(R.string.dialog_title_error), title: String = context.getString(R.string.dialog_title_error)) {
        // No dialog is shown.
    }

    /**
     * Only 1040 gives BACK_NAVIGATE; null and every other code give DEFAULT.
     */
    fun getErrorAction(statusCode: Int?): NavigationType {
        return when (statusCode) {
            1040 -> NavigationType.BACK_NAVIGATE
            else -> NavigationType.DEFAULT
        }
    }

    /**
     * BACK_NAVIGATE passes true as an extra showError argument, while DEFAULT uses the
     * three-argument call.
     */
    fun handleFetchError(errorHandler: ErrorReporter, activity: FragmentActivity, orbisFetch: ApiResult<Any>) {
        when (getErrorAction(orbisFetch.statusCode)) {
            NavigationType.DEFAULT -> errorHandler.showError(activity, orbisFetch.message, orbisFetch.errorCode)
            NavigationType.BACK_NAVIGATE -> errorHandler.showError(activity, orbisFetch.message, orbisFetch.errorCode, true)
            else -> Unit
        }

    }

    /**
     * OK only cancels the dialog, so the current screen stays. When the caller omits them, message
     * and title both use the same error-title string.
     */
    fun showErrorDialog(context: Context, message: String? = context.getString(R.string.dialog_title_error), title: String = context.getString(R.string.dialog_title_error)) {
        AlertDialog.Builder(context).setTitle(title)
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.dialog_conf_text_ok)) { dialog, _ ->
                    dialog.cancel()
                }
                .create().show()

    }

    /**
     * Pressing OK finishes the given activity, so use this for errors after which the screen
     * cannot continue.
     */
    fun showFatalErrorDialog(baseActivity: BaseActivity, message: String? = baseActivity.getString(R.string.dialog_title_error), title: String = baseActivity.getString(R.string.dialog_title_error)) {
        AlertDialog.Builder(baseActivity).setTitle(title)
                .setMessage(message)
                .setPositiveButton(baseActivity.getString(R.string.dialog_conf_text_ok)) { _, _ ->
                    baseActivity.finish()
                }.create().show()
    }

    /**
     * OK hands off to the activity's handleFatalAccountError instead of finishing it here.
     */
    fun showFatalAccountErrorDialog(baseActivity: BaseActivity, message: String? = baseActivity.getString(R.string.dialog_title_error), title: String = baseActivity.getString(R.string.dialog_title_error)) {
        AlertDialog.Builder(baseActivity).setTitle(title).setMessage(message).setPositiveButton(baseActivity.getString(R.string.dialog_conf_text_ok)) { _, _ ->
            baseActivity.handleFatalAccountError()
        }.create().show()
    }

    fun setupMediaList(rv: RecyclerView, item: ItemGroup, pool: RecyclerView.RecycledViewPool?, lifecycle: Lifecycle, resources: Resources) {
        // The spacing decoration is added only while no adapter is set, so binding the same
        // RecyclerView again does not stack decorations. SPORT_LIST groups never get it.
        if (rv.adapter == null && item.itemType != ItemViewType.SPORT_LIST) {
            rv.addItemDecoration(SpacingDecoration(rv.context, R.dimen.item_media_card_offset, 1))
        }
        pool?.let { rv.setRecycledViewPool(pool) }
        // Every call replaces any previous adapter with a new one, which then receives the group's
        // items together with the lifecycle.
        rv.adapter = MediaItemListAdapter(lifecycle, resources)
        val mediaCardAdapter = (rv.adapter as MediaItemListAdapter)
        mediaCardAdapter.submitList(item.items, lifecycle)
        mediaCardAdapter.notifyDataSetChanged()
    }

    /**
     * Gives the current instant expressed in the device's default zone.
     */
    @JvmStatic
    fun currentTime(): ZonedDateTime = ZonedDateTime.now().withZoneSameInstant(ZoneId.systemDefault())


    /**
     * Parses an ISO date-time and shifts it to the device zone. A null input returns null without
     * any reporting.
     */
    @JvmStatic
    fun parseDateTime(s: String?, errorHandler: ErrorReporter? = null): ZonedDateTime? = if (s != null) {
        try {
            ZonedDateTime.parse(s, DateTimeFormatter.ISO_DATE_TIME).withZoneSameInstant(ZoneId.systemDefault())
        } catch (e: DateTimeParseException) {
            // When an errorHandler is given, the failure goes to it with no activity; otherwise it
            // is only logged. Either way the result is null.
            errorHandler?.showError(null, e.message, null) ?: Timber.e("DateTimeParseException thrown parsing")
            null
        }
    } else null

    /**
     * LATEST keeps only the newest item when emissions outpace the LiveData observer.
     */
    fun <T : Any> Observable<T>.toLiveData(): LiveData<T> =
            LiveDataReactiveStreams.fromPublisher(this.toFlowable(BackpressureStrategy.LATEST))

    /**
     * Errors are logged at debug level and end the subscription; the callback receives only
     * values.
     */
    fun <T : Any> Observable<T>.subscribeWithCallback(callback: (t: T) -> Unit): Disposable =
            this.subscribe({ callback(it) }, { Timber.d(it) })
}
