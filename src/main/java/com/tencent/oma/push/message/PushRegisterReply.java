package com.tencent.oma.push.message;

import com.qq.taf.jce.JceInputStream;
import com.tencent.oma.push.dump.ToStringUtil;

import java.nio.ByteBuffer;

public class PushRegisterReply extends BaseMessage{
	private PushRegisterResponse response;
	
	private PushRegisterReply(){
		response = null;
	}
	
	public int getResult(){
		// The result code is returned as received, sign and all.
		return response.result;
	}
	
	@Override
	public String toString(){
		ToStringUtil.ToStringHelper toStringHelper = ToStringUtil.forObject(this);
		// A null response prints an empty result, so toString works without calling getResult.
		toStringHelper.add("result", null == response ? "" : Integer.valueOf(getResult()));
		return toStringHelper.toString();
	}
	
	public static PushRegisterReply parse(Header2 header, ByteBuffer bb){
		JceInputStream readStream = new JceInputStream(bb);
		PushRegisterResponse response = new PushRegisterResponse();
		response.readFrom(readStream);
		PushRegisterReply resp = new PushRegisterReply();
		resp.response = response;
		resp.header = header;
		
		return resp;
	}
	
}
