/*
 * Asks for one page of a video collection as a JCE struct: dataKey at tag 0 is required and
 * pageContext at tag 1 is optional. writeTo always emits dataKey but emits pageContext only when
 * it is non-null, and readFrom reads the same tags back. display and displaySimple print the two
 * fields in tag order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class VplusCollenctVideoRequest extends JceStruct implements Cloneable
{

    public VplusCollenctVideoRequest()
    {
        // Both strings start empty, so a new request writes both tags.
        dataKey = "";
        pageContext = "";
    }

    public VplusCollenctVideoRequest(String dataKey, String pageContext)
    {
        this.dataKey = dataKey;
        this.pageContext = pageContext;
    }

    public String className()
    {
        return "vidpioneer.VplusCollenctVideoRequest";
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean equal = false;
        if(obj != null)
        {
            // obj is cast without checking its class, and both dataKey and pageContext must match.
            VplusCollenctVideoRequest other = (VplusCollenctVideoRequest)obj;
            if(JceUtil.equals(dataKey, other.dataKey) && JceUtil.equals(pageContext, other.pageContext))
                equal = true;
        }
        return equal;
    }

    public String fullClassName()
    {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.VplusCollenctVideoRequest";
    }

    public String getDataKey()
    {
        return dataKey;
    }

    public String getPageContext()
    {
        return pageContext;
    }

    // No key fields are defined, so every instance hashes to 0.
    @Override
    public int hashCode()
    {
        int i;
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            i = 0;
        }
        return i;
    }

    @Override
    public void readFrom(JceInputStream in)
    {
        dataKey = in.readString(0, true);
        // pageContext is optional, so a stream that omits tag 1 still decodes, and the field takes
        // whatever readString returns for a missing tag.
        pageContext = in.readString(1, false);
    }

    public void setDataKey(String dataKey)
    {
        this.dataKey = dataKey;
    }

    public void setPageContext(String pageContext)
    {
        this.pageContext = pageContext;
    }

    @Override
    public void writeTo(JceOutputStream out)
    {
        out.write(dataKey, 0);
        // A null pageContext leaves tag 1 out of the output instead of writing it.
        if(pageContext != null)
            out.write(pageContext, 1);
    }

    @Override
    public void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(dataKey, "dataKey");
        displayer.display(pageContext, "pageContext");
    }

    @Override
    public void displaySimple(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(dataKey, true);
        displayer.displaySimple(pageContext, false);
    }

    @Override
    public Object clone()
    {
        Object obj = null;
        try
        {
            // If super.clone refuses, obj stays null and is returned as null when assertions are
            // off.
            obj = super.clone();
        }
        catch(CloneNotSupportedException exception)
        {
            assert false;
        }
        return obj;
    }

    public String dataKey;
    public String pageContext;
}
