/*
 * Describes one filter group: a key (tag 0) and a list of FilterOption entries (tag 1), both
 * required, plus an optional display name (tag 2). writeTo always emits tags 0 and 1 and emits tag
 * 2 only when the name is non-null, which matches the tags readFrom requires.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class VideoFilterItem extends JceStruct {
    //筛选项key
    public String fileterItemKey = "";
    //选项列表
    public ArrayList<FilterOption> optionList = null;
    //筛选项标签
    public String fileterName = "";

    public VideoFilterItem() {
    }

    public VideoFilterItem(String fileterItemKey, ArrayList<FilterOption> optionList, String fileterName) {
        this.fileterItemKey = fileterItemKey;
        this.optionList = optionList;
        this.fileterName = fileterName;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(fileterItemKey, 0);
        _os.write(optionList, 1);
        if (null != fileterName) {
            _os.write(fileterName, 2);
        }
    }

    static ArrayList<FilterOption> cacheOptionList;

    @Override
    public void readFrom(JceInputStream _is) {
        fileterItemKey = _is.readString(0, true);
        // The shared template list with one blank FilterOption lets the stream decode tag 1 as a
        // list of FilterOption.
        if (null == cacheOptionList) {
            cacheOptionList = new ArrayList<FilterOption>();
            FilterOption _item = new FilterOption();
            cacheOptionList.add(_item);
        }
        optionList = (ArrayList<FilterOption>) _is.read((Object) cacheOptionList, 1, true);
        fileterName = _is.readString(2, false);
    }
}
