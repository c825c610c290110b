/*
 * Converts Calendar values to JSON strings and back for Gson, with both directions using one
 * shared formatter and pattern so that a written value reads back.
 */
package com.cytatro.core.di;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Gson adapter for Calendar values, written and read as "yyyy-MM-dd'T'HH:mm:ss" strings. Each
 * instance has its own SimpleDateFormat, so instances are not shared between threads.
 */
public final class CalendarAdapter implements JsonSerializer<Calendar>, JsonDeserializer<Calendar> {
    /**
     * The pattern has no time zone, so values are written and read in the default zone and locale
     * of the running process.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    @Override
    public Calendar deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context)
            throws JsonParseException {
        Calendar result = Calendar.getInstance();
        try {
            // A string that cannot be parsed yields null instead of an exception; DateFormat.parse
            // needs only a matching start, so extra text after the seconds is ignored.
            result.setTime(sdf.parse(jsonElement.getAsString()));
        } catch (ParseException e) {
            result = null;
        }
        return result;
    }

    @Override
    public JsonElement serialize(Calendar src, Type typeOfSrc, JsonSerializationContext context) {
        // Formats the calendar's instant in the formatter's default zone, not the calendar's own
        // zone.
        return new JsonPrimitive(sdf.format(src.getTime()));
    }
}
