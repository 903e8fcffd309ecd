/*
 * Holds a cast item's ID, URL, class, creator, resource and properties as plain fields;
 * addProperty appends to the same list that getProperties returns.
 */
package org.cybergarage.upnp.std.av.server.object.item;

import org.cybergarage.upnp.std.av.server.object.ContentProperty;
import org.cybergarage.xml.AttributeList;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for CyberLink for Java's URL item (not served): the media item a cast hands to a
 * renderer, its URL and metadata.
 */
public class UrlItemNode {
    private int id;
    private String url;
    private String upnpClass;
    private String creator;
    private String resourceUrl;
    private String protocolInfo;
    private AttributeList resourceAttributes;
    private final List<ContentProperty> properties = new ArrayList<ContentProperty>();

    public void setID(int id) {
        this.id = id;
    }

    public int getID() {
        return id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUPnPClass(String upnpClass) {
        this.upnpClass = upnpClass;
    }

    public String getUPnPClass() {
        return upnpClass;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCreator() {
        return creator;
    }

    public void setResource(String url, String protocolInfo, AttributeList attributes) {
        this.resourceUrl = url;
        this.protocolInfo = protocolInfo;
        this.resourceAttributes = attributes;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public String getProtocolInfo() {
        return protocolInfo;
    }

    public void addProperty(ContentProperty property) {
        properties.add(property);
    }

    public List<ContentProperty> getProperties() {
        return properties;
    }
}
