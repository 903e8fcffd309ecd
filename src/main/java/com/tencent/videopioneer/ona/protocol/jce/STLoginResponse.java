/*
 * Login reply carrying an error code, a nested STInnerToken, a long qqUin, eight strings, an int
 * flag and a boolean bNewUser under tags 0 to 12. errCode and innerToken are the only required
 * fields on read; everything after them is optional. On write, innerToken is passed without a null
 * check while every string is skipped when null, so a response should carry a token before it is
 * encoded.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class STLoginResponse extends JceStruct {
   /**
    * Template STInnerToken handed to the reader for tag 1. It is built once, on the first
    * readFrom, and shared.
    */
   static STInnerToken cache_innerToken;
   public int errCode = 0;

   public STInnerToken innerToken = null;

   public long qqUin = 0L;

   public String qqNickName = "";

   public String qqFaceImageUrl = "";

   public String wxNickName = "";

   public String wxFaceImageUrl = "";

   public String strErrMsg = "";

   public String wxOpenId = "";

   public int flag = 0;

   public String infomsg = "";

   public String pagetext = "";

   public boolean bNewUser = false;

   public STLoginResponse() {
   }

   public STLoginResponse(int errCode, STInnerToken innerToken, long qqUin, String qqNickName, String qqFaceImageUrl, String wxNickName, String wxFaceImageUrl, String strErrMsg, String wxOpenId, int flag, String infomsg, String pagetext, boolean bNewUser) {
      this.errCode = errCode;
      this.innerToken = innerToken;
      this.qqUin = qqUin;
      this.qqNickName = qqNickName;
      this.qqFaceImageUrl = qqFaceImageUrl;
      this.wxNickName = wxNickName;
      this.wxFaceImageUrl = wxFaceImageUrl;
      this.strErrMsg = strErrMsg;
      this.wxOpenId = wxOpenId;
      this.flag = flag;
      this.infomsg = infomsg;
      this.pagetext = pagetext;
      this.bNewUser = bNewUser;
   }

   /**
    * Tags go out in ascending order, and errCode, qqUin, flag and bNewUser are always present.
    */
   public void writeTo(JceOutputStream _os) {
      _os.write(this.errCode, 0);
      _os.write(this.innerToken, 1);
      _os.write(this.qqUin, 2);
      if(null != this.qqNickName) {
         _os.write(this.qqNickName, 3);
      }

      if(null != this.qqFaceImageUrl) {
         _os.write(this.qqFaceImageUrl, 4);
      }

      if(null != this.wxNickName) {
         _os.write(this.wxNickName, 5);
      }

      if(null != this.wxFaceImageUrl) {
         _os.write(this.wxFaceImageUrl, 6);
      }

      if(null != this.strErrMsg) {
         _os.write(this.strErrMsg, 7);
      }

      if(null != this.wxOpenId) {
         _os.write(this.wxOpenId, 8);
      }

      _os.write(this.flag, 9);
      if(null != this.infomsg) {
         _os.write(this.infomsg, 10);
      }

      if(null != this.pagetext) {
         _os.write(this.pagetext, 11);
      }

      _os.write(this.bNewUser, 12);
   }

   public void readFrom(JceInputStream _is) {
      this.errCode = _is.read(this.errCode, 0, true);
      if(cache_innerToken == null) {
         cache_innerToken = new STInnerToken();
      }

      // Tag 1 is required here, so a reply without the nested token does not decode.
      this.innerToken = (STInnerToken)_is.read(cache_innerToken, 1, true);
      this.qqUin = _is.read(this.qqUin, 2, false);
      this.qqNickName = _is.readString(3, false);
      this.qqFaceImageUrl = _is.readString(4, false);
      this.wxNickName = _is.readString(5, false);
      this.wxFaceImageUrl = _is.readString(6, false);
      this.strErrMsg = _is.readString(7, false);
      this.wxOpenId = _is.readString(8, false);
      this.flag = _is.read(this.flag, 9, false);
      this.infomsg = _is.readString(10, false);
      this.pagetext = _is.readString(11, false);
      // A stream without tag 12 leaves bNewUser at its current value, which is false on a new
      // instance.
      this.bNewUser = _is.read(this.bNewUser, 12, false);
   }
}
