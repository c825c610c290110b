package core.app.ux.importing

import android.content.Context

/**
 * One row of an import list: an event to be imported as a birthday. [date] is the raw date text
 * that the import parses, [dateText] the same date as shown in the list, and [imported] marks an
 * event already stored as a birthday, which cannot be selected.
 */
class ImportItem(@Suppress("UNUSED_PARAMETER") context: Context) {
    var name: String? = null
    var date: String? = null
    var dateText: String? = null
    var phone: String? = null
    var imported = false
}
