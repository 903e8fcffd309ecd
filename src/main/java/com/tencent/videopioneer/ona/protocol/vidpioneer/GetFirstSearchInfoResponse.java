/*
 * Holds the reply to a first-search request as a JCE struct: an int error code plus two lists
 * whose elements are ClassificationLable objects. writeTo and readFrom move the three fields
 * through numbered tags 0, 1 and 2, and they must keep the same tag for each field so a round trip
 * restores it. The static cache lists built in the class initializers are shared by every instance
 * and serve only as type templates that readFrom hands to the stream.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetFirstSearchInfoResponse extends JceStruct implements Cloneable
{

    public GetFirstSearchInfoResponse()
    {
        errCode = 0;
        labListOfLatest = null;
        labListOfRecommend = null;
    }

    /**
     * Each field is reset to its default and then overwritten. The lists are stored by reference,
     * so later changes the caller makes to them show in this response and in what writeTo emits.
     */
    public GetFirstSearchInfoResponse(int code, ArrayList latestLabels, ArrayList recommendLabels)
    {
        errCode = 0;
        labListOfLatest = null;
        labListOfRecommend = null;
        errCode = code;
        labListOfLatest = latestLabels;
        labListOfRecommend = recommendLabels;
    }

    public String className()
    {
        return "vidpioneer.GetFirstSearchInfoResponse";
    }

    public Object clone()
    {
        Object copy = null;

        Object result;
        try
        {
            copy = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            assert false;
        }
        result = copy;
        return result;
    }

    /**
     * Writes each field in tag order, labelled with its field name, at the given indent level.
     */
    public void display(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(errCode, "errCode");
        jcedisplayer.display(labListOfLatest, "labListOfLatest");
        jcedisplayer.display(labListOfRecommend, "labListOfRecommend");
    }

    /**
     * Writes the values without names; the true flag asks for a separator after the first two
     * fields, and false on the last field asks for none.
     */
    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.displaySimple(errCode, true);
        jcedisplayer.displaySimple(labListOfLatest, true);
        jcedisplayer.displaySimple(labListOfRecommend, false);
    }

    /**
     * Two responses are equal when the code and both lists match through JceUtil.equals.
     */
    public boolean equals(Object obj)
    {
        boolean equal;
        if(obj == null)
        {
            equal = false;
        } else
        {
            GetFirstSearchInfoResponse getfirstsearchinforesponse = (GetFirstSearchInfoResponse)obj;
            boolean fieldsEqual;
            if(JceUtil.equals(errCode, getfirstsearchinforesponse.errCode) && JceUtil.equals(labListOfLatest, getfirstsearchinforesponse.labListOfLatest) && JceUtil.equals(labListOfRecommend, getfirstsearchinforesponse.labListOfRecommend))
                fieldsEqual = true;
            else
                fieldsEqual = false;
            equal = fieldsEqual;
        }
        return equal;
    }

    public String fullClassName()
    {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.GetFirstSearchInfoResponse";
    }

    public int getErrCode()
    {
        return errCode;
    }

    public ArrayList getLabListOfLatest()
    {
        return labListOfLatest;
    }

    public ArrayList getLabListOfRecommend()
    {
        return labListOfRecommend;
    }

    public int hashCode()
    {
        int hash;
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        hash = 0;
        return hash;
    }

    /**
     * All three tags are read as required, so the stream treats a missing one as an error. The
     * cache lists act as templates: each holds one ClassificationLable, which tells the stream to
     * decode every list entry as that type.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        errCode = jceinputstream.read(errCode, 0, true);
        labListOfLatest = (ArrayList)jceinputstream.read((Object)cache_labListOfLatest, 1, true);
        labListOfRecommend = (ArrayList)jceinputstream.read((Object)cache_labListOfRecommend, 2, true);
    }

    public void setErrCode(int code)
    {
        errCode = code;
    }

    public void setLabListOfLatest(ArrayList latestLabels)
    {
        labListOfLatest = latestLabels;
    }

    public void setLabListOfRecommend(ArrayList recommendLabels)
    {
        labListOfRecommend = recommendLabels;
    }

    /**
     * Every field is written with no null check, in the same tag order that readFrom reads as
     * required.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(errCode, 0);
        jceoutputstream.write(labListOfLatest, 1);
        jceoutputstream.write(labListOfRecommend, 2);
    }

    public int errCode;
    public ArrayList labListOfLatest;
    public ArrayList labListOfRecommend;
    /**
     * This template list is created by its field initializer before the static block below fills
     * it, because static code runs in source order.
     */
    static ArrayList cache_labListOfLatest = new ArrayList();
    static ArrayList cache_labListOfRecommend;

    static 
    {
        ClassificationLable classificationlable = new ClassificationLable();
        cache_labListOfLatest.add(classificationlable);
    }

    /**
     * Builds the recommend template the same way, with one ClassificationLable element, so both
     * label lists decode to the same element type.
     */
    static 
    {
        cache_labListOfRecommend = new ArrayList();
        ClassificationLable recommendlable = new ClassificationLable();
        cache_labListOfRecommend.add(recommendlable);
    }
}
