/*
 * Describes one splash screen entry in JCE tagged form: a type, a numeric id, a picture link and
 * size, a link type with its parameter, an ad switch, and three long values for start, end and
 * duration. writeTo and readFrom use the same tag numbers, 0, 1 and 4 through 11, leaving 2 and 3
 * unused. Only type at tag 0 is required when decoding. Primitive fields are always encoded, while
 * strings are skipped when null.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SplashScreen extends JceStruct
  implements Cloneable
{
  /**
   * Numeric fields default to zero and strings to empty; a new instance encodes these defaults
   * until a setter or the full constructor replaces them.
   */
  public int type = 0;
  public long s_id = 0L;
  public String pic = "";
  public int urlType = 0;
  public String urlParam = "";
  public String picSize = "";
  public int adSwitch = 0;
  public long startTime = 0L;
  public long endTime = 0L;
  public long duration = 0L;

  public SplashScreen()
  {
  }

  public SplashScreen(int type, long s_id, String pic, int urlType, String urlParam, String picSize, int adSwitch, long startTime, long endTime, long duration)
  {
    this.type = type;
    this.s_id = s_id;
    this.pic = pic;
    this.urlType = urlType;
    this.urlParam = urlParam;
    this.picSize = picSize;
    this.adSwitch = adSwitch;
    this.startTime = startTime;
    this.endTime = endTime;
    this.duration = duration;
  }

  public String className()
  {
    return "vidpioneer.SplashScreen";
  }

  public String fullClassName() {
    return "com.tencent.videopioneer.ona.protocol.vidpioneer.SplashScreen";
  }

  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    SplashScreen other = (SplashScreen)o;
    return (JceUtil.equals(this.type, other.type)) && (JceUtil.equals(this.s_id, other.s_id)) && (JceUtil.equals(this.pic, other.pic)) && (JceUtil.equals(this.urlType, other.urlType)) && (JceUtil.equals(this.urlParam, other.urlParam)) && (JceUtil.equals(this.picSize, other.picSize)) && (JceUtil.equals(this.adSwitch, other.adSwitch)) && (JceUtil.equals(this.startTime, other.startTime)) && (JceUtil.equals(this.endTime, other.endTime)) && (JceUtil.equals(this.duration, other.duration));
  }

  public int hashCode() {
    try {
      throw new Exception("Need define key first!"); } catch (Exception ex) {
      ex.printStackTrace();
    }return 0;
  }

  public Object clone() {
    Object cloned = null;
    try {
      cloned = super.clone();
    }
    catch (CloneNotSupportedException ex) {
      assert (false);
    }
    return cloned;
  }

  /**
   * Primitive fields are written unconditionally, so tags 0, 1, 5, 8, 9, 10 and 11 appear in every
   * encoding; only the three strings can be missing.
   */
  public void writeTo(JceOutputStream out) {
    out.write(this.type, 0);
    out.write(this.s_id, 1);
    // pic uses tag 4; tags 2 and 3 are not written anywhere in this class.
    if (this.pic != null) {
      out.write(this.pic, 4);
    }
    out.write(this.urlType, 5);
    if (this.urlParam != null) {
      out.write(this.urlParam, 6);
    }
    if (this.picSize != null) {
      out.write(this.picSize, 7);
    }
    out.write(this.adSwitch, 8);
    out.write(this.startTime, 9);
    out.write(this.endTime, 10);
    out.write(this.duration, 11);
  }

  public void readFrom(JceInputStream in)
  {
    // Each primitive read passes the field's current value as the fallback for an absent optional
    // tag. A missing s_id therefore keeps whatever the instance already held, which is 0 on a new
    // one.
    this.type = in.read(this.type, 0, true);
    this.s_id = in.read(this.s_id, 1, false);
    // String reads take no fallback argument, so an absent tag replaces the empty default with
    // readString's result for a missing tag.
    this.pic = in.readString(4, false);
    this.urlType = in.read(this.urlType, 5, false);
    this.urlParam = in.readString(6, false);
    this.picSize = in.readString(7, false);
    this.adSwitch = in.read(this.adSwitch, 8, false);
    this.startTime = in.read(this.startTime, 9, false);
    this.endTime = in.read(this.endTime, 10, false);
    this.duration = in.read(this.duration, 11, false);
  }

  public void display(StringBuilder sb, int level) {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.display(this.type, "type");
    displayer.display(this.s_id, "s_id");
    displayer.display(this.pic, "pic");
    displayer.display(this.urlType, "urlType");
    displayer.display(this.urlParam, "urlParam");
    displayer.display(this.picSize, "picSize");
    displayer.display(this.adSwitch, "adSwitch");
    displayer.display(this.startTime, "startTime");
    displayer.display(this.endTime, "endTime");
    displayer.display(this.duration, "duration");
  }

  public void displaySimple(StringBuilder sb, int level) {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.displaySimple(this.type, true);
    displayer.displaySimple(this.s_id, true);
    displayer.displaySimple(this.pic, true);
    displayer.displaySimple(this.urlType, true);
    displayer.displaySimple(this.urlParam, true);
    displayer.displaySimple(this.picSize, true);
    displayer.displaySimple(this.adSwitch, true);
    displayer.displaySimple(this.startTime, true);
    displayer.displaySimple(this.endTime, true);
    // duration is the last field, so it passes false and no separator follows it; all earlier
    // fields pass true.
    displayer.displaySimple(this.duration, false);
  }

  public int getType() {
    return this.type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public long getS_id() {
    return this.s_id;
  }

  public void setS_id(long s_id) {
    this.s_id = s_id;
  }

  public String getPic() {
    return this.pic;
  }

  public void setPic(String pic) {
    this.pic = pic;
  }

  public int getUrlType() {
    return this.urlType;
  }

  public void setUrlType(int urlType) {
    this.urlType = urlType;
  }

  public String getUrlParam() {
    return this.urlParam;
  }

  public void setUrlParam(String urlParam) {
    this.urlParam = urlParam;
  }

  public String getPicSize() {
    return this.picSize;
  }

  public void setPicSize(String picSize) {
    this.picSize = picSize;
  }

  public int getAdSwitch() {
    return this.adSwitch;
  }

  public void setAdSwitch(int adSwitch) {
    this.adSwitch = adSwitch;
  }

  public long getStartTime() {
    return this.startTime;
  }

  public void setStartTime(long startTime) {
    this.startTime = startTime;
  }

  public long getEndTime() {
    return this.endTime;
  }

  public void setEndTime(long endTime) {
    this.endTime = endTime;
  }

  public long getDuration() {
    return this.duration;
  }

  public void setDuration(long duration) {
    this.duration = duration;
  }
}
