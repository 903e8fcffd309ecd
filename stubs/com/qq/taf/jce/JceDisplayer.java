// Stand-in for the JCE serialisation library's text dump (com.qq.taf.jce, not served): what a
// struct's display() and displaySimple() append. display(value, name) appends one
// "name: value" line indented by the level (nested structs, lists and maps one level deeper);
// displaySimple(value, more) appends the value alone, followed by '|' when more fields follow.
package com.qq.taf.jce;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class JceDisplayer {
    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    private void head(String fieldName) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        if (fieldName != null) {
            sb.append(fieldName).append(": ");
        }
    }

    public JceDisplayer display(boolean v, String fieldName) {
        head(fieldName);
        sb.append(v ? 'T' : 'F').append('\n');
        return this;
    }

    public JceDisplayer display(byte v, String fieldName) {
        return line(v, fieldName);
    }

    public JceDisplayer display(short v, String fieldName) {
        return line(v, fieldName);
    }

    public JceDisplayer display(int v, String fieldName) {
        return line(v, fieldName);
    }

    public JceDisplayer display(long v, String fieldName) {
        return line(v, fieldName);
    }

    public JceDisplayer display(float v, String fieldName) {
        return line(v, fieldName);
    }

    public JceDisplayer display(double v, String fieldName) {
        return line(v, fieldName);
    }

    public JceDisplayer display(String v, String fieldName) {
        return line(v, fieldName);
    }

    private JceDisplayer line(Object v, String fieldName) {
        head(fieldName);
        sb.append(v == null ? "null" : v).append('\n');
        return this;
    }

    public JceDisplayer display(JceStruct v, String fieldName) {
        head(fieldName);
        if (v == null) {
            sb.append("null\n");
        } else {
            sb.append("{\n");
            v.display(sb, level + 1);
            head(null);
            sb.append("}\n");
        }
        return this;
    }

    /** Lists, maps, arrays and boxed values. */
    public JceDisplayer display(Object v, String fieldName) {
        if (v instanceof JceStruct) {
            return display((JceStruct) v, fieldName);
        }
        JceDisplayer inner = new JceDisplayer(sb, level + 1);
        if (v instanceof Collection) {
            head(fieldName);
            sb.append(((Collection<?>) v).size()).append(", [\n");
            for (Object e : (Collection<?>) v) {
                inner.display(e, null);
            }
        } else if (v instanceof Map) {
            head(fieldName);
            sb.append(((Map<?, ?>) v).size()).append(", {\n");
            // Each entry is written as its key line and value line at the next level; the library
            // brackets every entry with "(" and ")" lines and puts key and value one level deeper
            // still.
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                inner.display(e.getKey(), null);
                inner.display(e.getValue(), null);
            }
        } else if (v != null && v.getClass().isArray()) {
            int n = Array.getLength(v);
            head(fieldName);
            sb.append(n).append(", [\n");
            for (int i = 0; i < n; i++) {
                inner.display(Array.get(v, i), null);
            }
        } else {
            return line(v, fieldName);
        }
        // An empty list, map or array still gets the size line and a separate closing line, e.g.
        // "0, [" then "]"; the library writes "0, []" or "0, {}" on one line.
        head(null);
        sb.append(v instanceof Map ? "}\n" : "]\n");
        return this;
    }

    public JceDisplayer displaySimple(boolean v, boolean more) {
        return simple(v ? "T" : "F", more);
    }

    public JceDisplayer displaySimple(byte v, boolean more) {
        return simple(v, more);
    }

    public JceDisplayer displaySimple(short v, boolean more) {
        return simple(v, more);
    }

    public JceDisplayer displaySimple(int v, boolean more) {
        return simple(v, more);
    }

    public JceDisplayer displaySimple(long v, boolean more) {
        return simple(v, more);
    }

    public JceDisplayer displaySimple(float v, boolean more) {
        return simple(v, more);
    }

    public JceDisplayer displaySimple(double v, boolean more) {
        return simple(v, more);
    }

    public JceDisplayer displaySimple(String v, boolean more) {
        return simple(v, more);
    }

    /** Structs, lists, maps, arrays and boxed values. */
    public JceDisplayer displaySimple(Object v, boolean more) {
        if (v instanceof JceStruct) {
            sb.append('{');
            ((JceStruct) v).displaySimple(sb, level + 1);
            sb.append('}');
        } else if (v instanceof Collection || v instanceof Map || (v != null && v.getClass().isArray())) {
            Object[] items;
            if (v instanceof Map) {
                items = ((Map<?, ?>) v).entrySet().toArray();
            } else if (v instanceof Collection) {
                items = ((Collection<?>) v).toArray();
            } else {
                items = new Object[Array.getLength(v)];
                for (int i = 0; i < items.length; i++) {
                    items[i] = Array.get(v, i);
                }
            }
            sb.append('[');
            for (int i = 0; i < items.length; i++) {
                if (items[i] instanceof Map.Entry) {
                    displaySimple(((Map.Entry<?, ?>) items[i]).getKey(), false);
                    sb.append(':');
                    displaySimple(((Map.Entry<?, ?>) items[i]).getValue(), i < items.length - 1);
                } else {
                    displaySimple(items[i], i < items.length - 1);
                }
            }
            sb.append(']');
        } else {
            sb.append(v);
        }
        if (more) {
            sb.append('|');
        }
        return this;
    }

    private JceDisplayer simple(Object v, boolean more) {
        sb.append(v);
        if (more) {
            sb.append('|');
        }
        return this;
    }
}
