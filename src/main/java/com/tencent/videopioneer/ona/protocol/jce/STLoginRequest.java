/*
 * Login request built from a CurLoginToken list at tag 0, an int from at tag 1 and a nested
 * STDevInfo at tag 2. No field is required on read. The list and the device info default to null
 * and are written only when set.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class STLoginRequest extends JceStruct {
   /**
    * Decoding templates: a one-element CurLoginToken list and an STDevInfo. Each is created on the
    * first readFrom that needs it and shared across instances.
    */
   static ArrayList cache_curLoginTokenList;
   static STDevInfo cache_stDevInfo;
   public ArrayList curLoginTokenList = null;

   public int from = 0;

   public STDevInfo stDevInfo = null;

   public STLoginRequest() {
   }

   public STLoginRequest(ArrayList curLoginTokenList, int from, STDevInfo stDevInfo) {
      this.curLoginTokenList = curLoginTokenList;
      this.from = from;
      this.stDevInfo = stDevInfo;
   }

   public void writeTo(JceOutputStream _os) {
      if(null != this.curLoginTokenList) {
         _os.write(this.curLoginTokenList, 0);
      }

      _os.write(this.from, 1);
      if(null != this.stDevInfo) {
         _os.write(this.stDevInfo, 2);
      }

   }

   public void readFrom(JceInputStream _is) {
      if(cache_curLoginTokenList == null) {
         cache_curLoginTokenList = new ArrayList();
         CurLoginToken token = new CurLoginToken();
         cache_curLoginTokenList.add(token);
      }

      this.curLoginTokenList = (ArrayList)_is.read((Object)cache_curLoginTokenList, 0, false);
      this.from = _is.read(this.from, 1, false);
      if(cache_stDevInfo == null) {
         cache_stDevInfo = new STDevInfo();
      }

      this.stDevInfo = (STDevInfo)_is.read(cache_stDevInfo, 2, false);
   }
}
