/*
 * Bind request made of an int BindLoginType, a list of CurLoginToken structs, an int from and a
 * pagetext string under tags 0 to 3. Only BindLoginType is required when reading; the list and
 * pagetext are written only when non-null.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class STBindRequest extends JceStruct {
   /**
    * Single-element template telling the reader to decode each tag 1 entry as a CurLoginToken. It
    * is created on the first readFrom and shared by all instances.
    */
   static ArrayList cache_curLoginTokenList;
   public int BindLoginType = 0;

   public ArrayList curLoginTokenList = null;

   public int from = 0;

   public String pagetext = "";

   public STBindRequest() {
   }

   public STBindRequest(int BindLoginType, ArrayList curLoginTokenList, int from, String pagetext) {
      this.BindLoginType = BindLoginType;
      this.curLoginTokenList = curLoginTokenList;
      this.from = from;
      this.pagetext = pagetext;
   }

   public void writeTo(JceOutputStream _os) {
      _os.write(this.BindLoginType, 0);
      // curLoginTokenList defaults to null, so unless it is set, tag 1 is left out and a reader
      // sees no list.
      if(null != this.curLoginTokenList) {
         _os.write(this.curLoginTokenList, 1);
      }

      _os.write(this.from, 2);
      if(null != this.pagetext) {
         _os.write(this.pagetext, 3);
      }

   }

   public void readFrom(JceInputStream _is) {
      this.BindLoginType = _is.read(this.BindLoginType, 0, true);
      if(cache_curLoginTokenList == null) {
         cache_curLoginTokenList = new ArrayList();
         CurLoginToken token = new CurLoginToken();
         cache_curLoginTokenList.add(token);
      }

      this.curLoginTokenList = (ArrayList)_is.read((Object)cache_curLoginTokenList, 1, false);
      this.from = _is.read(this.from, 2, false);
      this.pagetext = _is.readString(3, false);
   }
}
