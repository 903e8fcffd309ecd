package org.cybergarage.xml;

/**
 * Stand-in for CyberLink for Java's XML attribute (not served): a name and a value.
 */
public class Attribute {
    private final String name;
    private final String value;

    public Attribute(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
