/*
 * Describes a request for share information about an item as a JCE struct of five fields. On read,
 * id and idtype at tags 0 and 1 are required, while vid, shareto and sharepos at tags 2 to 4 are
 * optional. writeTo emits the same tags in the same order and skips only vid when it is null.
 * display and displaySimple print the five fields in tag order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class VideoShareInfoRequest extends JceStruct
    implements Cloneable
{

    public VideoShareInfoRequest()
    {
        // The defaults give id and vid empty strings and the three ints 0, so a freshly built
        // request serializes all five tags.
        id = "";
        idtype = 0;
        vid = "";
        shareto = 0;
        sharepos = 0;
    }

    public VideoShareInfoRequest(String id, int idtype, String vid, int shareto, int sharepos)
    {
        this.id = id;
        this.idtype = idtype;
        this.vid = vid;
        this.shareto = shareto;
        this.sharepos = sharepos;
    }

    public String className()
    {
        return "vidpioneer.VideoShareInfoRequest";
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean equal = false;
        if(obj != null)
        {
            // obj is cast without checking its class, and then all five fields must be equal.
            VideoShareInfoRequest other = (VideoShareInfoRequest)obj;
            if(JceUtil.equals(id, other.id) && JceUtil.equals(idtype, other.idtype) && JceUtil.equals(vid, other.vid) && JceUtil.equals(shareto, other.shareto) && JceUtil.equals(sharepos, other.sharepos))
                equal = true;
        }
        return equal;
    }

    public String fullClassName()
    {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.VideoShareInfoRequest";
    }

    public String getId()
    {
        return id;
    }

    public int getIdtype()
    {
        return idtype;
    }

    public int getShareto()
    {
        return shareto;
    }

    public int getSharepos()
    {
        return sharepos;
    }

    public String getVid()
    {
        return vid;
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
        // Tags 0 and 1 must be present. For tags 3 and 4 the current value is passed as the
        // fallback, so a stream without them leaves shareto and sharepos as they were, for example
        // 0 on a new instance.
        id = in.readString(0, true);
        idtype = in.read(idtype, 1, true);
        // vid is optional, and readString takes no fallback value, so the field gets whatever the
        // stream returns for a missing tag.
        vid = in.readString(2, false);
        shareto = in.read(shareto, 3, false);
        sharepos = in.read(sharepos, 4, false);
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setIdtype(int idtype)
    {
        this.idtype = idtype;
    }

    public void setShareto(int shareto)
    {
        this.shareto = shareto;
    }

    public void setSharepos(int sharepos)
    {
        this.sharepos = sharepos;
    }

    public void setVid(String vid)
    {
        this.vid = vid;
    }

    @Override
    public void writeTo(JceOutputStream out)
    {
        out.write(id, 0);
        out.write(idtype, 1);
        // Among the optional fields only vid can be null, so it alone is guarded; the int fields
        // at tags 3 and 4 are always written.
        if(vid != null)
            out.write(vid, 2);
        out.write(shareto, 3);
        out.write(sharepos, 4);
    }

    @Override
    public void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(id, "id");
        displayer.display(idtype, "idtype");
        displayer.display(vid, "vid");
        displayer.display(shareto, "shareto");
        displayer.display(sharepos, "sharepos");
    }

    @Override
    public void displaySimple(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(id, true);
        displayer.displaySimple(idtype, true);
        displayer.displaySimple(vid, true);
        displayer.displaySimple(shareto, true);
        // Passing false on the last field ends the output without a separator.
        displayer.displaySimple(sharepos, false);
    }

    @Override
    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch(CloneNotSupportedException exception)
        {
            assert false;
        }
        return obj;
    }

    public String id;
    public int idtype;
    public int shareto;
    public int sharepos;
    public String vid;
}
