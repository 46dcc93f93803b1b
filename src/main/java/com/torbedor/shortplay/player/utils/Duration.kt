package com.torbedor.shortplay.player.utils

import android.os.SystemClock
import com.torbedor.utils.db.SPHelperTemp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Today's watch time. [start] opens a watch span; [pause] and [uploadDuration] close it, add it to
 * today's total (kept per calendar day) and report it to [trackTimeListener] as
 * (start, end, stay) in ms; [playEvent] closes the running span with extra ms added and opens the
 * next one at once.
 */
class Duration {
    var trackTimeListener: ((startTime: Long, endTime: Long, stayTime: Long) -> Unit)? = null

    /** Wall-clock start of the open span, 0 when none is open. */
    private var spanStart = 0L
    private var spanStartElapsed = 0L

    fun getStartTime(): Long = spanStart

    fun start() {
        if (spanStart != 0L) return
        spanStart = System.currentTimeMillis()
        spanStartElapsed = SystemClock.elapsedRealtime()
    }

    fun pause() {
        closeSpan(0L)
    }

    fun uploadDuration() {
        closeSpan(0L)
    }

    fun playEvent(extraMs: Long) {
        if (spanStart == 0L) return
        closeSpan(extraMs)
        start()
    }

    /** Today's total in ms, the open span included. */
    fun getTodayReadDuration(): Long {
        val open = if (spanStart == 0L) 0L else SystemClock.elapsedRealtime() - spanStartElapsed
        return ReadDurationStore.today() + open
    }

    private fun closeSpan(extraMs: Long) {
        if (spanStart == 0L) return
        val start = spanStart
        val stay = SystemClock.elapsedRealtime() - spanStartElapsed + extraMs
        spanStart = 0L
        spanStartElapsed = 0L
        val end = start + stay
        ReadDurationStore.add(stay)
        trackTimeListener?.invoke(start, end, stay)
    }
}

/**
 * Today's watch time in the plugin's preferences, reset when the calendar day changes.
 */
internal object ReadDurationStore {
    private const val KEY_DATE = "READ_DURATION_DATE"
    private const val KEY_TIME = "READ_DURATION_TIME"

    fun todayDate(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    @Synchronized
    fun today(): Long {
        val sp = SPHelperTemp.getInstance()
        if (sp.getString(KEY_DATE, "") != todayDate()) return 0L
        return sp.getString(KEY_TIME, "0")?.toLongOrNull() ?: 0L
    }

    @Synchronized
    fun add(ms: Long) {
        if (ms <= 0L) return
        val total = today() + ms
        val sp = SPHelperTemp.getInstance()
        sp.setString(KEY_DATE, todayDate())
        sp.setString(KEY_TIME, total.toString())
    }
}
