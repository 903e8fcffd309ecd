package org.cybergarage.xml;

import java.util.Vector;

/**
 * Stand-in for CyberLink for Java's attribute list (not served).
 */
public class AttributeList extends Vector<Attribute> {
}
