package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;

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
    public void writeTo(d _os) {
        // title and details are written with no null check and read with true. Only action, field
        // 2, is skipped when null.
        _os.a(this.title, 0);
        _os.a(this.details, 1);
        if (this.action != null) {
            _os.a(this.action, 2);
        }
    }

    static Action cache_action;

    @Override
    public void readFrom(c_2 _is) {
        this.title = _is.a(0, true);
        this.details = _is.a(1, true);
        // Static prototype, built on the first read and reused afterwards.
        if (cache_action == null) {
            cache_action = new Action();
        }
        this.action = (Action) _is.a(cache_action, 2, false);
    }

}
