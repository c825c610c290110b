package app.reminder.alarm

import android.content.Context
import com.cytatro.core.di.CalendarAdapter
import com.cytatro.core.utils.BootData
import com.google.gson.GsonBuilder
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * The reminders of the next alarm and their ring options, kept as JSON in device-protected
 * storage ("com.cytatro.boot_data"), where BootReceiver reads them before the user unlocks.
 */
class BootDataStore(context: Context) {

    private val deviceContext: Context = context.createDeviceProtectedStorageContext()

    /** Writes [data]; null removes the stored data. */
    fun save(data: BootData?) {
        if (data == null) {
            deviceContext.deleteFile(FILE_NAME)
            return
        }
        val json = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            .serializeNulls()
            .registerTypeAdapter(Calendar::class.java, CalendarAdapter())
            .registerTypeAdapter(GregorianCalendar::class.java, CalendarAdapter())
            .create()
            .toJson(data)
        deviceContext.openFileOutput(FILE_NAME, Context.MODE_PRIVATE).use { it.write(json.toByteArray(Charsets.UTF_8)) }
    }

    companion object {
        const val FILE_NAME = "com.cytatro.boot_data"
    }
}
