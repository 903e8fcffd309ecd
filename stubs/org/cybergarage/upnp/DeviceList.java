package org.cybergarage.upnp;

import java.util.Vector;

/**
 * Stand-in for CyberLink for Java's device list (not served).
 */
public class DeviceList extends Vector<Device> {

    public Device getDevice(int index) {
        return get(index);
    }
}
