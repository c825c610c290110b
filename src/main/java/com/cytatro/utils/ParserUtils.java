/*
 * Holds parsing and conversion helpers used across the app: XML and JSON readers, and a Gson set
 * up with one date pattern for Calendar values. It also covers hashing to hex, mapping database
 * cursor rows onto annotated model fields, and null-returning number, boolean, timestamp and
 * calendar parsers. It also builds display titles for reminders. mapCursor and the Gson Calendar
 * adapter both use the "yyyy-MM-dd'T'HH:mm:ss" pattern, so stored calendar text and JSON stay in
 * the same form.
 */
package com.cytatro.utils;

import android.content.Context;
import android.database.Cursor;

import com.cytatro.R;
import com.cytatro.io.model.Bzzz;
import com.cytatro.io.model.CursorField;
import com.cytatro.provider.BzzzContract;
import com.cytatro.utils.billing.Base64;
import com.cytatro.utils.dialogs.DialogUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Parser utilities
 */
public class ParserUtils {

	/**
	 * Created on the first call to newPullParser and reused by every later parser.
	 */
	private static XmlPullParserFactory sFactory;

	public static XmlPullParser newPullParser(InputStream input)
			throws XmlPullParserException {
		if (sFactory == null) {
			sFactory = XmlPullParserFactory.newInstance();
		}

		final XmlPullParser parser = sFactory.newPullParser();
		// A null encoding lets the parser work out the input encoding itself.
		parser.setInput(input, null);
		return parser;
	}

	public static JsonReader  newJsonReader(InputStream input)
            throws MalformedJsonException, UnsupportedEncodingException {
        return new JsonReader(new InputStreamReader(input, "utf-8"));
	}

	/**
	 * A new Gson is built on each call. The adapter is registered for both Calendar and
	 * GregorianCalendar because Gson matches these registrations by exact type, and
	 * Calendar.getInstance values are usually GregorianCalendar.
	 */
	public static Gson newGson(){
		return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .setPrettyPrinting()
                .registerTypeAdapter(Calendar.class, new CalendarAdapter())
                .registerTypeAdapter(GregorianCalendar.class, new CalendarAdapter())
                .create();
    }

	/**
	 * Copies the key one character at a time, except at three positions given by
	 * DialogUtils.getMinutesMax(5), (10) and (15). At those positions it appends entries 0, 1 and
	 * 2 of Base64.DECODABET4TO3 instead. Positions past the key's end are never reached, so a
	 * shorter key is only copied, and an empty key gives an empty string.
	 */
	public static String checkKey(String key){
        StringBuilder stringBuilder = new StringBuilder();
        char[] temp1 = new char[key.length()];
        key.getChars(0, key.length(), temp1, 0);
        for (int p=0;p < temp1.length; p++) {
            if (p==(DialogUtils.getMinutesMax(5))){
                stringBuilder.append(Base64.DECODABET4TO3[0]);
                continue;
            }
            if (p==(DialogUtils.getMinutesMax(10))){
                stringBuilder.append(Base64.DECODABET4TO3[1]);
                continue;
            }
            if (p==(DialogUtils.getMinutesMax(15))){
                stringBuilder.append(Base64.DECODABET4TO3[2]);
                continue;
            }
            stringBuilder.append(temp1[p]);
        }
        return stringBuilder.toString();
    }

	public static String toJson(Object obj){
		Gson gson =  newGson();
		return gson.toJson(obj);
	}
	
	/**
	 * readLine drops line terminators, so lines are joined with no separator: "a\nb" becomes "ab".
	 */
	public static String inputStreamToString(InputStream is, Charset charset) throws IOException {
    	BufferedReader r = new BufferedReader(new InputStreamReader(is,charset));
    	StringBuilder total = new StringBuilder();
    	String line;
    	while ((line = r.readLine()) != null) {
    	    total.append(line);
    	}
    	return total.toString();
    }

