/*
 * Turns seconds, timestamps and strings into display text or numbers, returning an empty string, 0
 * or -1 instead of throwing.
 */
package m.mifan.acase.core

import java.text.SimpleDateFormat
import java.util.regex.Pattern

/**
 * formatTime(3725) gives 01:02:05, and hours are not capped at 24.
 */
fun formatTime(se: Int): String {
    val h = se / 3600
    val m = se % 3600 / 60
    val s = se % 60
    return String.format("%02d:%02d:%02d", h, m, s)
}

fun Long.format(sample: String): String {
    return try {
        // An invalid pattern makes the constructor throw, which yields an empty string.
        SimpleDateFormat(sample).format(this)
    } catch (e: Exception) {
        ""
    }
}

fun String?.toTimestamp(pattern: String): Long {
    if (isNullOrEmpty()) {
        return 0
    }
    return try {
        SimpleDateFormat(pattern).parse(this.trim()).time
    } catch (e: Exception) {
        e.printStackTrace()
        0
    }
}

fun String.matchDigital(): Int {
    if (isEmpty()) {
        return -1
    }
    return try {
        // Strips every non-digit, so "ab12c3" becomes 123, and a digit run too long for Int gives
        // -1.
        val pattern = Pattern.compile("[^0-9]", Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(this)
        val s = matcher.replaceAll("")
        s.toIntOrNull() ?: -1
    } catch (e: Exception) {
        -1
    }
}
