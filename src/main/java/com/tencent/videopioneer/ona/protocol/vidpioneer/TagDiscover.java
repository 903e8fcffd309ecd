/*
 * Groups a title, a list of TagDiscoverItem entries and a total count into one JCE struct. writeTo
 * and readFrom use tags 0, 1 and 2 in that order, and all three are optional on decoding. The
 * static cache_tagList prototype is built once when the class loads and is given to the decoder
 * for tag 1 on each readFrom.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class TagDiscover extends JceStruct
  implements Cloneable
{
  static ArrayList<TagDiscoverItem> cache_tagList;
  public String title = "";
  /**
   * Starts as null, unlike title, so a new instance encodes no tag 1 until a list is set.
   */
  public ArrayList<TagDiscoverItem> tagList = null;
  /**
   * Kept apart from the list: nothing in this class ties it to tagList.size().
   */
  public int totalNum = 0;

  public TagDiscover()
  {
  }

  public TagDiscover(String title, ArrayList<TagDiscoverItem> tagList, int totalNum)
  {
    this.title = title;
    this.tagList = tagList;
    this.totalNum = totalNum;
  }

  public String className()
  {
    return "vidpioneer.TagDiscover";
  }

  public String fullClassName() {
    return "com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscover";
  }

  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    TagDiscover other = (TagDiscover)o;
    return (JceUtil.equals(this.title, other.title)) && (JceUtil.equals(this.tagList, other.tagList)) && (JceUtil.equals(this.totalNum, other.totalNum));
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

  public void writeTo(JceOutputStream out) {
    if (this.title != null) {
      out.write(this.title, 0);
    }
    // A null list is left out, but an empty list is still written under tag 1.
    if (this.tagList != null) {
      out.write(this.tagList, 1);
    }
    out.write(this.totalNum, 2);
  }

  public void readFrom(JceInputStream in)
  {
    this.title = in.readString(0, false);
    // The raw ArrayList cast is unchecked. The element type comes from the prototype in
    // cache_tagList, not from the generic type of the field.
    this.tagList = ((ArrayList)in.read((Object)cache_tagList, 1, false));
    // The current totalNum is passed as the value to use when tag 2 is absent, so a new instance
    // decoded without it keeps 0.
    this.totalNum = in.read(this.totalNum, 2, false);
  }

  public void display(StringBuilder sb, int level) {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.display(this.title, "title");
    displayer.display(this.tagList, "tagList");
    displayer.display(this.totalNum, "totalNum");
  }

  public void displaySimple(StringBuilder sb, int level) {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.displaySimple(this.title, true);
    displayer.displaySimple(this.tagList, true);
    displayer.displaySimple(this.totalNum, false);
  }

  public String getTitle() {
    return this.title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public ArrayList<TagDiscoverItem> getTagList() {
    return this.tagList;
  }

  public void setTagList(ArrayList<TagDiscoverItem> tagList) {
    this.tagList = tagList;
  }

  public int getTotalNum() {
    return this.totalNum;
  }

  public void setTotalNum(int totalNum) {
    this.totalNum = totalNum;
  }

  // The single prototype element tells the decoder which element type the list holds.
  static
  {
    cache_tagList = new ArrayList();
    TagDiscoverItem item = new TagDiscoverItem();
    cache_tagList.add(item);
  }
}
