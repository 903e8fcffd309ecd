/*
 * Holds the text, links and image link used to share an item, as seven string fields in JCE tagged
 * form. writeTo places each field under its tag and readFrom reads the same tags back, all as
 * optional strings, so any subset may be present. display and displaySimple print the fields in
 * declaration order. Neither side uses tag 5, so any change to the tag numbers has to be made in
 * both methods together.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ShareInfoItem extends JceStruct
  implements Cloneable
{
  /**
   * Every field starts as an empty string, so a freshly built item encodes all seven tags; only
   * fields set to null are left out.
   */
  public String shareTitle = "";
  public String shareSubtitle = "";
  public String shareUrl = "";
  public String shareImageUrl = "";
  public String shareTo = "";
  public String shareid = "";
  public String defaultShareWord = "";

  public ShareInfoItem()
  {
  }

  public ShareInfoItem(String shareTitle, String shareSubtitle, String shareUrl, String shareImageUrl, String shareTo, String shareid, String defaultShareWord)
  {
    this.shareTitle = shareTitle;
    this.shareSubtitle = shareSubtitle;
    this.shareUrl = shareUrl;
    this.shareImageUrl = shareImageUrl;
    this.shareTo = shareTo;
    this.shareid = shareid;
    this.defaultShareWord = defaultShareWord;
  }

  public String className()
  {
    return "vidpioneer.ShareInfoItem";
  }

  public String fullClassName() {
    return "com.tencent.videopioneer.ona.protocol.vidpioneer.ShareInfoItem";
  }

  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    ShareInfoItem other = (ShareInfoItem)o;
    return (JceUtil.equals(this.shareTitle, other.shareTitle)) && (JceUtil.equals(this.shareSubtitle, other.shareSubtitle)) && (JceUtil.equals(this.shareUrl, other.shareUrl)) && (JceUtil.equals(this.shareImageUrl, other.shareImageUrl)) && (JceUtil.equals(this.shareTo, other.shareTo)) && (JceUtil.equals(this.shareid, other.shareid)) && (JceUtil.equals(this.defaultShareWord, other.defaultShareWord));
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
   * Each string goes out only when non-null. For example, an item whose shareUrl is set to null
   * encodes tags 0, 1, 3, 4, 6 and 7.
   */
  public void writeTo(JceOutputStream out) {
    if (this.shareTitle != null) {
      out.write(this.shareTitle, 0);
    }
    if (this.shareSubtitle != null) {
      out.write(this.shareSubtitle, 1);
    }
    if (this.shareUrl != null) {
      out.write(this.shareUrl, 2);
    }
    if (this.shareImageUrl != null) {
      out.write(this.shareImageUrl, 3);
    }
    if (this.shareTo != null) {
      out.write(this.shareTo, 4);
    }
    // shareid is written under tag 6, not 5, and readFrom reads it from tag 6; the two must stay
    // in step.
    if (this.shareid != null) {
      out.write(this.shareid, 6);
    }
    if (this.defaultShareWord != null)
      out.write(this.defaultShareWord, 7);
  }

  public void readFrom(JceInputStream in)
  {
    // Every tag is optional, and each assignment overwrites the field. A field whose tag is absent
    // therefore takes whatever readString returns for a missing tag rather than keeping its
    // empty-string default.
    this.shareTitle = in.readString(0, false);
    this.shareSubtitle = in.readString(1, false);
    this.shareUrl = in.readString(2, false);
    this.shareImageUrl = in.readString(3, false);
    this.shareTo = in.readString(4, false);
    this.shareid = in.readString(6, false);
    this.defaultShareWord = in.readString(7, false);
  }

  public void display(StringBuilder sb, int level) {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.display(this.shareTitle, "shareTitle");
    displayer.display(this.shareSubtitle, "shareSubtitle");
    displayer.display(this.shareUrl, "shareUrl");
    displayer.display(this.shareImageUrl, "shareImageUrl");
    displayer.display(this.shareTo, "shareTo");
    displayer.display(this.shareid, "shareid");
    displayer.display(this.defaultShareWord, "defaultShareWord");
  }

  public void displaySimple(StringBuilder sb, int level) {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.displaySimple(this.shareTitle, true);
    displayer.displaySimple(this.shareSubtitle, true);
    displayer.displaySimple(this.shareUrl, true);
    displayer.displaySimple(this.shareImageUrl, true);
    displayer.displaySimple(this.shareTo, true);
    displayer.displaySimple(this.shareid, true);
    // All fields but the last pass true so a separator follows each one; defaultShareWord ends the
    // line with false.
    displayer.displaySimple(this.defaultShareWord, false);
  }

  public String getShareTitle() {
    return this.shareTitle;
  }

  public void setShareTitle(String shareTitle) {
    this.shareTitle = shareTitle;
  }

  public String getShareSubtitle()
  {
    return this.shareSubtitle;
  }

  public void setShareSubtitle(String shareSubtitle) {
    this.shareSubtitle = shareSubtitle;
  }

  public String getShareUrl() {
    return this.shareUrl;
  }

  public void setShareUrl(String shareUrl) {
    this.shareUrl = shareUrl;
  }

  public String getShareImageUrl() {
    return this.shareImageUrl;
  }

  public void setShareImageUrl(String shareImageUrl) {
    this.shareImageUrl = shareImageUrl;
  }

  public String getShareTo() {
    return this.shareTo;
  }

  public void setShareTo(String shareTo) {
    this.shareTo = shareTo;
  }

  public String getShareid() {
    return this.shareid;
  }

  public void setShareid(String shareid) {
    this.shareid = shareid;
  }

  public String getDefaultShareWord() {
    return this.defaultShareWord;
  }

  public void setDefaultShareWord(String defaultShareWord) {
    this.defaultShareWord = defaultShareWord;
  }
}
