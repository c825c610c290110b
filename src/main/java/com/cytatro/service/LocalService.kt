/*
 * Applies batches of content-provider writes for Bzzz records on a background worker and reports
 * progress through a result receiver carried in the intent. Companion helpers turn Bzzz objects or
 * ids into insert, update or delete operations. They either queue the operations through
 * startBatch to onHandleIntent or apply them at once on the caller's thread. onHandleIntent sends
 * code 1 before any work, then either code 2 with the batch results or code 3 with the exception
 * message, each carrying the caller's tag id. Before the batch it runs two one-time setup steps,
 * each tracked by an integer flag in the "PREFS" preferences.
 */
package com.cytatro.service

import com.cytatro.utils.DateUtils
import com.cytatro.utils.Prefs
import com.cytatro.provider.BzzzContract
import com.cytatro.io.model.Bzzz
import com.cytatro.receiver.AlarmInAdvanceReceiver
import android.app.IntentService
import android.app.PendingIntent
import android.content.ComponentName
import android.content.ContentProviderOperation
import android.content.ContentProviderResult
import android.content.Context
import android.content.Intent
import android.content.OperationApplicationException
import android.content.SharedPreferences
import android.os.Bundle
import android.os.RemoteException
import android.os.ResultReceiver
import android.provider.Settings

/**
 * IntentService handles queued intents one at a time on a single worker thread named by
 * serviceName, so batches are applied in the order they were started.
 */
class LocalService : IntentService(serviceName) {

    /**
     * Set in onCreate, which runs before any onHandleIntent call, so it is initialized whenever it
     * is read.
     */
    lateinit internal var prefs: SharedPreferences

    override fun onCreate() {
        super.onCreate()

        val res = resources
        val resolver = contentResolver

        prefs = getSharedPreferences("PREFS", Context.MODE_PRIVATE)
    }

    override fun onHandleIntent(intent: Intent?) {
        val result = Bundle()
        // Stays -1 when the intent is null or has no tag, and that -1 is echoed back in every
        // bundle sent.
        var tagId = -1
        if (intent != null)
            tagId = intent.getIntExtra("extra_tag_id", -1)
        var results: Array<out ContentProviderResult>? = null
        var receiver: ResultReceiver? = null
        if (intent != null)
            receiver = intent.getParcelableExtra("extra_status_receiver") as ResultReceiver?
        val start = Bundle()

        start.putInt("extra_tag_id", tagId)

        // Code 1 is sent before the setup steps, so the receiver hears of the request even if a
        // later step throws.
        receiver?.send(1, start)

        // Both flags read 0 until their step completes; each flag is written only after its step
        // returns, so a step that throws is tried again on the next intent.
        val l = prefs.getInt("local_version2", 0)
        val currentDefaultRingtone = prefs.getInt("local_default_ringtone_version2", 0)

        try {
            // check once
            if (l < 1) {

                AlarmService.sendAlarmBroadcast(this, false, true)
                prefs.edit().putInt("local_version2", 1).apply()
            }

            // set the default notification sound once
            if (currentDefaultRingtone < 1) {
                val prefsWrapper = Prefs.PrefsWrapper(this)

                // An existing sound choice is kept and only a missing one is filled with the
                // system default notification URI, but the flag below is set either way.
                if (prefsWrapper.notificationSound == null) {
                    prefsWrapper.setNotificationSound(0, Settings.System.DEFAULT_NOTIFICATION_URI.toString())
                }
                prefs.edit().putInt("local_default_ringtone_version2", 1).apply()
            }

            // A missing or non-ArrayList extra gives null here, so no batch runs, results stays
            // null, and the receiver still gets code 2 with a null result array.
            val list = intent?.getSerializableExtra("extra_operation") as? ArrayList<ContentProviderOperation>
            if (list != null) {
                // A failing operation throws into the catch below, so no code 2 and no sync
                // broadcast follow it.
                results = contentResolver.applyBatch("com.cytatro", list)
            }

            result.putInt("extra_tag_id", tagId)
            result.putParcelableArray("extra_result", results)

            // The sync broadcast is sent only after the batch returned without throwing.
            if (intent != null && intent.getBooleanExtra("extra_sync", false)) {

                AlarmService.sendAlarmBroadcast(this)
            }

            receiver?.send(2, result)

        } catch (ex: Exception) {

            // Any exception from setup, batch or broadcast ends here; a null message leaves
            // EXTRA_TEXT null.
            val error = Bundle()

            error.putInt("extra_tag_id", tagId)
            error.putString(Intent.EXTRA_TEXT, ex.message)

            receiver?.send(3, error)
        }

    }

