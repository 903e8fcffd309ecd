/*
 * Wraps MTAReport's positional argument lists in named report methods. Click reports fill a
 * 13-slot mtaClickReport call and display reports a 9-slot mtaDisplayReport call, padding unused
 * slots with empty strings. When trace info is sent, its algorithm id, reason, bucket, sequence
 * number and position fill the last five slots. User-event and share reports go through
 * reportUserEvent and mtaShareReport. Only reportVideoDisplay reads outside state: the current
 * page from CriticalPathLog.
 */
package com.tencent.videopioneer.ona.utils;

import android.text.TextUtils;

import com.tencent.videopioneer.ona.logreport.CriticalPathLog;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;

public class ReportUtils {
    /**
     * The fixed "followBtn" id goes in slot two, actionId in slot four, followType in slot five
     * and moduleId in slot eight.
     */
    public static void reportAttend(String pageId, String actionId, String followType, String moduleId) {
        MTAReport.mtaClickReport(pageId, "followBtn", "", actionId, followType, "", "", moduleId, "", "", "", "", "");
    }

    public static void reportVideoDisplay(RmdVideoItem item, TraceInfo params, String pageId) {
        // Trace fields are sent only when CriticalPathLog's current page is interestPage,
        // moviePage or videoDetailPage; elsewhere they are blank and params is not read. The
        // reported page is always the pageId argument.
        if (TextUtils.equals(CriticalPathLog.getPageId(), "interestPage")
                || TextUtils.equals(CriticalPathLog.getPageId(), "moviePage")
                || TextUtils.equals(CriticalPathLog.getPageId(), "videoDetailPage")) {
            MTAReport.mtaDisplayReport(pageId, item.vid, "", "", params.getAlgId(), params.getReason(), params.getBucketId(), params.getSeqNum(), params.getPosition());
        } else {
            MTAReport.mtaDisplayReport(pageId, item.vid, "", "", "", "", "", "", "");
        }
    }

    public static void reportRecommendVideo(RmdVideoItem item, TraceInfo reportParams) {
        // A null item sends nothing; otherwise the item is reported under the fixed page
        // "recommendVideo".
        if (item != null) {
            reportVideoDisplay(item, reportParams, "recommendVideo");
        }
    }

    public static void reportDisplay(String cellName) {
        MTAReport.mtaDisplayReport(cellName, "", "", "", "", "", "", "", "");
    }

    public static void reportDisplayWithSubtype(String cellName, String ids) {
        MTAReport.mtaDisplayReport(cellName, ids, "", "", "", "", "", "", "");
    }

    public static void reportDisplayWithPosOfVideo(String pos) {
        // pos fills the third slot, with an empty cell name.
        MTAReport.mtaDisplayReport("", "", pos, "", "", "", "", "", "");
    }

    public static void reportDisplayWithParams(String cellName, String poster, String reportJson) {
        // Sends nothing unless both poster and reportJson are non-empty; the trace fields come
        // from parsing reportJson.
        if (!TextUtils.isEmpty(poster) && !TextUtils.isEmpty(reportJson)) {
            TraceInfo params = new TraceInfo();
            params.parseJson(reportJson);
            MTAReport.mtaDisplayReport(cellName, poster, "", "", params.getAlgId(), params.getReason(), params.getBucketId(), params.getSeqNum(), params.getPosition());
        }
    }

    public static void reportDisplayWithStats(String pos, TraceInfo params, String statInfo) {
        // statInfo goes in the fourth slot, between pos and the trace fields.
        MTAReport.mtaDisplayReport(pos, "", "", statInfo, params.getAlgId(), params.getReason(), params.getBucketId(), params.getSeqNum(), params.getPosition());
    }

    public static void reportEmptyStat(String poster, TraceInfo reportParams) {
    }


    public static void reportPush(String action, String text, String type, String earlyContent) {
        // After the event name, arguments alternate key and value: pushId=action, type=text,
        // notifytype=type, dest=earlyContent.
        MTAReport.reportUserEvent("video_pioneer_push", "pushId", action, "type", text, "notifytype", type, "dest", earlyContent);
    }

    public static void reportSmallWindowPlayTime(String time) {
        // Sends the play time as the count value, tagged with type smallWindowPlayTime.
        MTAReport.reportUserEvent("video_pioneer_count", "type", "smallWindowPlayTime", "count", time);
    }

    public static void reportClick(String cellname, String actionID) {
        MTAReport.mtaClickReport(cellname, actionID, "", "", "", "", "", "", "", "", "", "", "");
    }

