/*
 * Carries a person-info reply as a JCE struct made up of an error code, a PersonalInfo record and
 * an isFriend flag. readFrom and writeTo use tags 0, 1 and 2 in that order. Tags 0 and 1 are read
 * as required and tag 2 as optional. cache_person gives the decoder the struct type for tag 1, and
 * display and displaySimple print the same three fields.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetPersonInfoResponse
  extends JceStruct
  implements Cloneable
{
  /**
   * Template instance that tells the input stream which struct type to decode for tag 1. It is
   * static and shared, and readFrom assigns whatever the stream returns for it, not the template
   * itself.
   */
  static PersonalInfo cache_person = new PersonalInfo();
  public int errCode;
  public boolean isFriend;
  public PersonalInfo person;
  
  public GetPersonInfoResponse()
  {
    this.errCode = 0;
    this.person = null;
    // Defaults to true. readFrom uses the current value as the fallback for optional tag 2, so a
    // response built with the no-argument constructor keeps true when tag 2 is absent.
    this.isFriend = true;
  }
  
  public GetPersonInfoResponse(int errCode, PersonalInfo person, boolean isFriend)
  {
    this.errCode = errCode;
    this.person = person;
    this.isFriend = isFriend;
  }
  
  public String className()
  {
    return "vidpioneer.GetPersonInfoResponse";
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
    displayer.display(this.person, "person");
    displayer.display(this.isFriend, "isFriend");
  }
  
  @Override
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.errCode, true);
    displayer.displaySimple(this.person, true);
    displayer.displaySimple(this.isFriend, false);
  }
  
  @Override
  public boolean equals(Object o)
  {
    boolean result = false;
    if (o != null)
    {
      GetPersonInfoResponse response = (GetPersonInfoResponse)o;
      // Equality needs errCode, person and isFriend all to match; person is compared through
      // JceUtil.equals, not by reference alone.
      if ((JceUtil.equals(this.errCode, response.errCode)) && (JceUtil.equals(this.person, response.person)) && (JceUtil.equals(this.isFriend, response.isFriend))) {
        result = true;
      }
    }
    return result;
  }
  
  public String fullClassName()
  {
    return "com.tencent.videopioneer.ona.protocol.vidpioneer.GetPersonInfoResponse";
  }
  
  public int getErrCode()
  {
    return this.errCode;
  }
  
  public boolean getIsFriend()
  {
    return this.isFriend;
  }
  
  public PersonalInfo getPerson()
  {
    return this.person;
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
    // The returned object is cast to PersonalInfo; tag 1 is marked required, like errCode at tag
    // 0.
    this.person = ((PersonalInfo)in.read(cache_person, 1, true));
    this.isFriend = in.read(this.isFriend, 2, false);
  }
  
  public void setErrCode(int errCode)
  {
    this.errCode = errCode;
  }
  
  public void setIsFriend(boolean isFriend)
  {
    this.isFriend = isFriend;
  }
  
  public void setPerson(PersonalInfo person)
  {
    this.person = person;
  }
  
  @Override
  public void writeTo(JceOutputStream out)
  {
    out.write(this.errCode, 0);
    // person is written under tag 1 with no null check, unlike the optional strings in the other
    // structs here.
    out.write(this.person, 1);
    out.write(this.isFriend, 2);
  }
}
