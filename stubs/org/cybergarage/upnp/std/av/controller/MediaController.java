package org.cybergarage.upnp.std.av.controller;

import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.DeviceList;
import org.cybergarage.upnp.device.DeviceChangeListener;
import org.cybergarage.upnp.std.av.server.object.ContentProperty;
import org.cybergarage.upnp.std.av.server.object.item.UrlItemNode;
import org.cybergarage.xml.Attribute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for CyberLink for Java's media controller (not served; no UPnP network here). The
 * renderers it finds are the ones the run gives: through addRenderer, or the system property
 * RENDERERS_PROPERTY, "udn|friendly name|location|model name" entries separated by ';'. The
 * AVTransport and RenderingControl actions act on the chosen Device's kept state, and what was cast
 * to a renderer (the item's URL and metadata, then play, pause and stop) is kept in casts().
 */
public class MediaController {
    public static final String RENDERERS_PROPERTY = "videopioneer.dlna.renderers";

    private static final List<Device> GIVEN = new ArrayList<Device>();
    private static final List<String> CASTS = new ArrayList<String>();
    /** The property's renderers, made once: a renderer found again by a later search keeps what was cast to it. */
    private static final Map<String, Device> FROM_PROPERTY = new HashMap<String, Device>();

    private final DeviceList renderers = new DeviceList();
    private final List<DeviceChangeListener> listeners = new ArrayList<DeviceChangeListener>();
    private boolean started;

    /** What GetTransportInfo answers. */
    public static class TransportInfo {
        public String status;
        public String speed;
    }

    /** What GetPositionInfo answers: "HH:MM:SS" strings. */
    public static class AVPosition {
        private String currentPosition;
        private String trackDuration;

        public String getCurrentPosition() {
            return currentPosition;
        }

        public void setCurrentPosition(String currentPosition) {
            this.currentPosition = currentPosition;
        }

        public String getTrackDuration() {
            return trackDuration;
        }

        public void setTrackDuration(String trackDuration) {
            this.trackDuration = trackDuration;
        }
    }

    /** Gives a renderer that the controllers of this run find. */
    public static void addRenderer(Device device) {
        synchronized (GIVEN) {
            GIVEN.add(device);
        }
    }

    public static void clearRenderers() {
        synchronized (GIVEN) {
            GIVEN.clear();
            CASTS.clear();
        }
    }

    /** What the renderers were sent, in order: "NAME: cast URL (metadata)", "NAME: PLAYING", ... */
    public static List<String> casts() {
        synchronized (GIVEN) {
            return new ArrayList<String>(CASTS);
        }
    }

    private static void cast(Device renderer, String what) {
        synchronized (GIVEN) {
            CASTS.add(renderer.getFriendlyName() + ": " + what);
        }
    }

    private static List<Device> given() {
        List<Device> devices = new ArrayList<Device>();
        synchronized (GIVEN) {
            devices.addAll(GIVEN);
        }
        String property = System.getProperty(RENDERERS_PROPERTY, "");
        for (String entry : property.split(";")) {
            String[] f = entry.split("\\|");
            if (f.length >= 3) {
                synchronized (GIVEN) {
                    if (!FROM_PROPERTY.containsKey(entry)) {
                        FROM_PROPERTY.put(entry, new Device(f[0], f[1], f[2], f.length > 3 ? f[3] : "", "", ""));
                    }
                    devices.add(FROM_PROPERTY.get(entry));
                }
            }
        }
        return devices;
    }

    public synchronized boolean start() {
        started = true;
        return search();
    }

    public synchronized boolean stop() {
        started = false;
        return true;
    }

    /** Finds the given renderers; each one new to the list is announced to the listeners. */
    public boolean search() {
        List<Device> found = new ArrayList<Device>();
        synchronized (this) {
            if (!started) {
                return false;
            }
            for (Device device : given()) {
                if (find(device.getUDN()) == null) {
                    renderers.add(device);
                    found.add(device);
                }
            }
        }
        // New renderers reach the listeners on the calling thread, before search returns. A
        // CyberLink control point's search instead sends an SSDP search, and devices are added
        // later, as renderers answer on the network.
        for (Device device : found) {
            for (DeviceChangeListener listener : new ArrayList<DeviceChangeListener>(listeners)) {
                listener.deviceAdded(device);
            }
        }
        return true;
    }

    private Device find(String udn) {
        for (Device device : renderers) {
            if (device.getUDN().equals(udn)) {
                return device;
            }
        }
        return null;
    }

    public synchronized DeviceList getRendererDeviceList() {
        DeviceList copy = new DeviceList();
        copy.addAll(renderers);
        return copy;
    }

    public synchronized void removeAllDevices() {
        renderers.clear();
    }

    public synchronized void addDeviceChangeListener(DeviceChangeListener listener) {
        listeners.add(listener);
    }

    // AVTransport

    public boolean setAVTransportURI(Device renderer, UrlItemNode item) {
        if (renderer == null || item == null || item.getUrl() == null) {
            return false;
        }
        renderer.setAVTransportURI(item.getUrl());
        StringBuilder metadata = new StringBuilder();
        for (ContentProperty property : item.getProperties()) {
            metadata.append(metadata.length() > 0 ? "; " : "").append(property.getName());
            for (Attribute attribute : property.getAttributeList()) {
                metadata.append(' ').append(attribute.getName()).append('=').append(attribute.getValue());
            }
        }
        cast(renderer, "cast " + item.getUrl() + " (" + metadata + ")");
        return true;
    }

    public boolean play(Device renderer) {
        return transition(renderer, "PLAYING");
    }

    public boolean pause(Device renderer) {
        return transition(renderer, "PAUSED_PLAYBACK");
    }

    public boolean stop(Device renderer) {
        return transition(renderer, "STOPPED");
    }

    private static boolean transition(Device renderer, String state) {
        if (renderer == null || renderer.getAVTransportURI() == null) {
            return false;
        }
        renderer.setTransportState(state);
        cast(renderer, state);
        return true;
    }

    /** Seeks to a REL_TIME target, "HH:MM:SS". */
    public boolean seek(Device renderer, String target) {
        if (renderer == null || renderer.getAVTransportURI() == null || target == null) {
            return false;
        }
        renderer.setPosition(target);
        return true;
    }

    public String getTransportState(Device renderer, TransportInfo info) {
        if (renderer == null) {
            return null;
        }
        String state = renderer.getTransportState();
        if (info != null) {
            // Status and speed are always "OK" and "1" in this stub, whatever the renderer's
            // state. Under UPnP AVTransport, both come from the renderer's GetTransportInfo
            // answer.
            info.status = "OK";
            info.speed = "1";
        }
        return state;
    }

    public boolean getPositionInfo(Device renderer, AVPosition position) {
        if (renderer == null || renderer.getAVTransportURI() == null) {
            return false;
        }
        position.setCurrentPosition(renderer.getPosition());
        position.setTrackDuration(renderer.getDuration());
        return true;
    }

    public String getMediaDuration(Device renderer) {
        return renderer != null ? renderer.getDuration() : null;
    }

    // RenderingControl

    public boolean setVolume(Device renderer, int volume) {
        if (renderer == null) {
            return false;
        }
        renderer.setVolume(volume);
        return true;
    }

    public String getVolume(Device renderer) {
        return renderer != null ? String.valueOf(renderer.getVolume()) : null;
    }

    /** The renderer's volume range in dB, "min,max". */
    public String getVolumeDbRange(Device renderer) {
        // Every renderer gets the fixed range "0,100" in this stub. A UPnP renderer answers
        // GetVolumeDBRange with its own minimum and maximum.
        return renderer != null ? "0,100" : null;
    }
}
