package com.obsavo.wallpaper_support.helpers

/**
 * When an ad may be shown: ON/OFF for banners, BEFORE/AFTER/BOTH/NONE around a wallpaper option
 * (a full-screen ad before the option runs, after it, or both).
 */
enum class AdAvailableOption {
    ON, OFF, BEFORE, AFTER, BOTH, NONE;

    companion object {
        /** The option named by the server's value (any letter case); OFF when it is missing or unknown. */
        @JvmStatic
        fun get(value: String?): AdAvailableOption =
            entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: OFF
    }
}
