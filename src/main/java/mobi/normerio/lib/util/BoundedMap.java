package mobi.normerio.lib.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that drops its oldest entry once it holds more than its capacity.
 */
public final class BoundedMap extends LinkedHashMap<Object, Object> {
    private final int capacity;

    public BoundedMap(int capacity) {
        this.capacity = capacity;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
        // Checked after each insert; with capacity 2, the two most recently inserted keys remain.
        return size() > capacity;
    }
}
