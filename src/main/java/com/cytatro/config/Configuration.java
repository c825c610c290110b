/*
 * Holds application-wide string constants: the content authority, account and auth-token type
 * names, and intent action names for rescheduling, notification complete and snooze, alarms, sync
 * status, and playback control and status.
 */
package com.cytatro.config;

public class Configuration {

    public static final String CONTENT_AUTHORITY = "com.cytatro";

    public static final String AUTH_TOKEN_TYPE = "com.cytatro.AUTH_TOKEN_TYPE";
    public static final String ACCOUNT_TYPE = "com.cytatro.ACCOUNT_TYPE";

    public static final String ACTION_BZZZ_RESCHEDULED = "com.cytatro.action_rescheduled";

    public static final String ACTION_NOTIFICATION_COMPLETE = "com.cytatro.action_notification_complete";
    public static final String ACTION_NOTIFICATION_SNOOZE = "com.cytatro.action_notification_snooze";
    public static final String ACTION_ALARM_IN_ADVANCE = "com.cytatro.action_alarm_in_advance";
    public static final String ACTION_ALARM = "com.cytatro.action_alarm";
    public static final String ACTION_SYNC_STATUS_CHANGE = "com.cytatro.action_sync_status_change";

    /**
     * The playback actions mix two naming styles, "action.X" and "action_x". These exact strings
     * must match wherever they are sent or filtered, so a change on one side only breaks delivery.
     */
    public static final String ACTION_PLAY = "com.cytatro.action.PLAY";
    public static final String ACTION_STOP = "com.cytatro.action.STOP";
    public static final String ACTION_NEXT = "com.cytatro.action_next";
    public static final String ACTION_PREVIOUS = "com.cytatro.action_previous";
    public static final String ACTION_PING = "com.cytatro.action.PING";
    public static final String ACTION_STATUS_PLAYING = "com.cytatro.action.STATUS_PLAYING";
    public static final String ACTION_STATUS_IDLE = "com.cytatro.action.STATUS_IDLE";

    /**
     * Unlike every other member this field is not final, so it can be reassigned at runtime, and
     * readers see whatever value it holds at that moment.
     */
    public static String PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";

}
