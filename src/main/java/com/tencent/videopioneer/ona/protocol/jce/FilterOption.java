package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;

public final class FilterOption extends JceStruct {

	public String optionName = "";
	public String optionValue = "";
	/**
	 * Defaults to true. All three fields are written without null checks and read with true.
	 */
	public boolean isSelected = true;

	public FilterOption() {
	}

	public FilterOption(String optionName, String optionValue, boolean isSelected) {
		this.optionName = optionName;
		this.optionValue = optionValue;
		this.isSelected = isSelected;
	}

	// com.qq.taf.jce.JceStruct
	@Override
	public void writeTo(d jceOutputStream) {
		jceOutputStream.a(optionName, 0);
		jceOutputStream.a(optionValue, 1);
		jceOutputStream.a(isSelected, 2);
	}

	// com.qq.taf.jce.JceStruct
	@Override
	public void readFrom(c_2 jceInputStream) {
		optionName = jceInputStream.a(0, true);
		optionValue = jceInputStream.a(1, true);
		isSelected = jceInputStream.a(isSelected, 2, true);
	}
}
