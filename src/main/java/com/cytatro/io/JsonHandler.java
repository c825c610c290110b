/*
 * Base for handlers that turn a JSON response into content provider operations and apply them as
 * one batch under a fixed authority. Subclasses implement parse with the per-instance Gson, and
 * the class provides helpers for reading scalars from a streaming reader, loading bundled raw JSON
 * and mapping a Bzzz onto provider columns. LocalExecutor and RemoteExecutor call parseAndApply,
 * which turns Gson syntax errors into HandlerException.
 */
package com.cytatro.io;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.cytatro.io.model.Bzzz;
import com.cytatro.utils.DateUtils;
import com.cytatro.utils.ParserUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;

public abstract class JsonHandler {
    protected Gson gson;
    /**
     * Authority passed to applyBatch, fixed for the handler's lifetime.
     */
    private final String mAuthority;

    public JsonHandler(String authority) {
        mAuthority = authority;
        this.gson = ParserUtils.newGson();
    }

    /**
     * Builds the operations without applying them; the resolver is passed through so a subclass
     * can use it while building the batch.
     */
    public abstract ArrayList<ContentProviderOperation> parse(String resp, ContentResolver resolver) throws HandlerException;

    public ContentProviderResult[] parseAndApply(String resp, ContentResolver resolver) throws HandlerException {
        try {
            final ArrayList<ContentProviderOperation> batch = parse(resp, resolver);
            return resolver.applyBatch(mAuthority, batch);
        } catch (HandlerException e) {
            throw e;
        } catch (RemoteException e) {
            // Failed binder transactions aren't recoverable
            throw new RuntimeException("Problem applying batch operation", e);
        } catch (OperationApplicationException e) {
            // Failures like constraint violation aren't recoverable
            throw new RuntimeException("Problem applying batch operation", e);
        } catch (JsonSyntaxException e) {
            // Malformed JSON becomes the same HandlerException code that RemoteExecutor raises for
            // a missing or non-object response, so callers handle both alike.
            throw new HandlerException("-2147483648", e);
        }
    }

    /**
     * Reads one scalar at the reader's position and returns it as Boolean, Long, Double or String,
     * while a NULL token is skipped and yields null. Names, arrays and objects raise IOException,
     * so callers must step into containers themselves.
     */
    public Object nextParserValue(JsonReader parser) throws IOException {
        Object fieldValue = null;
        JsonToken jsonToken = parser.peek();
        switch (jsonToken) {
            case BOOLEAN:
                fieldValue = parser.nextBoolean();
                break;
            case NUMBER:
                try {
                    // Integers come back as Long; a non-integral number such as 4.5 makes nextLong
                    // throw, and the same token is then read as Double 4.5.
                    fieldValue = parser.nextLong();
                } catch (Exception e) {
                    fieldValue = parser.nextDouble();
                }
                break;
            case STRING:
                fieldValue = parser.nextString();
                break;
            case NAME:
                // nextName consumes the name so it can appear in the message.
                throw new IOException("wrong json format near field "
                        + parser.nextName());
            case BEGIN_ARRAY:
                throw new IOException("wrong json format near json array");
            case BEGIN_OBJECT:
                throw new IOException("wrong json format near json object");
            default:
                parser.skipValue();
                break;
        }
        return fieldValue;
    }

    /**
     * Returns the whole raw resource decoded as UTF-8, copied in chunks of up to 1024 chars.
     */
    public static String loadResourceJson(Context context, int respId) throws IOException {
        InputStream is = context.getResources().openRawResource(respId);
        Writer writer = new StringWriter();

        char[] buffer = new char[1024];
        Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        try {
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } finally {
            // Closes the stream and the reader that wraps it even when reading fails.
            if (is != null) {
                is.close();
            }
            reader.close();
        }

        return writer.toString();
    }

