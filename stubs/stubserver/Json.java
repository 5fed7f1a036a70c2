// Part of the stand-in for the app's Parse server: the JSON forms the app's Moshi models use
// (ParseDate {"__type":"Date","iso":...}, pointers, dates as ISO text in UTC, exam versions as
// "major.minor.patch", composite keys as "<examGuid>/<version>").
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Converts between Java values and the JSON forms the served models use: Parse-style Date objects
 * and pointers, UTC instants as ISO text with milliseconds, exam versions and composite keys, plus
 * field readers that fall back to a default on a missing or null value. parseTime tries an offset
 * date-time, then a local date-time, then a bare date, reading the last two as UTC, and throws the
 * ApiError.bad error only when all three fail.
 */
final class Json {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    private Json() {
    }

    static String iso(Instant time) {
        return ISO.format(time);
    }

    /** Reads ISO text with or without offset, seconds fraction or time; text without offset is UTC. */
    static Instant parseTime(String text) {
        try {
            return OffsetDateTime.parse(text).toInstant();
        } catch (RuntimeException e) {
            // no offset in the text
        }
        try {
            return LocalDateTime.parse(text).toInstant(ZoneOffset.UTC);
        } catch (RuntimeException e) {
            // no time in the text
        }
        try {
            return LocalDate.parse(text).atStartOfDay().toInstant(ZoneOffset.UTC);
        } catch (RuntimeException e) {
            throw ApiError.bad(ApiError.CLOUD_FUNCTION, "Invalid date: " + text);
        }
    }

    static JsonElement parseDate(Instant time) {
        if (time == null) {
            return JsonNull.INSTANCE;
        }
        JsonObject date = new JsonObject();
        date.addProperty("__type", "Date");
        date.addProperty("iso", iso(time));
        return date;
    }

    /** A ParseDate object or plain ISO text; null for JSON null or a missing value. */
    static Instant readDate(JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return null;
        }
        if (value.isJsonObject()) {
            return readDate(value.getAsJsonObject().get("iso"));
        }
        return parseTime(value.getAsString());
    }

    static JsonObject pointer(String className, String objectId) {
        JsonObject pointer = new JsonObject();
        pointer.addProperty("__type", "Pointer");
        pointer.addProperty("className", className);
        pointer.addProperty("objectId", objectId);
        return pointer;
    }

    static JsonElement pointerOrNull(String className, String objectId) {
        return objectId == null ? JsonNull.INSTANCE : pointer(className, objectId);
    }

    /** Enum text compared loosely: "QUICK_10", "quick10" and "Quick 10" are the same value. */
    static String norm(String value) {
        return value == null ? "" : value.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
    }

    /** An exam version given as "2.0.0" or as {"major":2,"minor":0,"patch":0}. */
    static String version(JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return null;
        }
        if (value.isJsonObject()) {
            JsonObject v = value.getAsJsonObject();
            return integer(v, "major", 0) + "." + integer(v, "minor", 0) + "." + integer(v, "patch", 0);
        }
        return value.getAsString();
    }

    static String compositeKey(String examGuid, String version) {
        return examGuid + "/" + version;
    }

    /** {examGuid, version} from "<guid>/<version>", "<guid>_<version>" or {"examGuid", "examVersion"}. */
    static String[] readCompositeKey(JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return null;
        }
        if (value.isJsonObject()) {
            JsonObject key = value.getAsJsonObject();
            return new String[] {string(key, "examGuid"), version(key.get("examVersion"))};
        }
        String text = value.getAsString();
        int cut = Math.max(text.lastIndexOf('/'), text.lastIndexOf('_'));
        return cut < 0 ? null : new String[] {text.substring(0, cut), text.substring(cut + 1)};
    }

    static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static int integer(JsonObject object, String name, int fallback) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? fallback : value.getAsInt();
    }

    static boolean bool(JsonObject object, String name, boolean fallback) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? fallback : value.getAsBoolean();
    }

    static List<String> strings(JsonObject object, String name) {
        List<String> list = new ArrayList<>();
        JsonElement value = object.get(name);
        if (value != null && value.isJsonArray()) {
            for (JsonElement item : value.getAsJsonArray()) {
                list.add(item.getAsString());
            }
        }
        return list;
    }

    static JsonArray array(Collection<?> items) {
        JsonArray array = new JsonArray();
        for (Object item : items) {
            if (item instanceof JsonElement) {
                array.add((JsonElement) item);
            } else if (item instanceof Number) {
                array.add((Number) item);
            } else {
                array.add(item == null ? null : item.toString());
            }
        }
        return array;
    }
}
