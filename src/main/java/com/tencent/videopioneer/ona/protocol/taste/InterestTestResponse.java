package com.tencent.videopioneer.ona.protocol.taste;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.b;
import com.qq.taf.jce.c;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

/**
 * 兴趣测试回包
 */
public final class InterestTestResponse extends JceStruct implements Cloneable {

    /**
     * Field order matches tags 0 to 5 as used by writeTo, readFrom, equals, display and
     * displaySimple. Keep all of them aligned when adding a field.
     */
    public int errCode = 0;
    /**
     * checkStatus starts true, unlike the zero defaults of the other fields. It is read as
     * required, so a decoded payload must carry tag 1.
     */
    public boolean checkStatus = true;
    public long time = 0L;
    public int frequency = 0;
    public int testId = 0;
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

    public boolean equals(Object paramObject) {
        if (paramObject == null)
            return false;
        InterestTestResponse other = (InterestTestResponse) paramObject;
        // All six fields take part, including questionList.
        return ((e.a(this.errCode, other.errCode))
                && (e.a(this.checkStatus, other.checkStatus))
                && (e.a(this.time, other.time))
                && (e.a(this.frequency, other.frequency))
                && (e.a(this.testId, other.testId))
                && (e.a(this.questionList, other.questionList)));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert (false); // impossible
        }
        return o;
    }

    /**
     * All six fields are written in tag order. Only questionList can be omitted, and only when it
     * is null.
     */
    public void writeTo(d jceOutputStream) {
        jceOutputStream.a(this.errCode, 0);
        jceOutputStream.a(this.checkStatus, 1);
        jceOutputStream.a(this.time, 2);
        jceOutputStream.a(this.frequency, 3);
        jceOutputStream.a(this.testId, 4);
        if (this.questionList != null) {
            jceOutputStream.a(this.questionList, 5);
        }
    }

    /**
     * Built lazily on the first readFrom and shared across all instances of this class.
     */
    static ArrayList<InterestTestQuestion> cacheQuestionList;

    public void readFrom(c jceInputStream) {
        // Only errCode and checkStatus are required. Tags 2 to 5 are optional, so older-style
        // replies that carry just the status still decode.
        this.errCode = jceInputStream.a(this.errCode, 0, true);
        this.checkStatus = jceInputStream.a(this.checkStatus, 1, true);
        this.time = jceInputStream.a(this.time, 2, false);
        this.frequency = jceInputStream.a(this.frequency, 3, false);
        this.testId = jceInputStream.a(this.testId, 4, false);
        // prototype list whose element tells the decoder the element type
        if (cacheQuestionList == null) {
            cacheQuestionList = new ArrayList<InterestTestQuestion>();
            InterestTestQuestion interestTestQuestion = new InterestTestQuestion();
            cacheQuestionList.add(interestTestQuestion);
        }
        this.questionList = (ArrayList<InterestTestQuestion>) jceInputStream.a((Object) cacheQuestionList, 5, false);
    }

    /**
     * Each field is labelled with its own name here. displaySimple below writes values only.
     */
    public void display(StringBuilder sb, int l) {
        b ds = new b(sb, l);
        ds.a(this.errCode, "errCode");
        ds.a(this.checkStatus, "checkStatus");
        ds.a(this.time, "time");
        ds.a(this.frequency, "frequency");
        ds.a(this.testId, "testId");
        ds.a(this.questionList, "questionList");
    }

    /**
     * true follows every field except questionList, the last one. Adding a field after it means
     * flipping questionList to true and giving the new field false.
     */
    @Override
    public void displaySimple(StringBuilder sb, int l) {
        b ds = new b(sb, l);
        ds.a(this.errCode, true);
        ds.a(this.checkStatus, true);
        ds.a(this.time, true);
        ds.a(this.frequency, true);
        ds.a(this.testId, true);
        ds.a(this.questionList, false);
    }

}
