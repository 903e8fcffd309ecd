/*
 * Carries a search-label reply as a JCE struct made up of an error code and a list of
 * ClassificationLable. readFrom and writeTo use tag 0 for errCode and tag 1 for the list, and both
 * are read as required. The static cache_labList holds one empty element so the decoder knows what
 * the list contains.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetSearchLableResponse
  extends JceStruct
  implements Cloneable
{
  /**
   * Element-type template for tag 1, filled with one ClassificationLable by the static block
   * below. It is shared by every instance and is never assigned to labList directly.
   */
  static ArrayList<ClassificationLable> cache_labList = new ArrayList();
  public int errCode;
  public ArrayList<ClassificationLable> labList;
  
  static
  {
    ClassificationLable lable = new ClassificationLable();
    cache_labList.add(lable);
  }
  
  public GetSearchLableResponse()
  {
    this.errCode = 0;
    // Starts as null until a constructor argument, the setter or readFrom supplies a list.
    this.labList = null;
  }
  
  public GetSearchLableResponse(int errCode, ArrayList<ClassificationLable> labList)
  {
    this.errCode = errCode;
    this.labList = labList;
  }
  
  public String className()
  {
    return "vidpioneer.GetSearchLableResponse";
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
    displayer.display(this.labList, "labList");
  }
  
  @Override
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.errCode, true);
    // A separator follows errCode (true) but not the final labList (false).
    displayer.displaySimple(this.labList, false);
  }
  
  @Override
  public boolean equals(Object o)
  {
    boolean result = false;
    if (o != null)
    {
      GetSearchLableResponse response = (GetSearchLableResponse)o;
      // The result is true only when errCode and the list contents both match through
      // JceUtil.equals.
      if ((JceUtil.equals(this.errCode, response.errCode)) && (JceUtil.equals(this.labList, response.labList))) {
        result = true;
      }
    }
    return result;
  }
  
  public String fullClassName()
  {
    return "com.tencent.videopioneer.ona.protocol.vidpioneer.GetSearchLableResponse";
  }
  
  public int getErrCode()
  {
    return this.errCode;
  }
  
  public ArrayList<ClassificationLable> getLabList()
  {
    return this.labList;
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
    // The raw ArrayList returned by the stream is cast back to the typed field; tag 1 is required,
    // like tag 0.
    this.labList = ((ArrayList)in.read((Object)cache_labList, 1, true));
  }
  
  public void setErrCode(int errCode)
  {
    this.errCode = errCode;
  }
  
  public void setLabList(ArrayList<ClassificationLable> labList)
  {
    this.labList = labList;
  }
  
  @Override
  public void writeTo(JceOutputStream out)
  {
    out.write(this.errCode, 0);
    // The tag order 0 then 1 matches readFrom.
    out.write(this.labList, 1);
  }
}
