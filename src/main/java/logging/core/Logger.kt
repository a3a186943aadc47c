/*
 * Each function is a single expression returning Timber's call, so aliases such as error, e and
 * logError behave the same at error level. Nothing is buffered or filtered here; output depends on
 * which Timber trees are planted.
 */
package logging.core

import timber.log.Timber

/**
 * The app's logging facade: every call is handed on to Timber, at the level its name gives
 * (log and debug at debug level). Formats take Timber's String.format arguments.
 */
object Logger {
    fun log(message: String?, vararg args: Any?) = Timber.d(message, *args)
    fun debug(message: String?, vararg args: Any?) = Timber.d(message, *args)
    fun d(message: String?, vararg args: Any?) = Timber.d(message, *args)

    fun info(message: String?, vararg args: Any?) = Timber.i(message, *args)
    /**
     * Logs only the throwable, at info level.
     */
    fun info(t: Throwable?) = Timber.i(t)
    fun i(message: String?, vararg args: Any?) = Timber.i(message, *args)

    fun warning(message: String?, vararg args: Any?) = Timber.w(message, *args)
    fun w(message: String?, vararg args: Any?) = Timber.w(message, *args)
    fun w(t: Throwable?, message: String?, vararg args: Any?) = Timber.w(t, message, *args)

    fun error(message: String?, vararg args: Any?) = Timber.e(message, *args)
    fun error(t: Throwable?) = Timber.e(t)
    fun error(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)
    fun e(message: String?, vararg args: Any?) = Timber.e(message, *args)
    fun e(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)
    /**
     * Passes no arguments, so the message is logged as given, without formatting.
     */
    fun logError(message: String?) = Timber.e(message)
    fun logException(t: Throwable?, message: String?) = Timber.e(t, message)
    fun logThrowable(t: Throwable?) = Timber.e(t)

    /** Logs the message under the given tag, at debug level. */
    fun logWithTag(tag: String, message: String?) = Timber.tag(tag).d(message)
}
