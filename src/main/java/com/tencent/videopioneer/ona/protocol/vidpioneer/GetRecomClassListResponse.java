/*
 * Carries a recommended-class list reply as a JCE struct made up of an error code and a list of
 * ClassInfo. readFrom and writeTo place errCode at tag 0 and the list at tag 1, and both tags are
 * read as required. The static cache_vecClassInfo list holds one ClassInfo so the decoder knows
 * the list's element type.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetRecomClassListResponse
  extends JceStruct
  implements Cloneable
{
  /**
   * Element-type template for decoding tag 1. The static block adds a single empty ClassInfo
   * before any instance can call readFrom. It is shared by every instance, and only the stream
   * reads it.
   */
  static ArrayList<ClassInfo> cache_vecClassInfo = new ArrayList();
  public int errCode;
  public ArrayList<ClassInfo> vecClassInfo;
  
  static
  {
    ClassInfo info = new ClassInfo();
    cache_vecClassInfo.add(info);
  }
  
  public GetRecomClassListResponse()
  {
    this.errCode = 0;
    // Starts as null, not as an empty list, until a constructor argument, the setter or readFrom
    // supplies one.
    this.vecClassInfo = null;
  }
  
  public GetRecomClassListResponse(int errCode, ArrayList<ClassInfo> vecClassInfo)
  {
    this.errCode = errCode;
    this.vecClassInfo = vecClassInfo;
  }
  
  public String className()
  {
    return "vidpioneer.GetRecomClassListResponse";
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
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.errCode, "errCode");
    displayer.display(this.vecClassInfo, "vecClassInfo");
  }
  
  @Override
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.errCode, true);
    // errCode is followed by a separator (true) and the final list is not (false).
    displayer.displaySimple(this.vecClassInfo, false);
  }
  
  @Override
  public boolean equals(Object o)
  {
    boolean result = false;
    if (o != null)
    {
      GetRecomClassListResponse response = (GetRecomClassListResponse)o;
      // Both errCode and the list contents must match through JceUtil.equals.
      if ((JceUtil.equals(this.errCode, response.errCode)) && (JceUtil.equals(this.vecClassInfo, response.vecClassInfo))) {
        result = true;
      }
    }
    return result;
  }
  
  public String fullClassName()
  {
    return "com.tencent.videopioneer.ona.protocol.vidpioneer.GetRecomClassListResponse";
  }
  
  public int getErrCode()
  {
    return this.errCode;
  }
  
  public ArrayList<ClassInfo> getVecClassInfo()
  {
    return this.vecClassInfo;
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
    this.errCode = in.read(this.errCode, 0, true);
    // The raw ArrayList returned by the stream is cast back. Both tags are required, so a stream
    // that is missing either tag is treated by the reader as an error.
    this.vecClassInfo = ((ArrayList)in.read((Object)cache_vecClassInfo, 1, true));
  }
  
  public void setErrCode(int errCode)
  {
    this.errCode = errCode;
  }
  
  public void setVecClassInfo(ArrayList<ClassInfo> vecClassInfo)
  {
    this.vecClassInfo = vecClassInfo;
  }
  
  @Override
  public void writeTo(JceOutputStream out)
  {
    out.write(this.errCode, 0);
    // The tag order 0 then 1 matches readFrom.
    out.write(this.vecClassInfo, 1);
  }
}
