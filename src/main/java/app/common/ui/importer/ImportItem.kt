package app.common.ui.importer

import android.content.Context
import app.common.util.BzzzHelper.CalendarValue
import java.util.Calendar

/**
 * One contact row of the birthday import: the contact, the shown date text ([details]), the raw
 * birth-date text ([phone]), the contact's mobile number ([phoneNumber]) and whether a reminder
 * with this name exists already ([imported]).
 * Ordered by month and day of the birth date; rows whose date does not parse go last.
 */
class ImportItem(private val context: Context) : Comparable<ImportItem> {
    var contactId: Long = 0
    var displayName: String? = null
    var details: String? = null
    var phone: String? = null
    var phoneNumber: String? = null
    var imported = false

    override fun compareTo(other: ImportItem): Int {
        val mine = CalendarValue.parse(phone, context)
        val theirs = CalendarValue.parse(other.phone, context)
        return when {
            mine == null && theirs == null -> 0
            mine == null -> 1
            theirs == null -> -1
            else -> dayOfYear(mine).compareTo(dayOfYear(theirs))
        }
    }

    private fun dayOfYear(value: CalendarValue): Int =
        value.calendar.get(Calendar.MONTH) * 100 + value.calendar.get(Calendar.DAY_OF_MONTH)
}
