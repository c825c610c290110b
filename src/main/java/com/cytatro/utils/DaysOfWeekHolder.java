/*
 * Converts seven per-weekday flags to and from a seven-slot boolean array whose slot 0 is the
 * week's first day, chosen by `first` as 0 (Sunday), 1 (Monday) or 6 (Saturday); any other value
 * throws UnsupportedOperationException. getCheckedPositions and loadCheckedPositions undo each
 * other for the same `first`, so a round trip keeps every set flag. getNowCheckedPositions builds
 * the same layout with only today's slot set. The two static helpers rotate such an array and find
 * its first set slot.
 */
package com.cytatro.utils;

public class DaysOfWeekHolder {
        /**
         * Each flag may be null; getCheckedPositions reads null as unchecked, while
         * loadCheckedPositions always writes non-null values.
         */
        public Boolean isSunday;
        public Boolean isMonday;
        public Boolean isTuesday;
        public Boolean isWednesday;
        public Boolean isThursday;
        public Boolean isFriday;
        public Boolean isSaturday;

        /**
         * The slot for a weekday is (weekday - first + 7) % 7, counting Sunday as 0; e.g. with
         * first 1, Sunday lands in slot 6 and Monday in slot 0.
         */
        public boolean[] getCheckedPositions(int first) {
            boolean[] checkedPositions = new boolean[7]; // 7 days
            switch (first) {
                case 0:
                    checkedPositions[0] = isSunday==null ? false : isSunday;
                    checkedPositions[1] = isMonday==null ? false : isMonday;
                    checkedPositions[2] = isTuesday==null ? false : isTuesday;
                    checkedPositions[3] = isWednesday==null ? false : isWednesday;
                    checkedPositions[4] = isThursday==null ? false : isThursday;
                    checkedPositions[5] = isFriday==null ? false : isFriday;
                    checkedPositions[6] = isSaturday==null ? false : isSaturday;
                    break;
                case 1:
                    checkedPositions[6] = isSunday==null ? false : isSunday;
                    checkedPositions[0] = isMonday==null ? false : isMonday;
                    checkedPositions[1] = isTuesday==null ? false : isTuesday;
                    checkedPositions[2] = isWednesday==null ? false : isWednesday;
                    checkedPositions[3] = isThursday==null ? false : isThursday;
                    checkedPositions[4] = isFriday==null ? false : isFriday;
                    checkedPositions[5] = isSaturday==null ? false : isSaturday;
                    break;
                // In the Saturday-first layout, Saturday takes slot 0, which pushes Sunday to slot
                // 1 and Friday to slot 6.
                case 6:
                    checkedPositions[1] = isSunday==null ? false : isSunday;
                    checkedPositions[2] = isMonday==null ? false : isMonday;
                    checkedPositions[3] = isTuesday==null ? false : isTuesday;
                    checkedPositions[4] = isWednesday==null ? false : isWednesday;
                    checkedPositions[5] = isThursday==null ? false : isThursday;
                    checkedPositions[6] = isFriday==null ? false : isFriday;
                    checkedPositions[0] = isSaturday==null ? false : isSaturday;
                    break;
                default:
                    throw new UnsupportedOperationException("no such first day=" + first);
            }
            return checkedPositions;
        }

        /**
         * Expects an array of at least seven entries, laid out for the same `first` that was used
         * when it was produced.
         */
        public void loadCheckedPositions(int first, boolean[] checkedPositions) {
            switch (first) {
                case 0:
                    isSunday = checkedPositions[0];
                    isMonday = checkedPositions[1];
                    isTuesday = checkedPositions[2];
                    isWednesday = checkedPositions[3];
                    isThursday = checkedPositions[4];
                    isFriday = checkedPositions[5];
                    isSaturday = checkedPositions[6];
                    break;
                case 1:
                    isSunday = checkedPositions[6];
                    isMonday = checkedPositions[0];
                    isTuesday = checkedPositions[1];
                    isWednesday = checkedPositions[2];
                    isThursday = checkedPositions[3];
                    isFriday = checkedPositions[4];
                    isSaturday = checkedPositions[5];
                    break;
                case 6:
                    isSunday = checkedPositions[1];
                    isMonday = checkedPositions[2];
                    isTuesday = checkedPositions[3];
                    isWednesday = checkedPositions[4];
                    isThursday = checkedPositions[5];
                    isFriday = checkedPositions[6];
                    isSaturday = checkedPositions[0];
                    break;
                default:
                    throw new UnsupportedOperationException("no such first day=" + first);
            }
        }

        /**
         * Treats now.getDayOfWeek() as 0 for Sunday through 6 for Saturday, matching the case 0
         * layout, and shifts that index into the layout for `first`.
         */
        public static boolean[] getNowCheckedPositions(DateUtils.TimeWrapper now, int first) {
            boolean[] checkedPositions = new boolean[7]; // 7 days
            int firstDayInt = now.getDayOfWeek();
            switch (first) {
                case 0:
                    for (int p = 0; p < checkedPositions.length; p++) {
                        checkedPositions[p] = p == firstDayInt;
                    }
                    break;
                case 1:
                    for (int p = 0; p < checkedPositions.length; p++) {
                        // Monday-first shifts every day down one slot; Sunday (0) wraps to the
                        // last slot, 6.
                        if (firstDayInt==0) {
                            checkedPositions[p] = p == 6;
                        } else {
                            checkedPositions[p] = p == firstDayInt - 1;
                        }
                    }
                    break;
                case 6:
                    for (int p = 0; p < checkedPositions.length; p++) {
                        // Saturday-first shifts every day up one slot; Saturday (6) wraps to slot
                        // 0, so Wednesday (3) lands in slot 4.
                        if (firstDayInt==6) {
                            checkedPositions[p] = p == 0;
                        } else {
                            checkedPositions[p] = p == firstDayInt + 1;
                        }
                    }
                    break;
                default:
                    throw new UnsupportedOperationException("no such first day=" + first);
            }

            return checkedPositions;
        }

        /**
         * Rotates left by firstCheckedPositions, wrapping at 7: source [a,b,c,d,e,f,g] with offset
         * 2 gives [c,d,e,f,g,a,b]. The wrap is fixed at 7, so source is expected to hold seven
         * entries and the offset to be non-negative.
         */
        public static boolean[] roundReplaceArray(boolean[] source, int firstCheckedPositions) {
            boolean[] result = new boolean[source.length];
            for (int i = 0; i < result.length; i++) {
                result[i] = source[(firstCheckedPositions + i) % 7];
            }
            return result;
        }

        public static int firstTrueElement(boolean[] array) {
            // The result stays -1 when the array is empty or holds no true value.
            int result = -1;
            for (int i = 0; i < array.length; i++) {
                if (array[i]) {
                    result = i;
                    break;
                }
            }
            return result;
        }
    }
