/*
 * Builds the HTTP requests the app sends to its reminder server, and helps read the server's error
 * answers. Each static factory fixes the HTTP method and the URL, and adds the token parameter for
 * a user's reminder endpoints. The caller then chains add calls to fill the builder's parameter
 * map and calls build(), which turns the map into the matching turbomanage request. getHttpClient
 * makes the client that runs those requests, with a user agent from the package info and an
 * optional host override from preferences. The error helpers first test whether a failure message
 * is numeric, then parse it and map the code to a string resource.
 */
package com.cytatro.sync;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cytatro.R;
import com.cytatro.io.BZHttpClient;
import com.turbomanage.httpclient.HttpDelete;
import com.turbomanage.httpclient.HttpGet;
import com.turbomanage.httpclient.HttpMethod;
import com.turbomanage.httpclient.HttpPost;
import com.turbomanage.httpclient.HttpPut;
import com.turbomanage.httpclient.HttpRequest;
import com.turbomanage.httpclient.ParameterMap;

public class RequestHelper {
    private static final String BASE_URL = "https://api.reminders.example";

    public static final String AUTH_URL = BASE_URL + "/auth";
    public static final String AUTH_GOOGLE_URL = BASE_URL + "/auth/google";
    public static final String USERS_URL = BASE_URL + "/users";
    /**
     * Uses positional format specifiers: the user id fills %1$s here and BZZZ_URL appends %2$s for
     * the reminder id, so String.format(BZZZ_URL, "u7", "b3") yields USERS_URL followed by
     * "/u7/bzzzs/b3".
     */
    public static final String BZZZS_URL = USERS_URL + "/%1$s/bzzzs";
    public static final String BZZZ_URL = BZZZS_URL + "/%2$s";

    private static final String PARAM_SINCE = "since";
    private static final String PARAM_CODE = "code";
    private static final String PARAM_EMAIL = "email";
    private static final String PARAM_PASSWORD = "password";
    private static final String PARAM_NAME = "name";
    private static final String PARAM_DATE_CREATED = "dateCreated";
    private static final String PARAM_DATE_BZZZ = "dateBzzz";
    private static final String PARAM_DATE_BZZZ_SNOOZED = "dateBzzzSnoozed";
    private static final String PARAM_DATE_BIRTH = "dateBirth";
    private static final String PARAM_IN_ADVANCE_INTERVAL = "inAdvanceInterval";
    private static final String PARAM_ALARM = "alarm";
    private static final String PARAM_EXTRA_ALARM_INTERVAL = "extraAlarmInterval";
    private static final String PARAM_EXTRA_ALARM_TIMES = "extraAlarmTimes";
    private static final String PARAM_EXTRA_ALARM_INTERVAL2 = "extraAlarmInterval2";
    private static final String PARAM_EXTRA_ALARM_TIMES2 = "extraAlarmTimes2";
    private static final String PARAM_EXTRA_ALARM_DATA = "extraAlarmData";
    private static final String PARAM_EXTRA_DAYS_OF_WEEK = "extraDaysOfWeek";
    private static final String PARAM_DESC = "description";
    private static final String PARAM_STATUS = "status";
    private static final String PARAM_STATUS_DATA = "statusData";
    private static final String PARAM_COLOR_ID = "colorId";
    private static final String PARAM_SOUND = "sound";
    private static final String PARAM_SOUND_DATA = "soundData";
    private static final String PARAM_CONTACT_PHONE = "contact_phone";
    private static final String PARAM_COMMENT = "comment";
    private static final String PARAM_ENABLED = "enabled";
    private static final String PARAM_EXTRA_URI = "extraUri";
    private static final String PARAM_EXTRA_ACTION = "extraAction";
    private static final String PARAM_EXTRA_DATA1 = "extraData1";
    private static final String PARAM_EXTRA_DATA2 = "extraData2";
    private static final String PARAM_EXTRA_DATA3 = "extraData3";
    private static final String PARAM_SKIP_DELETED = "skip_deleted";
    private static final String PARAM_TOKEN = "token";
    private static final String PARAM_GIFT_ID = "gift_id";
    private static final String PARAM_ZONE_ID = "zone_id";
    private static final String PARAM_PRESENTEE_NAME = "presentee_name";
    private static final String PARAM_PRESENTEE_AGE = "presentee_age";
    private static final String PARAM_PLATFORM = "platform";
    private static final String PLATFORM_ANDROID = "ANDROID";

