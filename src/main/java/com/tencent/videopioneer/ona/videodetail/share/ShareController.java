package com.tencent.videopioneer.ona.videodetail.share;

import android.app.Activity;
import android.content.Context;

import com.tencent.qqlive.ona.player.SimplePlayer;
import com.tencent.videopioneer.ona.base.ActivityListManager;
import com.tencent.videopioneer.ona.model.VideoShareInfoModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.ShareInfoItem;
import com.tencent.videopioneer.ona.share.ShareData;
import com.tencent.videopioneer.ona.share.ShareManager;
import com.tencent.videopioneer.ona.share.ShareUIData;
import com.tencent.videopioneer.ona.shareui.ShareIcon;

import java.util.Map;

/**
 * Shares the video that the player plays (the full screen's more panel): a share icon asks the
 * video's share texts, as the detail pane's share does, and hands the icon's platform their title
 * and link through ShareManager; without them, the video's own title and the share page.
 */
public class ShareController implements BaseModel.IModelListener {

	private Activity activity;
	private RmdVideoItem videoItem;
	private int channelId;
	private VideoShareInfoModel shareInfoModel;

	public void share(Context context, ShareIcon shareIcon) {
		videoItem = SimplePlayer.getInstance().getVideoItem();
		if (videoItem == null) {
			return;
		}
		// the player's views are made with the application's context: the share goes from the page on top
		activity = context instanceof Activity ? (Activity) context : ActivityListManager.getTopActivity();
		channelId = shareIcon.getId();
		if (shareInfoModel != null) {
			shareInfoModel.unregister(this);
		}
		// an album by its cid, a video by its vid
		if (videoItem.cIdType == 2) {
			shareInfoModel = new VideoShareInfoModel(videoItem.cid, 2, videoItem.vid, 0, 0);
		} else {
			shareInfoModel = new VideoShareInfoModel(videoItem.vid, 1, videoItem.vid, 0, 0);
		}
		shareInfoModel.register(this);
		shareInfoModel.requestShareInfo();
	}

	@Override
	public void onLoadFinish(BaseModel model, int errCode, boolean isFirstPage, boolean hasNextPage, Object obj) {
		if (model != shareInfoModel) {
			return;
		}
		shareInfoModel.unregister(this);
		Map shareInfo = errCode == 0 ? shareInfoModel.getShareInfo() : null;
		ShareInfoItem item = shareInfo == null ? null : (ShareInfoItem) shareInfo.get(channelId);
		shareInfoModel = null;
		String title;
		String desc;
		String imageUrl;
		String targetUrl;
		if (item != null) {
			title = item.shareTitle;
			desc = item.shareSubtitle;
			imageUrl = item.shareImageUrl;
			targetUrl = item.shareUrl;
		} else {
			title = videoItem.title;
			desc = title;
			imageUrl = videoItem.imageUrl;
			targetUrl = "http://videoshare.example/index.html";
		}
		// 105、106 渠道不传副标题
		if (channelId == 106 || channelId == 105) {
			desc = "";
		}
		ShareData shareData = new ShareData(title, "", desc, imageUrl, targetUrl);
		shareData.setCid(videoItem.cid);
		shareData.setVid(videoItem.vid);
		ShareManager.getInstance().share(activity, channelId, shareData,
				new ShareUIData(ShareUIData.UIType.ActivityEdit, false, true, true));
	}
}
