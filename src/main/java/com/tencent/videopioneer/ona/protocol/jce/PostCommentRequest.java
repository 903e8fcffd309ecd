/*
 * Builds the request for posting a comment: a comment key and two int types, always written and
 * read as required, then optional content, a comment id, three vote ids, an LBSInfo and an image
 * URL at tags 3 to 9. Each optional field is written only when non-null, so a reader can meet any
 * subset of tags 3 to 9. Location data is decoded through a static LBSInfo prototype shared by all
 * instances.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class PostCommentRequest extends com.qq.taf.jce.JceStruct {

    public String commentKey = "";

    public int postType = 0;

    public int reportType = 0;

    public String content = "";

    public String commentId = "";

    public String voteId = "";

    public String voteSubjectId = "";

    public String voteOptionId = "";

    public LBSInfo lbsInfo = null;

    public String imageUrl = "";

    public PostCommentRequest() {
    }

    /**
     * Stores each argument as given, nulls included; a null optional field is later omitted by
     * writeTo.
     */
    public PostCommentRequest(String commentKey, int postType, int reportType, String content, String commentId, String voteId, String voteSubjectId, String voteOptionId, LBSInfo lbsInfo, String imageUrl) {
        this.commentKey = commentKey;
        this.postType = postType;
        this.reportType = reportType;
        this.content = content;
        this.commentId = commentId;
        this.voteId = voteId;
        this.voteSubjectId = voteSubjectId;
        this.voteOptionId = voteOptionId;
        this.lbsInfo = lbsInfo;
        this.imageUrl = imageUrl;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tags 0 to 2 are written unconditionally to match the required reads of those tags in
        // readFrom.
        _os.write(this.commentKey, 0);
        _os.write(this.postType, 1);
        _os.write(this.reportType, 2);
        if (this.content != null) {
            _os.write(this.content, 3);
        }
        if (this.commentId != null) {
            _os.write(this.commentId, 4);
        }
        if (this.voteId != null) {
            _os.write(this.voteId, 5);
        }
        if (this.voteSubjectId != null) {
            _os.write(this.voteSubjectId, 6);
        }
        if (this.voteOptionId != null) {
            _os.write(this.voteOptionId, 7);
        }
        if (this.lbsInfo != null) {
            _os.write(this.lbsInfo, 8);
        }
        if (this.imageUrl != null) {
            _os.write(this.imageUrl, 9);
        }
    }

    static LBSInfo cache_lbsInfo;

    @Override
    public void readFrom(JceInputStream _is) {
        this.commentKey = _is.readString(0, true);
        this.postType = _is.read(this.postType, 1, true);
        this.reportType = _is.read(this.reportType, 2, true);
        this.content = _is.readString(3, false);
        this.commentId = _is.readString(4, false);
        this.voteId = _is.readString(5, false);
        this.voteSubjectId = _is.readString(6, false);
        this.voteOptionId = _is.readString(7, false);
        // The LBSInfo prototype is created on the first read and reused for every later one,
        // serving only as the type to decode tag 8 into.
        if (cache_lbsInfo == null) {
            cache_lbsInfo = new LBSInfo();
        }
        this.lbsInfo = (LBSInfo) _is.read(cache_lbsInfo, 8, false);
        this.imageUrl = _is.readString(9, false);
    }

}