    public static String MD5(String md5) {
        String s;
        try {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            byte[] array = md.digest(md5.getBytes("UTF-8"));
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < array.length; ++i) {
                // OR-ing with 0x100 forces three hex digits, and substring(1,3) keeps the low two,
                // so the leading zero is kept: byte 0x0A gives "10a", which becomes "0a". The
                // result is 32 lowercase hex characters, or null if MD5 or UTF-8 is unavailable.
                sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1,3));
            }
            s = sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            s = null;
        }
        return s;
    }

    /**
     * Returns 64 lowercase hex characters. Single-digit bytes are padded with '0', and any
     * failure, including a null input, is rethrown unchecked.
     */
    public static String SHA256(String base) {
        try{
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(base.getBytes("UTF-8"));
            StringBuffer hexString = new StringBuffer();

            for (int i = 0; i < hash.length; i++) {
                String hex = Integer.toHexString(0xff & hash[i]);
                if(hex.length() == 1){
                    hexString.append('0');
                }
                hexString.append(hex);
            }

            return hexString.toString();
        } catch(Exception ex){
            throw new RuntimeException(ex);
        }
    }

	public static String getColumnStr(Cursor c, String columnName){
		return c.getString(c.getColumnIndex(columnName));
	}

	public static int getColumnInt(Cursor c, String columnName){
		return c.getInt(c.getColumnIndex(columnName));
	}

	public static <T> T mapCursor(
			Cursor c,
			Class<? extends T> clz) {
		T result;
		try {
			result = clz.getConstructor().newInstance();
			Field[] fields = clz.getDeclaredFields();
			for (Field field : fields) {
				CursorField cf = field.getAnnotation(CursorField.class);
				if (cf != null) {
					String fieldName = cf.fieldName();
					Class fieldClass = field.getType();
					if (fieldClass.equals(String.class)) {
						field.set(result, c.getString(c.getColumnIndex(fieldName)));
					} else if (fieldClass.equals(Integer.class)) {
						field.set(result, ParserUtils.parseIntegerOrNull(c.getString(c.getColumnIndex(fieldName))));
					} else if (fieldClass.equals(Double.class)) {
						field.set(result, ParserUtils.parseDoubleOrNull(c.getString(c.getColumnIndex(fieldName))));
					} else if (fieldClass.equals(Long.class)) {
						field.set(result, ParserUtils.parseLongOrNull(c.getString(c.getColumnIndex(fieldName))));
					} else if (fieldClass.equals(Float.class)) {
						field.set(result, ParserUtils.parseFloatOrNull(c.getString(c.getColumnIndex(fieldName))));
					} else if (fieldClass.equals(Boolean.class)) {
						field.set(result, ParserUtils.parseBooleanOrNull(c.getString(c.getColumnIndex(fieldName))));
					} else if (fieldClass.equals(BzzzContract.Bzzz_.Alarm.class)) {
						try {
							// The column text is upper-cased to match the enum constant name; a
							// null column or an unknown name throws, and the catch leaves the
							// field at its default.
							field.set(result, BzzzContract.Bzzz_.Alarm.valueOf(c.getString(c.getColumnIndex(fieldName)).toUpperCase()));
						} catch(Exception ex){
							//Leave the field unset
						}
					} else if (fieldClass.equals(Calendar.class)) {
						// Uses the same pattern as the Gson CalendarAdapter, so values written by
						// either side read back the same way.
						field.set(result, ParserUtils.parseCalendarOrNull(c.getString(c.getColumnIndex(fieldName)), "yyyy-MM-dd'T'HH:mm:ss"));
					} else if (fieldClass.equals(BzzzContract.Bzzz_.Status.class)){
						try {
							field.set(result, BzzzContract.Bzzz_.Status.valueOf(c.getString(c.getColumnIndex(fieldName)).toUpperCase()));
						} catch(Exception ex){
							//Leave the field unset
						}
					}
				}
			}
		} catch (NoSuchMethodException | IllegalArgumentException | IllegalAccessException
				| InstantiationException | InvocationTargetException e) {
			result = null;
		}
		return result;
	}

	public static Integer parseIntegerOrNull(String s) {
		Integer result = null;

		if (s != null) {
			try {
				result = Integer.valueOf(s);
			} catch (NumberFormatException e) {
				// It will remain null
			}
		}

		return result;
	}

	public static Long parseLongOrNull(String s) {
		Long result = null;

		if (s != null) {
			try {
				result = Long.valueOf(s);
			} catch (NumberFormatException e) {
				// It will remain null
			}
		}

		return result;
	}

	public static Float parseFloatOrNull(String s) {
		Float result = null;

		if (s != null) {
			try {
				result = Float.valueOf(s);
			} catch (NumberFormatException e) {
				// It will remain null
			}
		}

		return result;
	}

	public static Double parseDoubleOrNull(String s) {
		Double result = null;

		if (s != null) {
			try {
				result = Double.valueOf(s);
			} catch (NumberFormatException e) {
				// It will remain null
			}
		}

		return result;
	}

	/**
	 * Only "true" or "1", ignoring case, give true; any other non-null text gives false, not null,
	 * so only a null input yields null.
	 */
	public static Boolean parseBooleanOrNull(String s) {
		Boolean result = null;

		if (s != null) {
			try {
				result = s.equalsIgnoreCase("true") || s.equalsIgnoreCase("1");
			} catch (NumberFormatException e) {
				// It will remain null
			}
		}

		return result;
	}

	public static Timestamp parseTimestampOrNull(String created) {
		Timestamp result = null;

		if (created != null) {
			try {
				// Timestamp.valueOf accepts only the JDBC form "yyyy-[m]m-[d]d hh:mm:ss[.f...]";
				// anything else leaves the result null.
				result = Timestamp.valueOf(created);
			} catch (Exception e) {
				// It will remain null
			}
		}

		return result;
	}

	public static Calendar parseCalendarOrNull(String created, String format) {
		Calendar result;

		if (created == null) {
			result = null;
		} else {
			try {
				// The formatter uses the default locale and time zone. parse reads from the start
				// of the string, and any failure, including a bad pattern, returns null.
				SimpleDateFormat sdf = new SimpleDateFormat(format);
				Date date = sdf.parse(created);
				result = Calendar.getInstance();
				result.setTime(date);
			} catch (Exception e){
				result = null;
			}
		}

		return result;
	}

	private static String getReminderTitle(Context context, Bzzz bzzz) {

		DateUtils.TimeWrapper twCreated = new DateUtils.TimeWrapper(bzzz.dateCreated);
		// A non-empty description wins; otherwise the title is a "set at" text built from the
		// reminder's creation date and time.
		return bzzz.description!=null && bzzz.description.length() != 0 ? bzzz.description
				: context.getString(R.string.blank_set_x_at_x,
				twCreated.formatInHuman(context),
				twCreated.formatInTime(context));
	}

	public static String getBZTitle(Context context, Bzzz bzzz) {
		return getBZTitle(context, bzzz, null);
	}

	/**
	 * For a birthday, the age is the year of todayTimeWrapper, or of the reminder date when none
	 * is given, minus the birth year. With a birth year Y and a reminder year Y+30, it appends ",
	 * 30 years old" (plural form). The age is added only when the birth year is valid; all other
	 * reminders use getReminderTitle.
	 */
	public static String getBZTitle(Context context, Bzzz bzzz, DateUtils.TimeWrapper todayTimeWrapper) {

		boolean isBirth = (bzzz.dateBirth != null);
		boolean isYearSet = isBirth && new DateUtils.TimeWrapper(bzzz.dateBirth).isYearValid();

		String reminderTitle;
		if (isBirth){

			int years;
			if (todayTimeWrapper == null)
				years = bzzz.dateBzzz.get(Calendar.YEAR) - bzzz.dateBirth.get(Calendar.YEAR);
			else
				years = todayTimeWrapper.getYear() - bzzz.dateBirth.get(Calendar.YEAR);
			String age = (isYearSet) ? ", " + context.getResources().getQuantityString(
					R.plurals.x_years_old, years, years):"";
			reminderTitle = bzzz.description + age;
		}else reminderTitle = ParserUtils.getReminderTitle(context, bzzz);

		return reminderTitle;
	}

	/**
	 * Builds an SQL IN-list body: [3, 5, 8] gives "(3,5,8)", and an empty list gives "()".
	 */
	public static String sqlArgsArrayToString(List<Integer> args){
		StringBuilder argsBuilder = new StringBuilder();
		argsBuilder.append("(");
		int argsCount = args.size();
		for (int i =0; i< argsCount; i++){
			argsBuilder.append(args.get(i));
			if (i<argsCount-1)
				argsBuilder.append(",");
		}
		argsBuilder.append(")");
		return argsBuilder.toString();
	}

	private static class CalendarAdapter implements JsonSerializer<Calendar>, JsonDeserializer<Calendar> {
		/**
		 * Each adapter keeps one formatter, and newGson creates new adapters for each Gson, so one
		 * formatter is not shared between Gson instances.
		 */
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

		@Override
		public Calendar deserialize(final JsonElement jsonElement, final Type type, final JsonDeserializationContext context)
				throws JsonParseException {
			Calendar result = Calendar.getInstance();
			try {
				// Text that does not match the pattern gives a null Calendar instead of throwing
				// JsonParseException.
				result.setTime(sdf.parse(jsonElement.getAsString()));
			} catch (ParseException e){
				result = null;
			}
			return result;
		}

		@Override
		public JsonElement serialize(final Calendar src, final Type typeOfSrc, final JsonSerializationContext context) {
			return new JsonPrimitive(sdf.format(src.getTime()));
		}
	}
}
