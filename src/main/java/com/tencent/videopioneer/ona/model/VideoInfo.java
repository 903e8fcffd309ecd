/*
 * Serializable video record that converts to and from the protocol types RmdVideoItem and
 * FeedItem, and can also be built from a bare id or from a videoDetailKey string. When a source
 * gives no videoDetailKey, the factories build one as "idtype=<idType>&id=<id>", and
 * fromVideoDetailKey parses that form back by position. String fields start as empty strings and
 * recommendNum starts at 1.
 */
package com.tencent.videopioneer.ona.model;

import android.text.TextUtils;

import com.tencent.videopioneer.ona.protocol.feed.FeedItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.OperateData;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VideoItemExtInfo;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * 视频信息
 */
public class VideoInfo implements Serializable {
	private static final long serialVersionUID = 1728739190419716057L;
	public String id = "";
	public String vid = "";
	public String title = "";
	public String imageUrl = "";
	public byte idType = 0;
	public int channelType = 0;

	public long recommendNum = 1;
	public boolean recommend = false;
	public long shareNum = 0;
	public long commentNum = 0;
	public String bookKey = "";
	public String likeKey = "";
	public String dislikeKey = "";
	public String videoDetailKey = "";// 视频详情页 key
	public boolean delRecMsgBox = false;
    public ArrayList tags = null;//标签
    public String reportRcmdKey = "";//推荐节目举报key
    public String extra;
    public int operationType = 0;

    public static VideoInfo fromRmdVideoItem(RmdVideoItem rmdVideoItem) {
		if (rmdVideoItem == null) {
			return null;
		}
		VideoInfo videoInfo = new VideoInfo();
		videoInfo.id = rmdVideoItem.id;
		videoInfo.idType = rmdVideoItem.cIdType;
		// When the item has no id, idType 1 falls back to vid and idType 2 to cid; other types
		// keep whatever id the item had, empty or null.
		if(videoInfo.idType == 1 && TextUtils.isEmpty(videoInfo.id)) {
			videoInfo.id = rmdVideoItem.vid;
		}
		if(videoInfo.idType == 2 && TextUtils.isEmpty(videoInfo.id)) {
			videoInfo.id = rmdVideoItem.cid;
		}
		videoInfo.vid = rmdVideoItem.vid;
		videoInfo.title = rmdVideoItem.title;
		videoInfo.imageUrl = rmdVideoItem.imageUrl;
		// Counters, flags and operationType are copied only when the ext info exists; otherwise
		// the defaults stay, for example recommendNum 1.
		if (rmdVideoItem.vidItemExtInfo != null) {
			videoInfo.recommendNum = rmdVideoItem.vidItemExtInfo.recommendnum;
			videoInfo.commentNum = rmdVideoItem.vidItemExtInfo.commentNum;
			videoInfo.shareNum = rmdVideoItem.vidItemExtInfo.sharenum;
			videoInfo.recommend = rmdVideoItem.vidItemExtInfo.recommend;
			videoInfo.delRecMsgBox = rmdVideoItem.vidItemExtInfo.delRecMsgBox;
			videoInfo.operationType = rmdVideoItem.vidItemExtInfo.operationType;
		}
		if (rmdVideoItem.operateData != null) {
			videoInfo.bookKey = rmdVideoItem.operateData.bookKey;
			videoInfo.likeKey = rmdVideoItem.operateData.likeKey;
			videoInfo.dislikeKey = rmdVideoItem.operateData.dislikeKey;
			videoInfo.videoDetailKey = rmdVideoItem.operateData.videoDetailKey;
			videoInfo.reportRcmdKey = rmdVideoItem.operateData.reportRcmdKey;
		}
		videoInfo.channelType = rmdVideoItem.channelType;
		// 自己构建 videoDetailKey
		if (TextUtils.isEmpty(videoInfo.videoDetailKey)) {
			// With idType 2 and id "abc", the key becomes "idtype=2&id=abc". With an empty id, the
			// key uses vid for idType 1 and cid for any other type.
			if (TextUtils.isEmpty(videoInfo.id)) {
				if (videoInfo.idType == 1) {
					videoInfo.videoDetailKey = "idtype=" + videoInfo.idType
							+ "&id=" + rmdVideoItem.vid;
				} else {
					videoInfo.videoDetailKey = "idtype=" + videoInfo.idType
							+ "&id=" + rmdVideoItem.cid;
				}
			} else {
				videoInfo.videoDetailKey = "idtype=" + videoInfo.idType + "&id="
						+ videoInfo.id;
			}

		}
        // Assigns the same list object, so changes made through either record show in the other.
        videoInfo.tags = rmdVideoItem.tags;
		return videoInfo;
	}

