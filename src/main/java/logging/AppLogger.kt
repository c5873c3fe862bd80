/*
 * Logs through android.util.Log under one tag for every caller. Because the object is a single
 * instance, tag changes the tag of all later messages from anywhere. The methods differ only in
 * log level and argument shape.
 */
package logging

import android.util.Log

/** The app's logger, on android.util.Log. */
object AppLogger {

    private var tag = "AppLogger"

    val instance: AppLogger get() = this
    val logger: AppLogger get() = this

    fun tag(tag: String): AppLogger {
        this.tag = tag
        return this
    }

    fun d(message: String) {
        Log.d(tag, message)
    }

    fun logd(message: String) {
        Log.d(tag, message)
    }

    fun debug(message: String, vararg args: Any?) {
        // The message is formatted only when arguments are given, so a message containing a
        // percent sign and no arguments is logged as is.
        Log.d(tag, if (args.isEmpty()) message else message.format(*args))
    }

    fun log(message: String) {
        Log.i(tag, message)
    }

    fun info(message: String) {
        Log.i(tag, message)
    }

    fun warn(message: String) {
        Log.w(tag, message)
    }

    fun error(message: String) {
        Log.e(tag, message)
    }

    fun error(message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }

    fun error(message: String, detail: String?) {
        Log.e(tag, "$message: $detail")
    }

    fun error(throwable: Throwable) {
        // The logged text is the throwable's own message, which may be null.
        Log.e(tag, throwable.message, throwable)
    }

    fun onError(throwable: Throwable) {
        Log.e(tag, throwable.message, throwable)
    }

    fun e(throwable: Throwable, message: String) {
        Log.e(tag, message, throwable)
    }
}
