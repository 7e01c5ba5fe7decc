/*
 * Implements zzbo with a zza that reads zzfy.zzbk_2 and returns zzaja.zzb(). A companion holds one
 * shared instance and static helpers that record a suppressed throwable, log under a fixed tag
 * only when that level is enabled, and render an exception's stack trace as text. None of the
 * helpers keeps state, so they can be called in any order.
 */
package kotlin

import com.google.android.gms.internal.measurement.zzaja
import com.google.android.gms.measurement.internal.zzbo
import com.google.android.gms.measurement.internal.zzfy

public class ExceptionsKt : zzbo {

    override fun zza(): Any? {
        // The field read is kept for its class-initialisation side effect on zzfy.
        val list: List<*>? = zzfy.zzbk_2
        return zzaja.zzb()
    }

    public companion object {

        @JvmField
        public val zza: ExceptionsKt = ExceptionsKt()

        @JvmStatic
        public fun addSuppressed(e: Throwable, exception: Throwable) {
            // Throwable.addSuppressed rejects a throwable that suppresses itself, so the call is
            // skipped when both arguments are the same object.
            if (e !== exception) {
                kotlin.internal.PlatformImplementationsKt.IMPLEMENTATIONS.addSuppressed(e, exception)
            }
        }

        @JvmStatic
        public fun logVerbose(message: String?) {
            // Nothing is logged unless verbose logging is enabled for this tag.
            if (android.util.Log.isLoggable("InstallReferrerClient", android.util.Log.VERBOSE)) {
                android.util.Log.v("InstallReferrerClient", message)
            }
        }

        @JvmStatic
        public fun logWarn(message: String?) {
            // Checked against the same tag.
            if (android.util.Log.isLoggable("InstallReferrerClient", android.util.Log.WARN)) {
                android.util.Log.w("InstallReferrerClient", message)
            }
        }

        @JvmStatic
        public fun stackTraceToString(e: Exception): String {
            val sw: java.io.StringWriter = java.io.StringWriter()
            val pw: java.io.PrintWriter = java.io.PrintWriter(sw)
            // The trace is printed onto a StringWriter through a PrintWriter and then flushed, so
            // sw holds the full text when toString reads it.
            e.printStackTrace(pw)
            pw.flush()
            return sw.toString()
        }
    }
}
