package com.cytatro.ux.imprt

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.reminders.TimeParser
import app.ui.GeneratedActivityBase

/**
 * The import of birthdays from the contacts: hosts the contacts list, which it names by class
 * name, so this screen does not depend on that list's source.
 */
class PridaTorActivity : GeneratedActivityBase(6) {

    /** Set by the injection of variant 6. */
    lateinit var timeParser: TimeParser

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the list itself.
        if (savedInstanceState == null) {
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, CONTACTS_FRAGMENT)
            supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
        }
    }

    /** Opens the screen from another one. */
    class Launcher {
        fun start(activity: Activity) = PridaTorActivity.start(activity)
    }

    companion object {
        const val CONTACTS_FRAGMENT = "com.cytatro.ux.imprt.PridaTorFragment"

        @JvmField
        val launcher = Launcher()

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, PridaTorActivity::class.java))
        }
    }
}
