package com.tencent.oma.push.message;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PushRegisterRequest extends JceStruct{
	
	public String deviceId; //必填
	public String uin; //必填
	public String netStatus; //必填
	public String bid; //必填
	public String appVersion; //可选
	public String pushOn; //可选
	public String omgId; //可选
	
	/**
	 * The optional fields start with non-null defaults, so writeTo emits all seven tags unless a
	 * caller sets one of them to null.
	 */
	public PushRegisterRequest(){
		deviceId = "";
		uin = "";
		netStatus = "";
		bid = "";
		appVersion = "0";
		pushOn = "1";
		omgId = "0";
	}
	
	@Override
	public void display(StringBuilder sb, int level) {
		
	}

	@Override
	public void readFrom(JceInputStream in) {
		deviceId = in.readString(0,true);
		uin = in.readString(1,true);
		netStatus = in.readString(2,true);
		bid = in.readString(3,true);
		appVersion = in.readString(4,false);
		pushOn = in.readString(5,false);
		omgId = in.readString(6,false);
	}
	

	@Override
	public void writeTo(JceOutputStream out){
		out.write(deviceId, 0);
		out.write(uin, 1);
		out.write(netStatus, 2);
		out.write(bid, 3);

		// A null optional field is left out of the stream, while the four required fields are
		// always written.
		if(appVersion != null) out.write(appVersion, 4);
		if(pushOn != null) out.write(pushOn, 5);
		if(omgId != null) out.write(omgId, 6);
	}


}
