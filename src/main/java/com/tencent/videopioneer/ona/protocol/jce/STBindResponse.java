/*
 * Bind reply pairing a required int errCode at tag 0 with an optional message string at tag 1,
 * which is written only when non-null.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class STBindResponse extends JceStruct {
   public int errCode = 0;

   public String strErrMsg = "";

   public STBindResponse() {
   }

   public STBindResponse(int errCode, String strErrMsg) {
      this.errCode = errCode;
      this.strErrMsg = strErrMsg;
   }

   /**
    * errCode is always written, matching the required read of tag 0 below.
    */
   public void writeTo(JceOutputStream _os) {
      _os.write(this.errCode, 0);
      if(null != this.strErrMsg) {
         _os.write(this.strErrMsg, 1);
      }

   }

   public void readFrom(JceInputStream _is) {
      this.errCode = _is.read(this.errCode, 0, true);
      this.strErrMsg = _is.readString(1, false);
   }
}
