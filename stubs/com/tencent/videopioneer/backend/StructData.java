// Part of the stand-in for the app's backend (see BackendServer): turns the plain JSON data of a run
// into the app's own JCE structs by their field names, and copies what a request posts into the
// struct that a later read answers with.
package com.tencent.videopioneer.backend;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class StructData {
    /** Packages of the app's protocol structs, in the order a command name is looked up. */
    static final String[] PACKAGES = {"DM", "jce", "vidpioneer", "comment", "feed", "chat",
            "CRelationPro", "CRsInfoPro", "ad", "share", "sharecount", "taste", "usr_interest"};
    static final String PROTOCOL = "com.tencent.videopioneer.ona.protocol.";

    private static final Set<Class<?>> primed = new HashSet<Class<?>>();

    private StructData() {
    }

    /** The app's struct class NAME + suffix in the first protocol package that has it, or null. */
    static Class<?> findClass(String name, String suffix) {
        for (String p : PACKAGES) {
            Class<?> c = load(PROTOCOL + p + "." + name + suffix);
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    static Class<?> load(String className) {
        try {
            return Class.forName(className, true, StructData.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        } catch (LinkageError e) {
            return null;
        }
    }

    static JceStruct newStruct(Class<?> c) {
        if (c == null) {
            throw new IllegalArgumentException("no response class for the command");
        }
        try {
            return (JceStruct) c.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("can not create " + c.getName() + ": " + e);
        }
    }

    static byte[] encode(JceStruct s) {
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding("utf-8");
        s.writeTo(os);
        return os.toByteArray();
    }

    static JceStruct decode(Class<?> c, byte[] data) {
        JceStruct s = newStruct(c);
        JceInputStream is = new JceInputStream(data);
        is.setServerEncoding("utf-8");
        s.readFrom(is);
        return s;
    }

    /** A struct of class C (or of the class that "@class" names) filled from JSON text. */
    static JceStruct fromJson(String json, Class<?> c) throws JSONException {
        JSONObject o = new JSONObject(json);
        if (o.has("@class")) {
            c = classOf(o.getString("@class"));
        }
        if (c == null) {
            throw new IllegalArgumentException("no struct class for " + json);
        }
        return (JceStruct) convert(o, c, null);
    }

    private static Class<?> classOf(String name) {
        Class<?> c = load(name);
        if (c == null) {
            c = load(PROTOCOL + name);
        }
        if (c == null) {
            throw new IllegalArgumentException("no class " + name);
        }
        return c;
    }

    /**
     * A JSON value as a value of TYPE. PROTO is the app's own sample of the value (a struct's
     * cache_ field), which tells the element types of lists and maps.
     */
    private static Object convert(Object v, Class<?> type, Object proto) throws JSONException {
        if (v == null || v == JSONObject.NULL) {
            return null;
        }
        if (type == int.class || type == Integer.class) return ((Number) num(v)).intValue();
        if (type == long.class || type == Long.class) return ((Number) num(v)).longValue();
        if (type == short.class || type == Short.class) return ((Number) num(v)).shortValue();
        if (type == byte.class || type == Byte.class) return ((Number) num(v)).byteValue();
        if (type == float.class || type == Float.class) return ((Number) num(v)).floatValue();
        if (type == double.class || type == Double.class) return ((Number) num(v)).doubleValue();
        if (type == boolean.class || type == Boolean.class) {
            return v instanceof Boolean ? v : ((Number) num(v)).intValue() != 0;
        }
        if (type == String.class) return String.valueOf(v);
        if (type == byte[].class) {
            if (v instanceof JSONArray) {
                JSONArray a = (JSONArray) v;
                byte[] b = new byte[a.length()];
                for (int i = 0; i < b.length; i++) {
                    b[i] = (byte) a.getInt(i);
                }
                return b;
            }
            return String.valueOf(v).getBytes(StandardCharsets.UTF_8);
        }
        if (v instanceof JSONObject && ((JSONObject) v).has("@class")) {
            type = classOf(((JSONObject) v).getString("@class"));
        }
        if (JceStruct.class.isAssignableFrom(type) && v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            JceStruct s = newStruct(type);
            prime(type);
            Iterator<?> keys = o.keys();
            while (keys.hasNext()) {
                String k = (String) keys.next();
                if (k.startsWith("@")) {
                    continue;
                }
                Field f = field(type, k);
                if (f == null) {
                    throw new IllegalArgumentException(type.getName() + " has no field " + k);
                }
                set(f, s, convert(o.get(k), f.getType(), cacheOf(type, k)));
            }
            return s;
        }
        if (Collection.class.isAssignableFrom(type) && v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            Object p = proto instanceof Collection && !((Collection<?>) proto).isEmpty()
                    ? ((Collection<?>) proto).iterator().next() : null;
            ArrayList<Object> list = new ArrayList<Object>();
            for (int i = 0; i < a.length(); i++) {
                list.add(element(a.get(i), p));
            }
            return list;
        }
        if (Map.class.isAssignableFrom(type) && v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            Object pk = null, pv = null;
            if (proto instanceof Map && !((Map<?, ?>) proto).isEmpty()) {
                Map.Entry<?, ?> e = ((Map<?, ?>) proto).entrySet().iterator().next();
                pk = e.getKey();
                pv = e.getValue();
            }
            HashMap<Object, Object> map = new HashMap<Object, Object>();
            Iterator<?> keys = o.keys();
            while (keys.hasNext()) {
                String k = (String) keys.next();
                map.put(pk == null ? k : convert(k, pk.getClass(), null), element(o.get(k), pv));
            }
            return map;
        }
        if (type == Object.class) {
            return element(v, proto);
        }
        throw new IllegalArgumentException("can not make a " + type.getName() + " of " + v);
    }

    private static Object num(Object v) {
        if (v instanceof Number) {
            return v;
        }
        String s = String.valueOf(v);
        return s.contains(".") ? (Object) Double.valueOf(s) : (Object) Long.valueOf(s);
    }

    /** A list or map element after the app's sample element, or after the JSON value itself. */
    private static Object element(Object v, Object proto) throws JSONException {
        if (proto != null) {
            return convert(v, proto.getClass(), proto);
        }
        if (v instanceof JSONObject && ((JSONObject) v).has("@class")) {
            return convert(v, Object.class, null);
        }
        if (v instanceof Integer || v instanceof Long) {
            long l = ((Number) v).longValue();
            return l == (int) l ? (Object) (int) l : (Object) l;
        }
        if (v instanceof Number || v instanceof String || v instanceof Boolean) {
            return v;
        }
        throw new IllegalArgumentException("give \"@class\" for the element " + v);
    }

    /**
     * The app's structs fill their cache_ fields (the sample elements of their lists and maps) on
     * their first readFrom: one write and read of an empty struct makes them.
     */
    private static synchronized void prime(Class<?> c) {
        if (primed.add(c)) {
            try {
                decode(c, encode(newStruct(c)));
            } catch (RuntimeException e) {
                // a struct whose empty form does not round-trip: its lists need "@class"
            }
        }
    }

    /** The static sample of field NAME: cache_NAME or cacheNAME, in any case. */
    private static Object cacheOf(Class<?> c, String name) {
        for (Field f : c.getDeclaredFields()) {
            String n = f.getName().toLowerCase();
            if (Modifier.isStatic(f.getModifiers()) && n.startsWith("cache")
                    && n.substring(5).replace("_", "").equals(name.toLowerCase().replace("_", ""))) {
                try {
                    f.setAccessible(true);
                    return f.get(null);
                } catch (ReflectiveOperationException e) {
                    return null;
                } catch (RuntimeException e) {
                    return null;
                }
            }
        }
        return null;
    }

    static Field field(Class<?> c, String name) {
        try {
            Field f = c.getField(name);
            return Modifier.isStatic(f.getModifiers()) ? null : f;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    private static void set(Field f, Object target, Object value) {
        try {
            if (value != null || !f.getType().isPrimitive()) {
                f.set(target, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e.toString());
        }
    }

    /**
     * Puts what a request posted into the answer of a read: VALUE (a request or one of its fields)
     * is appended to the list field INTO of TARGET, or set as that field when it is no list. A
     * value of another class than the field's is copied field by field with the same names.
     */
    @SuppressWarnings("unchecked")
    static void put(JceStruct target, String into, Object value) {
        Field f = field(target.getClass(), into);
        if (f == null) {
            throw new IllegalArgumentException(target.getClass().getName() + " has no field " + into);
        }
        try {
            if (Collection.class.isAssignableFrom(f.getType())) {
                Collection<Object> list = (Collection<Object>) f.get(target);
                if (list == null) {
                    list = new ArrayList<Object>();
                    f.set(target, list);
                }
                prime(target.getClass());
                Object proto = cacheOf(target.getClass(), into);
                Object p = proto instanceof Collection && !((Collection<?>) proto).isEmpty()
                        ? ((Collection<?>) proto).iterator().next() : null;
                list.add(p == null ? value : as(value, p.getClass()));
            } else {
                set(f, target, as(value, f.getType()));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e.toString());
        }
    }

    /** VALUE as TYPE: itself when it is one, else a new TYPE with the same-named fields copied. */
    private static Object as(Object value, Class<?> type) throws IllegalAccessException {
        if (value == null || type.isInstance(value) || type.isPrimitive()
                || !JceStruct.class.isAssignableFrom(type)) {
            return value;
        }
        JceStruct s = newStruct(type);
        for (Field to : type.getFields()) {
            if (Modifier.isStatic(to.getModifiers())) {
                continue;
            }
            Field from = field(value.getClass(), to.getName());
            if (from != null) {
                Object v = from.get(value);
                if (v instanceof Number && !to.getType().isInstance(v)) {
                    try {
                        v = convert(v, to.getType(), null);
                    } catch (JSONException e) {
                        continue;
                    }
                }
                if (v == null || to.getType().isInstance(v) || to.getType().isPrimitive()
                        && v.getClass() == boxed(to.getType())) {
                    set(to, s, v);
                }
            }
        }
        return s;
    }

    private static Class<?> boxed(Class<?> p) {
        if (p == int.class) return Integer.class;
        if (p == long.class) return Long.class;
        if (p == short.class) return Short.class;
        if (p == byte.class) return Byte.class;
        if (p == float.class) return Float.class;
        if (p == double.class) return Double.class;
        if (p == boolean.class) return Boolean.class;
        return Character.class;
    }

    /** The value of a field path "a.b" (a number: that element of a list, null past its end) in a struct; the struct itself for an empty path. */
    static Object get(Object s, String path) {
        if (path == null || path.length() == 0) {
            return s;
        }
        for (String name : path.split("\\.")) {
            if (s == null) {
                return null;
            }
            if (s instanceof List && name.matches("\\d+")) {
                int i = Integer.parseInt(name);
                s = i < ((List<?>) s).size() ? ((List<?>) s).get(i) : null;
                continue;
            }
            Field f = field(s.getClass(), name);
            if (f == null) {
                throw new IllegalArgumentException(s.getClass().getName() + " has no field " + name);
            }
            try {
                s = f.get(s);
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException(e.toString());
            }
        }
        return s;
    }

    static List<String> lines(String text) {
        List<String> r = new ArrayList<String>();
        for (String l : text.split("\r?\n")) {
            l = l.trim();
            if (l.length() > 0 && !l.startsWith("#")) {
                r.add(l);
            }
        }
        return r;
    }
}