    /**
     * Copies a Bzzz into insert or update values. user, creator, both required dates, alarm and
     * status are dereferenced, so they must be non-null. Optional columns are always written, as
     * null when absent, so an update clears stale values.
     */
    protected static void addValuesToBuilder(ContentProviderOperation.Builder builder, Bzzz bzzz) {
        builder.withValue("bzzz_id", bzzz.bzzzId);
        builder.withValue("user_id", bzzz.user.userId);
        builder.withValue("author_id", bzzz.creator.userId);
        builder.withValue("date_created", new DateUtils.TimeWrapper(bzzz.dateCreated).format());
        builder.withValue("date_bzzz", new DateUtils.TimeWrapper(bzzz.dateBzzz).format());
        if (bzzz.dateBzzzSnoozed != null) {
            builder.withValue("date_bzzz_snoozed", new DateUtils.TimeWrapper(bzzz.dateBzzzSnoozed).format());
        } else {
            builder.withValue("date_bzzz_snoozed", null);
        }
        if (bzzz.dateBirth != null) {
            builder.withValue("date_birth", new DateUtils.TimeWrapper(bzzz.dateBirth).format());
        } else {
            builder.withValue("date_birth", null);
        }
        builder.withValue("in_advance_interval", bzzz.inAdvanceInterval);
        builder.withValue("alarm", bzzz.alarm.name());
        // Counts and intervals of zero or less are stored as null, e.g. extraAlarmTimes 0 becomes
        // null.
        if (bzzz.extraAlarmInterval != null && bzzz.extraAlarmInterval > 0) {
            builder.withValue("extra_alarm_interval", bzzz.extraAlarmInterval);
        } else {
            builder.withValue("extra_alarm_interval", null);
        }
        if (bzzz.extraAlarmTimes != null && bzzz.extraAlarmTimes > 0) {
            builder.withValue("extra_alarm_times", bzzz.extraAlarmTimes);
        } else {
            builder.withValue("extra_alarm_times", null);
        }
        if (bzzz.extraAlarmInterval2 != null && bzzz.extraAlarmInterval2 > 0) {
            builder.withValue("extra_alarm_interval2", bzzz.extraAlarmInterval2);
        } else {
            builder.withValue("extra_alarm_interval2", null);
        }
        if (bzzz.extraAlarmTimes2 != null && bzzz.extraAlarmTimes2 > 0) {
            builder.withValue("extra_alarm_times2", bzzz.extraAlarmTimes2);
        } else {
            builder.withValue("extra_alarm_times2", null);
        }
        // Only null is turned into null here, so an empty extraAlarmData string is stored as it
        // is.
        if (bzzz.extraAlarmData != null) {
            builder.withValue("extra_alarm_data", bzzz.extraAlarmData);
        } else {
            builder.withValue("extra_alarm_data", null);
        }
        // Empty strings are stored as null, both here and for the URI, action and data extras
        // below.
        if (bzzz.extraDaysOfWeek != null && bzzz.extraDaysOfWeek.length() > 0) {
            builder.withValue("extra_days_of_week", bzzz.extraDaysOfWeek);
        } else {
            builder.withValue("extra_days_of_week", null);
        }
        builder.withValue("desc", bzzz.description);
        builder.withValue("status", bzzz.status.name());
        builder.withValue("status_data", bzzz.statusData);
        builder.withValue("color", bzzz.colorId);
        builder.withValue("sound", bzzz.sound);
        builder.withValue("sound_data", bzzz.soundData);
        if (bzzz.extraUri != null && bzzz.extraUri.length() > 0) {
            builder.withValue("extra_uri", bzzz.extraUri);
        } else {
            builder.withValue("extra_uri", null);
        }
        if (bzzz.extraAction != null && bzzz.extraAction.length() > 0) {
            builder.withValue("extra_action", bzzz.extraAction);
        } else {
            builder.withValue("extra_action", null);
        }
        if (bzzz.extraData1 != null && bzzz.extraData1.length() > 0) {
            builder.withValue("extra_data1", bzzz.extraData1);
        } else {
            builder.withValue("extra_data1", null);
        }
        if (bzzz.extraData2 != null && bzzz.extraData2.length() > 0) {
            builder.withValue("extra_data2", bzzz.extraData2);
        } else {
            builder.withValue("extra_data2", null);
        }
        if (bzzz.extraData3 != null && bzzz.extraData3.length() > 0) {
            builder.withValue("extra_data3", bzzz.extraData3);
        } else {
            builder.withValue("extra_data3", null);
        }
        // Rows built from server data are marked non-local and already synced.
        builder.withValue("local", false);
        builder.withValue("synced", true);
    }
}
