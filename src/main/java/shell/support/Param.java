/*
 * Stores named values in a map built from alternating key and value constructor arguments, with
 * typed getters that return "", 0 or false for a missing key.
 */
package shell.support;

import java.util.HashMap;

/**
 * Named values handed to the UI handler, built from "key", value, "key2", value2 ... pairs.
 */
public class Param {
    private final HashMap<String, Object> values = new HashMap<String, Object>();

    public Param(Object... args) {
        // Stepping by two stops before a lone trailing key, so an odd argument count drops it. A
        // repeated key keeps its last value.
        for (int i = 0; i + 1 < args.length; i += 2) {
            values.put(String.valueOf(args[i]), args[i + 1]);
        }
    }

    public Object get(String key) {
        return values.get(key);
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? "" : value.toString();
    }

    public int getInt(String key) {
        Object value = values.get(key);
        return value == null ? 0 : ((Number) value).intValue();
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(values.get(key));
    }
}
