/*
 * Wraps a single person id as a JCE request struct, with the id read and written as the long under
 * tag 0.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetPersonInfoRequest
  extends JceStruct
  implements Cloneable
{
  public long personId;
  
  public GetPersonInfoRequest()
  {
    this.personId = 0L;
  }
  
  public GetPersonInfoRequest(long personId)
  {
    this.personId = personId;
  }
  
  public String className()
  {
    return "vidpioneer.GetPersonInfoRequest";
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
    new JceDisplayer(builder, level).display(this.personId, "personId");
  }
  
  @Override
  public void displaySimple(StringBuilder builder, int level)
  {
    // false means no separator follows, since personId is the only field.
    new JceDisplayer(builder, level).displaySimple(this.personId, false);
  }
  
  @Override
  public boolean equals(Object o)
  {
    boolean result;
    if (o == null) {
      result = false;
    } else {
      // Equality depends on personId alone, compared through JceUtil.equals.
      result = JceUtil.equals(this.personId, ((GetPersonInfoRequest)o).personId);
    }
    return result;
  }
  
  public String fullClassName()
  {
    return "com.tencent.videopioneer.ona.protocol.vidpioneer.GetPersonInfoRequest";
  }
  
  public long getPersonId()
  {
    return this.personId;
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
    // Tag 0 is read as required. The current personId only supplies the type and the fallback
    // value for the read.
    this.personId = in.read(this.personId, 0, true);
  }
  
  public void setPersonId(long personId)
  {
    this.personId = personId;
  }
  
  @Override
  public void writeTo(JceOutputStream out)
  {
    // Uses the same tag 0 as readFrom; changing either tag alone would break decoding.
    out.write(this.personId, 0);
  }
}
