package rating

import app.settings2.SettingsPrefs

/**
 * When the rate banner shows: a week after install, until the user has rated or dismissed it
 * (both set "rated", see RateBannerClickListener).
 */
object BzzzMapper {

    @JvmStatic
    fun shouldShowRateBanner(prefs: SettingsPrefs): Boolean {
        val weekAfterInstall = prefs.installDate
        weekAfterInstall.addMillis(604800000L)
        return weekAfterInstall.isInPast && !prefs.prefs.getBoolean("rated", false)
    }
}