    companion object {

        /**
         * The list travels as a Serializable extra under the key onHandleIntent reads back; with a
         * null receiver, no status codes are delivered.
         */
        fun startBatch(context: Context, receiver: MessageBox?, tagId: Int, batch: ArrayList<ContentProviderOperation>, sync: Boolean) {
            val intent = Intent(context, LocalService::class.java)
            intent.putExtra("extra_operation", batch)
            intent.putExtra("extra_sync", sync)
            intent.putExtra("extra_tag_id", tagId)
            intent.putExtra("extra_status_receiver", receiver)
            context.startService(intent)
        }

        /**
         * With queue true the work goes to the service; with queue false the batch runs here and
         * neither code 1 nor code 2 is sent. Example: three items, two with ids and one without,
         * give two updates and one insert in list order.
         */
        fun applyBzzzList(context: Context, receiver: MessageBox?, requestTag: Int, list: List<Bzzz>, sync: Boolean = true, queue: Boolean = true) {
            val elements = ArrayList<ContentProviderOperation>()
            for (item in list) {
                buildOperations(item, elements)
            }
            if (queue) {
                startBatch(context, receiver, requestTag, elements, sync)
            } else {
                // Runs on the caller's thread; failures are reported to the receiver as code 3, and
                // the sync flag has no effect on this path.
                try {
                    context.contentResolver.applyBatch("com.cytatro", elements)
                } catch (e: RemoteException) {
                    sendError(receiver, requestTag, e)
                } catch (e: OperationApplicationException) {
                    sendError(receiver, requestTag, e)
                }

            }
        }

        /**
         * Same as applyBzzzList for one item, except that the direct path here does honor sync by
         * sending the alarm broadcast after applyBatch succeeds.
         */
        fun applyBzzz(context: Context, receiver: MessageBox?, requestTag: Int, bzzz: Bzzz, sync: Boolean = true, queue: Boolean = true) {
            val elements = ArrayList<ContentProviderOperation>()
            buildOperations(bzzz, elements)
            if (queue) {
                startBatch(context, receiver, requestTag, elements, sync)
            } else {
                try {
                    context.contentResolver.applyBatch("com.cytatro", elements)
                    if (sync) {
                        AlarmService.sendAlarmBroadcast(context, false, true)
                    }
                } catch (e: RemoteException) {
                    sendError(receiver, requestTag, e)
                } catch (e: OperationApplicationException) {
                    sendError(receiver, requestTag, e)
                }

            }
        }


        /**
         * Deletes are always queued, with sync set to true.
         */
        fun deleteBzzzs(context: Context, messageBox: MessageBox, requestTag: Int, ids: Array<Long>) {
            val list = ArrayList<ContentProviderOperation>()
            for (item in ids) {
                list.add(ContentProviderOperation.newDelete(BzzzContract.Bzzz_.buildBzzzUri(item.toString())).build())
                // cancel the pending in-advance alarm of the deleted item
                val intent = Intent("com.cytatro.action_alarm_in_advance")
                intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
                intent.component = ComponentName(context, AlarmInAdvanceReceiver::class.java)
                intent.data = BzzzContract.Bzzz_.buildBzzzUri(item.toString())
                // A PendingIntent matches an existing one only if action, component, data and
                // request code agree, and the per-id data URI keeps each item's intent distinct.
                // FLAG_UPDATE_CURRENT returns a match or creates one, and cancel removes it either
                // way.
                PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT).cancel()
            }
            // Alarms are cancelled before the delete is queued, so they stay cancelled even if the
            // delete later fails.
            startBatch(context, messageBox, requestTag, list, true)
        }
        internal val serviceName = LocalService::class.java.name

        /**
         * Gives direct-path failures the same shape as the service's catch block: code 3, the tag
         * id and the exception message.
         */
        private fun sendError(receiver: MessageBox?, tagId: Int, ex: Exception) {
            val error = Bundle()
            error.putInt("extra_tag_id", tagId)
            error.putString(Intent.EXTRA_TEXT, ex.message)
            receiver?.send(3, error)
        }

