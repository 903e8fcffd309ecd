/*
 * Holds a search request with a keyword, a page index, a count and a from value, and serializes it
 * to the JCE tagged format under tags 0 to 3 in declaration order. writeTo writes all four fields
 * unconditionally. readFrom requires only the keyword. For the three int fields it passes each
 * field's current value as the default, so a field that is missing from the stream keeps the value
 * it already had. The display methods print the fields in that same tag order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SearchInterestRequest extends JceStruct implements Cloneable {

    public String className() {
        return "vidpioneer.SearchInterestRequest";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.SearchInterestRequest";
    }

    public SearchInterestRequest() {
    }

    /**
     * Stores the arguments as given, without any checks. A null keyWord replaces the "" default
     * and is then handed unchanged to writeTo.
     */
    public SearchInterestRequest(String keyWord, int pageIdx, int num, int from) {
        this.keyWord = keyWord;
        this.pageIdx = pageIdx;
        this.num = num;
        this.from = from;
    }

    /**
     * All four fields must match under JceUtil.equals for two requests to compare equal.
     */
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        SearchInterestRequest searchInterestRequest = (SearchInterestRequest)o;
        return JceUtil.equals(keyWord, searchInterestRequest.keyWord) && JceUtil.equals(pageIdx, searchInterestRequest.pageIdx) && JceUtil.equals(num, searchInterestRequest.num) && JceUtil.equals(from, searchInterestRequest.from);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException clonenotsupportedexception) {
            assert false;
        }
        return obj;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String s) {
        keyWord = s;
    }

    public int getPageIdx() {
        return pageIdx;
    }

    public void setPageIdx(int i) {
        pageIdx = i;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int i) {
        num = i;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int i) {
        from = i;
    }

    /**
     * The tag numbers written here must match the numbers read in readFrom. If a tag is renumbered
     * on only one side, decoding places the value in the wrong field or fails on the required tag
     * 0.
     */
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(keyWord, 0);
        outputStream.write(pageIdx, 1);
        outputStream.write(num, 2);
        outputStream.write(from, 3);
    }

    /**
     * Only tag 0 is required. For example, a new request decoded from a stream that carries just
     * tag 0 keeps pageIdx, num and from at their initial 0.
     */
    public void readFrom(JceInputStream inputStream) {
        keyWord = inputStream.readString(0, true);
        pageIdx = inputStream.read(pageIdx, 1, false);
        num = inputStream.read(num, 2, false);
        from = inputStream.read(from, 3, false);
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer displayer = new JceDisplayer(stringbuilder, i);
        displayer.display(keyWord, "keyWord");
        displayer.display(pageIdx, "pageIdx");
        displayer.display(num, "num");
        displayer.display(from, "from");
    }

    public void displaySimple(StringBuilder stringbuilder, int i) {
        JceDisplayer displayer = new JceDisplayer(stringbuilder, i);
        displayer.displaySimple(keyWord, true);
        displayer.displaySimple(pageIdx, true);
        displayer.displaySimple(num, true);
        // The last field gets false, which closes the simple row without a trailing separator.
        displayer.displaySimple(from, false);
    }

    /**
     * Starts as "" rather than null, so a request built with the no-argument constructor can be
     * written without setting a keyword.
     */
    public String keyWord = "";
    public int pageIdx = 0;
    public int num = 0;
    public int from = 0;
}
