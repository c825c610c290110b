package com.cytatro.ux.imprt

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.di.AppComponentImpl
import app.reminder.repository.ReminderRepository
import app.ui.GeneratedActivityBase
import com.cytatro.R
import com.cytatro.core.data.db.Reminder
import com.cytatro.utils.ParserUtils
import com.cytatro.ux.MainActivity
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

    private val repository: ReminderRepository
        get() = (generatedComponent() as AppComponentImpl).applicationImpl.sharedPrefsProvider.get() as ReminderRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val padding = (16 * resources.displayMetrics.density).toInt()
        backupButton = Button(this).apply {
            setText(R.string.backup)
            setOnClickListener { pickBackupFile() }
        }
        restoreButton = Button(this).apply {
            setText(R.string.restore)
            setOnClickListener { pickRestoreFile() }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(backupButton)
            addView(restoreButton)
        })
    }

    private fun pickBackupFile() {
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("*/*")
            // Only a suggested name; the user can change it in the picker.
            .putExtra(Intent.EXTRA_TITLE, "backup.bzr")
        @Suppress("DEPRECATION")
        startActivityForResult(intent, REQUEST_CREATE)
    }

    private fun pickRestoreFile() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("*/*")
        @Suppress("DEPRECATION")
        startActivityForResult(intent, REQUEST_OPEN)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (resultCode != Activity.RESULT_OK || uri == null) return
        when (requestCode) {
            REQUEST_CREATE -> backup(uri)
            REQUEST_OPEN -> restore(uri)
        }
    }

    private fun backup(uri: Uri) {
        setBusy(backupButton, true, R.string.backup)
        lifecycleScope.launch {
            val done = withContext(Dispatchers.IO) {
                runCatching {
                    val json = ParserUtils.newGson().toJson(repository.findAll())
                    contentResolver.openOutputStream(uri)!!.use { it.write(json.toByteArray()) }
                }.isSuccess
            }
            setBusy(backupButton, false, R.string.backup)
            finishWith(done, R.string.backup_success)
        }
    }

    private fun restore(uri: Uri) {
        setBusy(restoreButton, true, R.string.restore)
        lifecycleScope.launch {
            val done = withContext(Dispatchers.IO) {
                runCatching {
                    val json = contentResolver.openInputStream(uri)!!.use { it.readBytes().toString(Charsets.UTF_8) }
                    val reminders = ParserUtils.newGson().fromJson(json, Array<Reminder>::class.java)
                    val repository = repository
                    val known = repository.findAll().mapNotNull { it.id }.toSet()
                    for (reminder in reminders) {
                        if (reminder.id != null && reminder.id in known) {
                            repository.store.update(reminder)
                        } else {
                            repository.store.save(reminder)
                        }
                    }
                }.isSuccess
            }
            setBusy(restoreButton, false, R.string.restore)
            finishWith(done, R.string.restore_success)
        }
    }

    /** Disabled while busy, so the button cannot be pressed again mid-operation. */
    private fun setBusy(button: Button, busy: Boolean, idleText: Int) {
        button.isEnabled = !busy
        button.setText(if (busy) R.string.loading else idleText)
    }

    /** On success the screen closes and the main screen opens; on failure the screen stays. */
    private fun finishWith(done: Boolean, successText: Int) {
        if (done) {
            Toast.makeText(applicationContext, successText, Toast.LENGTH_SHORT).show()
            finish()
            MainActivity.start(this)
        } else {
            Toast.makeText(applicationContext, R.string.error, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        const val REQUEST_OPEN = 3
        const val REQUEST_CREATE = 4

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, BackupActivity::class.java))
        }
    }
}
