/*
 * Binds a UPnP device found by the cybergarage library to the Wi-Fi SSID it was seen on, and keeps
 * the per-device fields that DlnaDBHelper stores: row id, selected time, media type, HLS failure
 * count and friendly name. One constructor rebuilds a wrapper from a database row with no live
 * device, and the other wraps a live device and starts out marked changed. setDevice can attach a
 * live device later, but only when its composed udn matches. Each mutator that really changes a
 * stored field sets the changed flag. DlnaDBHelper.update writes only wrappers with that flag set
 * and then clears it with setUnchanged.
 */
package com.tencent.qqlive.mediaplayer.dlna;

import org.cybergarage.upnp.Device;

/**
 * 因为Device本身不能识别无线名称,本类用来与无线名称进行绑定
 * 
 *
 */

public class DeviceWrapper {

	public final static int MEDIA_TYPE_UNKNOWN = 0;
	public final static int MEDIA_TYPE_HLS = 1;
	public final static int MEDIA_TYPE_MP4 = 2;
	
	private Device device;
	/**
	 * Built only when a live device is present, so it stays null for wrappers loaded from the
	 * database or made by copyWithoutDevice.
	 */
	private String[] internalDeviceNames;

	/**
	 * Composite key from makeUdn, not the raw device UDN; together with ssid it forms the table's
	 * unique pair.
	 */
	public final String udn;
	private long rowId;
	private long selectedTime;
	public final String ssid;
	/**
	 * Dirty flag that tells DlnaDBHelper.update whether this wrapper needs writing.
	 */
	private boolean changed;
	private int mediaType;
	private int hlsFailTimes;
	private String friendlyName = "";

	public DeviceWrapper(long rowid, String udn, String ssid, long selectedTime, int mediaType, int hlsFailedTime, String friendlyName) {
		this.rowId = rowid;
		this.udn = udn;
		this.ssid = ssid;
		this.selectedTime = selectedTime;
		this.mediaType = mediaType;
		this.hlsFailTimes = hlsFailedTime;
		this.friendlyName = friendlyName;
	}

	public DeviceWrapper(Device device, String ssid) {
		this.device = device;
		this.ssid = ssid;
		this.changed = true;
		this.friendlyName = device.getFriendlyName();
		udn = makeUdn(device);
		makeInternalDeviceName();
	}

	private void makeInternalDeviceName() {
		if (device != null) {
			// 从高到低
			internalDeviceNames = new String[7];
			// Keys go from most to least specific, with "*" standing for an unknown part. For
			// model "A", number "1" and maker "m", the array runs "A_1_M", "A_1_*", "A_*_M",
			// "*_1_M", "A_*_*", "*_*_M", "*_1_*" once uppercased.
			internalDeviceNames[0] = device.getModelName() + "_" + device.getModelNumber() + "_" + device.getManufacture();
			internalDeviceNames[1] = device.getModelName() + "_" + device.getModelNumber() + "_" + "*";
			internalDeviceNames[2] = device.getModelName() + "_" + "*" + "_" + device.getManufacture();
			internalDeviceNames[3] = "*" + "_" + device.getModelNumber() + "_" + device.getManufacture();
			internalDeviceNames[4] = device.getModelName() + "_" + "*" + "_" + "*";
			internalDeviceNames[5] = "*" + "_" + "*" + "_" + device.getManufacture();
			internalDeviceNames[6] = "*" + "_" + device.getModelNumber() + "_" + "*";
			for (int i = 0; i < internalDeviceNames.length; i++) {
				internalDeviceNames[i] = internalDeviceNames[i].toUpperCase();
			}
		}
	}
	
	public String[] getInternalDeviceNames() {
		return internalDeviceNames;
	}
	
	/**
	 * 设备的唯一标识
	 * @param device cybergarage中的Device
	 * @return 拼装后的ID
	 */
	public static String makeUdn(Device device) {
		// Joins the three strings with no separator.
		return device.getUDN() + device.getModelName() + device.getManufacture();
	}
	
	public void setSelected(boolean selected) {
		// Selecting stamps the current time. Deselecting marks the wrapper dirty only if a time
		// was actually set, so repeated deselects cause no writes.
		if (selected) {
			selectedTime = System.currentTimeMillis();
			changed = true;
		} else if (selectedTime != 0) {
			selectedTime = 0;
			changed = true;
		}
	}
	
	public long getSelectedTime() {
		return selectedTime;
	}

	public boolean isChanged() {
		return changed;
	}

	public void setUnchanged() {
		changed = false;
	}

	public void setMediaType(int mediaType) {
		if (this.mediaType != mediaType) {
			this.mediaType = mediaType;
			changed = true;
		}
	}

	public int getMediaType() {
		return mediaType;
	}

	public Device getDevice() {
		return device;
	}

	public void setDevice(Device device) {
		// Ignores a device whose composed udn differs, so a wrapper is never rebound to another
		// device.
		if (device != null && makeUdn(device).equals(this.udn)) {
			this.device = device;
			makeInternalDeviceName();
		}
	}

	/**
	 * 数据库中的ID
	 * @return
	 */
	public long getRowId() {
		return rowId;
	}

	public void setRowId(long rowId) {
		// Only the first assignment sticks, because once the row id is nonzero later calls do
		// nothing.
		if (this.rowId == 0) {
			this.rowId = rowId;
		}
	}
	
	public void increaseHlsFailTimes() {
		changed = true;
		hlsFailTimes ++;
	}
	
	public void resetHlsFailTimes() {
		if (hlsFailTimes != 0) {
			changed = true;
			hlsFailTimes = 0;
		}
	}
	
	public int getHlsFailTimes() {
		return hlsFailTimes;
	}

	public String getDeviceFriendlyName() {
		// Prefers the live device's current name and falls back to the name stored at
		// construction.
		return this.device != null ? this.device.getFriendlyName() : friendlyName;
	}

	public DeviceWrapper copyWithoutDevice() {
		DeviceWrapper device = new DeviceWrapper(rowId, udn, ssid, selectedTime, mediaType, hlsFailTimes, friendlyName);
		// The copy keeps the dirty state, so a pending write is not lost when the live device is
		// dropped.
		device.changed = changed;
		return device;
	}
}
