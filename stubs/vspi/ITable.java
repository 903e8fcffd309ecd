package vspi;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the native log library's property table (vspi.ITable): a plain map of named
 * values that the app fills before it starts the log server and the log report.
 */
public class ITable {
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public static ITable create() {
        return new ITable();
    }

    public void setI32(String key, int value) {
        values.put(key, value);
    }

    public void setI64(String key, long value) {
        values.put(key, value);
    }

    public void setString(String key, String value) {
        values.put(key, value);
    }

    public void setTable(String key, ITable value) {
        values.put(key, value);
    }

    public long getI64(String key, long def) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).longValue() : def;
    }

    public String getString(String key, String def) {
        Object v = values.get(key);
        return v instanceof String ? (String) v : def;
    }

    public ITable getTable(String key) {
        Object v = values.get(key);
        return v instanceof ITable ? (ITable) v : null;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
