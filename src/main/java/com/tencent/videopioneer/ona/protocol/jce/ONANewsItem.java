/*
 * Pairs a required Poster at tag 0 with an optional Action at tag 1; readFrom decodes both through
 * static prototypes created on first use and shared by every instance.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ONANewsItem extends com.qq.taf.jce.JceStruct {

    public Poster poster = null;
    public Action action = null;

    public ONANewsItem() {
    }

    public ONANewsItem(Poster poster, Action action) {
        this.poster = poster;
        this.action = action;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // The poster is written with no null check, matching the required flag readFrom uses for
        // tag 0.
        _os.write(this.poster, 0);
        if (this.action != null) {
            _os.write(this.action, 1);
        }
    }

    static Poster cache_poster;

    static Action cache_action;

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_poster == null) {
            cache_poster = new Poster();
        }
        this.poster = (Poster) _is.read(cache_poster, 0, true);
        if (cache_action == null) {
            cache_action = new Action();
        }
        this.action = (Action) _is.read(cache_action, 1, false);
    }

}
