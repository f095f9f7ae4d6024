/*
 * Builds a Rollout from a JSON string; the static codec is built once at class load, with
 * RolloutAdapter registered for both this class and Rollout.
 */
package app.rollout;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RolloutParser {
    public static final i2.k codec;

    static {
        j3.d_2 builder = new j3.d_2();
        builder.a(RolloutParser.class, RolloutAdapter.INSTANCE);
        builder.a(Rollout.class, RolloutAdapter.INSTANCE);
        codec = new i2.k(2, builder);
    }

    public static Rollout parseRollout(String jsonString) throws JSONException {
        JSONObject obj = new JSONObject(jsonString);
        // Each getString or getLong throws JSONException when its key is absent, so all five
        // fields are required.
        String id = obj.getString("rolloutId");
        String key = obj.getString("parameterKey");
        String value = obj.getString("parameterValue");
        String variant = obj.getString("variantId");
        long version = obj.getLong("templateVersion");

        // A value over 256 characters keeps only its first 256, so a 300-character value loses its
        // last 44.
        if (value.length() > 256) {
            value = value.substring(0, 256);
        }

        return new Rollout(id, key, value, variant, version);
    }
}