    /**
     * Codes the server reports in its error messages; getErrorMsgFromCode compares numbers parsed
     * from those messages against them.
     */
    public static final int SERVER_ERROR_WRONG_PARAMS = 400;
    public static final int SERVER_ERROR_ACCESS_DENIED = 203;
    public static final int SERVER_ERROR_NOT_FOUND = 404;
    public static final int SERVER_ERROR_INTERNAL = 500;
    public static final int SERVER_ERROR_OUT_OF_ORDER = 555;
    public static final int SERVER_ERROR_TOKEN = 201;
    public static final int SERVER_ERROR_REGISTRATION_NOT_POSIBLE = 204;
    public static final int SERVER_ERROR_WRONG_EMAIL_PASS = 205;
    public static final int SERVER_ERROR_TO_MANY_BZZZ = 999;

    /**
     * Local codes at the two ends of the int range, so they cannot equal any server code above.
     * ERROR_INTERNET has its own message, while ERROR_UNKNOWN is not a case in getErrorMsgFromCode
     * and so falls through to the default error_unknown.
     */
    public static final int ERROR_INTERNET = Integer.MIN_VALUE;
    public static final int ERROR_UNKNOWN = Integer.MAX_VALUE;

    private static final int SECOND_IN_MILLIS = 1000;

    private static final String UTF8 = "utf-8";
    private static final String ENCODING_GZIP = "gzip";
    private static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";

    /**
     * Sends the email and password as parameters of a POST to AUTH_URL. There is no token yet, so
     * the two-argument constructor is used.
     */
    public static Builder newGetAuth(String email, String password) {
        RequestHelper.Builder b = new RequestHelper.Builder(HttpMethod.POST, AUTH_URL);
        b.addEmail(email);
        b.addPassword(password);
        return b;
    }

    /**
     * Sends the email and the Google auth token, under the "code" parameter, with a GET to
     * AUTH_GOOGLE_URL. This request carries no session token.
     */
    public static Builder newGetAuthGoogle(String email, String authToken) {
        RequestHelper.Builder b = new RequestHelper.Builder(HttpMethod.GET, AUTH_GOOGLE_URL);
        b.addEmail(email);
        b.addCode(authToken);
        return b;
    }

    public static Builder newPostUsers(String email) {
        RequestHelper.Builder b = new RequestHelper.Builder(HttpMethod.POST, USERS_URL);
        b.addEmail(email);
        return b;
    }

    public static Builder newGetBzzzs(String userId, String token) {
        // The user id fills %1$s of BZZZS_URL, and the token constructor adds the token parameter
        // before anything else. The same holds for the other user-scoped factories below.
        RequestHelper.Builder b = new RequestHelper.Builder(HttpMethod.GET, String.format(BZZZS_URL, userId), token);
        return b;
    }

    public static Builder newPostBzzzs(String userId, String token) {
        RequestHelper.Builder b = new RequestHelper.Builder(HttpMethod.POST, String.format(BZZZS_URL, userId), token);
        return b;
    }

    public static Builder newPutBzzz(String userId, String bzzzId, String token) {
        RequestHelper.Builder b = new RequestHelper.Builder(HttpMethod.PUT, String.format(BZZZ_URL, userId, bzzzId), token);
        return b;
    }

    public static Builder newDeleteBzzz(String userId, String bzzzId, String token) {
        RequestHelper.Builder b = new RequestHelper.Builder(HttpMethod.DELETE, String.format(BZZZ_URL, userId, bzzzId), token);
        return b;
    }

