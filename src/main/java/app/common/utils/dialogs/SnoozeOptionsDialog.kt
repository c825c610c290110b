package app.common.utils.dialogs

import com.cytatro.io.model.Bzzz

/** The choices of [SnoozeDialogFragment]; the fragment that shows the dialog answers them. */
object SnoozeOptionsDialog {

    interface Listener {
        fun snooze15Minutes(bzzzList: List<Bzzz>)

        fun snooze30Minutes(bzzzList: List<Bzzz>)

        fun snooze45Minutes(bzzzList: List<Bzzz>)

        fun snooze60Minutes(bzzzList: List<Bzzz>)

        fun snoozeMorning(bzzzList: List<Bzzz>)

        fun snoozeLunch(bzzzList: List<Bzzz>)

        fun snoozeEvening(bzzzList: List<Bzzz>)

        fun snoozeOther(bzzzList: List<Bzzz>)

        fun openSnoozeSettings()
    }
}
