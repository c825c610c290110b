/*
 * Mutable reminder record that can be built from field values, from a Reminder database row or
 * from another Bzzz. Alarm, status, colorId, dateCreated, dateBzzz and description are enforced
 * non-null in the main constructor and in their setters; every other reference field may be null.
 * Both secondary constructors pass their data through the main constructor first and then assign
 * the optional fields, so the non-null checks run on every path.
 */
package com.cytatro.core.model.dto;

import com.cytatro.core.data.db.Reminder;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

/**
 * Getters return stored references directly, so Calendar values returned here can be changed by
 * the caller and the change shows in this object.
 */
public final class Bzzz {

    private String alarm;
    private Long bzzzId;
    private String colorId;
    private User creator;
    private Long creatorId;
    private Calendar dateBirth;
    private Calendar dateBzzz;
    private Calendar dateBzzzSnoozed;
    private Calendar dateCreated;
    private String description;
    private String extraAction;
    private String extraAlarmData;
    private Integer extraAlarmInterval;
    private Integer extraAlarmInterval2;
    private Integer extraAlarmTimes;
    private Integer extraAlarmTimes2;
    private String extraData1;
    private String extraData2;
    private String extraData3;
    private String extraDaysOfWeek;
    private String extraUri;
    private Long id;
    private Long inAdvanceInterval;
    private String sound;
    private String soundData;
    private String status;
    private String statusData;
    /**
     * Primitive, so it is false unless a constructor or setSynced sets it.
     */
    private boolean synced;
    private User user;
    private Long userId;

    /**
     * Each Intrinsics check throws, naming the parameter, when that argument is null, so no
     * instance is ever created with one of these six fields null.
     */
    public Bzzz(String alarm, String status, String colorId, Calendar dateCreated, Calendar dateBzzz, String description, boolean synced) {
        Intrinsics.checkNotNullParameter(alarm, "alarm");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(colorId, "colorId");
        Intrinsics.checkNotNullParameter(dateCreated, "dateCreated");
        Intrinsics.checkNotNullParameter(dateBzzz, "dateBzzz");
        Intrinsics.checkNotNullParameter(description, "description");
        this.alarm = alarm;
        this.status = status;
        this.colorId = colorId;
        this.dateCreated = dateCreated;
        this.dateBzzz = dateBzzz;
        this.description = description;
        this.synced = synced;
    }

    /**
     * Maps a Reminder row; creator and user are not set here and stay null.
     */
    public Bzzz(Reminder reminder) {
        // The color becomes its decimal string, a null description becomes the empty string so the
        // description check passes, and only a synced value of 1 counts as true, so 0 or any other
        // value gives false. A null alarm, status, creation date or fire date from the row still
        // fails its check in the main constructor.
        this(reminder.getAlarm(), reminder.getStatus(), String.valueOf(reminder.getColor()), reminder.getDateCreate(), reminder.getDateFire(), reminder.getDescription() == null ? "" : reminder.getDescription(), reminder.getSynced() == 1L);
        this.id = reminder.getId();
        this.bzzzId = reminder.getReminderId();
        this.userId = reminder.getUserId();
        this.creatorId = reminder.getCreatorId();
        this.dateBzzzSnoozed = reminder.getDateSnooze();
        this.dateBirth = reminder.getDateBirth();
        this.inAdvanceInterval = reminder.getInAdvanceInterval();
        // Each nullable Long is narrowed by an int cast, which keeps only the low 32 bits:
        // 4294967297 becomes 1, while a null stays null instead of failing to unbox.
        Long alarmInterval = reminder.getAlarmInterval();
        this.extraAlarmInterval = alarmInterval != null ? Integer.valueOf((int) alarmInterval.longValue()) : null;
        Long alarmTimes = reminder.getAlarmTimes();
        this.extraAlarmTimes = alarmTimes != null ? Integer.valueOf((int) alarmTimes.longValue()) : null;
        Long alarmInterval2 = reminder.getAlarmInterval2();
        this.extraAlarmInterval2 = alarmInterval2 != null ? Integer.valueOf((int) alarmInterval2.longValue()) : null;
        Long alarmTimes2 = reminder.getAlarmTimes2();
        this.extraAlarmTimes2 = alarmTimes2 != null ? Integer.valueOf((int) alarmTimes2.longValue()) : null;
        this.extraAlarmData = reminder.getAlarmData();
        this.extraDaysOfWeek = reminder.getAlarmDaysOfWeek();
        this.statusData = reminder.getStatusData();
        this.sound = reminder.getSound();
        this.soundData = reminder.getSoundData();
        this.extraUri = reminder.getExtraUri();
        this.extraAction = reminder.getExtraAction();
        this.extraData1 = reminder.getExtraData1();
        this.extraData2 = reminder.getExtraData2();
        this.extraData3 = reminder.getExtraData3();

    }

