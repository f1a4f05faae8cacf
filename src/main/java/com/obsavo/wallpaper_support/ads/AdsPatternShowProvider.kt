package com.obsavo.wallpaper_support.ads

/**
 * Walks a pattern such as "101111" one character per request: '1' means the ad is shown.
 * After the last character it starts over.
 */
class AdsPatternShowProvider {

    private var pattern = DEFAULT_PATTERN
    private var index = 0

    /** Takes a new pattern and starts it from the beginning; a missing or empty one keeps the current. */
    fun changePattern(pattern: String?) {
        if (pattern.isNullOrEmpty()) return
        this.pattern = pattern
        index = 0
    }

    fun shouldBeShown(): Boolean {
        val show = pattern[index] == '1'
        index = (index + 1) % pattern.length
        return show
    }

    fun resetIndex() {
        index = 0
    }

    companion object {
        const val DEFAULT_PATTERN = "101111"
    }
}
