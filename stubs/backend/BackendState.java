/*
 * Part of the stand-in for the app's own backend (see BackendServer): the server's data. Values are stored under a
 * key, shared or per user (a user's own value wins over the shared one). Tests put data here before the app asks.
 */
package backend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BackendState {

    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public void putForUser(String user, String key, Object value) {
        values.put(userKey(user, key), value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, T fallback) {
        Object value = values.get(key);
        return value == null ? fallback : (T) value;
    }

    /** The user's own value, else the shared one, else fallback. */
    public <T> T getForUser(String user, String key, T fallback) {
        return get(userKey(user, key), get(key, fallback));
    }

    /** Adds delta to the user's number under key (0 when unset) and returns the new number. */
    public synchronized int addForUser(String user, String key, int delta) {
        int sum = ((Number) getForUser(user, key, 0)).intValue() + delta;
        putForUser(user, key, sum);
        return sum;
    }

    private static String userKey(String user, String key) {
        return key + "@" + user;
    }
}
