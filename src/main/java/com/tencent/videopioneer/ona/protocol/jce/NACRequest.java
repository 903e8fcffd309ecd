/*
 * Wraps a single page context string as a serializable struct at tag 0, skipped on write when null
 * and read back as optional.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class NACRequest extends com.qq.taf.jce.JceStruct {

    public String pageContext = "";

    public NACRequest() {
    }

    public NACRequest(String pageContext) {
        this.pageContext = pageContext;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null context writes nothing at all, leaving the struct body empty.
        if (this.pageContext != null) {
            _os.write(this.pageContext, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.pageContext = _is.readString(0, false);
    }

}
