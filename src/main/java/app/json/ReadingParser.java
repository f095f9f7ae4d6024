/*
 * Contract for building a Reading from a JSONObject with a CalendarModule; malformed input may
 * surface as a JSONException.
 */
package app.json;

import app.calendar.CalendarModule;

import org.json.JSONException;
import org.json.JSONObject;

public interface ReadingParser {
    Reading parse(CalendarModule calendarmodule, JSONObject jsonobject) throws JSONException;
}
