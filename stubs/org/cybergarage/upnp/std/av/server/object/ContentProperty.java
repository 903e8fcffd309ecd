package org.cybergarage.upnp.std.av.server.object;

import org.cybergarage.xml.Attribute;
import org.cybergarage.xml.AttributeList;

/**
 * Stand-in for CyberLink for Java's content property (not served): a named value with
 * attributes, carried in a cast item's metadata.
 */
public class ContentProperty {
    private final String name;
    private final String value;
    private final AttributeList attributes = new AttributeList();

    public ContentProperty(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public void addAttribute(String name, String value) {
        attributes.add(new Attribute(name, value));
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public AttributeList getAttributeList() {
        return attributes;
    }
}
