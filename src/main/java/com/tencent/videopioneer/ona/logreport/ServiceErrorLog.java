/*
 * Describes one failed backend call for error reporting: each instance keeps the request's command
 * id, the return code and the sequence number, while device, network and app details come from
 * static getters shared by all instances. IMSI, IMEI, operator name and screen size are looked up
 * once and cached in static fields; network type and channel id are queried on every call.
 */
package com.tencent.videopioneer.ona.logreport;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.videopioneer.ona.appconfig.ChannelConfig;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.protocol.ProtocolPackage;
import com.tencent.videopioneer.ona.utils.DeviceInfo;

/**
 * 服务错误上报数据实体
 */
public class ServiceErrorLog{

	/**
	 * Only iNet, iSrvCmd, sGuid, iRetCode, iSeq and iQQ are per instance; the static fields are
	 * shared by every log.
	 */
	protected static long iAppid = 10012L; // 		应用ID：10012
	protected static long iAccCmd = 65281L; // 		手机版：0xff01
	protected static float fSampleRate = 1.0F; // 	上报采样率，默认为1.0
    protected static String sOS; 			// 	操作系统
    protected static int iPlatform; // 		平台：1 : Android
	protected static String iOper; // 		运营商
	protected int iNet; // 					网络类型
	protected static String sIMSI; //			IMSI，通过TelephonyManager获取
	protected static String sIMEI; //			IMEI，通过TelephonyManager获取
	protected static String sDevice; // 		机型
	protected static String sScreen; // 		屏幕分辨率
	protected static long iChannelId; // 		渠道信息
	protected long iSrvCmd; // 				后台错误cmdId
	protected String sGuid; // 				GUID
	protected long iRetCode; // 				返回码
	protected long iSeq; // 					请求的seq
	protected String iQQ; // 					QQ号
	
	/**
	 * A null request leaves iSrvCmd at its default 0; the int arguments widen to long unchanged,
	 * so a return code of -1 stays -1.
	 */
	public ServiceErrorLog(JceStruct request,int iRetCode,int iSeq) {
		if(request!=null){
			this.iSrvCmd = ProtocolPackage.getCmdId(request);
		}
		this.iRetCode = iRetCode;
		this.iSeq = iSeq;
	}
	
	public static long getiAppid() {
		return iAppid;
	}

	public static long getiAccCmd() {
		return iAccCmd;
	}

	public static float getfSampleRate() {
		return fSampleRate;
	}

	/**
	 * Null is the only cache marker, so a null operator name from NetworkUtil is looked up again
	 * on the next call.
	 */
	public static String getiOper() {
		if(iOper == null){
			iOper = NetworkUtil.getOperatorInfo().operatorName;
		}
		return iOper;
	}

	/**
	 * Queried on each call rather than read from iNet, so it matches the network when the report
	 * is built.
	 */
	public int getiNet() {
		return NetworkUtil.getNetworkState().getNetType();
	}
	
	public static long getiChannelId() {
		return ChannelConfig.getInstance().getChannelId();
	}

	/**
	 * Fetched once through the application's TelephonyManager; a null subscriber id is not cached,
	 * so the next call asks again.
	 */
	public static String getsIMSI() {
		if(sIMSI == null){
			// 获取手机IMSI号，国际移动用户识别码
	        TelephonyManager tm = (TelephonyManager) QQLiveApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
	        sIMSI = tm.getSubscriberId();
		}
		
        return sIMSI;
	}

	/**
	 * Same lazy lookup as getsIMSI, using the device id.
	 */
	public static String getsIMEI() {
		if(sIMEI==null){
			// 获取手机IMEI号，国际移动设备辨识码
	        TelephonyManager tm = (TelephonyManager) QQLiveApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
	        sIMEI = tm.getDeviceId();
		}
        return sIMEI;
	}

	public static String getsDevice() {
		return DeviceInfo.model;
	}

	public static String getsOS() {
		return "Android";
	}
	
	public static int getiPlatform() {
		return 1;
	}

	/**
	 * Cached as "width*height", for example 1080*1920. The sizes are read once, so DeviceInfo
	 * must hold them before the first call.
	 */
	public static String getsScreen() {
		if(sScreen == null){
			sScreen = DeviceInfo.screenWidth+"*"+DeviceInfo.screenHeight;
		}
		return sScreen;
	}

	public long getiSrvCmd() {
		return iSrvCmd;
	}

	public String getsGuid() {
		return null;
	}

	public long getiSeq() {
		return iSeq;
	}
	
	public long getiRetCode(){
		return iRetCode;
	}

	public String getiQQ() {
		return null;
	}

}
