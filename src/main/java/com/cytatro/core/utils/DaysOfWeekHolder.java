/*
 * Stores a yes/no choice for each weekday as nullable Boolean fields and converts them to and from
 * a seven-slot boolean array whose order depends on which day comes first. getCheckedPositions
 * builds the array, and loadCheckedPositions writes an edited array back using the same index
 * mapping for each firstDay. Only firstDay values 0, 1 and 6 are handled, and both conversions
 * throw for any other value.
 */
package com.cytatro.core.utils;

import app.settings2.BooleanArrays;

public final class DaysOfWeekHolder {
    public static final BooleanArrays Companion = new BooleanArrays();

    /**
     * Null means the day was never set. getCheckedPositions reads null as unchecked, while
     * loadCheckedPositions always stores a non-null value.
     */
    private Boolean isSunday;

    private Boolean isMonday;

    private Boolean isTuesday;

    private Boolean isWednesday;

    private Boolean isThursday;

    private Boolean isFriday;

    private Boolean isSaturday;

    public final Boolean isSunday() {
        return isSunday;
    }

    public final void setSunday(Boolean isSunday) {
        this.isSunday = isSunday;
    }

    public final Boolean isMonday() {
        return isMonday;
    }

    public final void setMonday(Boolean isMonday) {
        this.isMonday = isMonday;
    }

    public final Boolean isTuesday() {
        return isTuesday;
    }

    public final void setTuesday(Boolean isTuesday) {
        this.isTuesday = isTuesday;
    }

    public final Boolean isWednesday() {
        return isWednesday;
    }

    public final void setWednesday(Boolean isWednesday) {
        this.isWednesday = isWednesday;
    }

    public final Boolean isThursday() {
        return isThursday;
    }

    public final void setThursday(Boolean isThursday) {
        this.isThursday = isThursday;
    }

    public final Boolean isFriday() {
        return isFriday;
    }

    public final void setFriday(Boolean isFriday) {
        this.isFriday = isFriday;
    }

    public final Boolean isSaturday() {
        return isSaturday;
    }

    public final void setSaturday(Boolean isSaturday) {
        this.isSaturday = isSaturday;
    }

    // firstDay 0 puts Sunday first, 1 puts Monday first, 6 puts Saturday first
    public final boolean[] getCheckedPositions(int firstDay) {
        // A new array is built on every call, so callers may edit it without touching this holder.
        // Every slot is written in each supported case, and null days become false.
        boolean[] checkedPositions = new boolean[7];
        boolean checked;
        switch (firstDay) {
            case 0:
                Boolean flag = this.isSunday;
                checkedPositions[0] = flag != null ? flag.booleanValue() : false;
                flag = this.isMonday;
                checkedPositions[1] = flag != null ? flag.booleanValue() : false;
                flag = this.isTuesday;
                checkedPositions[2] = flag != null ? flag.booleanValue() : false;
                flag = this.isWednesday;
                checkedPositions[3] = flag != null ? flag.booleanValue() : false;
                flag = this.isThursday;
                checkedPositions[4] = flag != null ? flag.booleanValue() : false;
                flag = this.isFriday;
                checkedPositions[5] = flag != null ? flag.booleanValue() : false;
                flag = this.isSaturday;
                checked = flag != null ? flag.booleanValue() : false;
                checkedPositions[6] = checked;
                break;
            // With Monday first, each day moves one slot left and Sunday wraps to the end. For
            // example, if only isSunday and isMonday are true, the result is true at index 6 and
            // index 0 and false elsewhere.
            case 1:
                Boolean dayFlag = this.isSunday;
                checkedPositions[6] = dayFlag != null ? dayFlag.booleanValue() : false;
                dayFlag = this.isMonday;
                checkedPositions[0] = dayFlag != null ? dayFlag.booleanValue() : false;
                dayFlag = this.isTuesday;
                checkedPositions[1] = dayFlag != null ? dayFlag.booleanValue() : false;
                dayFlag = this.isWednesday;
                checkedPositions[2] = dayFlag != null ? dayFlag.booleanValue() : false;
                dayFlag = this.isThursday;
                checkedPositions[3] = dayFlag != null ? dayFlag.booleanValue() : false;
                dayFlag = this.isFriday;
                checkedPositions[4] = dayFlag != null ? dayFlag.booleanValue() : false;
                dayFlag = this.isSaturday;
                checked = dayFlag != null ? dayFlag.booleanValue() : false;
                checkedPositions[5] = checked;
                break;
            // With Saturday first, Saturday takes index 0 and Sunday through Friday move one slot
            // right to indices 1 to 6, so Wednesday lands at index 4.
            case 6:
                flag = this.isSunday;
                checkedPositions[1] = flag != null ? flag.booleanValue() : false;
                flag = this.isMonday;
                checkedPositions[2] = flag != null ? flag.booleanValue() : false;
                flag = this.isTuesday;
                checkedPositions[3] = flag != null ? flag.booleanValue() : false;
                flag = this.isWednesday;
                checkedPositions[4] = flag != null ? flag.booleanValue() : false;
                flag = this.isThursday;
                checkedPositions[5] = flag != null ? flag.booleanValue() : false;
                flag = this.isFriday;
                checkedPositions[6] = flag != null ? flag.booleanValue() : false;
                flag = this.isSaturday;
                checked = flag != null ? flag.booleanValue() : false;
                checkedPositions[0] = checked;
                break;
            // Any other firstDay, such as 2 or -1, is rejected rather than mapped, so callers must
            // pass only 0, 1 or 6.
            default:
                throw new UnsupportedOperationException("no such first day=" + firstDay);
        }

        return checkedPositions;
    }

    /**
     * Reverses getCheckedPositions for the same firstDay. Positions must hold at least seven
     * entries, and only the first seven are read; a shorter array fails partway, after some fields
     * have already been overwritten. Each primitive is autoboxed, so after a successful call no
     * field is null. A round trip through get then load leaves set days unchanged and turns null
     * days into false.
     */
    public final void loadCheckedPositions(int firstDay, boolean[] positions) {
        switch (firstDay) {
            case 0:
                this.isSunday = positions[0];
                this.isMonday = positions[1];
                this.isTuesday = positions[2];
                this.isWednesday = positions[3];
                this.isThursday = positions[4];
                this.isFriday = positions[5];
                this.isSaturday = positions[6];
                break;
            // With Monday first, positions[0] becomes isMonday and positions[6] becomes isSunday,
            // matching case 1 of getCheckedPositions.
            case 1:
                this.isSunday = positions[6];
                this.isMonday = positions[0];
                this.isTuesday = positions[1];
                this.isWednesday = positions[2];
                this.isThursday = positions[3];
                this.isFriday = positions[4];
                this.isSaturday = positions[5];
                break;
            // With Saturday first, positions[0] feeds isSaturday and positions[1] through
            // positions[6] feed Sunday through Friday.
            case 6:
                this.isSunday = positions[1];
                this.isMonday = positions[2];
                this.isTuesday = positions[3];
                this.isWednesday = positions[4];
                this.isThursday = positions[5];
                this.isFriday = positions[6];
                this.isSaturday = positions[0];
                break;
            // The firstDay check happens before any assignment, so an unsupported value leaves
            // every field as it was.
            default:
                throw new UnsupportedOperationException("no such first day=" + firstDay);
        }

    }

}
