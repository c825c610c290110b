/*
 * Wraps a single integer preference, appThemeNightMode, in a data class.
 */
package com.cytatro.core.utils

data class BootPrefsData(
    val appThemeNightMode: Int
)
