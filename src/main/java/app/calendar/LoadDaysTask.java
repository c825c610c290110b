package app.calendar;

import android.os.AsyncTask;

/**
 * Marks the model's reminders on its days off the main thread, then tells the model's listener.
 * A cancelled task stops marking (markReminders checks this task's isCancelled) and tells no one.
 */
public final class LoadDaysTask extends AsyncTask<Void, Void, Void> {
    public final CalendarModel model;

    public LoadDaysTask(CalendarModel model) {
        this.model = model;
    }

    @Override
    protected Void doInBackground(Void... params) {
        model.markReminders(model.getFirstDayIndex(), this);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (model.getListener() != null) {
            model.getListener().invoke();
        }
    }
}
