/*
 * Carries the reply to the album request: an error code and an id, encoded as JCE tags 0 and 1.
 * writeTo and readFrom must agree on these tags. Unlike the request, both fields are written
 * unconditionally and both are marked required when decoding.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SetKanKanAlbumInfoResponse extends JceStruct
  implements Cloneable
{
  public int errCode = 0;
  public String id = "";

  public SetKanKanAlbumInfoResponse()
  {
  }

  public SetKanKanAlbumInfoResponse(int errCode, String id) {
    this.errCode = errCode;
    this.id = id;
  }

  public String className()
  {
    return "vidpioneer.SetKanKanAlbumInfoResponse";
  }

  public String fullClassName() {
    return "com.tencent.videopioneer.ona.protocol.vidpioneer.SetKanKanAlbumInfoResponse";
  }

  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    SetKanKanAlbumInfoResponse other = (SetKanKanAlbumInfoResponse)o;
    return (JceUtil.equals(this.errCode, other.errCode)) && (JceUtil.equals(this.id, other.id));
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
   * Neither tag is guarded by a null check, so encoding expects id to hold a value.
   */
  public void writeTo(JceOutputStream out) {
    out.write(this.errCode, 0);
    out.write(this.id, 1);
  }

  public void readFrom(JceInputStream in) {
    // The reader is told that tags 0 and 1 must both be present, so a reply lacking the id tag is
    // not read as a complete response.
    this.errCode = in.read(this.errCode, 0, true);
    this.id = in.readString(1, true);
  }

  public void display(StringBuilder sb, int level) {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    displayer.display(this.errCode, "errCode");
    displayer.display(this.id, "id");
  }

  public void displaySimple(StringBuilder sb, int level) {
    JceDisplayer displayer = new JceDisplayer(sb, level);
    // errCode passes true so a separator follows it; id is last and passes false.
    displayer.displaySimple(this.errCode, true);
    displayer.displaySimple(this.id, false);
  }

  public int getErrCode() {
    return this.errCode;
  }

  public void setErrCode(int errCode) {
    this.errCode = errCode;
  }

  public String getId() {
    return this.id;
  }

  public void setId(String id) {
    this.id = id;
  }
}
