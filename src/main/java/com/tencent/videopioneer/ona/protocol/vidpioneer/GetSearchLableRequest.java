/*
 * Wraps a search text as a JCE request struct, with the text read and written as the string under
 * required tag 0.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetSearchLableRequest
  extends JceStruct
  implements Cloneable
{
  public String searchTxt;
  
  public GetSearchLableRequest()
  {
    // Defaults to the empty string rather than null.
    this.searchTxt = "";
  }
  
  public GetSearchLableRequest(String searchTxt)
  {
    this.searchTxt = searchTxt;
  }
  
  public String className()
  {
    return "vidpioneer.GetSearchLableRequest";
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
    new JceDisplayer(builder, level).display(this.searchTxt, "searchTxt");
  }
  
  @Override
  public void displaySimple(StringBuilder builder, int level)
  {
    // false means no separator follows, since searchTxt is the only field.
    new JceDisplayer(builder, level).displaySimple(this.searchTxt, false);
  }
  
  @Override
  public boolean equals(Object o)
  {
    boolean result;
    if (o == null) {
      result = false;
    } else {
      // Equality depends on searchTxt alone, compared through JceUtil.equals.
      result = JceUtil.equals(this.searchTxt, ((GetSearchLableRequest)o).searchTxt);
    }
    return result;
  }
  
  public String fullClassName()
  {
    return "com.tencent.videopioneer.ona.protocol.vidpioneer.GetSearchLableRequest";
  }
  
  public String getSearchTxt()
  {
    return this.searchTxt;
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
    // readString takes no fallback argument, so the field is replaced by whatever the stream
    // returns for tag 0.
    this.searchTxt = in.readString(0, true);
  }
  
  public void setSearchTxt(String searchTxt)
  {
    this.searchTxt = searchTxt;
  }
  
  @Override
  public void writeTo(JceOutputStream out)
  {
    // Written unconditionally under tag 0, the same tag readFrom reads as required.
    out.write(this.searchTxt, 0);
  }
}
