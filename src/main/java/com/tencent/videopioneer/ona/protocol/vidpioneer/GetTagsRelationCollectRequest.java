/*
 * Carries a request for a page of items related to a set of tag ids as a JCE struct. The list of
 * tag id strings sits at required tag 0 and the paging context at optional tag 1. writeTo omits
 * tag 1 when pageContext is null, and readFrom tolerates its absence. The static cache_tagIds
 * gives the decoder the list's element type.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetTagsRelationCollectRequest
  extends JceStruct
  implements Cloneable
{
  /**
   * Element-type template for tag 0. The static block adds a single empty string so the stream
   * decodes the list as strings. It is shared by every instance.
   */
  static ArrayList<String> cache_tagIds = new ArrayList();
  public String pageContext;
  public ArrayList<String> tagIds;
  
  static
  {
    cache_tagIds.add("");
  }
  
  public GetTagsRelationCollectRequest()
  {
    this.tagIds = null;
    // pageContext defaults to the empty string, while tagIds stays null until set.
    this.pageContext = "";
  }
  
  public GetTagsRelationCollectRequest(ArrayList<String> tagIds, String pageContext)
  {
    this.tagIds = tagIds;
    this.pageContext = pageContext;
  }
  
  public String className()
  {
    return "vidpioneer.GetTagsRelationCollectRequest";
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
    displayer.display(this.tagIds, "tagIds");
    displayer.display(this.pageContext, "pageContext");
  }
  
  @Override
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.tagIds, true);
    // The list is followed by a separator (true) and pageContext, the last field, is not (false).
    displayer.displaySimple(this.pageContext, false);
  }
  
  @Override
  public boolean equals(Object o)
  {
    boolean result = false;
    if (o != null)
    {
      GetTagsRelationCollectRequest request = (GetTagsRelationCollectRequest)o;
      // Both the tag id lists and the page contexts must match through JceUtil.equals.
      if ((JceUtil.equals(this.tagIds, request.tagIds)) && (JceUtil.equals(this.pageContext, request.pageContext))) {
        result = true;
      }
    }
    return result;
  }
  
  public String fullClassName()
  {
    return "com.tencent.videopioneer.ona.protocol.vidpioneer.GetTagsRelationCollectRequest";
  }
  
  public String getPageContext()
  {
    return this.pageContext;
  }
  
  public ArrayList<String> getTagIds()
  {
    return this.tagIds;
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
    // Tag 0 is required. Tag 1 is optional, and readString takes no fallback, so pageContext takes
    // whatever the stream returns for an absent tag rather than keeping its previous value.
    this.tagIds = ((ArrayList)in.read((Object)cache_tagIds, 0, true));
    this.pageContext = in.readString(1, false);
  }
  
  public void setPageContext(String pageContext)
  {
    this.pageContext = pageContext;
  }
  
  public void setTagIds(ArrayList<String> tagIds)
  {
    this.tagIds = tagIds;
  }
  
  @Override
  public void writeTo(JceOutputStream out)
  {
    out.write(this.tagIds, 0);
    // A null pageContext is skipped, so tag 1 is simply absent from the stream. That is valid here
    // because readFrom reads tag 1 as optional.
    if (this.pageContext != null) {
      out.write(this.pageContext, 1);
    }
  }
}