    /**
     * Copies every field except creator and user, which the copy leaves null. Calendar objects are
     * shared, not cloned, so changing a date in place on one object changes it on the other.
     */
    public Bzzz(Bzzz bzzz) {
        // The source values were already checked when the source was built, so these checks pass
        // unless a field was changed without going through its setter.
        this(bzzz.alarm, bzzz.status, bzzz.colorId, bzzz.dateCreated, bzzz.dateBzzz, bzzz.description, bzzz.synced);
        this.id = bzzz.id;
        this.bzzzId = bzzz.bzzzId;
        this.userId = bzzz.userId;
        this.creatorId = bzzz.creatorId;
        this.dateBzzzSnoozed = bzzz.dateBzzzSnoozed;
        this.dateBirth = bzzz.dateBirth;
        this.inAdvanceInterval = bzzz.inAdvanceInterval;
        this.extraAlarmInterval = bzzz.extraAlarmInterval;
        this.extraAlarmTimes = bzzz.extraAlarmTimes;
        this.extraAlarmInterval2 = bzzz.extraAlarmInterval2;
        this.extraAlarmTimes2 = bzzz.extraAlarmTimes2;
        this.extraAlarmData = bzzz.extraAlarmData;
        this.extraDaysOfWeek = bzzz.extraDaysOfWeek;
        this.statusData = bzzz.statusData;
        this.sound = bzzz.sound;
        this.soundData = bzzz.soundData;
        this.extraUri = bzzz.extraUri;
        this.extraAction = bzzz.extraAction;
        this.extraData1 = bzzz.extraData1;
        this.extraData2 = bzzz.extraData2;
        this.extraData3 = bzzz.extraData3;
    }


    public final String getAlarm() {
        return this.alarm;
    }

    public final Long getBzzzId() {
        return this.bzzzId;
    }

    public final String getColorId() {
        return this.colorId;
    }

    public final User getCreator() {
        return this.creator;
    }

    public final Long getCreatorId() {
        return this.creatorId;
    }

    public final Calendar getDateBirth() {
        return this.dateBirth;
    }

    public final Calendar getDateBzzz() {
        return this.dateBzzz;
    }

    public final Calendar getDateBzzzSnoozed() {
        return this.dateBzzzSnoozed;
    }

