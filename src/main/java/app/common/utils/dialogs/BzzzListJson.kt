package app.common.utils.dialogs

import com.cytatro.core.di.CalendarAdapter
import com.cytatro.io.model.Bzzz
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.util.Calendar
import java.util.GregorianCalendar

/** Reminder lists handed to the dialogs in their arguments, as JSON. */
internal object BzzzListJson {
    private val gson: Gson = GsonBuilder()
        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        .registerTypeAdapter(Calendar::class.java, CalendarAdapter())
        .registerTypeAdapter(GregorianCalendar::class.java, CalendarAdapter())
        .create()

    fun write(list: List<Bzzz>): String = gson.toJson(list)

    /** Null when [json] is null. */
    fun read(json: String?): List<Bzzz>? =
        json?.let { gson.fromJson<List<Bzzz>>(it, object : TypeToken<List<Bzzz>>() {}.type) }
}
