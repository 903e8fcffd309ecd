/*
 * Carries a request holding a command number, an id, a creator record, a name and a description in
 * the tagged JCE wire form. writeTo encodes each field under a fixed numeric tag and readFrom
 * decodes the same tags, so the two methods must change together. display and displaySimple print
 * the same fields in the same order for logging. The static cache_stCreatorInfo instance is built
 * once when the class loads and is handed to the decoder on each readFrom call.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SetKanKanAlbumInfoRequest extends JceStruct implements Cloneable
{
  /**
   * Prototype shared by all instances and filled in by the static block at the end of the class;
   * readFrom passes it for tag 2 so the decoder knows which struct type to build.
   */
  static CreatorInfo cache_stCreatorInfo;
  public int cmd = 0;
  public String id = "";
  public CreatorInfo stCreatorInfo = null;
  public String name = "";
  public String desc = "";

  public SetKanKanAlbumInfoRequest()
  {
  }

  public SetKanKanAlbumInfoRequest(int cmd, String id, CreatorInfo stCreatorInfo, String name, String desc)
  {
    this.cmd = cmd;
    this.id = id;
    this.stCreatorInfo = stCreatorInfo;
    this.name = name;
    this.desc = desc;
  }

  public String className()
  {
    return "vidpioneer.SetKanKanAlbumInfoRequest";
  }

  public String fullClassName() {
    return "com.tencent.videopioneer.ona.protocol.vidpioneer.SetKanKanAlbumInfoRequest";
  }

  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    SetKanKanAlbumInfoRequest other = (SetKanKanAlbumInfoRequest)o;
    return (JceUtil.equals(this.cmd, other.cmd)) && (JceUtil.equals(this.id, other.id)) && (JceUtil.equals(this.stCreatorInfo, other.stCreatorInfo)) && (JceUtil.equals(this.name, other.name)) && (JceUtil.equals(this.desc, other.desc));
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
   * Tag 0 is always written. The other fields are written only when non-null, so a null id,
   * creator, name or description is simply absent from the encoded bytes.
   */
  public void writeTo(JceOutputStream out) {
    out.write(this.cmd, 0);
    if (this.id != null) {
      out.write(this.id, 1);
    }
    if (this.stCreatorInfo != null) {
      out.write(this.stCreatorInfo, 2);
    }
    if (this.name != null) {
      out.write(this.name, 3);
    }
    if (this.desc != null)
      out.write(this.desc, 4);
  }

  public void readFrom(JceInputStream in)
  {
    // Only cmd at tag 0 is marked required; every other tag is optional, so a stream holding just
    // tag 0 still decodes.
    this.cmd = in.read(this.cmd, 0, true);
    this.id = in.readString(1, false);
    // The cached prototype names the CreatorInfo type for tag 2, and the cast relies on the
    // decoder returning that type.
    this.stCreatorInfo = ((CreatorInfo)in.read(cache_stCreatorInfo, 2, false));
    this.name = in.readString(3, false);
    this.desc = in.readString(4, false);
  }

  public void display(StringBuilder sb, int level) {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.display(this.cmd, "cmd");
    displayer.display(this.id, "id");
    displayer.display(this.stCreatorInfo, "stCreatorInfo");
    displayer.display(this.name, "name");
    displayer.display(this.desc, "desc");
  }

  public void displaySimple(StringBuilder sb, int level) {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    // The boolean marks whether a separator follows the value; every field passes true except
    // desc, the last, which passes false.
    displayer.displaySimple(this.cmd, true);
    displayer.displaySimple(this.id, true);
    displayer.displaySimple(this.stCreatorInfo, true);
    displayer.displaySimple(this.name, true);
    displayer.displaySimple(this.desc, false);
  }

  public int getCmd()
  {
    return this.cmd;
  }

  public void setCmd(int cmd)
  {
    this.cmd = cmd;
  }

  public String getId()
  {
    return this.id;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public CreatorInfo getStCreatorInfo()
  {
    return this.stCreatorInfo;
  }

  public void setStCreatorInfo(CreatorInfo stCreatorInfo)
  {
    this.stCreatorInfo = stCreatorInfo;
  }

  public String getName()
  {
    return this.name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getDesc()
  {
    return this.desc;
  }

  public void setDesc(String desc)
  {
    this.desc = desc;
  }

  static
  {
    cache_stCreatorInfo = new CreatorInfo();
  }
}
