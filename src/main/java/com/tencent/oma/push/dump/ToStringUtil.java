/*
 * Builds strings of the form Name{a=1, b=null} for toString methods. forObject or forClass picks a
 * short class name, the add methods append name/value pairs to a singly linked list behind a
 * sentinel head, and toString walks that list in insertion order. Example:
 * forClass(Foo.class).addInt("x", 1).add("y", null) prints Foo{x=1, y=null}.
 */
package com.tencent.oma.push.dump;

public final class ToStringUtil {

    public static ToStringHelper forObject(Object object) {
        // getClass throws NullPointerException for a null object.
        return new ToStringHelper(simpleNameOf(object.getClass()));
    }

    public static ToStringHelper forClass(Class clazz) {
        return new ToStringHelper(simpleNameOf(clazz));
    }

    /**
     * Keeps the part after the last $ (a nested class), or else after the last dot:
     * com.a.Outer$Inner gives Inner and com.a.Foo gives Foo. Numeric markers such as $1 are first
     * reduced to a bare $.
     */
    private static String simpleNameOf(Class c) {
        String n = c.getName();
        n = n.replaceAll("\\$[0-9]+", "\\$");
        int i = n.lastIndexOf('$');
        if (i == -1) {
            i = n.lastIndexOf('.');
        }
        return n.substring(i + 1);
    }

    public static final class ToStringHelper {
        private final String className;
        private ValueNode head;
        private ValueNode tail;
        /**
         * Never set true in this class, so null values are always printed.
         */
        private boolean omitNulls;

        private ToStringHelper(String className) {
            // head is an empty sentinel, so appendNode never special-cases the first entry; real
            // entries start at head.next.
            this.head = new ValueNode();
            this.tail = this.head;
            this.omitNulls = false;
            this.className = (String) requireNonNull(className);
        }

        public ToStringHelper add(String name, Object value) {
            return this.addEntry(name, value);
        }

        public ToStringHelper addInt(String name, int value) {
            // Numbers are stored as strings, which print the same as the boxed value would.
            return this.addEntry(name, String.valueOf(value));
        }

        public ToStringHelper addLong(String name, long value) {
            return this.addEntry(name, String.valueOf(value));
        }

        @Override
        public String toString() {
            boolean omitNulls = this.omitNulls;
            StringBuilder builder = (new StringBuilder(32)).append(this.className).append('{');
            // separator is empty before the first printed entry and a comma-space after it, so no
            // leading comma appears.
            String separator = "";
            ValueNode valueNode = this.head.next;

            while (true) {
                while (valueNode != null) {
                    if (!omitNulls || valueNode.value != null) {
                        builder.append(separator);
                        separator = ", ";
                        // addEntry rejects null names, so the name= prefix is always written.
                        if (valueNode.name != null) {
                            builder.append(valueNode.name).append('=');
                        }

                        // StringBuilder.append(Object) prints a null value as the text null.
                        builder.append(valueNode.value);
                    }

                    valueNode = valueNode.next;
                }

                return builder.append('}').toString();
            }
        }

        private ToStringUtil.ToStringHelper.ValueNode appendNode() {
            ValueNode node = new ValueNode();
            this.tail.next = node;
            this.tail = node;
            return node;
        }

        private ToStringUtil.ToStringHelper addEntry(String name, Object value) {
            ValueNode valueNode = this.appendNode();
            valueNode.value = value;
            // A null name throws NullPointerException; values may be null.
            valueNode.name = (String) requireNonNull(name);
            return this;
        }

        private static final class ValueNode {
            Object value;
            String name;
            ToStringUtil.ToStringHelper.ValueNode next;

            private ValueNode() {
            }
        }
    }

    /**
     * Returns its argument unchanged, so it can be used inline, as in the constructor and
     * addEntry.
     */
    public static Object requireNonNull(Object next) {
        if (next == null) {
            throw new NullPointerException();
        }
        return next;
    }
}
