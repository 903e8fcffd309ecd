/*
 * Holds a request for one page of a second-level class listing, made of a class id, a page size
 * and a paging context string. It is encoded to the JCE tagged format under tags 0 to 2. writeTo
 * writes classId and pageSize always, and writes pageContext only when it is non-null. readFrom
 * requires classId, reads pageSize with its current value as the default, and reads pageContext as
 * optional. The display methods print the fields in tag order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SecondClassPageRequest extends JceStruct implements Cloneable {

    public String className() {
        return "vidpioneer.SecondClassPageRequest";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.vidpioneer.SecondClassPageRequest";
    }

    public SecondClassPageRequest() {
    }

    public SecondClassPageRequest(String classId, int pageSize, String pageContext) {
        this.classId = classId;
        this.pageSize = pageSize;
        this.pageContext = pageContext;
    }

    /**
     * Compares classId, pageSize and pageContext through JceUtil.equals. All three must match.
     */
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        SecondClassPageRequest secondclasspagerequest = (SecondClassPageRequest)o;
        return JceUtil.equals(classId, secondclasspagerequest.classId) && JceUtil.equals(pageSize, secondclasspagerequest.pageSize) && JceUtil.equals(pageContext, secondclasspagerequest.pageContext);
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

    public String getClassId() {
        return classId;
    }

    public void setClassId(String s) {
        classId = s;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int i) {
        pageSize = i;
    }

    public String getPageContext() {
        return pageContext;
    }

    public void setPageContext(String s) {
        pageContext = s;
    }

    /**
     * A null pageContext is left out of the output entirely instead of being written as an empty
     * value.
     */
    public void writeTo(JceOutputStream outputStream) {
        outputStream.write(classId, 0);
        outputStream.write(pageSize, 1);
        if (pageContext != null) {
            outputStream.write(pageContext, 2);
        }
    }

    /**
     * Only classId must be present. A missing pageSize leaves the field at its prior value, which
     * is 0 for a new object.
     */
    public void readFrom(JceInputStream inputStream) {
        classId = inputStream.readString(0, true);
        pageSize = inputStream.read(pageSize, 1, false);
        pageContext = inputStream.readString(2, false);
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer displayer = new JceDisplayer(stringbuilder, i);
        displayer.display(classId, "classId");
        displayer.display(pageSize, "pageSize");
        displayer.display(pageContext, "pageContext");
    }

    public void displaySimple(StringBuilder stringbuilder, int i) {
        JceDisplayer displayer = new JceDisplayer(stringbuilder, i);
        displayer.displaySimple(classId, true);
        displayer.displaySimple(pageSize, true);
        // The last field passes false, so the simple output ends without a separator after
        // pageContext.
        displayer.displaySimple(pageContext, false);
    }

    public String classId = "";
    public int pageSize = 0;
    /**
     * Defaults to "", so a request built without a context still writes tag 2.
     */
    public String pageContext = "";
}
