/*
 * Reply header holding a request id, a command id, an error code and a user id string under tags 0
 * to 3. All four are required on read, and writeTo writes each one without a null check, so
 * sUserid should be non-null whenever the header is encoded.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ResponseHead extends JceStruct {
   public int requestId = 0;

   public int cmdId = 0;

   public int errCode = 0;

   public String sUserid = "";

   public ResponseHead() {
   }

   public ResponseHead(int requestId, int cmdId, int errCode, String sUserid) {
      this.requestId = requestId;
      this.cmdId = cmdId;
      this.errCode = errCode;
      this.sUserid = sUserid;
   }

   public void writeTo(JceOutputStream _os) {
      _os.write(this.requestId, 0);
      _os.write(this.cmdId, 1);
      _os.write(this.errCode, 2);
      _os.write(this.sUserid, 3);
   }

   public void readFrom(JceInputStream _is) {
      this.requestId = _is.read(this.requestId, 0, true);
      this.cmdId = _is.read(this.cmdId, 1, true);
      this.errCode = _is.read(this.errCode, 2, true);
      this.sUserid = _is.readString(3, true);
   }
}
