/*
 * Collects int-keyed entries and turns them into a read-only ValueSet. build copies the entries,
 * so later add calls do not change sets already built. Reads check that copy first and fall back
 * to the parent set.
 */
package valueset;

import com.bykv.vk.openvk.api.proto.ValueSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds a {@link ValueSet}: plain values, or getters that are run again on every read; keys it
 * doesn't hold are looked up in the parent set.
 */
public class ResourceUtils {
    private final ValueSet parent;
    private final Map<Integer, Object> values = new HashMap<>();

    private ResourceUtils(ValueSet parent) {
        this.parent = parent;
    }

    public static ResourceUtils create() {
        return new ResourceUtils(null);
    }

    public static ResourceUtils from(ValueSet parent) {
        return new ResourceUtils(parent);
    }

    public ResourceUtils add(int key, Object valueOrGetter) {
        // Adding a key again replaces the earlier entry. A null value is still stored and shadows
        // the parent's value for that key.
        values.put(key, valueOrGetter);
        return this;
    }

    public ValueSet build() {
        Map<Integer, Object> snapshot = new HashMap<>(values);
        return new ValueSet() {
            private Object read(int key) {
                if (!snapshot.containsKey(key)) {
                    // The parent is asked for an Object, and the caller's type check runs
                    // afterwards on the result.
                    return parent == null ? null : parent.objectValue(key, Object.class);
                }
                Object value = snapshot.get(key);
                // A ValueGetter is called on every read, so its value can change from one read to
                // the next.
                return value instanceof ValueGetter ? ((ValueGetter<?>) value).get() : value;
            }

            @Override
            public <T> T objectValue(int key, Class<T> clazz) {
                Object value = read(key);
                // A value of the wrong type, or a missing key, gives null instead of a
                // ClassCastException.
                return clazz.isInstance(value) ? clazz.cast(value) : null;
            }

            @Override
            public int intValue(int key) {
                Object value = read(key);
                // Any Number is narrowed, so a Long 5 gives 5. Other or missing values give 0.
                return value instanceof Number ? ((Number) value).intValue() : 0;
            }

            @Override
            public boolean booleanValue(int key) {
                // Only a Boolean true counts; the string "true" or a missing key gives false.
                return Boolean.TRUE.equals(read(key));
            }
        };
    }
}
