/*
 * Carries one page of a video-group listing reply as a JCE struct: an error code, the list of
 * groups, a paging context string, a more-pages flag and a total count. readFrom and writeTo map
 * these fields to tags 0 through 4 in the same order, so the sender and the receiver must agree on
 * those tag numbers. display and displaySimple render the same five fields for logging.
 * cache_videoGroups gives the decoder an element template for the list.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetOptionVideoListResponse
  extends JceStruct
  implements Cloneable
{
  /**
   * Template list handed to the input stream so it knows the element type of tag 1. The static
   * block below puts one empty VideoGroup in it before any decoding can happen. It is static, so
   * every instance shares it, and readFrom never stores it in a field.
   */
  static ArrayList<VideoGroup> cache_videoGroups = new ArrayList();
  public int errCode;
  public boolean hasNextPage;
  public String pageContext;
  public long totalCount;
  public ArrayList<VideoGroup> videoGroups;
  
  static
  {
    VideoGroup group = new VideoGroup();
    cache_videoGroups.add(group);
  }
  
  public GetOptionVideoListResponse()
  {
    this.errCode = 0;
    this.videoGroups = null;
    this.pageContext = "";
    // Defaults to true. readFrom passes the current value as the fallback for optional tag 3, so a
    // freshly built response that decodes a stream without tag 3 reports hasNextPage as true.
    this.hasNextPage = true;
    this.totalCount = 0L;
  }
  
  public GetOptionVideoListResponse(int errCode, ArrayList<VideoGroup> videoGroups, String pageContext, boolean hasNextPage, long totalCount)
  {
    this.errCode = errCode;
    this.videoGroups = videoGroups;
    this.pageContext = pageContext;
    this.hasNextPage = hasNextPage;
    this.totalCount = totalCount;
  }
  
  public String className()
  {
    return "vidpioneer.GetOptionVideoListResponse";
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
    displayer.display(this.videoGroups, "videoGroups");
    displayer.display(this.pageContext, "pageContext");
    displayer.display(this.hasNextPage, "hasNextPage");
    displayer.display(this.totalCount, "totalCount");
  }
  
  @Override
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    // The second argument is true for every field except totalCount, so a separator follows each
    // value but the last.
    displayer.displaySimple(this.errCode, true);
    displayer.displaySimple(this.videoGroups, true);
    displayer.displaySimple(this.pageContext, true);
    displayer.displaySimple(this.hasNextPage, true);
    displayer.displaySimple(this.totalCount, false);
  }
  
  @Override
  public boolean equals(Object o)
  {
    boolean result = false;
    if (o != null)
    {
      GetOptionVideoListResponse response = (GetOptionVideoListResponse)o;
      // All five fields must match through JceUtil.equals for the result to be true; comparing
      // videoGroups compares the lists, not only the references.
      if ((JceUtil.equals(this.errCode, response.errCode)) && (JceUtil.equals(this.videoGroups, response.videoGroups)) && (JceUtil.equals(this.pageContext, response.pageContext)) && (JceUtil.equals(this.hasNextPage, response.hasNextPage)) && (JceUtil.equals(this.totalCount, response.totalCount))) {
        result = true;
      }
    }
    return result;
  }
  
  public String fullClassName()
  {
    return "com.tencent.videopioneer.ona.protocol.vidpioneer.GetOptionVideoListResponse";
  }
  
  public int getErrCode()
  {
    return this.errCode;
  }
  
  public boolean getHasNextPage()
  {
    return this.hasNextPage;
  }
  
  public String getPageContext()
  {
    return this.pageContext;
  }
  
  public long getTotalCount()
  {
    return this.totalCount;
  }
  
  public ArrayList<VideoGroup> getVideoGroups()
  {
    return this.videoGroups;
  }
  
  @Override
  public int hashCode()
  {
    // Prints the trace of a locally thrown exception and then returns 0, so every instance of this
    // class gets the same hash code.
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
    // Tags 0 (errCode) and 1 (videoGroups) are read as required. Tags 3 and 4 are optional and
    // fall back to the value passed in, which is the field's current value.
    this.errCode = in.read(this.errCode, 0, true);
    this.videoGroups = ((ArrayList)in.read((Object)cache_videoGroups, 1, true));
    this.pageContext = in.readString(2, false);
    this.hasNextPage = in.read(this.hasNextPage, 3, false);
    this.totalCount = in.read(this.totalCount, 4, false);
  }
  
  public void setErrCode(int errCode)
  {
    this.errCode = errCode;
  }
  
  public void setHasNextPage(boolean hasNextPage)
  {
    this.hasNextPage = hasNextPage;
  }
  
  public void setPageContext(String pageContext)
  {
    this.pageContext = pageContext;
  }
  
  public void setTotalCount(long totalCount)
  {
    this.totalCount = totalCount;
  }
  
  public void setVideoGroups(ArrayList<VideoGroup> videoGroups)
  {
    this.videoGroups = videoGroups;
  }
  
  @Override
  public void writeTo(JceOutputStream out)
  {
    out.write(this.errCode, 0);
    out.write(this.videoGroups, 1);
    // pageContext is written only when it is non-null, so a null context leaves tag 2 out of the
    // stream. readFrom accepts that, because it reads tag 2 as optional.
    if (this.pageContext != null) {
      out.write(this.pageContext, 2);
    }
    out.write(this.hasNextPage, 3);
    out.write(this.totalCount, 4);
  }
}
