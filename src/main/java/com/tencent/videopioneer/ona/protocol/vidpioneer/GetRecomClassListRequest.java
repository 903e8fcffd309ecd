/*
 * Wraps a single uin as a JCE request struct, with the value read and written as the long under
 * tag 0.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetRecomClassListRequest
  extends JceStruct
  implements Cloneable
{
  public long uin;
  
  public GetRecomClassListRequest()
  {
    this.uin = 0L;
  }
  
  public GetRecomClassListRequest(long uin)
  {
    this.uin = uin;
  }
  
  public String className()
  {
    return "vidpioneer.GetRecomClassListRequest";
  }
  
  @Override
  public Object clone()
  {
    Object o = null;
    try
    {
      o = super.clone();
    }
    catch (CloneNotSupportedException ex)
    {
      assert (false);
    }
    return o;
  }
  
  @Override
  public void display(StringBuilder builder, int level)
  {
    new JceDisplayer(builder, level).display(this.uin, "uin");
  }
  
  @Override
  public void displaySimple(StringBuilder builder, int level)
  {
    // false means no separator follows, since uin is the only field.
    new JceDisplayer(builder, level).displaySimple(this.uin, false);
  }
  
  @Override
  public boolean equals(Object o)
  {
    boolean result;
    if (o == null) {
      result = false;
    } else {
      // Equality depends on uin alone, compared through JceUtil.equals.
      result = JceUtil.equals(this.uin, ((GetRecomClassListRequest)o).uin);
    }
    return result;
  }
  
  public String fullClassName()
  {
    return "com.tencent.videopioneer.ona.protocol.vidpioneer.GetRecomClassListRequest";
  }
  
  public long getUin()
  {
    return this.uin;
  }
  
  @Override
  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return 0;
  }
  
  @Override
  public void readFrom(JceInputStream in)
  {
    // Tag 0 is required. The current uin only supplies the type and the fallback value for the
    // read.
    this.uin = in.read(this.uin, 0, true);
  }
  
  public void setUin(long uin)
  {
    this.uin = uin;
  }
  
  @Override
  public void writeTo(JceOutputStream out)
  {
    // Writes the same tag 0 that readFrom expects.
    out.write(this.uin, 0);
  }
}