    public final Calendar getDateCreated() {
        return this.dateCreated;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getExtraAction() {
        return this.extraAction;
    }

    public final String getExtraAlarmData() {
        return this.extraAlarmData;
    }

    public final Integer getExtraAlarmInterval() {
        return this.extraAlarmInterval;
    }

    public final Integer getExtraAlarmInterval2() {
        return this.extraAlarmInterval2;
    }

    public final Integer getExtraAlarmTimes() {
        return this.extraAlarmTimes;
    }

    public final Integer getExtraAlarmTimes2() {
        return this.extraAlarmTimes2;
    }

    public final String getExtraData1() {
        return this.extraData1;
    }

    public final String getExtraData2() {
        return this.extraData2;
    }

    public final String getExtraData3() {
        return this.extraData3;
    }

    public final String getExtraDaysOfWeek() {
        return this.extraDaysOfWeek;
    }

    public final String getExtraUri() {
        return this.extraUri;
    }

    public final Long getId() {
        return this.id;
    }

    public final Long getInAdvanceInterval() {
        return this.inAdvanceInterval;
    }

    public final String getSound() {
        return this.sound;
    }

    public final String getSoundData() {
        return this.soundData;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getStatusData() {
        return this.statusData;
    }

    /**
     * Returns the primitive flag, so there is no null case for callers to handle.
     */
    public final boolean getSynced() {
        return this.synced;
    }

    public final User getUser() {
        return this.user;
    }

    public final Long getUserId() {
        return this.userId;
    }

    /**
     * Setters of the six required fields reject null just as the main constructor does; "<set-?>"
     * is the name the check reports.
     */
    public final void setAlarm(String alarm) {
        Intrinsics.checkNotNullParameter(alarm, "<set-?>");
        this.alarm = alarm;
    }

    /**
     * Setters of optional fields accept null and do no checks.
     */
    public final void setBzzzId(Long bzzzId) {
        this.bzzzId = bzzzId;
    }

    public final void setColorId(String colorId) {
        Intrinsics.checkNotNullParameter(colorId, "<set-?>");
        this.colorId = colorId;
    }

    public final void setCreator(User creator) {
        this.creator = creator;
    }

    public final void setCreatorId(Long creatorId) {
        this.creatorId = creatorId;
    }

    public final void setDateBirth(Calendar dateBirth) {
        this.dateBirth = dateBirth;
    }

    /**
     * The fire date cannot be cleared through this setter; a null argument throws.
     */
    public final void setDateBzzz(Calendar dateBzzz) {
        Intrinsics.checkNotNullParameter(dateBzzz, "<set-?>");
        this.dateBzzz = dateBzzz;
    }

    public final void setDateBzzzSnoozed(Calendar dateBzzzSnoozed) {
        this.dateBzzzSnoozed = dateBzzzSnoozed;
    }

    public final void setDateCreated(Calendar dateCreated) {
        Intrinsics.checkNotNullParameter(dateCreated, "<set-?>");
        this.dateCreated = dateCreated;
    }

    public final void setDescription(String description) {
        Intrinsics.checkNotNullParameter(description, "<set-?>");
        this.description = description;
    }

    public final void setExtraAction(String extraAction) {
        this.extraAction = extraAction;
    }

    public final void setExtraAlarmData(String extraAlarmData) {
        this.extraAlarmData = extraAlarmData;
    }

    public final void setExtraAlarmInterval(Integer extraAlarmInterval) {
        this.extraAlarmInterval = extraAlarmInterval;
    }

    public final void setExtraAlarmInterval2(Integer extraAlarmInterval2) {
        this.extraAlarmInterval2 = extraAlarmInterval2;
    }

    public final void setExtraAlarmTimes(Integer extraAlarmTimes) {
        this.extraAlarmTimes = extraAlarmTimes;
    }

    public final void setExtraAlarmTimes2(Integer extraAlarmTimes2) {
        this.extraAlarmTimes2 = extraAlarmTimes2;
    }

    public final void setExtraData1(String extraData1) {
        this.extraData1 = extraData1;
    }

    public final void setExtraData2(String extraData2) {
        this.extraData2 = extraData2;
    }

    public final void setExtraData3(String extraData3) {
        this.extraData3 = extraData3;
    }

    public final void setExtraDaysOfWeek(String extraDaysOfWeek) {
        this.extraDaysOfWeek = extraDaysOfWeek;
    }

    public final void setExtraUri(String extraUri) {
        this.extraUri = extraUri;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    /**
     * Stored as a Long, unlike the alarm intervals, which are narrowed to Integer when taken from
     * a Reminder.
     */
    public final void setInAdvanceInterval(Long inAdvanceInterval) {
        this.inAdvanceInterval = inAdvanceInterval;
    }

    public final void setSound(String sound) {
        this.sound = sound;
    }

    public final void setSoundData(String soundData) {
        this.soundData = soundData;
    }

    public final void setStatus(String status) {
        Intrinsics.checkNotNullParameter(status, "<set-?>");
        this.status = status;
    }

    public final void setStatusData(String statusData) {
        this.statusData = statusData;
    }

    /**
     * The only way to change the flag after construction.
     */
    public final void setSynced(boolean synced) {
        this.synced = synced;
    }

    /**
     * Only set here or directly on the field; neither the Reminder constructor nor the copy
     * constructor sets it.
     */
    public final void setUser(User user) {
        this.user = user;
    }

    public final void setUserId(Long userId) {
        this.userId = userId;
    }
}
