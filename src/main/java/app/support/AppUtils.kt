/*
 * Gathers general helpers in a companion object whose functions are @JvmStatic, so Java code calls
 * them as static methods. None of these helpers keeps data between calls. The helpers build and
 * read Bundle values, write gzip files, check arguments and ranges, format durations, map Kotlin
 * classes to boxed Java classes and build dependency keys. The class itself implements OkHttp's
 * Dns by resolving through InetAddress. Its instance methods write to android.util.Log under one
 * fixed tag, and messages at info level or above always pass the level check.
 */
package app.support

import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Log
import android.util.Size
import android.util.SizeF
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection

import androidx.appcompat.widget.WithHint
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.emptyPreferences

import okhttp3.internal.concurrent.Task
import okhttp3.internal.concurrent.TaskQueue

import org.koin.core.qualifier.Qualifier

import org.koin.ext.getFullName

import java.io.EOFException
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.Serializable
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.ArrayList
import java.util.Collections
import java.util.logging.Logger
import java.util.zip.GZIPOutputStream

import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

import okhttp3.Dns

import okio.Buffer

/**
 * AppUtils declares no fields, so the four companion instances behave identically and can be used
 * interchangeably.
 */
class AppUtils : Dns {

    companion object {
        @JvmField
        val instance = AppUtils()

        @JvmField
        val secondInstance = AppUtils()

        /**
         * This is a shared, mutable array of thirteen keys, exposed to Java as a plain static
         * field.
         */
        @JvmField
        val antivirusKeys = arrayOf(
            "antivirus_1", "antivirus_2", "antivirus_3", "antivirus_4", "antivirus_14",
            "antivirus_6", "antivirus_7", "antivirus_8", "antivirus_9", "antivirus_10",
            "antivirus_11", "antivirus_12", "antivirus_13"
        )

        @JvmField
        val fourthInstance = AppUtils()

        @JvmField
        val thirdInstance = AppUtils()

        /**
         * Returns a fixed-size list view over the argument array, or the shared empty list when no
         * arguments are given.
         */
        @JvmStatic
        fun <T> listOf(vararg elements: T): List<T> = if (elements.isNotEmpty()) elements.asList() else emptyList()

        /**
         * Runs the block once and returns its result with the elapsed time in milliseconds; for
         * example, 2,500,000 ns yields 2.5.
         */
        @JvmStatic
        fun <T> timeMillis(block: () -> T): Pair<T, Double> {
            val start = System.nanoTime()
            val result = block()
            val end = System.nanoTime()
            return Pair(result, (end - start).toDouble() / 1000000.0)
        }

        @JvmStatic
        fun logFrame(
            logger: Logger,
            request: Task,
            requestLine: TaskQueue,
            startNs: String
        ) {
            // The %-22s format pads startNs on the right to 22 characters so the task names line
            // up; the logger drops the line unless FINE is enabled.
            logger.fine("${requestLine} ${String.format("%-22s", startNs)}: ${request.name}")
        }

        /**
         * Each value type maps to its typed Bundle setter, and any unsupported value throws
         * IllegalArgumentException. The order of the branches matters: a String is a CharSequence
         * and also Serializable, and arrays are Serializable too, so the more specific branches
         * must come first.
         */
        @JvmStatic
        fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle {
            // The pair count is passed only as an initial capacity hint.
            val bundle = Bundle(pairs.size)

            for ((key, value) in pairs) {
                when (value) {
                    // A null value is stored as a null String entry, so the key is still present
                    // in the Bundle.
                    null -> bundle.putString(key, null)
                    is Boolean -> bundle.putBoolean(key, value)
                    is Byte -> bundle.putByte(key, value)
                    is Char -> bundle.putChar(key, value)
                    is Double -> bundle.putDouble(key, value)
                    is Float -> bundle.putFloat(key, value)
                    is Int -> bundle.putInt(key, value)
                    is Long -> bundle.putLong(key, value)
                    is Short -> bundle.putShort(key, value)
                    is Bundle -> bundle.putBundle(key, value)
                    is CharSequence -> bundle.putCharSequence(key, value)
                    is Parcelable -> bundle.putParcelable(key, value)
                    is BooleanArray -> bundle.putBooleanArray(key, value)
                    is ByteArray -> bundle.putByteArray(key, value)
                    is CharArray -> bundle.putCharArray(key, value)
                    is DoubleArray -> bundle.putDoubleArray(key, value)
                    is FloatArray -> bundle.putFloatArray(key, value)
                    is IntArray -> bundle.putIntArray(key, value)
                    is LongArray -> bundle.putLongArray(key, value)
                    is ShortArray -> bundle.putShortArray(key, value)
                    is Array<*> -> {
                        // Every value reaching this branch is an object array, so componentType is
                        // never null here.
                        val componentType = value::class.java.componentType!!
                        @Suppress("UNCHECKED_CAST") // Checked by reflection.
                        when {
                            Parcelable::class.java.isAssignableFrom(componentType) -> {
                                bundle.putParcelableArray(key, value as Array<Parcelable>)
                            }
                            // String arrays are tested before CharSequence arrays, so
                            // Array<String> goes to putStringArray.
                            String::class.java.isAssignableFrom(componentType) -> {
                                bundle.putStringArray(key, value as Array<String>)
                            }
                            CharSequence::class.java.isAssignableFrom(componentType) -> {
                                bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                            }
                            // Any other array whose elements are Serializable, such as Array<Int>,
                            // is stored whole as one serializable object.
                            Serializable::class.java.isAssignableFrom(componentType) -> {
                                bundle.putSerializable(key, value)
                            }
                            else -> {
                                val valueType = componentType.canonicalName
                                throw IllegalArgumentException(
                                    "Illegal value array type $valueType for key \"$key\"",
                                )
                            }
                        }
                    }
                    is Serializable -> bundle.putSerializable(key, value)
                    is IBinder -> bundle.putBinder(key, value)
                    is Size -> bundle.putSize(key, value)
                    is SizeF -> bundle.putSizeF(key, value)

                    else -> {
                        val valueType = value.javaClass.canonicalName
                        throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
                    }
                }
            }

            return bundle
        }

        /**
         * Does nothing when the context has no Job or its Job is still active. Otherwise it throws
         * the job's own CancellationException, so the caller stops the way a cancelled coroutine
         * would.
         */
        @OptIn(InternalCoroutinesApi::class)
        @JvmStatic
        fun ensureActive(context: CoroutineContext) {
            val job = context[Job]
            if (job != null && !job.isActive) {
                throw job.getCancellationException()
            }
        }

        /**
         * Copies the whole stream into file as gzip in 8 KB chunks. The input stream is left open,
         * so the caller remains responsible for closing it.
         */
        @JvmStatic
        fun writeGzipped(file: File, stream: InputStream) {
            val buffer = ByteArray(8192)
            var output: GZIPOutputStream? = null
            try {
                output = GZIPOutputStream(FileOutputStream(file))
                while (true) {
                    val read = stream.read(buffer)
                    // InputStream.read returns -1 at the end of the stream, which ends the copy
                    // loop.
                    if (read > 0) {
                        output.write(buffer, 0, read)
                        continue
                    }
                    // finish() writes the gzip trailer before close, so an error while finishing
                    // surfaces instead of being swallowed by the quiet close below.
                    output.finish()
                    break
                }
            } finally {
                // Close quietly: only runtime exceptions from close are passed on.
                if (output != null) {
                    try {
                        output.close()
                    } catch (e: RuntimeException) {
                        throw e
                    } catch (e: Exception) {
                    }
                }
            }
        }

        /**
         * Returns true only when the error has a cause and its message contains "getsockname
         * failed".
         */
        @JvmStatic
        fun isSocketNameError(e: AssertionError): Boolean {
            return if (e.cause != null && e.message
                    ?.contains("getsockname failed") == true
            ) {
                true
            } else {
                false
            }
        }

        // Checks up to 16 code points of the first 64 bytes for control characters.
        @JvmStatic
        fun Buffer.isProbablyUtf8(): Boolean {
            try {
                val prefix = Buffer()
                // At most 64 bytes are copied into prefix, so the receiving buffer itself is left
                // unconsumed.
                val byteCount = if (size > 64L) 64L else size
                copyTo(prefix, 0L, byteCount)
                for (i in 0 until 16) {
                    if (prefix.exhausted()) {
                        break
                    }
                    // If a multi-byte sequence is incomplete, this read throws EOFException, which
                    // is reported as false below.
                    val codePoint = prefix.readUtf8CodePoint()
                    // Tab, newline and carriage return are control characters but also whitespace,
                    // so they pass this check. An empty buffer breaks out at once and returns
                    // true.
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                }
                return true
            } catch (e: EOFException) {
                return false
            }
        }

        @JvmStatic
        fun <E> singletonListOf(element: E): List<E> = Collections.singletonList(element)

        /**
         * Alternates characters from a and b, starting with a. For example, "ace" and "bd" give
         * "abcde", while "ab" and "abc" throw.
         */
        @JvmStatic
        fun interleave(a: String, b: String): String {
            val message = "Invalid input received"
            val lengthA = a.length
            val lengthB = b.length
            val newStringLength = (lengthA - lengthB)
            // a must be as long as b or exactly one char longer
            val isIllegalInput = newStringLength < 0 || newStringLength > 1
            if (isIllegalInput) throw IllegalArgumentException(message)
            val capacity = lengthA + lengthB
            val output = StringBuilder(capacity)
            for (i in a.indices) {
                output.append(a[i])
                // When a is one character longer, its last character is appended with no partner
                // from b.
                if (b.length > i) output.append(b[i])
            }
            return output.toString()
        }

        /**
         * Unlike listOf, this returns a new, growable ArrayList filled from the arguments.
         */
        @JvmStatic
        fun <E> arrayListOf(vararg elements: E): ArrayList<E> = if (elements.isEmpty()) ArrayList() else ArrayList(
            elements.asList()
        )

        /**
         * Gives an editor the hint of its nearest hinted ancestor, but only when a connection
         * exists and no hint is set yet.
         */
        @JvmStatic
        fun applyParentHint(view: View, info: EditorInfo, connection: InputConnection?) {
            if (connection != null && info.hintText == null) {
                var parent: ViewParent? = view.parent
                // The walk ends at the first parent that is not a View, which is the top of the
                // hierarchy. The first ancestor implementing WithHint wins.
                while (parent is View) {
                    if (parent is WithHint) {
                        info.hintText = parent.hint
                        return
                    }
                    parent = parent.parent
                }
            }
        }

        /**
         * Always throws; it never returns normally.
         */
        @JvmStatic
        fun throwIndexOverflow() {
            throw ArithmeticException("Index overflow has happened.")
        }

        // Maps a zero-based index to its value among 1, 2 and 3; defaults to 1.
        @JvmStatic
        fun bufferIndex(index: Int): Int {
            // For example, index 0 gives 1 and index 2 gives 3, while 5 or -1 fall through to 1.
            val values = intArrayOf(1, 2, 3)
            for (value in values) {
                if (value - 1 == index) return value
            }
            return 1
        }

        /**
         * Returns the stored value, or defaultValue when the key is absent or holds null; the
         * default itself is not type-checked.
         */
        @JvmStatic
        fun getBundleValue(bundle: Bundle, key: String, type: Class<*>, defaultValue: Any?): Any? {
            val value = bundle.get(key) ?: return defaultValue
            // The check uses isAssignableFrom against the stored boxed value, so a primitive Class
            // such as int never matches. getBoxedClass supplies the boxed form that does match.
            if (!type.isAssignableFrom(value.javaClass)) {
                throw IllegalStateException(
                    String.format(
                        "Invalid conditional user property field type. '%s' expected [%s] but was [%s]",
                        key, type.canonicalName, value.javaClass.canonicalName
                    )
                )
            }
            return value
        }

        /**
         * This comparison is null-safe: two nulls, or the same reference, count as equal, and a
         * null first argument against a non-null second is false.
         */
        @JvmStatic
        fun objectsEqual(first: Any?, second: Any?): Boolean {
            return first === second || (first != null && first.equals(second))
        }

        /**
         * Behaves like objectsEqual but uses String.equals, which is true only for another String
         * with the same characters.
         */
        @JvmStatic
        fun stringsEqual(string: String?, other: Any?): Boolean {
            return string === other || (string != null && string.equals(other))
        }

        /**
         * Always writes under the key "value". Only Double and Long keep their types; anything
         * else, such as the Int 5, is stored as the String "5".
         */
        @JvmStatic
        fun putValue(bundle: Bundle, value: Any) {
            if (value is Double) {
                bundle.putDouble("value", value)
                return
            }
            if (value is Long) {
                bundle.putLong("value", value)
                return
            }
            bundle.putString("value", value.toString())
        }

        @JvmStatic
        fun appendElement(builder: StringBuilder, element: Any?, transform: ((Any?) -> CharSequence)?) {
            // A transform takes priority over every other case. Otherwise a Char is appended as a
            // single character and any other non-text object through toString().
            if (transform != null) {
                builder.append(transform(element))
            } else if (element != null && element !is CharSequence) {
                if (element is Char) {
                    builder.append(element)
                    return
                }
                builder.append(element.toString())
            } else {
                // Reached for null or CharSequence elements; StringBuilder appends a null
                // CharSequence as the text "null".
                builder.append(element as CharSequence?)
            }
        }

        /**
         * Compares byteCount bytes starting at the given offsets and returns true when byteCount
         * is 0. Bounds are not checked first, so an out-of-range offset throws
         * ArrayIndexOutOfBoundsException.
         */
        @JvmStatic
        fun rangeEquals(aOffset: Int, bOffset: Int, byteCount: Int, a: ByteArray, b: ByteArray): Boolean {
            for (i in 0 until byteCount) {
                if (a[i + aOffset] != b[i + bOffset]) {
                    return false
                }
            }
            return true
        }

        /**
         * Throws IllegalArgumentException carrying the given message when the condition is false,
         * and does nothing otherwise.
         */
        @JvmStatic
        fun checkArgument(string: String, boolean: Boolean) {
            return if (!boolean) throw IllegalArgumentException(
                string
            )
            else { }
        }

        @JvmStatic
        fun checkNotNegative(newValue: Int) {
            if (newValue < 0) throw IllegalArgumentException()
        }

        /**
         * Throws NullPointerException with the given text as its message when the value is null.
         */
        @JvmStatic
        fun checkNotNull(reified: Any?, toString: String) {
            if (reified == null) throw NullPointerException(
                toString
            )
        }

        @JvmStatic
        fun checkOffsetAndCount(cached: Long, headSize: Long, tempCount: Long) {
            // OR-ing the two values gives a negative result if either is negative, which covers
            // both in one test. Comparing cached - headSize against tempCount avoids overflowing
            // headSize + tempCount. For example, size 10, offset 4 and count 7 fail because 6 < 7.
            if ((headSize or tempCount) < 0 || headSize > cached || cached - headSize < tempCount) {
                throw ArrayIndexOutOfBoundsException(
                    "size=$cached offset=$headSize byteCount=$tempCount"
                )
            }
        }

        @JvmStatic
        fun createPreferences(): MutablePreferences {
            // The cast throws ClassCastException if the returned preferences are not a
            // MutablePreferences.
            return emptyPreferences() as MutablePreferences
        }

        // Rounds nanoseconds to s, ms or µs and pads the result to six characters.
        @JvmStatic
        fun formatDuration(ns: Long): String {
            // Half a unit is added, or subtracted for negatives, before the integer division
            // truncates toward zero, so values round half away from zero.
            val text = when {
                ns <= -999_500_000L -> "${(ns - 500_000_000L) / 1_000_000_000L} s "
                ns <= -999_500L -> "${(ns - 500_000L) / 1_000_000L} ms"
                ns <= 0L -> "${(ns - 500L) / 1_000L} \u00b5s"
                // The limit of 999,500 keeps a value that would round to "1000 µs" from appearing.
                // For example, 999,499 ns gives 999 µs, while 999,500 ns falls to the next branch
                // and gives 1 ms.
                ns < 999_500L -> "${(ns + 500L) / 1_000L} \u00b5s"
                ns < 999_500_000L -> "${(ns + 500_000L) / 1_000_000L} ms"
                else -> "${(ns + 500_000_000L) / 1_000_000_000L} s "
            }
            // %6s pads on the left, so "1 ms" becomes "  1 ms" and columns stay aligned.
            return String.format("%6s", text)
        }

        /**
         * For Kotlin primitive classes this returns the primitive Java class, such as int for
         * Int::class.
         */
        @JvmStatic
        fun javaClassOf(type: KClass<*>): Class<*> = type.java

        /**
         * Non-primitive classes are returned unchanged. Primitive ones map to their wrapper class
         * by Java name; for example, Int::class gives int, which becomes Integer.
         */
        @JvmStatic
        fun getBoxedClass(type: KClass<*>): Class<*> {
            var javaClass: Class<*> = type.java
            if (!javaClass.isPrimitive) return javaClass

            javaClass = when (javaClass.name) {
                "int" -> java.lang.Integer::class.java
                "boolean" -> java.lang.Boolean::class.java
                "float" -> java.lang.Float::class.java
                "long" -> java.lang.Long::class.java
                "double" -> java.lang.Double::class.java
                "char" -> java.lang.Character::class.java
                "byte" -> java.lang.Byte::class.java
                "short" -> java.lang.Short::class.java
                "void" -> java.lang.Void::class.java
                else -> javaClass
            }
            return javaClass
        }

        /**
         * Returns -1 for an empty list.
         */
        @JvmStatic
        fun List<*>.lastIndex(): Int = size - 1

        @JvmStatic
        fun getQualifiedKey(
            kotlinClass: KClass<*>, qualifier: Qualifier?, namespace: Qualifier
        ): String {
            // A null qualifier leaves an empty middle segment, giving keys of the form
            // "full.Name::namespace". The namespace is joined through its string form.
            val q: String = qualifier?.value ?: ""
            return kotlinClass.getFullName() + ":" + q + ":" + namespace
        }
    }

