/*
 * Pairs a long ddwVuser with a vsessionKey string under tags 1 and 2. Both are written
 * unconditionally and both are required on read, so a stream missing either tag makes the read
 * fail.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class STInnerToken extends JceStruct {
   public long ddwVuser = 0L;

   public String vsessionKey = "";

   public STInnerToken() {
   }

   public STInnerToken(long ddwVuser, String vsessionKey) {
      this.ddwVuser = ddwVuser;
      this.vsessionKey = vsessionKey;
   }

   public void writeTo(JceOutputStream _os) {
      _os.write(this.ddwVuser, 1);
      _os.write(this.vsessionKey, 2);
   }

   public void readFrom(JceInputStream _is) {
      this.ddwVuser = _is.read(this.ddwVuser, 1, true);
      this.vsessionKey = _is.readString(2, true);
   }
}
