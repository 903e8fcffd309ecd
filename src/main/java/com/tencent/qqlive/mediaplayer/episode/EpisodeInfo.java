/*
 * Parses an episode-list JSON response into an error code, an item-type string and a list of
 * VideoDataItem entries, and records which entry matches the requested vid. Call setRequestVid
 * before parseJson, because parsing sets mCurrent by comparing each recommended item's vid with
 * mRequestVid. Parse failures are caught and turned into mCgiCode and mErrMsg instead of being
 * thrown, so callers test getCgiCode for 0. The object and its items are Serializable, so a parsed
 * result can be stored whole.
 */
package com.tencent.qqlive.mediaplayer.episode;

import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.utils.ErrorCodeUtil;
import com.tencent.qqlive.mediaplayer.utils.HttpUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EpisodeInfo implements Serializable {
    private static final long serialVersionUID = -5118909000182475269L;
    private static final String FILE_NAME = "EpisodeInfo.java";
    private static final String TAG = "Episode";

    /**
     * 0 after a successful parse. Otherwise -10007 for empty input, the server's errCode, or a
     * code derived from the thrown exception.
     */
    private int mCgiCode;
    private String mErrMsg;

    private String mRequestVid;

    private int mType;

    private String mVideoItemType;

    /**
     * Position of the requested vid in the recommended list. It keeps its earlier value (0 by
     * default) when no item matches.
     */
    private int mCurrent;

    /**
     * Field initializers, including videoDataItemList declared further down, run before this body,
     * so parseJson can add items here. mRequestVid is still null at this point, so equals never
     * matches and mCurrent stays 0.
     */
    public EpisodeInfo(String data) {
        this.parseJson(data);
    }

    public EpisodeInfo() {

    }

    public void parseJson(String str) {
        if (TextUtils.isEmpty(str)) {
            mCgiCode = -10007;
            mErrMsg = "episode, parseJson, argument str is empty";
        } else {

            try {
                String jsonString = HttpUtils.escapeQZOutputJson(str);
                JSONObject jsonObject = new JSONObject(jsonString);
                // getInt throws when errCode is missing or not numeric, and the catch turns that
                // into a failure code.
                int errCode = jsonObject.getInt("errCode");
                if (errCode == 0) {
                    mCgiCode = 0;
                    // videoItemType is required on success: if it is missing, getString throws and
                    // mCgiCode is overwritten with the exception's code.
                    mVideoItemType = jsonObject.getJSONObject("result").getString("videoItemType");
                    if (jsonObject.getJSONObject("result").has("videoData")) {
                        JSONArray jsonRecomArray = jsonObject.getJSONObject("result").getJSONArray(
                                "videoData");
                        VideoDataItem item = new VideoDataItem();
                        // Only the first videoData element is read, and an empty array makes
                        // getJSONObject(0) throw, which ends the parse as a failure.
                        if (jsonRecomArray.getJSONObject(0).has("DMContentKey")) {
                            String strDMContentKey = jsonRecomArray.getJSONObject(0).getString(
                                    "DMContentKey");
                            item.setDmContentKey(strDMContentKey);
                        }

                        if (jsonRecomArray.getJSONObject(0).has("isHaveDM")) {
                            // Any nonzero isHaveDM counts as true here, while the recommended
                            // entries below accept only the string "1".
                            if (0 != (jsonRecomArray.getJSONObject(0).getInt("isHaveDM"))) {
                                item.setIsHaveDm(true);
                            } else {
                                item.setIsHaveDm(false);
                            }

                        }

                        // This item is added before the recommended ones and keeps the default
                        // index 0, so list positions are one ahead of the recommended indexes when
                        // videoData is present.
                        addVideoDataItem(item);
                    }
                    if (jsonObject.getJSONObject("result").has("recomVideodata")) {
                        JSONArray jsonRecomArray = jsonObject.getJSONObject("result").getJSONArray(
                                "recomVideodata");
                        if (jsonRecomArray != null) {
                            // Every field read below is required. A missing key throws: items
                            // already added stay in the list, and mCgiCode becomes the exception's
                            // code.
                            for (int index = 0; index < jsonRecomArray.length(); index++) {

                                VideoDataItem epItem = new VideoDataItem();
                                epItem.setVid(jsonRecomArray.getJSONObject(index).getString("vid"));
                                epItem.setTitle(jsonRecomArray.getJSONObject(index).getString(
                                        "title"));
                                epItem.setSkipStart(jsonRecomArray.getJSONObject(index).getInt(
                                        "skipStart"));
                                epItem.setSkipEnd(jsonRecomArray.getJSONObject(index).getInt(
                                        "skipEnd"));
                                epItem.setIsHaveDm(jsonRecomArray.getJSONObject(index)
                                        .getString("isHaveDM").equals("1"));
                                epItem.setDmContentKey(jsonRecomArray.getJSONObject(index)
                                        .getString("DMContentKey"));
                                epItem.setCircleShareKey(jsonRecomArray.getJSONObject(index)
                                        .getString("circleShareKey"));
                                epItem.setPayStatus(jsonRecomArray.getJSONObject(index).getInt(
                                        "payStatus"));
                                epItem.setShareImgUrl(jsonRecomArray.getJSONObject(index).getString(
                                        "shareImgUrl"));

                                // The index counts positions within recomVideodata, not within
                                // videoDataItemList.
                                epItem.setIndex(index);

                                // For example, mRequestVid "b" with items a, b, c gives mCurrent
                                // 1.
                                if (epItem.getVid().equals(mRequestVid))
                                    mCurrent = index;

                                addVideoDataItem(epItem);
                            }
                        }
                    }

                } else {
                    // JSON内错误代码
                    mCgiCode = errCode;
                    // A nonzero server errCode is kept as is, with an empty message.
                    mErrMsg = "";
                }
            } catch (Exception e_json) {
                // Replaces any 0 set before the throw, so a partly parsed response still counts as
                // a failure.
                mCgiCode = ErrorCodeUtil.getErrCodeByThrowable(e_json);
                mErrMsg = e_json.toString();
            }
        }
    }


    public int getCgiCode() {
        return mCgiCode;
    }

    public void setCgiCode(int cgiCode) {
        this.mCgiCode = cgiCode;
    }

    public String getErrMsg() {
        return this.mErrMsg;
    }

    public void setErrMsg(String mErrMsg) {
        this.mErrMsg = mErrMsg;
    }
    
    public String getRequestVid() {
        return mRequestVid;
    }

    public void setRequestVid(String mRequestVid) {
        this.mRequestVid = mRequestVid;
    }

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    public String getmVideoItemType() {
        return mVideoItemType;
    }

    public int getmCurrent() {
        return mCurrent;
    }

    public void setmCurrent(int mCurrent) {
        this.mCurrent = mCurrent;
    }

    /**
     * True when mCurrent equals the index of the last list item, e.g. 4 recommended items and
     * mCurrent 3. An empty list gives false.
     */
    public boolean isLastVideo() {
        // Compares the stored index, not the list position. With only a videoData item the last
        // index is 0, so mCurrent 0 gives true.
        if (!videoDataItemList.isEmpty() && mCurrent == ((VideoDataItem) videoDataItemList
                .get(videoDataItemList.size() - 1)).getIndex())
            return true;
        else
            return false;
    }

    public static class VideoDataItem implements Serializable {
        private String vid;

        private String title;

        /**
         * Boxed values that stay null when not set, as for the videoData item; getInt results are
         * autoboxed.
         */
        private Integer skipStart, skipEnd;

        private String dmContentKey;

        private String shareImgUrl;

        private String circleShareKey;

        private Integer payStatus;

        private int index;

        private static final long serialVersionUID = 3158878257110823440L;

        private boolean isHaveDm;

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public static long getSerialVersionUID() {
            return serialVersionUID;
        }

        public Integer getSkipEnd() {
            return skipEnd;
        }

        public void setSkipEnd(Integer skipEnd) {
            this.skipEnd = skipEnd;
        }

        public Integer getSkipStart() {
            return skipStart;
        }

        public void setSkipStart(Integer skipStart) {
            this.skipStart = skipStart;
        }

        public boolean isHaveDm() {
            return isHaveDm;
        }

        public void setIsHaveDm(boolean isHaveDm) {
            this.isHaveDm = isHaveDm;
        }

        public String getDmContentKey() {
            return dmContentKey;
        }

        public void setDmContentKey(String dmContentKey) {
            this.dmContentKey = dmContentKey;
        }

        public String getCircleShareKey() {
            return circleShareKey;
        }

        public void setCircleShareKey(String circleShareKey) {
            this.circleShareKey = circleShareKey;
        }

        public Integer getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(Integer payStatus) {
            this.payStatus = payStatus;
        }

        public String getShareImgUrl() {
            return shareImgUrl;
        }

        public void setShareImgUrl(String shareImgUrl) {
            this.shareImgUrl = shareImgUrl;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }


    }

    /**
     * Filled only through addVideoDataItem. getVideoDataItemList returns this same list, so
     * changes made by callers show up here and in isLastVideo.
     */
    private ArrayList videoDataItemList = new ArrayList<VideoDataItem>();


    public void addVideoDataItem(VideoDataItem dataItem) {
        videoDataItemList.add(dataItem);
    }

    public ArrayList getVideoDataItemList() {
        return videoDataItemList;
    }
  
}
