package app.update;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the appcast feed: a JSON array of releases, each with version, versionCode, minSdk, url,
 * size, sha256 and notes (language code to text).
 */
public final class ReleaseParser {

    /** A missing field or a value of the wrong type throws, so the caller tries the next feed. */
    public static List<Release> parse(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        List<Release> releases = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            JSONObject notesJson = item.getJSONObject("notes");
            Map<String, String> notes = new LinkedHashMap<>();
            Iterator<String> keys = notesJson.keys();
            while (keys.hasNext()) {
                String lang = keys.next();
                notes.put(lang, notesJson.getString(lang));
            }
            releases.add(new Release(
                    item.getString("version"),
                    item.getLong("versionCode"),
                    item.getInt("minSdk"),
                    item.getString("url"),
                    item.getLong("size"),
                    item.getString("sha256"),
                    notes));
        }
        return releases;
    }

    /** Keeps the releases that install on the given SDK level, in feed order. */
    public static List<Release> filterBySdk(List<Release> releases, int sdk) {
        List<Release> result = new ArrayList<>();
        for (Release release : releases) {
            if (release.minSdk <= sdk) {
                result.add(release);
            }
        }
        return result;
    }
}
