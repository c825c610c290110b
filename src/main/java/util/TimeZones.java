package util;

import java.util.TimeZone;

/**
 * Time zones used for fixed, zone-free formatting.
 */
public final class TimeZones {

    public static final TimeZone GMT = TimeZone.getTimeZone("GMT");

    private TimeZones() {
    }
}
