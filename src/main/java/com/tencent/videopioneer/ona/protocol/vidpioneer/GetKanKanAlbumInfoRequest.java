/*
 * Carries a request for album information as a JCE struct: a list of String ids at tag 0 and a
 * list of Integer values at tag 1. writeTo and readFrom use the same tags, and both lists are
 * required. Two static blocks build the template lists that readFrom needs, and the order of those
 * blocks matters.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetKanKanAlbumInfoRequest extends JceStruct
    implements Cloneable
{

    public GetKanKanAlbumInfoRequest()
    {
        idlist = null;
        fields = null;
    }

    /**
     * Stores both lists by reference, with no copying and no null check.
     */
    public GetKanKanAlbumInfoRequest(ArrayList ids, ArrayList fieldList)
    {
        idlist = null;
        fields = null;
        idlist = ids;
        fields = fieldList;
    }

    public String className()
    {
        return "vidpioneer.GetKanKanAlbumInfoRequest";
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

    public void display(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(idlist, "idlist");
        jcedisplayer.display(fields, "fields");
    }

    /**
     * idlist passes true to get a separator after it; fields is last and passes false.
     */
    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.displaySimple(idlist, true);
        jcedisplayer.displaySimple(fields, false);
    }

    /**
     * Equal only when both lists match through JceUtil.equals.
     */
    public boolean equals(Object obj)
    {
        boolean equal;
        if(obj == null)
        {
            equal = false;
        } else
        {
            GetKanKanAlbumInfoRequest getkankanalbuminforequest = (GetKanKanAlbumInfoRequest)obj;
            boolean fieldsEqual;
            if(JceUtil.equals(idlist, getkankanalbuminforequest.idlist) && JceUtil.equals(fields, getkankanalbuminforequest.fields))
                fieldsEqual = true;
            else
                fieldsEqual = false;
            equal = fieldsEqual;
        }
        return equal;
    }

    public String fullClassName()
    {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.GetKanKanAlbumInfoRequest";
    }

    public ArrayList getFields()
    {
        return fields;
    }

    public ArrayList getIdlist()
    {
        return idlist;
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
     * Both lists are required. The templates decide the element types: cache_idlist holds a
     * String, so each id decodes as a String, and cache_fields holds an Integer, so each entry of
     * fields decodes as an Integer.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        idlist = (ArrayList)jceinputstream.read((Object)cache_idlist, 0, true);
        fields = (ArrayList)jceinputstream.read((Object)cache_fields, 1, true);
    }

    public void setFields(ArrayList fieldList)
    {
        fields = fieldList;
    }

    public void setIdlist(ArrayList ids)
    {
        idlist = ids;
    }

    /**
     * Writes idlist before fields, using the tags that readFrom expects.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(idlist, 0);
        jceoutputstream.write(fields, 1);
    }

    public ArrayList idlist;
    public ArrayList fields;
    static ArrayList cache_idlist = new ArrayList();
    /**
     * Left null by its declaration; the first static block below creates it.
     */
    static ArrayList cache_fields;

    static 
    {
        cache_fields = new ArrayList();
    }

    /**
     * Runs after the block above because static initializers run in source order. If the two
     * blocks were swapped, cache_fields would still be null here and class initialization would
     * fail on the add call.
     */
    static 
    {
        String emptyId = "";
        cache_idlist.add(emptyId);
        Integer integer = Integer.valueOf(0);
        cache_fields.add(integer);
    }
}
