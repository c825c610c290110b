/*
 * Holds one reminder record together with the parsed form of its alarm extras. Most fields carry a
 * CursorField annotation naming the database column they map to, while isSection, user, creator
 * and viewHolderType have none and are set by code outside that mapping. The copy constructor and
 * the two date-start accessors are the only logic; the accessors read extraAlarmData as JSON
 * through a caller-supplied Gson.
 */
package com.cytatro.io.model;

import com.cytatro.core.model.dto.User;
import com.cytatro.provider.BzzzContract;
import com.cytatro.utils.DateUtils;
import com.google.gson.Gson;

import java.util.Calendar;

public class Bzzz {

	/**
	 * Leaves every field null except viewHolderType, which starts as REMINDER; callers or a cursor
	 * mapper fill fields in afterwards.
	 */
	public Bzzz() {}

    /**
     * Not bound to a column, so it stays null unless code sets it, and the copy constructor does
     * not carry it over.
     */
    public Boolean isSection;

	public User user;

    public User creator;

    @CursorField(fieldName = "_id")
	public Long id;
    @CursorField(fieldName = "status")
	public BzzzContract.Bzzz_.Status status;
    @CursorField(fieldName = "status_data")
    public String statusData;

    @CursorField(fieldName = "desc")
	public String description;
    @CursorField(fieldName = "alarm")
	public BzzzContract.Bzzz_.Alarm alarm;
    @CursorField(fieldName = "sound")
	public String sound;
    @CursorField(fieldName = "sound_data")
    public String soundData;
    @CursorField(fieldName = "in_advance_interval")
    public Long inAdvanceInterval;

    @CursorField(fieldName = "date_created")
	public Calendar dateCreated;
    @CursorField(fieldName = "date_bzzz")
	public Calendar dateBzzz;
    @CursorField(fieldName = "date_bzzz_snoozed")
    public Calendar dateBzzzSnoozed;

    @CursorField(fieldName = "date_birth")
    public Calendar dateBirth;

    @CursorField(fieldName = "bzzz_id")
	public Long bzzzId;
    @CursorField(fieldName = "user_id")
	public Long userId;
    @CursorField(fieldName = "author_id")
	public Long creatorId;
    @CursorField(fieldName = "color")
    public String colorId;

    @CursorField(fieldName = "extra_alarm_interval")
    public Integer extraAlarmInterval;
    @CursorField(fieldName = "extra_alarm_times")
    public Integer extraAlarmTimes;
    @CursorField(fieldName = "extra_alarm_interval2")
    public Integer extraAlarmInterval2;
    @CursorField(fieldName = "extra_alarm_times2")
    public Integer extraAlarmTimes2;
    @CursorField(fieldName = "extra_alarm_data")
    public String extraAlarmData;
    @CursorField(fieldName = "extra_days_of_week")
    public String extraDaysOfWeek;
    @CursorField(fieldName = "extra_uri")
    public String extraUri;
    @CursorField(fieldName = "extra_action")
    public String extraAction;
    @CursorField(fieldName = "extra_data1")
    public String extraData1;
    @CursorField(fieldName = "extra_data2")
    public String extraData2;
    @CursorField(fieldName = "extra_data3")
    public String extraData3;

    @CursorField(fieldName = "synced")
    public Boolean synced;

    /**
     * Copies each annotated field by reference, so the Calendar objects are shared with the source
     * and changing one changes both. isSection, user and creator are not copied and stay null, and
     * viewHolderType comes from its initializer as REMINDER rather than from the source.
     */
    public Bzzz(Bzzz o) {
        this.id = o.id;
        this.status = o.status;
        this.statusData = o.statusData;

        this.description = o.description;
        this.alarm = o.alarm;
        this.sound = o.sound;
        this.soundData = o.soundData;
        this.inAdvanceInterval = o.inAdvanceInterval;

        this.dateCreated = o.dateCreated;
        this.dateBzzz = o.dateBzzz;
        this.dateBzzzSnoozed = o.dateBzzzSnoozed;

        this.dateBirth = o.dateBirth;

        this.bzzzId = o.bzzzId;
        this.userId = o.userId;
        this.creatorId = o.creatorId;
        this.colorId = o.colorId;

        this.extraAlarmInterval = o.extraAlarmInterval;
        this.extraAlarmTimes = o.extraAlarmTimes;
        this.extraAlarmInterval2 = o.extraAlarmInterval2;
        this.extraAlarmTimes2 = o.extraAlarmTimes2;
        this.extraAlarmData = o.extraAlarmData;
        this.extraDaysOfWeek = o.extraDaysOfWeek;
        this.extraUri = o.extraUri;
        this.extraAction = o.extraAction;
        this.extraData1 = o.extraData1;
        this.extraData2 = o.extraData2;
        this.extraData3 = o.extraData3;

        this.synced = o.synced;
    }

    /**
     * Returns null when extraAlarmData is null, when Gson parses it to null, or when the parsed
     * object has no dateStart. Malformed JSON is not caught here, so Gson's parse exception
     * reaches the caller.
     */
    public Calendar getExtraAlarmDataDateStartCalendar(Gson gson) {
        if (extraAlarmData != null) {
            AlarmData data = gson.fromJson(extraAlarmData, AlarmData.class);
            if (data != null && data.dateStart != null) {
                return data.dateStart;
            }
        }
        return null;
    }

    public DateUtils.TimeWrapper getExtraAlarmDataDateStart(Gson gson) {
        Calendar dateStart = getExtraAlarmDataDateStartCalendar(gson);
        // Wraps the same start date in a TimeWrapper with the flag true, or passes the null
        // through.
        return (dateStart != null) ? new DateUtils.TimeWrapper(dateStart, true) : null;
    }

    /**
     * The JSON shape stored in extraAlarmData; only dateStart is read, and how it becomes a
     * Calendar depends on the adapters registered on the Gson passed in.
     */
    public static class AlarmData {
        public Calendar dateStart;
    }

    public enum Gender {
        male, female, unknown, nameless
    }

    /** Which row kind a list shows this item as; reminders unless a list marks it as a section. */
    public com.cytatro.ux.base.BZListAdapter.BZViewHolderType viewHolderType =
            com.cytatro.ux.base.BZListAdapter.BZViewHolderType.REMINDER;

}
