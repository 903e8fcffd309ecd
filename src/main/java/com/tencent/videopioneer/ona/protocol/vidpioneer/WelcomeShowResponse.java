/*
 * Response struct holding an int errCode and two lists, one of RmdVideoItem entries and one of
 * TagDiscoverItem entries. All three travel in JCE form under tags 0, 1 and 2. writeTo writes all
 * three fields, and readFrom requires all three. readFrom decodes the lists with the help of
 * static template lists that each hold one prototype element. display and displaySimple print the
 * same fields in tag order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class WelcomeShowResponse extends JceStruct
        implements
            Cloneable {

    /**
     * Status code taken from the stream; this class gives its values no meaning.
     */
    public int errCode = 0;

    /**
     * Raw ArrayList; readFrom fills it with RmdVideoItem elements, as set by cache_itemList.
     */
    public ArrayList itemList = null;

    /**
     * Raw ArrayList; readFrom fills it with TagDiscoverItem elements, as set by cache_hotTagsList.
     */
    public ArrayList hotTagsList = null;

    public String className() {
        return "vidpioneer.WelcomeShowResponse";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.WelcomeShowResponse";
    }

    public WelcomeShowResponse(){
    }

    /**
     * Keeps the given list references rather than copying them.
     */
    public WelcomeShowResponse(int errCode, ArrayList itemList,
            ArrayList hotTagsList) {
        this.errCode = errCode;
        this.itemList = itemList;
        this.hotTagsList = hotTagsList;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public ArrayList getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList itemList) {
        this.itemList = itemList;
    }

    public ArrayList getHotTagsList() {
        return hotTagsList;
    }

    public void setHotTagsList(ArrayList hotTagsList) {
        this.hotTagsList = hotTagsList;
    }

    @Override
    public boolean equals(Object o) {
        if (null == o)
            return false;

        WelcomeShowResponse t = (WelcomeShowResponse) o;
        return (JceUtil.equals(errCode, t.errCode) && JceUtil.equals(itemList, t.itemList) && JceUtil
                .equals(hotTagsList, t.hotTagsList));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Field order and tag numbers here must match those in readFrom.
        _os.write(errCode, 0);
        _os.write(itemList, 1);
        _os.write(hotTagsList, 2);
    }

    /**
     * Static and shared by every instance; its single RmdVideoItem tells the JCE reader which
     * element type tag 1 holds.
     */
    static ArrayList cache_itemList = new ArrayList();
    static {
        cache_itemList.add(new RmdVideoItem());
    }

    /**
     * Same role for tag 2, with one TagDiscoverItem as the prototype element.
     */
    static ArrayList cache_hotTagsList = new ArrayList();
    static {
        cache_hotTagsList.add(new TagDiscoverItem());
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.errCode = _is.read(errCode, 0, true);
        // The template is passed rather than the field, so the reader knows the element type even
        // while itemList is still null.
        this.itemList = _is.read(cache_itemList, 1, true);
        this.hotTagsList = _is.read(cache_hotTagsList, 2,
                true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(errCode, "errCode");
        _ds.display(itemList, "itemList");
        _ds.display(hotTagsList, "hotTagsList");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(errCode, true);
        _ds.displaySimple(itemList, true);
        _ds.displaySimple(hotTagsList, false);
    }
}
