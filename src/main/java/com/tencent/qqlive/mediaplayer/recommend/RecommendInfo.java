/*
 * Parses a recommendation reply in JSON into a status code, an error message and a list of
 * CoverItem entries, and is Serializable so RecommendProcess can keep it in FsCache. The String
 * constructor runs parseJson, which either fills the fields or records an error code and message.
 * The no-arg constructor leaves every field at its default, so callers can set a failure code by
 * hand. Items are appended in reply order through addCoverItem.
 */
package com.tencent.qqlive.mediaplayer.recommend;

import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.utils.ErrorCodeUtil;
import com.tencent.qqlive.mediaplayer.utils.HttpUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendInfo implements Serializable {

	private String mRequestVid;

	public String getRequestVid() {
		return mRequestVid;
	}

	public void setRequestVid(String mRequestVid) {
		this.mRequestVid = mRequestVid;
	}

	/**
	 * One entry of the cover_info array, filled by parseJson; isExposuer starts false and changes
	 * only through setExposuer.
	 */
	public static class CoverItem implements Serializable {

		private static final long serialVersionUID = 6444997356702399328L;

		private String id;
		private String vid;
		private String pic2url;
		private long timeLong;
		private String title;
		private long vv;
		private String playUrl;
		private String targetid;
		private String alginfo;
		private boolean isExposuer = false;
		private boolean danmustate;
		public boolean isExposuer() {
			return isExposuer;
		}

		public void setExposuer(boolean isExposuer) {
			this.isExposuer = isExposuer;
		}

		public void setId(String value) {
			this.id = value;
		}

		public String getId() {
			return this.id;
		}

		public void setVid(String value) {
			this.vid = value;
		}

		public String getVid() {
			return this.vid;
		}

		public void setPic2url(String value) {
			this.pic2url = value;
		}

		public String getpic2url() {
			return this.pic2url;
		}

		public void setPlayUrl(String value) {
			this.playUrl = value;
		}

		public String getPlayUrl() {
			return this.playUrl;
		}

		public void setTimeLong(long value) {
			this.timeLong = value;
		}

		/**
		 * Despite its name, this overload takes no argument and returns the stored timeLong.
		 */
		public long setTimeLong() {
			return this.timeLong;
		}

		public void setTitle(String value) {
			this.title = value;
		}

		public String getTitle() {
			return this.title;
		}

		public void setVv(long value) {
			this.vv = value;
		}

		public long getVv() {
			return this.vv;
		}

		public void setAlginfo(String value) {
			this.alginfo = value;
		}

		public String getAlginfo() {
			return this.alginfo;
		}

		public String getTargetid() {
			return targetid;
		}

		public void setTargetid(String targetid) {
			this.targetid = targetid;
		}

		public boolean isDanmustate() {
			return danmustate;
		}

		public void setDanmustate(boolean danmustate) {
			this.danmustate = danmustate;
		}
	}

	private static final long serialVersionUID = 3969127751983075063L;
	/**
	 * 0 after a reply with ret 0; otherwise the server's nonzero ret, -10007 for empty input, or a
	 * code derived from a thrown exception.
	 */
	private int mCgiCode;
	private String mErrMsg;
	private int mTotalSize;
	private String mRtype;
	/**
	 * Created empty together with the object, so getCoverItemsList never returns null.
	 */
	private ArrayList<CoverItem> coverItemList = new ArrayList<CoverItem>();

	public RecommendInfo() {
	}

	public RecommendInfo(String str) {
		parseJson(str);
	}

	private void parseJson(String str) {
		// Null or empty input sets -10007 and leaves the item list empty.
		if (TextUtils.isEmpty(str)) {
			mCgiCode = -10007;
			mErrMsg = "recommend, parseJson, argument str is empty";
		} else {
			try {
				str = HttpUtils.escapeQZOutputJson(str);
				JSONObject jsonObj = new JSONObject(str);
				// getInt throws when "ret" is missing or not numeric, which lands in the catch
				// below.
				final int ret = jsonObj.getInt("ret");
				if (ret == 0) {
					this.mCgiCode = ret;
					// Only the first tablist entry is read; a missing or empty tablist array
					// throws and is reported through the catch.
					this.mTotalSize = jsonObj.getJSONArray("tablist")
							.getJSONObject(0).optInt("total_size");
					this.mRtype = jsonObj.getJSONArray("tablist")
							.getJSONObject(0).optString("rtype");
					/** cover info */
					JSONArray tCoverInfo = jsonObj.getJSONArray("tablist")
							.getJSONObject(0).getJSONArray("cover_info");
					if (tCoverInfo != null) {
						for (int i = 0; i < tCoverInfo.length(); i++) {
							CoverItem tmpItem = new CoverItem();
							// id, timelong, vv and alginfo use opt getters and default to "" or 0.
							// pic2url, playurl, title, vid and c_target_id use getString and throw
							// if absent. A throw ends the loop, but items already added stay in
							// the list while mCgiCode takes the exception's code.
							tmpItem.setId(tCoverInfo.getJSONObject(i).optString(
									"id"));
							tmpItem.setPic2url(tCoverInfo.getJSONObject(i)
									.getString("pic2url"));
							tmpItem.setPlayUrl(tCoverInfo.getJSONObject(i)
									.getString("playurl"));
							tmpItem.setTimeLong(tCoverInfo.getJSONObject(i)
									.optLong("timelong"));
							tmpItem.setTitle(tCoverInfo.getJSONObject(i)
									.getString("title"));
							tmpItem.setVid(tCoverInfo.getJSONObject(i).getString(
									"vid"));
							tmpItem.setVv(tCoverInfo.getJSONObject(i).optLong(
									"vv"));
							tmpItem.setAlginfo(tCoverInfo.getJSONObject(i)
									.optString("alginfo"));
							tmpItem.setTargetid(tCoverInfo.getJSONObject(i)
									.getString("c_target_id"));
							// optInt gives 0 when the field is missing, so only an exact 1 turns
							// danmustate on; 0, 2 or a missing field all give false.
							if(tCoverInfo.getJSONObject(i)
									.optInt("c_danmu_status")!=1){
								tmpItem.setDanmustate(false);
							}else{
								tmpItem.setDanmustate(true);
							}
							
							addCoverItem(tmpItem);
						}
					}
				} else {
					this.mCgiCode = ret;
					// If "msg" is missing, getString throws and the catch replaces the server's
					// ret with the exception's code.
					this.mErrMsg = jsonObj.getString("msg");
				}
			} catch (Exception e) {
				mCgiCode = ErrorCodeUtil.getErrCodeByThrowable(e);
				mErrMsg = e.toString();
			}
		}
	}

	public int getCgiCode() {
		return this.mCgiCode;
	}

	public void setCgiCode(int errCode) {
		this.mCgiCode = errCode;
	}

	public String getErrMsg() {
		return this.mErrMsg;
	}

	public void setErrMsg(String errMsg) {
		this.mErrMsg = errMsg;
	}

	public void setTotalSize(int size) {
		this.mTotalSize = size;
	}

	public int getTotalSize() {
		return this.mTotalSize;
	}

	public void setRtype(String rtype) {
		this.mRtype = rtype;
	}

	public String getRtype() {
		return this.mRtype;
	}

	public void addCoverItem(CoverItem coverItem) {
		this.coverItemList.add(coverItem);
	}

	/**
	 * Returns the internal list itself, so a caller's changes show up in this object.
	 */
	public ArrayList<CoverItem> getCoverItemsList() {
		return this.coverItemList;
	}
}
