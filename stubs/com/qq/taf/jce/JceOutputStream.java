// Stand-in for the JCE serialisation library's writer (com.qq.taf.jce, not served): a tagged binary
// encoding. Each field is a head (tag and type: one byte (tag << 4 | type) for tags under 15, else
// (0xF0 | type) and a tag byte) followed by its value. Integers take the smallest type that holds
// them (ZERO for 0); strings are STRING1 (length byte) or STRING4 (length int); lists and maps carry
// a size (int, tag 0) and their elements (list: tag 0; map: key tag 0, value tag 1); byte[] is a
// SIMPLE_LIST; a nested struct sits between STRUCT_BEGIN and STRUCT_END. JceInputStream reads it.
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.Map;

public class JceOutputStream {
    static final int BYTE = 0, SHORT = 1, INT = 2, LONG = 3, FLOAT = 4, DOUBLE = 5, STRING1 = 6,
            STRING4 = 7, MAP = 8, LIST = 9, STRUCT_BEGIN = 10, STRUCT_END = 11, ZERO = 12,
            SIMPLE_LIST = 13;

    private final ByteArrayOutputStream out;
    private String encoding = "UTF-8";

    public JceOutputStream() {
        out = new ByteArrayOutputStream(128);
    }

    public int setServerEncoding(String encoding) {
        this.encoding = encoding;
        return 0;
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    private void writeHead(int type, int tag) {
        // Out-of-range tags throw IllegalArgumentException in this stub, while the JCE library
        // throws its own JceEncodeException for a tag too large.
        if (tag < 0 || tag > 255) {
            throw new IllegalArgumentException("tag out of range: " + tag);
        }
        if (tag < 15) {
            out.write((tag << 4) | type);
        } else {
            out.write(0xF0 | type);
            out.write(tag);
        }
    }

    private void raw(long v, int bytes) {
        for (int i = bytes - 1; i >= 0; i--) {
            out.write((int) (v >>> (i * 8)) & 0xFF);
        }
    }

    public void write(boolean b, int tag) {
        write((byte) (b ? 1 : 0), tag);
    }

    public void write(byte b, int tag) {
        if (b == 0) {
            writeHead(ZERO, tag);
        } else {
            writeHead(BYTE, tag);
            out.write(b);
        }
    }

    public void write(short s, int tag) {
        if (s >= Byte.MIN_VALUE && s <= Byte.MAX_VALUE) {
            write((byte) s, tag);
        } else {
            writeHead(SHORT, tag);
            raw(s, 2);
        }
    }

    public void write(int i, int tag) {
        if (i >= Short.MIN_VALUE && i <= Short.MAX_VALUE) {
            write((short) i, tag);
        } else {
            writeHead(INT, tag);
            raw(i, 4);
        }
    }

    public void write(long l, int tag) {
        if (l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE) {
            write((int) l, tag);
        } else {
            writeHead(LONG, tag);
            raw(l, 8);
        }
    }

    public void write(float f, int tag) {
        writeHead(FLOAT, tag);
        raw(Float.floatToIntBits(f), 4);
    }

    public void write(double d, int tag) {
        writeHead(DOUBLE, tag);
        raw(Double.doubleToLongBits(d), 8);
    }

    public void write(String s, int tag) {
        byte[] b;
        try {
            b = (s == null ? "" : s).getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
        if (b.length <= 255) {
            writeHead(STRING1, tag);
            out.write(b.length);
        } else {
            writeHead(STRING4, tag);
            raw(b.length, 4);
        }
        out.write(b, 0, b.length);
    }

    public void write(byte[] b, int tag) {
        if (b == null) {
            b = new byte[0];
        }
        writeHead(SIMPLE_LIST, tag);
        writeHead(BYTE, 0);
        write(b.length, 0);
        out.write(b, 0, b.length);
    }

    public void write(JceStruct o, int tag) {
        if (o == null) {
            return;
        }
        writeHead(STRUCT_BEGIN, tag);
        o.writeTo(this);
        writeHead(STRUCT_END, 0);
    }

    public <T> void write(Collection<T> c, int tag) {
        writeHead(LIST, tag);
        write(c == null ? 0 : c.size(), 0);
        if (c != null) {
            for (T e : c) {
                write((Object) e, 0);
            }
        }
    }

    public <K, V> void write(Map<K, V> m, int tag) {
        writeHead(MAP, tag);
        write(m == null ? 0 : m.size(), 0);
        if (m != null) {
            for (Map.Entry<K, V> e : m.entrySet()) {
                write((Object) e.getKey(), 0);
                write((Object) e.getValue(), 1);
            }
        }
    }

    /** Writes any value the structs hold: boxed primitives, String, byte[], lists, maps, structs. */
    public void write(Object o, int tag) {
        if (o instanceof Byte) {
            write(((Byte) o).byteValue(), tag);
        } else if (o instanceof Boolean) {
            write(((Boolean) o).booleanValue(), tag);
        } else if (o instanceof Short) {
            write(((Short) o).shortValue(), tag);
        } else if (o instanceof Integer) {
            write(((Integer) o).intValue(), tag);
        } else if (o instanceof Long) {
            write(((Long) o).longValue(), tag);
        } else if (o instanceof Float) {
            write(((Float) o).floatValue(), tag);
        } else if (o instanceof Double) {
            write(((Double) o).doubleValue(), tag);
        } else if (o instanceof String) {
            write((String) o, tag);
        } else if (o instanceof Map) {
            write((Map<?, ?>) o, tag);
        } else if (o instanceof Collection) {
            write((Collection<?>) o, tag);
        } else if (o instanceof JceStruct) {
            write((JceStruct) o, tag);
        } else if (o instanceof byte[]) {
            write((byte[]) o, tag);
        } else {
            // Any other value throws here, including arrays other than byte[], such as int[] or
            // Object[], which the JCE library's write(Object) encodes as lists.
            throw new IllegalArgumentException("can not write " + (o == null ? "null" : o.getClass().getName()));
        }
    }
}
