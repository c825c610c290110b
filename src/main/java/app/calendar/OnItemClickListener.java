package app.calendar;

/**
 * Told which item was clicked, by its view and adapter position (the same call as
 * com.cytatro.ui.OnItemClickListener, so one listener serves every list that reports clicks).
 */
public interface OnItemClickListener extends com.cytatro.ui.OnItemClickListener {
}
