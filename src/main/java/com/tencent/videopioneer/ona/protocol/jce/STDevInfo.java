/*
 * Device description made of an int platform type and four optional strings, encoded under tags 1
 * to 5. Numbering starts at 1, not 0, and must stay that way for the bytes to match a peer using
 * the same layout. Only wDevPlatType is required on read.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class STDevInfo extends JceStruct {
   public int wDevPlatType = 0;

   public String pushToken = "";

   public String guid = "";

   public String devid = "";

   public String strFromInfo = "";

   public STDevInfo() {
   }

   public STDevInfo(int wDevPlatType, String pushToken, String guid, String devid, String strFromInfo) {
      this.wDevPlatType = wDevPlatType;
      this.pushToken = pushToken;
      this.guid = guid;
      this.devid = devid;
      this.strFromInfo = strFromInfo;
   }

   /**
    * Each of the four strings is skipped when null, so a reader receives only the strings that
    * were set.
    */
   public void writeTo(JceOutputStream _os) {
      _os.write(this.wDevPlatType, 1);
      if(null != this.pushToken) {
         _os.write(this.pushToken, 2);
      }

      if(null != this.guid) {
         _os.write(this.guid, 3);
      }

      if(null != this.devid) {
         _os.write(this.devid, 4);
      }

      if(null != this.strFromInfo) {
         _os.write(this.strFromInfo, 5);
      }

   }

   public void readFrom(JceInputStream _is) {
      this.wDevPlatType = _is.read(this.wDevPlatType, 1, true);
      this.pushToken = _is.readString(2, false);
      this.guid = _is.readString(3, false);
      this.devid = _is.readString(4, false);
      this.strFromInfo = _is.readString(5, false);
   }
}
