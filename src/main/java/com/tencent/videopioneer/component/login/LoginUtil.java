/*
 * Builds the device record sent with login requests: a fresh STDevInfo with an empty push token, a
 * fixed platform type, the device id, GUID and device description.
 */
package com.tencent.videopioneer.component.login;

import com.tencent.videopioneer.ona.protocol.jce.STDevInfo;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.ona.utils.DeviceInfo;

/**
 * 登录辅助类
 */
public class LoginUtil {

	/**
	 * 创建STDevInfo数据
	 */
	public static STDevInfo createDevInfo() {
		STDevInfo devInfo = new STDevInfo();
		devInfo.pushToken = "";
		devInfo.wDevPlatType = 8;
		devInfo.devid = AppUtils.getDeviceId();
		devInfo.guid = GUIDManager.getInstance().getGUID();
		devInfo.strFromInfo = DeviceInfo.deviceDescription;
		return devInfo;
	}
	
}
