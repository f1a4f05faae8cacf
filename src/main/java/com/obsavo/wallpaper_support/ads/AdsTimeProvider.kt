package com.obsavo.wallpaper_support.ads

import android.os.SystemClock
import java.util.concurrent.TimeUnit

/** Keeps a minimum pause between two full-screen ads. */
class AdsTimeProvider {

    private var breakMillis = TimeUnit.SECONDS.toMillis(DEFAULT_BREAK_SECONDS)
    private var lastShown: Long? = null

    fun changeDefaultBreak(seconds: Int) {
        breakMillis = TimeUnit.SECONDS.toMillis(seconds.toLong())
    }

    /** True the first time and then once the break has passed since the last time it said true. */
    fun shouldBeShown(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val last = lastShown
        if (last != null && now - last < breakMillis) return false
        lastShown = now
        return true
    }

    companion object {
        const val DEFAULT_BREAK_SECONDS = 10L
    }
}