    /**
     * Returns every address the system resolver gives for hostname.
     */
    override fun lookup(hostname: String): List<InetAddress> {
        return try {
            InetAddress
                .getAllByName(hostname)
                .toList()
        } catch (e: NullPointerException) {
            // A NullPointerException from the resolver is rethrown as UnknownHostException with
            // the original as its cause. Callers then only see the failure type that Dns lookups
            // declare.
            val result = UnknownHostException("Broken system behaviour for dns lookup of $hostname")
            result.initCause(e)
            throw result
        }
    }

    fun isLoggable(level: Int): Boolean {
        // Levels 4 (INFO) and above are always logged; lower levels depend on the platform's
        // setting for the fixed tag.
        return level >= 4 || Log.isLoggable("FirebaseCrashlytics", level)
    }

    /**
     * Returns wall-clock time, unlike the System.nanoTime readings that timeMillis uses, so its
     * value can jump if the system clock changes.
     */
    fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    /**
     * Logs only when DEBUG (3) is enabled for the tag.
     */
    fun logDebug(message: String) {
        if (isLoggable(3)) {
            Log.d("FirebaseCrashlytics", message, null)
        }
    }

    /**
     * Logs only when VERBOSE (2) is enabled for the tag.
     */
    fun logVerbose(message: String) {
        if (isLoggable(2)) {
            Log.v("FirebaseCrashlytics", message, null)
        }
    }

    /**
     * WARN (5) is at or above INFO, so this always logs and includes the exception's stack trace
     * when one is given.
     */
    fun logWarning(message: String, exception: Exception?) {
        if (isLoggable(5)) {
            Log.w("FirebaseCrashlytics", message, exception)
        }
    }
}
