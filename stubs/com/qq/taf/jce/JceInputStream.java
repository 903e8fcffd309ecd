// Stand-in for the JCE serialisation library's reader (com.qq.taf.jce, not served): reads the tagged
// encoding that JceOutputStream writes. A read looks for its tag among the fields of the current
// struct (skipping lower tags); a field that is absent gives the default passed in, or, when it is
// required, a JceDecodeException. Lists and maps are read after the prototype the struct
// passes (its first element, or first entry, names the element types); nested structs are read
// into new instances of the prototype's class.
package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JceInputStream {
    private static final int BYTE = JceOutputStream.BYTE, SHORT = JceOutputStream.SHORT,
            INT = JceOutputStream.INT, LONG = JceOutputStream.LONG, FLOAT = JceOutputStream.FLOAT,
            DOUBLE = JceOutputStream.DOUBLE, STRING1 = JceOutputStream.STRING1,
            STRING4 = JceOutputStream.STRING4, MAP = JceOutputStream.MAP, LIST = JceOutputStream.LIST,
            STRUCT_BEGIN = JceOutputStream.STRUCT_BEGIN, STRUCT_END = JceOutputStream.STRUCT_END,
            ZERO = JceOutputStream.ZERO, SIMPLE_LIST = JceOutputStream.SIMPLE_LIST;

    private final ByteBuffer buf;
    private String encoding = "UTF-8";
    // the head last read: type and tag
    private int type, tag;

    public JceInputStream(byte[] bytes) {
        this(ByteBuffer.wrap(bytes));
    }

    /** Reads from the buffer's position on, whatever byte order the buffer was given. */
    public JceInputStream(ByteBuffer bb) {
        // The buffer is duplicated, so reading here leaves the caller's buffer position where it
        // was; the library reads through the given buffer itself and advances it.
        buf = bb.duplicate().order(ByteOrder.BIG_ENDIAN);
    }

    public int setServerEncoding(String encoding) {
        this.encoding = encoding;
        return 0;
    }

    /** Reads a head at the current position; returns its length in bytes. */
    private int readHead() {
        int b = buf.get() & 0xFF;
        type = b & 0x0F;
        tag = b >> 4;
        if (tag == 15) {
            tag = buf.get() & 0xFF;
            return 2;
        }
        return 1;
    }

    /**
     * Moves to the field with this tag in the current struct and reads its head. False (with the
     * position on the next field) when the struct has no such field.
     */
    private boolean skipToTag(int want) {
        try {
            while (buf.hasRemaining()) {
                int len = readHead();
                if (type == STRUCT_END || tag > want) {
                    buf.position(buf.position() - len);
                    return false;
                }
                if (tag == want) {
                    return true;
                }
                skipField(type);
            }
        } catch (RuntimeException e) {
            // A truncated or malformed stream throws here; the library's tag search swallows the
            // underflow or decode error and reports the field absent, so an optional read yields
            // its default.
            throw new JceDecodeException("malformed stream: " + e);
        }
        return false;
    }

    private boolean find(int want, boolean required) {
        if (skipToTag(want)) {
            return true;
        }
        if (required) {
            throw new JceDecodeException("require field not exist, tag: " + want);
        }
        return false;
    }

    private void skipField(int t) {
        switch (t) {
            case BYTE: buf.position(buf.position() + 1); break;
            case SHORT: buf.position(buf.position() + 2); break;
            case INT: case FLOAT: buf.position(buf.position() + 4); break;
            case LONG: case DOUBLE: buf.position(buf.position() + 8); break;
            case STRING1: { int n = buf.get() & 0xFF; buf.position(buf.position() + n); break; }
            case STRING4: { int n = buf.getInt(); buf.position(buf.position() + n); break; }
            case MAP: case LIST: {
                int n = read(0, 0, true) * (t == MAP ? 2 : 1);
                for (int i = 0; i < n; i++) {
                    readHead();
                    skipField(type);
                }
                break;
            }
            case SIMPLE_LIST: {
                readHead();
                int n = read(0, 0, true);
                buf.position(buf.position() + n);
                break;
            }
            case STRUCT_BEGIN:
                skipToStructEnd();
                break;
            case STRUCT_END: case ZERO: break;
            default: throw new JceDecodeException("unknown type " + t);
        }
    }

    private void skipToStructEnd() {
        while (true) {
            readHead();
            if (type == STRUCT_END) {
                return;
            }
            skipField(type);
        }
    }

    /**
     * Any integer width is accepted and narrowed by cast, e.g. a LONG 300 read into a byte gives
     * 44; the library throws a type mismatch when the head is wider than the target.
     */
    private long readInteger() {
        switch (type) {
            case ZERO: return 0;
            case BYTE: return buf.get();
            case SHORT: return buf.getShort();
            case INT: return buf.getInt();
            case LONG: return buf.getLong();
            default: throw new JceDecodeException("type mismatch, tag " + tag + ", type " + type);
        }
    }

    public boolean read(boolean b, int tag, boolean isRequire) {
        return find(tag, isRequire) ? readInteger() != 0 : b;
    }

    public byte read(byte b, int tag, boolean isRequire) {
        return find(tag, isRequire) ? (byte) readInteger() : b;
    }

    public short read(short s, int tag, boolean isRequire) {
        return find(tag, isRequire) ? (short) readInteger() : s;
    }

    public int read(int i, int tag, boolean isRequire) {
        return find(tag, isRequire) ? (int) readInteger() : i;
    }

    public long read(long l, int tag, boolean isRequire) {
        return find(tag, isRequire) ? readInteger() : l;
    }

    public float read(float f, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return f;
        }
        if (type == FLOAT) {
            return buf.getFloat();
        }
        // Integer heads are converted here; the library's float read takes only ZERO and FLOAT
        // heads.
        return readInteger();
    }

    public double read(double d, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return d;
        }
        if (type == DOUBLE) {
            return buf.getDouble();
        }
        if (type == FLOAT) {
            return buf.getFloat();
        }
        return readInteger();
    }

    public String readString(int tag, boolean isRequire) {
        return find(tag, isRequire) ? stringValue() : null;
    }

    public String read(String s, int tag, boolean isRequire) {
        return find(tag, isRequire) ? stringValue() : s;
    }

    private String stringValue() {
        int len;
        if (type == STRING1) {
            len = buf.get() & 0xFF;
        } else if (type == STRING4) {
            len = buf.getInt();
        } else {
            throw new JceDecodeException("type mismatch, tag " + tag + ", type " + type);
        }
        byte[] b = new byte[len];
        buf.get(b);
        try {
            return new String(b, encoding);
        } catch (UnsupportedEncodingException e) {
            return new String(b);
        }
    }

    public byte[] read(byte[] b, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return b;
        }
        return (byte[]) value(b);
    }

    public JceStruct read(JceStruct o, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        return structValue(o);
    }

    private JceStruct structValue(JceStruct proto) {
        if (type != STRUCT_BEGIN) {
            throw new JceDecodeException("type mismatch, tag " + tag + ", type " + type);
        }
        JceStruct s;
        try {
            s = proto.getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new JceDecodeException("can not create " + proto.getClass().getName() + ": " + e);
        }
        s.readFrom(this);
        skipToStructEnd();
        return s;
    }

    /**
     * Reads a field after the prototype's type: boxed primitives, String, byte[], lists, maps or
     * structs. An absent optional field gives null.
     */
    @SuppressWarnings("unchecked")
    public <T> T read(T o, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        return (T) value(o);
    }

    private Object value(Object proto) {
        if (proto instanceof Byte || proto instanceof Boolean || proto instanceof Short
                || proto instanceof Integer || proto instanceof Long) {
            long v = readInteger();
            if (proto instanceof Byte) return (byte) v;
            if (proto instanceof Boolean) return v != 0;
            if (proto instanceof Short) return (short) v;
            if (proto instanceof Integer) return (int) v;
            return v;
        }
        if (proto instanceof Float) {
            return type == FLOAT ? buf.getFloat() : (float) readInteger();
        }
        if (proto instanceof Double) {
            return type == DOUBLE ? buf.getDouble() : type == FLOAT ? (double) buf.getFloat() : (double) readInteger();
        }
        if (proto instanceof String) {
            return stringValue();
        }
        if (proto instanceof JceStruct) {
            return structValue((JceStruct) proto);
        }
        if (proto instanceof Map) {
            return mapValue((Map<?, ?>) proto);
        }
        if (proto instanceof Collection) {
            return listValue((Collection<?>) proto);
        }
        if (proto instanceof byte[]) {
            // Only SIMPLE_LIST is taken and its inner head is not checked; the library also reads
            // a LIST of bytes, requires a BYTE inner head, and turns a negative size into a
            // JceDecodeException where here it gives NegativeArraySizeException.
            if (type != SIMPLE_LIST) {
                throw new JceDecodeException("type mismatch, tag " + tag + ", type " + type);
            }
            readHead();
            byte[] r = new byte[read(0, 0, true)];
            buf.get(r);
            return r;
        }
        if (proto == null) {
            return wireValue();
        }
        throw new JceDecodeException("can not read " + proto.getClass().getName());
    }

    /** A value whose prototype says nothing of its type: read after the type on the wire. */
    private Object wireValue() {
        switch (type) {
            case FLOAT: return buf.getFloat();
            case DOUBLE: return buf.getDouble();
            case STRING1: case STRING4: return stringValue();
            case MAP: return mapValue(new HashMap<Object, Object>());
            case LIST: return listValue(new ArrayList<Object>());
            case SIMPLE_LIST: return value(new byte[0]);
            case STRUCT_BEGIN: skipToStructEnd(); return null;
            default: return readInteger();
        }
    }

    private Object element(Object proto, int tag) {
        int at = buf.position();
        readHead();
        if (this.tag != tag) {
            buf.position(at);
            throw new JceDecodeException("element tag " + this.tag + ", expected " + tag);
        }
        return value(proto);
    }

    private List<Object> listValue(Collection<?> proto) {
        if (type != LIST) {
            throw new JceDecodeException("type mismatch, tag " + tag + ", type " + type);
        }
        // An empty prototype leaves elements to be read by their wire type; the library's list and
        // map reads return an empty collection for it without reading the field.
        Object p = proto.isEmpty() ? null : proto.iterator().next();
        int n = read(0, 0, true);
        List<Object> r = new ArrayList<Object>(Math.max(n, 0));
        for (int i = 0; i < n; i++) {
            r.add(element(p, 0));
        }
        return r;
    }

    private Map<Object, Object> mapValue(Map<?, ?> proto) {
        if (type != MAP) {
            throw new JceDecodeException("type mismatch, tag " + tag + ", type " + type);
        }
        Object pk = null, pv = null;
        if (!proto.isEmpty()) {
            Map.Entry<?, ?> e = proto.entrySet().iterator().next();
            pk = e.getKey();
            pv = e.getValue();
        }
        int n = read(0, 0, true);
        Map<Object, Object> r = new HashMap<Object, Object>();
        for (int i = 0; i < n; i++) {
            Object k = element(pk, 0);
            r.put(k, element(pv, 1));
        }
        return r;
    }
}
