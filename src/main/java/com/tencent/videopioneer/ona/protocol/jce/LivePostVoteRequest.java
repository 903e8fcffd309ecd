/*
 * Carries a vote post as a JCE struct: a vote id at tag 0 and an optional list of vote subjects at
 * tag 1. writeTo and readFrom must use the same tag numbers, because the peer matches fields by
 * tag rather than by position.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

/**
 * 投票请求
 */
public final class LivePostVoteRequest extends JceStruct {

    public String voteId = "";
    public ArrayList<LiveVoteSubject> voteSubjects = null;

    public LivePostVoteRequest() {
    }

    public LivePostVoteRequest(String voteId, ArrayList<LiveVoteSubject> voteSubjects) {
        this.voteId = voteId;
        this.voteSubjects = voteSubjects;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.voteId, 0);
        // A null list is left out of the stream, and readFrom reads tag 1 as optional, so its
        // absence decodes without error.
        if (this.voteSubjects != null) {
            jceOutputStream.write(this.voteSubjects, 1);
        }
    }

    /**
     * Static, so every instance shares it; it is built once, on the first readFrom call.
     */
    static ArrayList<LiveVoteSubject> cacheVoteSubjects;

    public void readFrom(JceInputStream jceInputStream) {
        this.voteId = jceInputStream.readString(0, true);
        // prototype list whose element tells the decoder the element type
        if (cacheVoteSubjects == null) {
            cacheVoteSubjects = new ArrayList<LiveVoteSubject>();
            LiveVoteSubject liveVoteSubject = new LiveVoteSubject();
            cacheVoteSubjects.add(liveVoteSubject);
        }
        this.voteSubjects = (ArrayList<LiveVoteSubject>) jceInputStream.read((Object) cacheVoteSubjects, 1, false);
    }
}
