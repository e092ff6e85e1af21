package com.microsoft.clarity.yz

import android.content.Context
import android.os.CountDownTimer
import il.co.ellevia.buyme.R

/** Countdown timers for the code-verification screens. */
class a0 {
    companion object a {

        /**
         * A timer (not yet started) over totalSeconds seconds that ticks every intervalMillis.
         * Each tick gives the time left split into (days, hours, minutes, seconds) and a spoken
         * description of it; onFinish runs at the end. Returns null when there is no time left.
         * [countUpward] reports the time gone instead of the time left.
         */
        fun b(
            totalSeconds: Int,
            intervalMillis: Long = 1000L,
            countUpward: Boolean = false,
            context: Context,
            onTick: (Long, Long, Long, Long) -> Unit,
            onFinish: () -> Unit,
            onContentDescriptionChanged: (String) -> Unit
        ): CountDownTimer? {
            if (totalSeconds <= 0) return null
            val totalMillis = totalSeconds * 1000L
            val tick = onTick
            val finish = onFinish
            return object : CountDownTimer(totalMillis, intervalMillis) {
                override fun onTick(millisUntilFinished: Long) {
                    val millis = if (countUpward) totalMillis - millisUntilFinished else millisUntilFinished
                    // Rounded up, so the first tick shows the full time and the last shows 1.
                    val seconds = (millis + 999) / 1000
                    val days = seconds / 86400
                    val hours = seconds % 86400 / 3600
                    val minutes = seconds % 3600 / 60
                    val secs = seconds % 60
                    tick(days, hours, minutes, secs)
                    onContentDescriptionChanged(
                        context.getString(R.string.countdown_content_description, hours * 60 + minutes, secs)
                    )
                }

                override fun onFinish() {
                    finish()
                }
            }
        }

        /** The same timer, for callers naming the arguments millisInFuture, onTimeUp and onContentDescriptionUpdated. */
        @JvmName("c")
        fun b(
            millisInFuture: Int,
            context: Context,
            onTick: (Long, Long, Long, Long) -> Unit,
            onTimeUp: () -> Unit,
            onContentDescriptionUpdated: (String) -> Unit
        ): CountDownTimer? = b(
            totalSeconds = millisInFuture,
            context = context,
            onTick = onTick,
            onFinish = onTimeUp,
            onContentDescriptionChanged = onContentDescriptionUpdated
        )
    }
}