        /**
         * Appends exactly one operation per item: an update when id is set, an insert otherwise.
         */
        fun buildOperations(item: Bzzz, operations: ArrayList<ContentProviderOperation>) {
            if (item.id != null) {
                val eventId = item.id!!.toLong()
                // The update writes every listed column, nulls included, so a null field in item
                // clears the stored value; date_created, bzzz_id and local are left untouched.
                val builder = ContentProviderOperation.newUpdate(BzzzContract.Bzzz_.buildBzzzUri(eventId.toString()))
                builder.withValue("date_bzzz", DateUtils.TimeWrapper(item.dateBzzz).format())
                builder.withValue("date_bzzz_snoozed", if (item.dateBzzzSnoozed != null) DateUtils.TimeWrapper(item.dateBzzzSnoozed!!).format() else null)
                builder.withValue("date_birth", if (item.dateBirth != null) DateUtils.TimeWrapper(item.dateBirth!!).format() else null)
                builder.withValue("in_advance_interval", item.inAdvanceInterval)
                builder.withValue("desc", item.description)
                builder.withValue("alarm", item.alarm?.name)
                builder.withValue("extra_alarm_interval", item.extraAlarmInterval)
                builder.withValue("extra_alarm_times", item.extraAlarmTimes)
                builder.withValue("extra_alarm_interval2", item.extraAlarmInterval2)
                builder.withValue("extra_alarm_times2", item.extraAlarmTimes2)
                builder.withValue("extra_alarm_data", item.extraAlarmData)
                builder.withValue("extra_days_of_week", item.extraDaysOfWeek)
                builder.withValue("status", item.status?.name)
                builder.withValue("status_data", item.statusData)
                builder.withValue("sound", item.sound)
                builder.withValue("sound_data", item.soundData)
                builder.withValue("color", item.colorId)

                builder.withValue("extra_uri", item.extraUri)
                builder.withValue("extra_action", item.extraAction)
                builder.withValue("extra_data1", item.extraData1)
                builder.withValue("extra_data2", item.extraData2)
                builder.withValue("extra_data3", item.extraData3)

                builder.withValue("synced", item.synced)

                operations.add(builder.build())
            } else {
                val builder = ContentProviderOperation.newInsert(BzzzContract.Bzzz_.URI_CONTENT)
                builder.withValue("bzzz_id", item.bzzzId)
                builder.withValue("desc", item.description)
                builder.withValue("date_created", DateUtils.TimeWrapper(item.dateCreated).format())
                builder.withValue("date_bzzz", DateUtils.TimeWrapper(item.dateBzzz).format())
                builder.withValue("date_bzzz_snoozed", if (item.dateBzzzSnoozed != null) DateUtils.TimeWrapper(item.dateBzzzSnoozed!!).format() else null)
                builder.withValue("date_birth", if (item.dateBirth != null) DateUtils.TimeWrapper(item.dateBirth!!).format() else null)
                builder.withValue("in_advance_interval", item.inAdvanceInterval)
                // Inserts require alarm and status to be non-null; a null throws here on the
                // caller's thread before anything is queued, and it is not among the exceptions
                // the direct paths catch.
                builder.withValue("alarm", item.alarm!!.name)
                builder.withValue("extra_alarm_interval", item.extraAlarmInterval)
                builder.withValue("extra_alarm_times", item.extraAlarmTimes)
                builder.withValue("extra_alarm_interval2", item.extraAlarmInterval2)
                builder.withValue("extra_alarm_times2", item.extraAlarmTimes2)
                builder.withValue("extra_alarm_data", item.extraAlarmData)
                builder.withValue("extra_days_of_week", item.extraDaysOfWeek)
                builder.withValue("status", item.status!!.name)
                builder.withValue("status_data", item.statusData)
                builder.withValue("sound", item.sound)
                builder.withValue("sound_data", item.soundData)
                // Unlike the update path, null extra fields are left out of the insert rather than
                // written as null.
                if (item.extraUri != null) {
                    builder.withValue("extra_uri", item.extraUri)
                }
                if (item.extraAction != null) {
                    builder.withValue("extra_action", item.extraAction)
                }
                if (item.extraData1 != null) {
                    builder.withValue("extra_data1", item.extraData1)
                }
                if (item.extraData2 != null) {
                    builder.withValue("extra_data2", item.extraData2)
                }
                if (item.extraData3 != null) {
                    builder.withValue("extra_data3", item.extraData3)
                }
                builder.withValue("color", item.colorId)
                // New rows are always marked local, and synced falls back to false when the item
                // leaves it unset.
                builder.withValue("local", true)
                builder.withValue("synced", item.synced ?: false)
                operations.add(builder.build())
            }
        }
    }
}
