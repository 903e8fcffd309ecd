/*
 * Builds a new STDevInfo for each request, filling the device id, the GUID from GUIDManager and
 * the device description; pushToken is set empty and the platform type is fixed at 8.
 */
package com.tencent.videopioneer.component.login;

import com.tencent.videopioneer.ona.protocol.jce.STDevInfo;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.ona.utils.DeviceInfo;

public class DevInfoHelper {
	public static STDevInfo buildDevInfo() {
		STDevInfo stDevInfo = new STDevInfo();
		final String mttChId = "";
		stDevInfo.pushToken = mttChId;
		stDevInfo.wDevPlatType = 8;
		stDevInfo.devid = AppUtils.getDeviceId();
		stDevInfo.guid = GUIDManager.getInstance().getGUID();
		stDevInfo.strFromInfo = DeviceInfo.deviceDescription;
		return stDevInfo;
	}

}
