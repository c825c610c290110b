/*
 * Sends usage analytics through the Google Analytics tracker that the app's BZApplication hands
 * out under the GLOBAL_TRACKER name. The event methods take an Activity or a Service only to reach
 * that application object. Each then sends one event hit whose category and action are fixed
 * placeholders and whose label is the event text, usually one of the constants declared here.
 * Errors go out as exception hits instead, and two more methods forward activity start and stop to
 * the shared GoogleAnalytics instance. The class keeps no state of its own, and every call looks
 * the tracker up again.
 */
package com.cytatro.utils;

import android.app.Activity;
import android.app.Service;

import com.cytatro.BZApplication;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GaiUtils {

	/**
	 * Each constant is an event label passed as the event argument. Because category and action
	 * never vary, the label is what tells one kind of event from another, so editing a string's
	 * text changes the label that later hits carry.
	 */
	public static final String NEW_REMINDER_TAG_SELECTED = "Пользователь выбрал Тег";
	public static final String NEW_REMINDER_CELL_PERIOD = "Нажата ячейка выбора периодичности";
	public static final String NEW_REMINDER_ADDED_REMIND_BEFORE = "Добавлено напоминание заранее в напоминание";
	public static final String NEW_REMINDER_ADDED_REMIND_BEFORE_1HOUR = "Добавлено напоминание за 1 час в напоминание";
	public static final String NEW_REMINDER_ADDED_REMIND_BEFORE_15MIN = "Добавлено напоминание за 15 минут в напоминание";
	public static final String NEW_REMINDER_ADDED_REMIND_BEFORE_1DAY = "Добавлено напоминание за 1 день в напоминание";
	public static final String NEW_REMINDER_ADDED_PHONE_NUMBER = "Добавлен номер телефона в напоминание";
	public static final String NEW_REMINDER_ADDED_DESCRIPTION = "Добавлено описание в напоминание";
	public static final String NEW_REMINDER_ADDED_CONTACT = "Добавлен контакт в напоминание";
	public static final String NEW_REMINDER_SAVE_REMINDER = "Нажата кнопка готово при добавлении напоминания";
	public static final String NEW_REMINDER_SAVE_FROM_WATCH = "Пользователь создал напоминание на часах";
	/**
	 * Category and action placeholders shared by every event hit below. Events therefore differ
	 * from one another only in their label and in the optional value, dimension or metric.
	 */
	public static final String CATEGORY_NO_CATEGORY = "NO_CATEGORY";
	public static final String ACTTION_NO_ACTION = "NO_ACTION";

	public static final String NEW_BIRTHDAY_TAG_SELECTED = "Пользователь выбрал тег при создании дня рождения";
	public static final String NEW_BIRTHDAY_TIME_CHANGED = "Время изменнено в дне рождении";
	public static final String NEW_BIRTHDAY_IN_ADVANCE_CHANGED = "Напоминание заранее изменено в дне рождении";
	public static final String NEW_BIRTHDAY_IN_ADVANCE_REMOVED = "Напоминание заранее удалено из дня рождения";
	public static final String NEW_BIRTHDAY_ADDED_CONTACT = "Добавлен контакт в день рождения";
	public static final String NEW_BIRTHDAY_SAVE_BIRTHDAY = "Нажата кнопка готово при добавлении дня рождения";

	public static final String ADS_CLICK = "Пользователь кликнул по рекламе";

	public static final String BZZZING_SNOOZE_15MIN = "Пользователь выбрал перенести на 15 минут";
	public static final String BZZZING_SNOOZE_30MIN = "Пользователь выбрал перенести на 30 минут";
	public static final String BZZZING_SNOOZE_45MIN = "Пользователь выбрал перенести на 45 минут";
	public static final String BZZZING_SNOOZE_1HOUR = "Пользователь выбрал перенести на 1 час";
	public static final String BZZZING_SNOOZE_EVENING = "Пользователь выбрал перенести на сегодня вечером";
	public static final String BZZZING_SNOOZE_LUNCH = "Пользователь выбрал перенести на сегодня в обед";
	public static final String BZZZING_SNOOZE_MORNING = "Пользователь выбрал перенести на завтра утром";
	public static final String BZZZING_SNOOZE_OTHER = "Пользователь выбрал перенести, а затем выбрал другое время";
	public static final String BZZZING_SNOOZE_SETTINGS = "Пользователь выбрал перенести, а затем выбрал настройки";
	public static final String BZZZING_ON_SNOOZE = "Пользователь выбрал перенести на Bzzzing листе";
	public static final String BZZZING_ON_COMPLETE = "Пользователь выбрал закончить на Bzzzing листе";
	public static final String BZZZING_ON_DELETE = "Пользователь выбрал удалить на Bzzzing листе";
	public static final String BZZZING_ON_EDIT_REMINDER = "Пользователь выбрал редактировать на Bzzzing листе";

	public static final String ARCHIVE_DELETE_ALL = "Пользователь нажал на кнопку удалить все в архиве";

	public static final String ADD_REMINDER_MAIN = "Нажата кнопка добавить напоминание на главном списке";
	public static final String ADD_REMINDER_AUTO_RECALL = "Добавлено перезвон-напоминание";
	public static final String ADD_REMINDER_CALENDAR_DAY = "Нажата кнопка добавить напоминание в детализации календаря";

	public static final String ADD_BIRTHDAY_MAIN = "Нажата кнопка добавить день рождения на главном списке";
    public static final String ADD_BIRTHDAY_CALENDAR_DAY = "Нажата кнопка добавить день рождения в детализации календаря";
    public static final String ADD_BIRTHDAY_IMPORT_CONTACTS = "День рождения импортирован из контактов";

	public static final String SHIELD_PLUS_PLUSED = "Пользователь плюсанул приложение";
	public static final String SHIELD_PLUS_DISMISSED = "Пользователь нажал, что он не будет плюсовать приложение";

	public static final String SHIELD_RATE_GO_TO_PLAY_STORE = "Пользователь нажал поставить 5 звезд";
	public static final String SHIELD_RATE_DISMISSED = "Пользователь нажал, что он не будет оценивать приложение";

    public static final String ADS_BLOCK_FROM_AD = "Пользователь зашел на экран блокировки рекламы с рекламы";
    public static final String ADS_BLOCK_FROM_PRELOADED_AD = "Пользователь зашел на экран блокировки рекламы с предустановленного баннера";
    public static final String ADS_BLOCK_FROM_SETTINGS = "Пользователь зашел на экран блокировки рекламы из настроек";
    public static final String ADS_BLOCK_CLICK_BTN = "Пользователь кликнул на кнопку убрать рекламу на экране блокировки рекламы";
    public static final String ADS_BLOCK_PURCHASE_COMPLETE = "Пользователь завершил платеж блокировки рекламы";

	/**
	 * Track event
	 * @param activity
	 * @param event
	 */
	public static void trackEvent(Activity activity, String event) {
		// The cast requires the hosting application to be a BZApplication. Any other Application
		// subclass throws ClassCastException here, before anything is sent.
		Tracker t = ((BZApplication) activity.getApplication())
				.getTracker(BZApplication.TrackerName.GLOBAL_TRACKER);
		// Builds and sends one event hit per call. Nothing is batched or deduplicated here, so
		// calling this twice for one user action records it twice.
		t.send(new HitBuilders.EventBuilder()
		.setCategory(CATEGORY_NO_CATEGORY)
		.setAction(ACTTION_NO_ACTION)
		.setLabel(event)
		.build());
	}

	/**
	 * Track event
	 * @param activity
	 * @param event
	 * @param value
	 */
	public static void trackEvent(Activity activity, String event, Long value) {
		// The tracker lookup is the same as in the label-only overload; the extra argument becomes
		// the event's numeric value.
		Tracker t = ((BZApplication) activity.getApplication())
				.getTracker(BZApplication.TrackerName.GLOBAL_TRACKER);
		// setValue takes a primitive long, so the Long argument is unboxed. Passing null throws
		// NullPointerException, while passing 3L sends the value 3.
		t.send(new HitBuilders.EventBuilder()
		.setCategory(CATEGORY_NO_CATEGORY)
		.setAction(ACTTION_NO_ACTION)
		.setLabel(event)
		.setValue(value)
		.build());
	}

	/**
	 * Track event
	 * @param activity
	 * @param event
	 */
	public static void trackEvent(Activity activity, String event, int dimensionNumber, String dimensionValue, float metricValue) {
		// The Javadoc lists only activity and event, but the dimension and metric arguments are
		// required too and feed the hit built below.
		Tracker t = ((BZApplication) activity.getApplication())
				.getTracker(BZApplication.TrackerName.GLOBAL_TRACKER);
		// dimensionNumber is used as the index of both the custom dimension and the custom metric.
		// For example, dimensionNumber 2 with "x" and 1.5f sets dimension 2 to "x" and metric 2 to
		// 1.5, so both must be configured at that same index to be reported.
		t.send(new HitBuilders.EventBuilder()
		.setCategory(CATEGORY_NO_CATEGORY)
		.setAction(ACTTION_NO_ACTION)
		.setLabel(event)
		.setCustomDimension(dimensionNumber,dimensionValue)
		.setCustomMetric(dimensionNumber,metricValue)
		.build());
	}

	/**
	 * Track event for service
	 * @param service
	 * @param event
	 */
	public static void trackEvent(Service service, String event) {
		// Service counterpart of the label-only Activity overload, with the same requirement that
		// the service's application be a BZApplication.
		Tracker t = ((BZApplication) service.getApplication())
				.getTracker(BZApplication.TrackerName.GLOBAL_TRACKER);
		t.send(new HitBuilders.EventBuilder()
		.setCategory(CATEGORY_NO_CATEGORY)
		.setAction(ACTTION_NO_ACTION)
		.setLabel(event)
		.build());
	}

	/**
	 * Track error for service
	 * @param service
	 * @param error
	 */
	public static void trackError(Service service, String error) {
		// Uses the same global tracker as the event methods, so errors and events land in one
		// place.
		Tracker t = ((BZApplication) service.getApplication())
				.getTracker(BZApplication.TrackerName.GLOBAL_TRACKER);
		// The exception hit carries only the description text. Its fatal flag is left at the
		// builder's default.
		t.send(new HitBuilders.ExceptionBuilder()
		.setDescription(error)
		.build());
	}

	/**
	 * Reports the activity as started to the process-wide GoogleAnalytics instance. Each call
	 * should be matched by activityStop for the same activity, typically from onStart and onStop.
	 */
	public static void activityStart(Activity activity) {
		GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
	}

	/**
	 * Counterpart of activityStart. The activity itself serves as the context passed to
	 * getInstance.
	 */
	public static void activityStop(Activity activity) {
		GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
	}

}
