/*
 * Carries fifteen string and int fields as one JCE struct, written to and read from the tagged
 * binary stream under tags 0 through 14 in declaration order. writeTo and readFrom must stay in
 * step: each field keeps the same tag number on both sides, and a peer decoding the bytes relies
 * on those numbers. Only versionName and versionCode are required on read, and every other field
 * is optional. equals, clone, display and displaySimple all walk the same fifteen fields, so a new
 * field has to be added to each of them as well as to both stream methods.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class QUA extends JceStruct implements Cloneable {
   /**
    * String fields start as empty strings rather than null, so a default-built instance writes
    * every tag. Setting one of the optional strings to null makes writeTo drop its tag.
    */
   public String versionName = "";

   public String versionCode = "";
   public int screenWidth = 0;

   public int screenHeight = 0;

   public int platform = 0;

   public String platformVersion = "";

   public int markerId = 0;

   public int networkMode = 0;

   public int densityDpi = 0;

   public String channelId = "";

   public String imei = "";

   public String imsi = "";

   public String idfa = "";

   public String omgId = "";

   public String extent = "";

   /**
    * Both name strings are hard-coded: the short form here and the package-qualified form below.
    * Renaming or moving the class leaves them unchanged unless they are edited too.
    */
   public String className() {
      return "jce.QUA";
   }

   public String fullClassName() {
      return "com.tencent.videopioneer.ona.protocol.jce.QUA";
   }

   public QUA() {
   }

   /**
    * Each argument is stored as given with no checks, so passing null for an optional string later
    * removes that tag from the encoded output.
    */
   public QUA(String versionName, String versionCode, int screenWidth, int screenHeight, int platform, String platformVersion, int markerId, int networkMode, int densityDpi, String channelId, String imei, String imsi, String idfa, String omgId, String extent) {
      this.versionName = versionName;
      this.versionCode = versionCode;
      this.screenWidth = screenWidth;
      this.screenHeight = screenHeight;
      this.platform = platform;
      this.platformVersion = platformVersion;
      this.markerId = markerId;
      this.networkMode = networkMode;
      this.densityDpi = densityDpi;
      this.channelId = channelId;
      this.imei = imei;
      this.imsi = imsi;
      this.idfa = idfa;
      this.omgId = omgId;
      this.extent = extent;
   }

   public String getVersionName() {
      return this.versionName;
   }

   public void setVersionName(String versionName) {
      this.versionName = versionName;
   }

   public String getVersionCode() {
      return this.versionCode;
   }

   public void setVersionCode(String versionCode) {
      this.versionCode = versionCode;
   }

   public int getScreenWidth() {
      return this.screenWidth;
   }

   public void setScreenWidth(int screenWidth) {
      this.screenWidth = screenWidth;
   }

   public int getScreenHeight() {
      return this.screenHeight;
   }

   public void setScreenHeight(int screenHeight) {
      this.screenHeight = screenHeight;
   }

   public int getPlatform() {
      return this.platform;
   }

   public void setPlatform(int platform) {
      this.platform = platform;
   }

   public String getPlatformVersion() {
      return this.platformVersion;
   }

   public void setPlatformVersion(String platformVersion) {
      this.platformVersion = platformVersion;
   }

   public int getMarkerId() {
      return this.markerId;
   }

   public void setMarkerId(int markerId) {
      this.markerId = markerId;
   }

   public int getNetworkMode() {
      return this.networkMode;
   }

   public void setNetworkMode(int networkMode) {
      this.networkMode = networkMode;
   }

   public int getDensityDpi() {
      return this.densityDpi;
   }

   public void setDensityDpi(int densityDpi) {
      this.densityDpi = densityDpi;
   }

   public String getChannelId() {
      return this.channelId;
   }

   public void setChannelId(String channelId) {
      this.channelId = channelId;
   }

   public String getImei() {
      return this.imei;
   }

   public void setImei(String imei) {
      this.imei = imei;
   }

   public String getImsi() {
      return this.imsi;
   }

   public void setImsi(String imsi) {
      this.imsi = imsi;
   }

   public String getIdfa() {
      return this.idfa;
   }

   public void setIdfa(String idfa) {
      this.idfa = idfa;
   }

   public String getOmgId() {
      return this.omgId;
   }

   public void setOmgId(String omgId) {
      this.omgId = omgId;
   }

   public String getExtent() {
      return this.extent;
   }

   public void setExtent(String extent) {
      this.extent = extent;
   }

   /**
    * Returns false for null. Otherwise it compares all fifteen fields pairwise with JceUtil.equals
    * in tag order, and the && chain stops at the first field that differs.
    */
   public boolean equals(Object o) {
      boolean b = false;
      if(null != o) {
         QUA qua = (QUA)o;
         b = JceUtil.equals(this.versionName, qua.versionName) && JceUtil.equals(this.versionCode, qua.versionCode) && JceUtil.equals(this.screenWidth, qua.screenWidth) && JceUtil.equals(this.screenHeight, qua.screenHeight) && JceUtil.equals(this.platform, qua.platform) && JceUtil.equals(this.platformVersion, qua.platformVersion) && JceUtil.equals(this.markerId, qua.markerId) && JceUtil.equals(this.networkMode, qua.networkMode) && JceUtil.equals(this.densityDpi, qua.densityDpi) && JceUtil.equals(this.channelId, qua.channelId) && JceUtil.equals(this.imei, qua.imei) && JceUtil.equals(this.imsi, qua.imsi) && JceUtil.equals(this.idfa, qua.idfa) && JceUtil.equals(this.omgId, qua.omgId) && JceUtil.equals(this.extent, qua.extent);
      }

      return b;
   }

   public int hashCode() {
      try {
         throw new Exception("Need define key first!");
      } catch (Exception ex) {
         ex.printStackTrace();
         return 0;
      }
   }

   /**
    * Object.clone copies each field reference, so the copy shares the same String instances.
    * Because strings are immutable, reassigning a field on one copy does not change the other. The
    * class implements Cloneable, so the catch branch is not expected to run.
    */
   public Object clone() {
      Object o = null;

      try {
         o = super.clone();
      } catch (CloneNotSupportedException ex) {
         assert false;
      }

      return o;
   }

   /**
    * Tags go out in ascending order from 0 to 14. versionName, versionCode and the six int fields
    * are always written. The other seven strings are written only when non-null, so a null one
    * produces no tag and the reader treats that field as absent.
    */
   public void writeTo(JceOutputStream _os) {
      _os.write(this.versionName, 0);
      _os.write(this.versionCode, 1);
      _os.write(this.screenWidth, 2);
      _os.write(this.screenHeight, 3);
      _os.write(this.platform, 4);
      if(null != this.platformVersion) {
         _os.write(this.platformVersion, 5);
      }

      _os.write(this.markerId, 6);
      _os.write(this.networkMode, 7);
      _os.write(this.densityDpi, 8);
      if(null != this.channelId) {
         _os.write(this.channelId, 9);
      }

      if(null != this.imei) {
         _os.write(this.imei, 10);
      }

      if(null != this.imsi) {
         _os.write(this.imsi, 11);
      }

      if(null != this.idfa) {
         _os.write(this.idfa, 12);
      }

      if(null != this.omgId) {
         _os.write(this.omgId, 13);
      }

      if(null != this.extent) {
         _os.write(this.extent, 14);
      }

   }

   /**
    * Tags 0 and 1 are read as required, and the rest as optional. For each int field the current
    * value is passed in as the default for a missing tag. For example, if tag 7 is absent,
    * networkMode stays 0 on a new instance, or keeps whatever it held when the instance is reused.
    */
   public void readFrom(JceInputStream _is) {
      this.versionName = _is.readString(0, true);
      this.versionCode = _is.readString(1, true);
      this.screenWidth = _is.read(this.screenWidth, 2, false);
      this.screenHeight = _is.read(this.screenHeight, 3, false);
      this.platform = _is.read(this.platform, 4, false);
      this.platformVersion = _is.readString(5, false);
      this.markerId = _is.read(this.markerId, 6, false);
      this.networkMode = _is.read(this.networkMode, 7, false);
      this.densityDpi = _is.read(this.densityDpi, 8, false);
      this.channelId = _is.readString(9, false);
      this.imei = _is.readString(10, false);
      this.imsi = _is.readString(11, false);
      this.idfa = _is.readString(12, false);
      this.omgId = _is.readString(13, false);
      this.extent = _is.readString(14, false);
   }

   /**
    * Appends every field, labelled with its name, into the caller's builder at indentation _level.
    * The output goes into _os, so nothing is returned.
    */
   public void display(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.display(this.versionName, "versionName");
      _ds.display(this.versionCode, "versionCode");
      _ds.display(this.screenWidth, "screenWidth");
      _ds.display(this.screenHeight, "screenHeight");
      _ds.display(this.platform, "platform");
      _ds.display(this.platformVersion, "platformVersion");
      _ds.display(this.markerId, "markerId");
      _ds.display(this.networkMode, "networkMode");
      _ds.display(this.densityDpi, "densityDpi");
      _ds.display(this.channelId, "channelId");
      _ds.display(this.imei, "imei");
      _ds.display(this.imsi, "imsi");
      _ds.display(this.idfa, "idfa");
      _ds.display(this.omgId, "omgId");
      _ds.display(this.extent, "extent");
   }

   /**
    * Appends the same fifteen values without their names. The second argument is true for every
    * field except extent, the last one, which controls whether JceDisplayer adds a separator after
    * the value.
    */
   public void displaySimple(StringBuilder _os, int _level) {
      JceDisplayer _ds = new JceDisplayer(_os, _level);
      _ds.displaySimple(this.versionName, true);
      _ds.displaySimple(this.versionCode, true);
      _ds.displaySimple(this.screenWidth, true);
      _ds.displaySimple(this.screenHeight, true);
      _ds.displaySimple(this.platform, true);
      _ds.displaySimple(this.platformVersion, true);
      _ds.displaySimple(this.markerId, true);
      _ds.displaySimple(this.networkMode, true);
      _ds.displaySimple(this.densityDpi, true);
      _ds.displaySimple(this.channelId, true);
      _ds.displaySimple(this.imei, true);
      _ds.displaySimple(this.imsi, true);
      _ds.displaySimple(this.idfa, true);
      _ds.displaySimple(this.omgId, true);
      _ds.displaySimple(this.extent, false);
   }
}
