/*
 * Holds a title and a details string, both written unconditionally and read as required, plus an
 * optional Action at tag 2 that is skipped on write when null.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ONANoSearchHit extends com.qq.taf.jce.JceStruct {

    public String title = "";

    public String details = "";

    public Action action = null;

    public ONANoSearchHit() {
    }

    public ONANoSearchHit(String title, String details, Action action) {
        this.title = title;
        this.details = details;
        this.action = action;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.title, 0);
        _os.write(this.details, 1);
        if (this.action != null) {
            _os.write(this.action, 2);
        }
    }

    static Action cache_action;

    @Override
    public void readFrom(JceInputStream _is) {
        this.title = _is.readString(0, true);
        this.details = _is.readString(1, true);
        // The static Action is created once and then reused across all reads as the type template
        // for tag 2.
        if (cache_action == null) {
            cache_action = new Action();
        }
        this.action = (Action) _is.read(cache_action, 2, false);
    }

}
