package app.decor

import android.content.Context

/** The companion of the subscription notice screen: it opens the screen. */
interface SubsNoticeCompanion {
    fun show(context: Context)
}
