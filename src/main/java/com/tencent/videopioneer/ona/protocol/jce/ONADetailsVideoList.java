package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;

public final class ONADetailsVideoList extends com.qq.taf.jce.JceStruct {

    public int uiType = 0;
    public String dataKey = "";
    public java.util.Map coverList = null;

    public ONADetailsVideoList() {
    }

    public ONADetailsVideoList(int uiType, String dataKey, java.util.Map coverList) {
        this.uiType = uiType;
        this.dataKey = dataKey;
        this.coverList = coverList;
    }

    @Override
    public void writeTo(d _os) {
        _os.a(this.uiType, 0);
        // dataKey is written with no null check, unlike coverList, and readFrom passes true for
        // field 1.
        _os.a(this.dataKey, 1);
        if (this.coverList != null) {
            _os.a(this.coverList, 2);
        }
    }

    static java.util.Map cache_coverList;

    @Override
    public void readFrom(c_2 _is) {
        this.uiType = _is.a(this.uiType, 0, true);
        this.dataKey = _is.a(1, true);
        // Built once on the first read and shared by all instances: a HashMap whose single entry
        // maps 0 to an empty CoverDataList, passed to the field 2 read.
        if (cache_coverList == null) {
            cache_coverList = new java.util.HashMap();
            Integer key = 0;
            CoverDataList list = new CoverDataList();
            cache_coverList.put(key, list);
        }
        this.coverList = (java.util.Map) _is.a((Object) cache_coverList, 2, false);
    }

}