    /**
     * The "custom_host" value comes from the private "PREFS" preferences and is null when it was
     * never stored. It is assigned to the client's host field as it stands.
     */
    public static BZHttpClient getHttpClient(Context context) {
        BZHttpClient coreClient = new BZHttpClient(buildUserAgent(context));
        coreClient.host = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE).getString("custom_host", null);
        return coreClient;
    }

    /**
     * Produces a user agent of the form "<package>/android/<versionName> (<versionCode>) (gzip)".
     * If the package lookup throws NameNotFoundException, the catch does nothing and null is
     * returned.
     */
    private static String buildUserAgent(Context context) {
        String versionName = null;

        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.packageName + "/android/" + info.versionName + " (" + info.versionCode +
                    ") (gzip)";
        } catch (PackageManager.NameNotFoundException e) {
            // Should not happen
        }
        return versionName;
    }

    /**
     * Call this only after isServerError has returned true, because Integer.parseInt throws
     * NumberFormatException on text that is not a number. Text that fits a long but not an int
     * passes that check and still throws here.
     */
    public static int getErrorCodeFromMessage(String message) {
        return Integer.parseInt(message);
    }

    /**
     * Returns true only when the whole message parses as a long. For example, "404" gives true,
     * while "timeout", " 404" with a space, and null all throw inside the parse, are caught, and
     * give false.
     */
    public static boolean isServerError(String message) {
        boolean numeric = true;
        try {
            Long.parseLong(message);
        } catch (Exception e) {
            numeric = false;
        }
        return numeric;
    }

    /**
     * Returns a string resource id rather than text. Any code without a case, such as 401 or
     * ERROR_UNKNOWN, keeps the initial error_unknown.
     */
    public static int getErrorMsgFromCode(int code) {
        int errorMessage = R.string.error_unknown;
        switch (code) {
            case SERVER_ERROR_ACCESS_DENIED:
                errorMessage = R.string.error_access_denied;
                break;
            case SERVER_ERROR_INTERNAL:
                errorMessage = R.string.error_internal_server;
                break;

            case SERVER_ERROR_NOT_FOUND:
                errorMessage = R.string.error_not_found;
                break;
            case SERVER_ERROR_WRONG_PARAMS:
                errorMessage = R.string.error_wrong_request;
                break;
            case SERVER_ERROR_OUT_OF_ORDER:
                errorMessage = R.string.error_server_down;
                break;
            case ERROR_INTERNET:
                errorMessage = R.string.error_internet;
                break;
            case SERVER_ERROR_WRONG_EMAIL_PASS:
                errorMessage = R.string.error_wrong_email_password;
                break;
            case SERVER_ERROR_REGISTRATION_NOT_POSIBLE:
                errorMessage = R.string.error_registration_not_possible;
                break;
            case SERVER_ERROR_TOKEN:
                errorMessage = R.string.error_wrong_token;
                break;
            case SERVER_ERROR_TO_MANY_BZZZ:
                errorMessage = R.string.error_too_many_bzzz;
                break;
        }
        return errorMessage;
    }

    /**
     * Collects the parameters for one request. The method is final and the constructors are
     * private, so only the factory methods of RequestHelper create builders. The URL and the
     * parameters stay open until build() is called.
     */
    public static class Builder {
        private static final String TAG = Builder.class.getSimpleName();

        private final HttpMethod method;
        private String url;
        private ParameterMap params = new ParameterMap();

        private Builder(HttpMethod method, String url) {
            this.method = method;
            this.url = url;
        }

        /**
         * Every request made through this constructor carries the token as an ordinary parameter,
         * named "token", next to the ones added later.
         */
        private Builder(HttpMethod method, String url, String token) {
            this.method = method;
            this.url = url;
            this.params.add(PARAM_TOKEN, token);
        }

        /**
         * Each add method stores one named parameter and returns the same builder, so calls can be
         * chained. A null value is accepted at this point and is dropped by build().
         */
        public Builder addEmail(String email) {
            params.add(PARAM_EMAIL, email);
            return this;
        }

        public Builder addPassword(String password) {
            params.add(PARAM_PASSWORD, password);
            return this;
        }

        public Builder addCode(String code) {
            params.add(PARAM_CODE, code);
            return this;

        }

        public Builder addName(String name) {
            params.add(PARAM_NAME, name);
            return this;
        }

        public Builder addDateCreated(String dateCreated) {
            params.add(PARAM_DATE_CREATED, dateCreated);
            return this;
        }

        public Builder addDateBzzz(String dateBzzz) {
            params.add(PARAM_DATE_BZZZ, dateBzzz);
            return this;
        }

        public Builder addDateBzzzSnoozed(String dateBzzzSnoozed) {
            params.add(PARAM_DATE_BZZZ_SNOOZED, dateBzzzSnoozed);
            return this;
        }

        public Builder addDateBirth(String dateBirth) {
            params.add(PARAM_DATE_BIRTH, dateBirth);
            return this;
        }

        public Builder addInAdvanceInterval(String interval) {
            params.add(PARAM_IN_ADVANCE_INTERVAL, interval);
            return this;
        }

        public Builder addAlarm(String alarm) {
            params.add(PARAM_ALARM, alarm);
            return this;
        }

        public Builder addExtraAlarmInterval(String interval) {
            params.add(PARAM_EXTRA_ALARM_INTERVAL, interval);
            return this;
        }

        public Builder addExtraAlarmTimes(String times) {
            params.add(PARAM_EXTRA_ALARM_TIMES, times);
            return this;
        }

        public Builder addExtraAlarmInterval2(String interval) {
            params.add(PARAM_EXTRA_ALARM_INTERVAL2, interval);
            return this;
        }

        public Builder addExtraAlarmTimes2(String times) {
            params.add(PARAM_EXTRA_ALARM_TIMES2, times);
            return this;
        }

        public Builder addExtraAlarmData(String alarmData) {
            params.add(PARAM_EXTRA_ALARM_DATA, alarmData);
            return this;
        }

        public Builder addExtraDaysOfWeek(String daysOfWeek) {
            params.add(PARAM_EXTRA_DAYS_OF_WEEK, daysOfWeek);
            return this;
        }

        public Builder addDesc(String desc) {
            params.add(PARAM_DESC, desc);
            return this;
        }

        public Builder addStatus(String status) {
            params.add(PARAM_STATUS, status);
            return this;
        }

        public Builder addStatusData(String statusData) {
            params.add(PARAM_STATUS_DATA, statusData);
            return this;
        }

        public Builder addColorId(String colorId) {
            params.add(PARAM_COLOR_ID, colorId);
            return this;
        }

        public Builder addSound(String sound) {
            params.add(PARAM_SOUND, sound);
            return this;
        }

        public Builder addSoundData(String soundData) {
            params.add(PARAM_SOUND_DATA, soundData);
            return this;
        }

        public Builder addExtraUri(String extraUri) {
            params.add(PARAM_EXTRA_URI, extraUri);
            return this;
        }

        public Builder addExtraAction(String extraAction) {
            params.add(PARAM_EXTRA_ACTION, extraAction);
            return this;
        }

        public Builder addExtraData1(String extraData1) {
            params.add(PARAM_EXTRA_DATA1, extraData1);
            return this;
        }

        public Builder addExtraData2(String extraData2) {
            params.add(PARAM_EXTRA_DATA2, extraData2);
            return this;
        }

        public Builder addExtraData3(String extraData3) {
            params.add(PARAM_EXTRA_DATA3, extraData3);
            return this;
        }

        /**
         * Takes no argument: the value is always the fixed "ANDROID" constant.
         */
        public Builder addPlatform() {
            params.add(PARAM_PLATFORM, PLATFORM_ANDROID);
            return this;
        }

        public Builder addSince(String since) {
            params.add(PARAM_SINCE, since);
            return this;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Appending the map to the StringBuilder calls its toString, so the text returned is
         * whatever ParameterMap prints. Unlike build(), this does not drop null entries.
         */
        public String getParams() {
            StringBuilder sb = new StringBuilder();
            sb.append(params);
            return sb.toString();
        }

        /**
         * Picks the request class from the method fixed at construction and gives it the URL and
         * the filtered map. Any other HttpMethod value makes the default branch throw
         * UnsupportedOperationException.
         */
        public HttpRequest build() {
            HttpRequest request;
            // The filtering edits the builder's own map, so null entries stay removed after
            // build() returns. A later add with a null value is only removed again by a further
            // build().
            params.values().removeIf(java.util.Objects::isNull); // an absent optional field is left out, as URL encoding takes no null
            switch (method) {
                case POST:
                    request = new HttpPost(url, params);
                    break;
                case GET:
                    request = new HttpGet(url, params);
                    break;
                case PUT:
                    request = new HttpPut(url, params);
                    break;
                case DELETE:
                    request = new HttpDelete(url, params);
                    break;
                default:
                    throw new UnsupportedOperationException("method unsupported");
            }

            return request;
        }

        public Builder addSkipDeleted(boolean skipDeleted) {
            // The boolean is sent as the text "true" or "false".
            params.add(PARAM_SKIP_DELETED, String.valueOf(skipDeleted));
            return this;
        }

        public Builder addComment(String comment) {
            params.add(PARAM_COMMENT, comment);
            return this;
        }

        public Builder addGiftId(String giftId) {
            params.add(PARAM_GIFT_ID, giftId);
            return this;
        }

        public Builder addZoneId(String zoneId) {
            params.add(PARAM_ZONE_ID, zoneId);
            return this;
        }

        public Builder addContactPhone(String contactPhone) {
            params.add(PARAM_CONTACT_PHONE, contactPhone);
            return this;
        }

        public Builder addPresenteeName(String presenteeName) {
            params.add(PARAM_PRESENTEE_NAME, presenteeName);
            return this;
        }

        public Builder addPresenteeAge(String presenteeAge) {
            params.add(PARAM_PRESENTEE_AGE, presenteeAge);
            return this;
        }
    }

    /**
     * Sends one reminder, its description and its date, to be shared: the answer carries the
     * result that the sender passes on.
     */
    public static Builder newPostSend(String description, String dateBzzz) {
        // Builds a POST to the "/send" path with no token parameter. The description and date go
        // through addDesc and addDateBzzz, so a null for either is left out when build() runs.
        RequestHelper.Builder b = new RequestHelper.Builder(HttpMethod.POST, BASE_URL + "/send");
        b.addDesc(description);
        b.addDateBzzz(dateBzzz);
        return b;
    }

    /**
     * Asks the server to check the app's signature: the signed value and the time it was signed
     * at. The answer says whether it is verified, with the server's timestamp and hash.
     */
    public static Builder newGetAuthSig(String sig, String timestamp) {
        RequestHelper.Builder b = new RequestHelper.Builder(HttpMethod.GET, AUTH_URL + "/sig");
        // These two keys have no add method, so the factory writes them straight into the
        // builder's map, which it can reach because Builder is nested in this class.
        b.params.add("sig", sig);
        b.params.add("timestamp", timestamp);
        return b;
    }

    /**
     * The gift zones (GiftSyncHelper.performSyncZones).
     */
    public static Builder newGetZones() {
        // A GET with no parameters and no token.
        return new RequestHelper.Builder(HttpMethod.GET, BASE_URL + "/gifts/zones");
    }

    /**
     * The tags of one gift zone (GiftSyncHelper.performSyncTags).
     */
    public static Builder newGetZoneTags(Long zoneId) {
        // The zone id is joined into the path by string concatenation, so a null zoneId turns into
        // the text "null" in the URL.
        return new RequestHelper.Builder(HttpMethod.GET, BASE_URL + "/gifts/zones/" + zoneId + "/tags");
    }

    /**
     * An order of one gift, sent from the gift details screen.
     */
    public static Builder newPostGiftOrder() {
        // The factory adds no parameters and no token, so the order's fields must come from add
        // calls made before build().
        return new RequestHelper.Builder(HttpMethod.POST, BASE_URL + "/gifts/orders");
    }

    /**
     * A wish comment, sent from the gift screens.
     */
    public static Builder newPostGiftComment() {
        // Like the order request, this starts with an empty parameter map and has no token.
        return new RequestHelper.Builder(HttpMethod.POST, BASE_URL + "/gifts/comments");
    }
}
