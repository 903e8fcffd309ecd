package com.tencent.ads.utility;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.ArrayList;

/**
 * Reads the ad server's XML by slash paths. On a Document the path starts at the root element
 * ("/root/adList/item[*]"); on a Node its first step names that node itself ("item/vid"). A last
 * step "name[*]" selects every child of that name; other steps take the first match.
 */
public class XmlHelper {

    private static String[] steps(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        return p.split("/");
    }

    private static ArrayList<Node> select(Node start, String path) {
        ArrayList<Node> result = new ArrayList<Node>();
        if (start == null || path == null) {
            return result;
        }
        String[] steps = steps(path);
        Node current = start instanceof Document ? ((Document) start).getDocumentElement() : start;
        if (current == null || (start instanceof Document && !current.getNodeName().equals(steps[0]))) {
            return result;
        }
        for (int i = 1; i < steps.length && current != null; i++) {
            String name = steps[i];
            boolean all = name.endsWith("[*]");
            if (all) {
                name = name.substring(0, name.length() - 3);
            }
            NodeList children = current.getChildNodes();
            Node next = null;
            for (int j = 0; j < children.getLength(); j++) {
                Node child = children.item(j);
                if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals(name)) {
                    if (all && i == steps.length - 1) {
                        result.add(child);
                    } else if (next == null) {
                        next = child;
                    }
                }
            }
            if (all && i == steps.length - 1) {
                return result;
            }
            current = next;
        }
        if (current != null) {
            result.add(current);
        }
        return result;
    }

    private static String text(Node node) {
        String text = node.getTextContent();
        return text == null ? null : text.trim();
    }

    public static String getValue(Node node, String path) {
        ArrayList<Node> nodes = select(node, path);
        return nodes.isEmpty() ? null : text(nodes.get(0));
    }

    public static String getValue(Document document, String path) {
        return getValue((Node) document, path);
    }

    public static String getNodeValue(Node node, String path) {
        return getValue(node, path);
    }

    public static ArrayList getNodes(Document document, String path) {
        return select(document, path);
    }

    public static ArrayList<Node> getList(Document document, String path) {
        return select(document, path);
    }

    public static ArrayList getSubNodes(Node node, String path) {
        return select(node, path);
    }

    /**
     * The text of every node the path selects.
     */
    public static ArrayList getNodeValues(Node node, String path) {
        ArrayList<String> values = new ArrayList<String>();
        for (Node n : select(node, path)) {
            values.add(text(n));
        }
        return values;
    }

    public static ArrayList getNodeList(Node node, String path) {
        return getNodeValues(node, path);
    }
}
