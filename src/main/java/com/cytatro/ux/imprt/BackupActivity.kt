/*
 * Builds a two-button screen in code and runs backup and restore off the main thread. The buttons
 * hand off to BackupActivityCallback with codes 0 and 1, and the chosen file's Uri returns through
 * onActivityResult. That method routes REQUEST_CREATE to backup and REQUEST_OPEN to restore. Each
 * job calls BackupActivityCallback with code 2 or 3, first with true and then with false, and
 * reports its success through code 4 or 5. Both directions use ParserUtils.newGson on the
 * repository's full reminder list, so a backup file has the shape that restore reads.
 */
package com.cytatro.ux.imprt

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import app.di.AppComponentImpl
import app.pridator.BackupActivityCallback
import app.reminder.repository.ReminderRepository
import app.ui.GeneratedActivityBase
import app.ui.binding.BackupBinding
import com.cytatro.R
import com.cytatro.core.data.db.Reminder
import com.cytatro.utils.ParserUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Backs the reminders up to a file the user picks, as JSON, and restores them from such a file.
 * A restore adds the reminders that are missing and overwrites those with the same id; the main
 * screen then sets their alarms again.
 */
class BackupActivity : GeneratedActivityBase(7) {

    private lateinit var backupButton: Button
    private lateinit var restoreButton: Button

    /** The two buttons, as [BackupActivityCallback] reaches them. */
    @JvmField
    var binding: BackupBinding? = null

    /**
     * Resolved again through the generated component on every read; it is not cached.
     */
    private val repository: ReminderRepository
        get() = (generatedComponent() as AppComponentImpl).applicationImpl.sharedPrefsProvider.get() as ReminderRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 16 dp in pixels: a density of 2.0 gives 32 px.
        val padding = (16 * resources.displayMetrics.density).toInt()
        backupButton = Button(this).apply {
            setText(R.string.backup)
            tag = "binding_1"
            // Each press creates a new BackupActivityCallback.
            setOnClickListener { BackupActivityCallback(this@BackupActivity, 0).invoke(Unit) }
        }
        restoreButton = Button(this).apply {
            setText(R.string.restore)
            tag = "binding_2"
            setOnClickListener { BackupActivityCallback(this@BackupActivity, 1).invoke(Unit) }
        }
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(backupButton)
            addView(restoreButton)
        }
        setContentView(root)
        // Built after both buttons are in root and root is the content view.
        binding = BackupBinding(root)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A cancelled pick or a missing Uri stops here before any work starts; request codes other
        // than the two below are ignored.
        if (resultCode != Activity.RESULT_OK || uri == null) return
        when (requestCode) {
            REQUEST_CREATE -> backup(uri)
            REQUEST_OPEN -> restore(uri)
        }
    }

    private fun backup(uri: Uri) {
        // Paired with the false call after the work, so code 2 always gets true and then false for
        // each backup.
        BackupActivityCallback(this, 2).invoke(true)
        lifecycleScope.launch {
            val done = withContext(Dispatchers.IO) {
                // Any exception, including a null stream caught by !!, ends as done = false and is
                // not rethrown.
                runCatching {
                    val json = ParserUtils.newGson().toJson(repository.findAll())
                    // Kotlin's toByteArray defaults to UTF-8, which matches the decoding in
                    // restore.
                    contentResolver.openOutputStream(uri)!!.use { it.write(json.toByteArray()) }
                }.isSuccess
            }
            // This runs back on lifecycleScope's main dispatcher. If the activity is destroyed
            // first, the coroutine is cancelled and these calls are skipped.
            BackupActivityCallback(this@BackupActivity, 2).invoke(false)
            BackupActivityCallback(this@BackupActivity, 4).invoke(done)
        }
    }

    private fun restore(uri: Uri) {
        BackupActivityCallback(this, 3).invoke(true)
        lifecycleScope.launch {
            val done = withContext(Dispatchers.IO) {
                runCatching {
                    val json = contentResolver.openInputStream(uri)!!.use { it.readBytes().toString(Charsets.UTF_8) }
                    // The file must hold a JSON array. Gson returns null for an empty file, so the
                    // loop fails and the restore is reported as false.
                    val reminders = ParserUtils.newGson().fromJson(json, Array<Reminder>::class.java)
                    val repository = repository
                    // The known ids are read once, before any writes. Reminders without an id are
                    // left out, and two file entries sharing an id the store does not have are
                    // both saved.
                    val known = repository.findAll().mapNotNull { it.id }.toSet()
                    for (reminder in reminders) {
                        if (reminder.id != null && reminder.id in known) {
                            // Writes happen one at a time, so a failure partway through leaves the
                            // earlier reminders stored while done is false.
                            repository.store.update(reminder)
                        } else {
                            // Entries with a null id always take this path.
                            repository.store.save(reminder)
                        }
                    }
                }.isSuccess
            }
            BackupActivityCallback(this@BackupActivity, 3).invoke(false)
            BackupActivityCallback(this@BackupActivity, 5).invoke(done)
        }
    }

    companion object {
        /**
         * These codes route the picked file's result in onActivityResult.
         */
        const val REQUEST_OPEN = 3
        const val REQUEST_CREATE = 4

        /** Read by [BackupActivityCallback] before each action; it holds no state. */
        const val classInit = 0

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, BackupActivity::class.java))
        }
    }
}
