package com.cytatro.ui.gcal

import app.settings2.Event
import com.cytatro.R
import com.cytatro.core.data.db.Reminder
import com.cytatro.utils.DateUtils
import com.cytatro.ux.imprt.GCalImportActivity
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.util.DateTime
import core.app.ux.importing.ImportItem
import kotlinx.coroutines.runBlocking
import java.io.IOException

/**
 * Lists the events of the user's primary calendar from now on and keeps the yearly all-day ones
 * (the form birthdays take there) as the screen's items, then marks those already imported.
 * A request that needs the user's consent is handed to the activity; any other failure is
 * reported with its message.
 */
class LoadRunnable(private val viewModel: GCalImportViewModel) : Runnable {
    override fun run() {
        viewModel.loading.postValue(Event(true))
        val found = ArrayList<ImportItem>()
        try {
            val min = DateTime(System.currentTimeMillis())
            val events = viewModel.service.events().list("primary").setTimeMin(min).execute()
            val context = viewModel.app
            for (event in events?.items.orEmpty()) {
                val yearly = event.recurrence?.any { it?.contains("RRULE:FREQ=YEARLY") == true } == true
                val start = event.start?.date
                if (!yearly || start == null) continue
                val item = ImportItem(context)
                item.name = event.summary
                val date = start.toStringRfc3339()
                val parsed = DateUtils.TimeWrapper.parserBirthday(date, context)
                if (parsed != null) {
                    // The year is cleared before formatting, the same way the import does.
                    parsed.setYear(0)
                    item.dateText = parsed.formatBirthday(context)
                } else {
                    // An unparsed date is still listed, with its raw text and a marker; the import
                    // skips it.
                    item.dateText = date + " - " + context.getString(R.string.not_detected).uppercase()
                }
                item.date = date
                found.add(item)
            }
        } catch (e: UserRecoverableAuthIOException) {
            viewModel.loading.postValue(Event(false))
            viewModel.authRecovery.postValue(Event(e))
            return
        } catch (e: IOException) {
            viewModel.error.postValue(Event(e.message ?: ""))
            return
        }
        viewModel.mainHandler.post {
            viewModel.items.clear()
            viewModel.items.addAll(found)
            viewModel.adapter.selection.clear()
        }
        ReloadRunnable(viewModel).run()
    }
}

/**
 * Marks the items whose name is the text of a stored birthday as imported, then ends the
 * loading and tells whether the list is empty.
 */
class ReloadRunnable(private val viewModel: GCalImportViewModel) : Runnable {
    override fun run() {
        val names = viewModel.repository.findAll()
            .filter { it.dateBirth != null }
            .mapNotNull { it.description }
            .toSet()
        viewModel.mainHandler.post {
            for (item in viewModel.items) {
                if (item.name in names) {
                    item.imported = true
                }
            }
            viewModel.loading.value = Event(false)
            viewModel.empty.value = Event(viewModel.items.isEmpty())
        }
    }
}

/** Saves [reminders] and sets their alarms; the progress goes from 0 to 100. */
class SaveRunnable(private val viewModel: GCalImportViewModel, private val reminders: List<Reminder>) : Runnable {
    override fun run() {
        viewModel.progress.postValue(Event(0))
        try {
            runBlocking { viewModel.saver.save(reminders, true) }
        } catch (e: Exception) {
            viewModel.progress.postValue(Event(100))
            viewModel.error.postValue(Event(e.message ?: ""))
            return
        }
        viewModel.progress.postValue(Event(100))
        viewModel.imported.postValue(Event(Unit))
    }
}

/** Shows the spinner while a save is under way (progress below 100). */
class ProgressRunnable(private val activity: GCalImportActivity, private val progress: Int) : Runnable {
    override fun run() {
        with(GCalImportActivity) {
            activity.getBinding().swipeRefreshLayout.isRefreshing = progress in 0..99
        }
    }
}
