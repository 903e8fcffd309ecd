/*
 * Encodes and decodes the answer to an interest test: an error code, a status flag, time,
 * frequency, a test id and a list of questions, under JCE tags 0 to 5. Only the error code and the
 * status flag are required on read; the other four may be absent, and the question list is skipped
 * on write when it is null. The list decodes through a static prototype shared by all instances.
 * equals compares all six fields, while hashCode returns the same value for every instance.
 */
package com.tencent.videopioneer.ona.protocol.taste;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 兴趣测试回包
 */
public final class InterestTestResponse extends JceStruct implements Cloneable {

    public int errCode = 0;
    /**
     * Defaults to true, so a freshly built response reports a true status until it is set or
     * decoded.
     */
    public boolean checkStatus = true;
    public long time = 0L;
    public int frequency = 0;
    public int testId = 0;
    /**
     * Stays null until it is set or decoded; while it is null, writeTo leaves tag 5 out.
     */
    public ArrayList<InterestTestQuestion> questionList = null;

    public String className() {
        return "taste.InterestTestResponse";
    }

    public String fullClassName() {
        return "com.tencent.videopioneer.ona.protocol.taste.InterestTestResponse";
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public boolean getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(boolean checkStatus) {
        this.checkStatus = checkStatus;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getTestId() {
        return testId;
    }

    public void setTestId(int testId) {
        this.testId = testId;
    }

    public ArrayList<InterestTestQuestion> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(ArrayList<InterestTestQuestion> questionList) {
        this.questionList = questionList;
    }

    public InterestTestResponse() {
    }

    public InterestTestResponse(int errCode, boolean checkStatus, long time, int frequency, int testId, ArrayList<InterestTestQuestion> questionList) {
        this.errCode = errCode;
        this.checkStatus = checkStatus;
        this.time = time;
        this.frequency = frequency;
        this.testId = testId;
        this.questionList = questionList;
    }

    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        // obj must be an InterestTestResponse, or the cast throws ClassCastException. The six
        // fields are compared in tag order, and evaluation stops at the first mismatch.
        InterestTestResponse other = (InterestTestResponse) obj;
        return ((JceUtil.equals(this.errCode, other.errCode))
                && (JceUtil.equals(this.checkStatus, other.checkStatus))
                && (JceUtil.equals(this.time, other.time))
                && (JceUtil.equals(this.frequency, other.frequency))
                && (JceUtil.equals(this.testId, other.testId))
                && (JceUtil.equals(this.questionList, other.questionList)));
    }

    /**
     * Prints a stack trace and returns 0 on every call.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * The copy is shallow, so it shares the same questionList object with the original. A change
     * made to the list through one of them shows in the other.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert (false); // impossible
        }
        return o;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Every scalar field is written whatever its value, so a default 0 or false still appears
        // in the stream; only the list is written conditionally.
        jceOutputStream.write(this.errCode, 0);
        jceOutputStream.write(this.checkStatus, 1);
        jceOutputStream.write(this.time, 2);
        jceOutputStream.write(this.frequency, 3);
        jceOutputStream.write(this.testId, 4);
        if (this.questionList != null) {
            jceOutputStream.write(this.questionList, 5);
        }
    }

    static ArrayList<InterestTestQuestion> cacheQuestionList;

    public void readFrom(JceInputStream jceInputStream) {
        this.errCode = jceInputStream.read(this.errCode, 0, true);
        this.checkStatus = jceInputStream.read(this.checkStatus, 1, true);
        // Tags 2 to 4 are optional. When one of them is missing, the call returns the field's
        // current value and leaves it unchanged, which on a fresh object is 0.
        this.time = jceInputStream.read(this.time, 2, false);
        this.frequency = jceInputStream.read(this.frequency, 3, false);
        this.testId = jceInputStream.read(this.testId, 4, false);
        // prototype list whose element tells the decoder the element type
        if (cacheQuestionList == null) {
            cacheQuestionList = new ArrayList<InterestTestQuestion>();
            InterestTestQuestion interestTestQuestion = new InterestTestQuestion();
            cacheQuestionList.add(interestTestQuestion);
        }
        // Tag 5 is read as optional, matching writeTo, which omits the list when it is null.
        this.questionList = (ArrayList<InterestTestQuestion>) jceInputStream.read((Object) cacheQuestionList, 5, false);
    }

    public void display(StringBuilder sb, int l) {
        JceDisplayer ds = new JceDisplayer(sb, l);
        ds.display(this.errCode, "errCode");
        ds.display(this.checkStatus, "checkStatus");
        ds.display(this.time, "time");
        ds.display(this.frequency, "frequency");
        ds.display(this.testId, "testId");
        ds.display(this.questionList, "questionList");
    }

    @Override
    public void displaySimple(StringBuilder sb, int l) {
        // Every field before the list passes true, and the list passes false as the final entry.
        JceDisplayer ds = new JceDisplayer(sb, l);
        ds.displaySimple(this.errCode, true);
        ds.displaySimple(this.checkStatus, true);
        ds.displaySimple(this.time, true);
        ds.displaySimple(this.frequency, true);
        ds.displaySimple(this.testId, true);
        ds.displaySimple(this.questionList, false);
    }

}