    public static void reportTipAvatarClick() {
        MTAReport.mtaClickReport("tipInterestLayer", "avatarBtn", "", "", "", "", "", "", "", "", "", "", "");
    }

    public static void reportTipInterestShow() {
        MTAReport.mtaDisplayReport("tipInterestLayer", "", "", "", "", "", "", "", "");
    }

    public static void reportClickWithParams(String extra, String pos, String actionId, TraceInfo reportParams, String reportkey) {
        // pos is slot one, actionId slot two and extra slot three; trace fields follow in the last
        // five.
        MTAReport.mtaClickReport(pos, actionId, extra, "", "", "", "", "", reportParams.getAlgId(), reportParams.getReason(), reportParams.getBucketId(), reportParams.getSeqNum(), reportParams.getPosition());
    }

    public static void reportClickWithStats(String poster, String ids, TraceInfo reportParams, String statInfo) {
        // ids fills slot two and statInfo slot six.
        MTAReport.mtaClickReport(poster, ids, "", "", "", statInfo, "", "", reportParams.getAlgId(), reportParams.getReason(), reportParams.getBucketId(), reportParams.getSeqNum(), reportParams.getPosition());
    }

    public static void reportClickWithStatsAndTag(String pageId, String actionId, String tag, TraceInfo reportParams, String statInfo) {
        // tag fills slot three and statInfo slot five.
        MTAReport.mtaClickReport(pageId, actionId, tag, "", statInfo, "", "", "", reportParams.getAlgId(), reportParams.getReason(), reportParams.getBucketId(), reportParams.getSeqNum(), reportParams.getPosition());
    }

    public static void reportClickWithStatsOnly(String poster, String ids, String extra, TraceInfo reportParams) {
        MTAReport.mtaClickReport(poster, ids, extra, "", "", "", "", "", reportParams.getAlgId(), reportParams.getReason(), reportParams.getBucketId(), reportParams.getSeqNum(), reportParams.getPosition());
    }

    public static void reportClickWithExtra(String cellname, String actionID, String extra) {
        MTAReport.mtaClickReport(cellname, actionID, extra, "", "", "", "", "", "", "", "", "", "");
    }

    public static void reportClickWithSubtype(String pos, String actionId, String subtype) {
        MTAReport.mtaClickReport(pos, actionId, "", subtype, "", "", "", "", "", "", "", "", "");
    }

    public static void reportClickWithParamsAndExtra(String extra, String pos, String actionId, String otherExtra, TraceInfo reportParams, String reportkey) {
        // extra fills slot three and otherExtra slot four, ahead of the trace fields.
        MTAReport.mtaClickReport(pos, actionId, extra, otherExtra, "", "", "", "", reportParams.getAlgId(), reportParams.getReason(), reportParams.getBucketId(), reportParams.getSeqNum(), reportParams.getPosition());
    }

    public static void reportClickWithAction(String cellname, String actionID, String actionType) {
        // actionType fills slot seven.
        MTAReport.mtaClickReport(cellname, actionID, "", "", "", "", actionType, "", "", "", "", "", "");
    }

    public static void reportShareButton(String pos, String videoType, String shareType) {
        // The second argument tells a share-button report apart from a cell share report:
        // "shareBtn" here, "cellView" below.
        MTAReport.mtaShareReport(pos, "shareBtn", shareType, videoType);
    }

    public static void reportShareCell(String pos, String videoType, String shareType) {
        MTAReport.mtaShareReport(pos, "cellView", shareType, videoType);
    }

    public static void reportClickWithTag(String poster, String ids, String tag) {
        // tag fills slot five.
        MTAReport.mtaClickReport(poster, ids, "", "", tag, "", "", "", "", "", "", "", "");
    }

    public static void reportClickWithTwoExtras(String cellname, String actionID, String text, String otherText) {
        // text fills slot four and otherText slot five.
        MTAReport.mtaClickReport(cellname, actionID, "", text, otherText, "", "", "", "", "", "", "", "");
    }

    public static void reportFollowWithStats(String poster, String actionId, TraceInfo reportParams, String statInfo, String moduleId) {
        // This uses the same slot layout as reportAttend, but the follow type is fixed to "7"
        // and the recommendation fields are added.
        MTAReport.mtaClickReport(poster, "followBtn", "", actionId, "7", statInfo, "", moduleId, reportParams.getAlgId(), reportParams.getReason(), reportParams.getBucketId(), reportParams.getSeqNum(), reportParams.getPosition());
    }

}
