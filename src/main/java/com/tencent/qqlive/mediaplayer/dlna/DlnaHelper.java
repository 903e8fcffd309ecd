/*
 * Keeps a process-wide registry of DLNA renderers, keyed by UDN across all networks and by UDN
 * within each Wi-Fi SSID, seeded once from the database in start(). mergeDevices joins a fresh
 * UPnP scan with the SSID's map: unknown devices are stored as device-free copies and saved on the
 * shared thread pool, while known ones come back as copies with the live Device attached.
 * selectDevice flips the selected flag on both the stored and the caller's wrapper and saves it,
 * and getSelectedDeviceList reads it back. start() should run before the saving calls, because
 * their tasks use dbHelper, which this class only creates in start().
 */
package com.tencent.qqlive.mediaplayer.dlna;

import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.DeviceList;
import org.cybergarage.upnp.std.av.controller.MediaController;

public class DlnaHelper {

    /**
     * Volatile so the double-checked creation in getMediaController publishes a fully built
     * instance; that lock is MediaController.class, not DlnaHelper.class.
     */
    private static volatile MediaController mediaController = null;

    /**
     * UDN to DeviceWrapper over every SSID; mergeDevices keeps the first entry per UDN, while
     * selectDevice replaces it.
     */
    private static HashMap allDevices = new HashMap();

    /**
     * SSID to a map of UDN to DeviceWrapper; inner maps are created on first lookup by
     * getWiFiDevices.
     */
    private static HashMap allWiFiDevices = new HashMap();

    private static volatile HandlerThread handlerThread;

    static volatile DlnaDBHelper dbHelper;

    public static MediaController getMediaController() {
        if (null == mediaController) {
            synchronized(MediaController.class) {
                if (null == mediaController) {
                    mediaController = new MediaController();
                }
            }
        }
        return mediaController;
    }

    public static void stop() {
        getMediaController().stop();
    }

    public static void start() {
        initDbHelper();
        getMediaController().start();
    }

    /**
     * Runs its body at most once; after that, start() only restarts the controller.
     */
    private static void initDbHelper() {
        if (null == dbHelper) {
            synchronized(DlnaHelper.class) {
                if (null == dbHelper) {
                    dbHelper = new DlnaDBHelper();
                    List allDbDevices = dbHelper.loadAll();
                    for (Iterator iterator = allDbDevices.iterator(); iterator.hasNext();) {
                        DeviceWrapper deviceWrapper = (DeviceWrapper)iterator.next();
                        allDevices.put(deviceWrapper.udn, deviceWrapper);
                        // getWiFiDevices locks DlnaHelper.class too, which this thread already
                        // holds, so the re-entrant call does not block.
                        getWiFiDevices(deviceWrapper.ssid).put(deviceWrapper.udn, deviceWrapper);
                    }
                }
            }
        }
    }

    private static void initHandlerThread() {
        if (null == handlerThread) {
            synchronized(DlnaHelper.class) {
                if (null == handlerThread) {
                    handlerThread = new HandlerThread("DLNA");
                    handlerThread.start();
                }
            }
        }
    }

    /**
     * The first call starts the thread; HandlerThread.getLooper waits until that thread's looper
     * exists.
     */
    public static Looper getDlnaThreadLooper() {
        initHandlerThread();
        return handlerThread.getLooper();
    }

    public synchronized static List mergeDevices(DeviceList upnpDevices, String ssid) {
        List unionDevices = new ArrayList();
        // A null or empty scan, or an empty SSID, gives an empty list and leaves both maps
        // unchanged.
        if (upnpDevices == null || upnpDevices.size() == 0 || TextUtils.isEmpty(ssid)) {
            return unionDevices;
        }

        final ArrayList newDevices = new ArrayList();
        int size = upnpDevices.size();
        for (int i = 0; i < size; i++) {
            Device upnpDevice = upnpDevices.getDevice(i);
            String udn = DeviceWrapper.makeUdn(upnpDevice);

            Map wiFiDeviceMap = getWiFiDevices(ssid);
            DeviceWrapper knownDevice = (DeviceWrapper) wiFiDeviceMap.get(udn);
            DeviceWrapper deviceWrapper;
            // Example: the scan has A, already stored for this SSID, and B, new. B is returned
            // with its Device, and a device-free copy is stored and queued for saving. A is
            // returned as a fresh copy of the stored entry with the live Device set.
            if (knownDevice == null) {
                deviceWrapper = new DeviceWrapper(upnpDevice, ssid);
                DeviceWrapper cpDevice = deviceWrapper.copyWithoutDevice();
                newDevices.add(cpDevice);
                wiFiDeviceMap.put(udn, cpDevice);
                if (null == allDevices.get(udn)) {
                    allDevices.put(udn, cpDevice);
                }
            } else {
                // Copies first so setDevice never attaches a live Device to the stored entry.
                deviceWrapper = knownDevice.copyWithoutDevice();
                deviceWrapper.setDevice(upnpDevice);
            }
            unionDevices.add(deviceWrapper);
        }

        // The database write runs off the caller's thread, after the lock is released.
        if (newDevices.size() > 0) {
            ThreadUtil.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                public void run() {
                    dbHelper.update(newDevices);
                }
            });
        }
        return unionDevices;
    }

    public static int getMediaType(DeviceWrapper deviceWrapper) {
        PolicyModel policyModel = PolicyModel.getInstance();
        int mediaType = policyModel.getDeviceSupportMediaType(deviceWrapper);
        // 0 means the policy has no media type for this device
        if (mediaType == 0) {
            mediaType = deviceWrapper.getMediaType();
        }
        return mediaType;
    }

    public synchronized static List getSelectedDeviceList(String ssid) {
        List deviceList = new ArrayList();
        Map wiFiDevices = getWiFiDevices(ssid);
        if (wiFiDevices.size() <= 0) {
            return deviceList;
        }
        Iterator devices = wiFiDevices.values().iterator();
        while (devices.hasNext()) {
            DeviceWrapper deviceWrapper = (DeviceWrapper) devices.next();
            // A device counts as selected when its selectedTime is above 0.
            if (deviceWrapper.getSelectedTime() > 0) {
                deviceList.add(deviceWrapper);
            }
        }
        return deviceList;
    }

    public synchronized static Map getWiFiDevices(String ssid) {
        Map wiFiDeviceMap = (Map) allWiFiDevices.get(ssid);
        if (wiFiDeviceMap == null) {
            wiFiDeviceMap = new HashMap();
            allWiFiDevices.put(ssid, wiFiDeviceMap);
        }
        return wiFiDeviceMap;
    }

    public synchronized static void selectDevice(DeviceWrapper deviceWrapper, boolean selected) {
        Map wiFiDeviceMap = getWiFiDevices(deviceWrapper.ssid);
        DeviceWrapper storedDevice = (DeviceWrapper) wiFiDeviceMap.get(deviceWrapper.udn);
        // A device not yet known for its SSID is stored as a device-free copy in both maps.
        if (null == storedDevice) {
            storedDevice = deviceWrapper.copyWithoutDevice();
            wiFiDeviceMap.put(deviceWrapper.udn, storedDevice);
            allDevices.put(deviceWrapper.udn, storedDevice);
        }
        storedDevice.setSelected(selected);
        // Sets the flag on the caller's wrapper too, so it matches the stored copy.
        deviceWrapper.setSelected(selected);
        final List selectedDevices = new ArrayList(1);
        selectedDevices.add(storedDevice);
        ThreadUtil.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            public void run() {
                dbHelper.update(selectedDevices);
            }
        });
    }
}
