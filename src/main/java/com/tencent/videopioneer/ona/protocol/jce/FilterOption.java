/*
 * One selectable filter option serialized in JCE form. All three fields are written
 * unconditionally and are read back as required tags 0 to 2. isSelected starts true on a new
 * instance until a constructor or readFrom replaces it.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class FilterOption extends JceStruct {

	public String optionName = "";
	public String optionValue = "";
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
	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.write(optionName, 0);
		jceOutputStream.write(optionValue, 1);
		jceOutputStream.write(isSelected, 2);
	}

	// com.qq.taf.jce.JceStruct
	@Override
	public void readFrom(JceInputStream jceInputStream) {
		optionName = jceInputStream.readString(0, true);
		optionValue = jceInputStream.readString(1, true);
		isSelected = jceInputStream.read(isSelected, 2, true);
	}
}
