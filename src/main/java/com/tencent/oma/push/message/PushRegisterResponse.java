package com.tencent.oma.push.message;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PushRegisterResponse extends JceStruct {
	public int result;
	
	public PushRegisterResponse(){
		result = 0;
	}
	
	@Override
	public void display(StringBuilder sb, int level) {
		
	}

	@Override
	public void readFrom(JceInputStream in) {
		// Tag 0 is required. The current value of result is passed as the default.
		result = in.read(result, 0, true);

	}

	@Override
	public void writeTo(JceOutputStream out) {
		out.write(result, 0);

	}

}
