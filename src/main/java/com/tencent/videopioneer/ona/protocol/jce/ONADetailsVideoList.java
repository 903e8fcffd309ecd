/*
 * Serializes a UI type, a data key and a map from integer keys to CoverDataList values under tags
 * 0, 1 and 2. The first two are always written and read as required. The map is written only when
 * non-null and is read as optional.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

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
    public void writeTo(JceOutputStream _os) {
        _os.write(this.uiType, 0);
        _os.write(this.dataKey, 1);
        if (this.coverList != null) {
            _os.write(this.coverList, 2);
        }
    }

    static java.util.Map cache_coverList;

    @Override
    public void readFrom(JceInputStream _is) {
        this.uiType = _is.read(this.uiType, 0, true);
        this.dataKey = _is.readString(1, true);
        // The prototype map pairs Integer key 0 with an empty CoverDataList so the reader knows
        // the key and value types to decode; it is built once and shared by all instances.
        if (cache_coverList == null) {
            cache_coverList = new java.util.HashMap();
            Integer key = 0;
            CoverDataList list = new CoverDataList();
            cache_coverList.put(key, list);
        }
        this.coverList = (java.util.Map) _is.read((Object) cache_coverList, 2, false);
    }

}