	public static RmdVideoItem toRmdVideoItem(VideoInfo videoInfo) {
		// Builds fresh ext info and operate data objects; commentNum, operationType and extra are
		// not set on the result.
		if (videoInfo == null) {
			return null;
		}
		RmdVideoItem rmdVideoItem = new RmdVideoItem();
		rmdVideoItem.vidItemExtInfo = new VideoItemExtInfo();
		rmdVideoItem.vidItemExtInfo.sharenum = videoInfo.shareNum;
		rmdVideoItem.vidItemExtInfo.recommend = videoInfo.recommend;
		rmdVideoItem.vidItemExtInfo.recommendnum = videoInfo.recommendNum;
		rmdVideoItem.vidItemExtInfo.delRecMsgBox = videoInfo.delRecMsgBox;

		rmdVideoItem.id = videoInfo.id;
		rmdVideoItem.vid = videoInfo.vid;
		rmdVideoItem.cIdType = videoInfo.idType;

		rmdVideoItem.title = videoInfo.title;
		rmdVideoItem.imageUrl = videoInfo.imageUrl;

		rmdVideoItem.operateData = new OperateData();
		rmdVideoItem.operateData.bookKey = videoInfo.bookKey;
		rmdVideoItem.operateData.likeKey = videoInfo.likeKey;
		rmdVideoItem.operateData.dislikeKey = videoInfo.dislikeKey;
		rmdVideoItem.operateData.videoDetailKey = videoInfo.videoDetailKey;
		rmdVideoItem.operateData.reportRcmdKey = videoInfo.reportRcmdKey;
		rmdVideoItem.channelType = videoInfo.channelType;
        rmdVideoItem.tags = videoInfo.tags;
		return rmdVideoItem;
	}

	public static VideoInfo fromFeedItem(FeedItem feedItem) {
		if (feedItem == null) {
			return null;
		}
		VideoInfo videoInfo = new VideoInfo();

		// idType 1, 2 and 3 take vid, cid and lid as the id; any other type keeps the empty
		// default id.
		if (feedItem.idType == 1) {
			videoInfo.id = feedItem.vid;
		} else if (feedItem.idType == 2) {
			videoInfo.id = feedItem.cid;
		} else if (feedItem.idType == 3) {
			videoInfo.id = feedItem.lid;
		}
		videoInfo.vid = feedItem.vid;
		videoInfo.idType = feedItem.idType;
		videoInfo.title = feedItem.title;
		videoInfo.imageUrl = feedItem.imageUrl;
		videoInfo.likeKey = feedItem.likeKey;
		videoInfo.videoDetailKey = feedItem.videoDetailKey;
		// 自己构建 videoDetailKey
		if (TextUtils.isEmpty(videoInfo.videoDetailKey)) {
			videoInfo.videoDetailKey = "idtype=" + videoInfo.idType + "&id="
					+ videoInfo.id;
		}
		videoInfo.delRecMsgBox = feedItem.delRecMsgBox;
		return videoInfo;
	}

	public static VideoInfo fromId(String id, byte idType) {
		if (TextUtils.isEmpty(id)) {
			return null;
		}
		VideoInfo videoInfo = new VideoInfo();
		videoInfo.id = id;
		videoInfo.idType = idType;
		// 自己构建 videoDetailKey
		if (TextUtils.isEmpty(videoInfo.videoDetailKey)) {
			// The id is concatenated without URL encoding, while fromVideoDetailKey decodes each
			// value, so an id containing '&', '=' or '%' does not parse back to itself.
			videoInfo.videoDetailKey = "idtype=" + videoInfo.idType + "&id="
					+ videoInfo.id;
		}
		return videoInfo;
	}

	public static VideoInfo fromVideoDetailKey(String videoDetailKey) {
		if (TextUtils.isEmpty(videoDetailKey)) {
			return null;
		}
		VideoInfo videoInfo = new VideoInfo();
		videoInfo.videoDetailKey = videoDetailKey;
		String[] info = videoDetailKey.split("&");
		// Values are read by position, not by key: the first pair gives idType, the second id and
		// the third vid. A key with no '&' is kept as videoDetailKey but leaves idType and id at
		// their defaults.
		if (info.length > 1) {
			for (int i = 0; i < info.length; i++) {
				String[] item = info[i].split("=");
				int len = item.length;
				try {
					// A pair that does not split into exactly two parts, or whose value fails to
					// decode or to parse as a byte, is skipped and the other pairs still apply.
					// For example, "idtype=x&id=a%20b" keeps idType 0 and sets id to "a b".
					if (len == 2) {
						String dataItem = URLDecoder.decode(item[1], "utf-8");
						if (i == 0) {
							videoInfo.idType = Byte.parseByte(dataItem);
						} else if (i == 1) {
							videoInfo.id = dataItem;
						} else if (i == 2) {
							videoInfo.vid = dataItem;
						}

					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
		return videoInfo;
	}

	public String toString() {
		return id + "," + idType + "," + videoDetailKey + "," + title + ","
				+ imageUrl + "," + bookKey + "," + likeKey + "," + recommendNum
				+ "," + shareNum;
	}

}
