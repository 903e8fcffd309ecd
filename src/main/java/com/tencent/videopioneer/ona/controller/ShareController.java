/*
 * The page's share info is requested once, in the constructor, and kept in the model. share()
 * opens the sheet only after that info has arrived, and each icon tap looks up the entry keyed by
 * that icon's id. onShow and onHide pass the sheet's visibility to the float fragment, so
 * setFloatFragment must be called before share() for that flag to be set. After release(),
 * activity is null and share() does nothing.
 */
package com.tencent.videopioneer.ona.controller;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.videopioneer.ona.fragment.FloatVideoFragment;
import com.tencent.videopioneer.ona.model.VideoShareInfoModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.vidpioneer.ShareInfoItem;
import com.tencent.videopioneer.ona.share.ShareData;
import com.tencent.videopioneer.ona.share.ShareManager;
import com.tencent.videopioneer.ona.share.ShareUIData;
import com.tencent.videopioneer.ona.shareui.ShareIcon;
import com.tencent.videopioneer.ona.shareui.ShareIconDialog;
import com.tencent.videopioneer.ona.utils.ToastUtils;

import java.util.Map;

/**
 * Shares a whole page (a class, tag or album page): the page's share info is requested on
 * creation, share() opens the share icon sheet and the chosen platform gets that platform's share
 * info through ShareManager. While the sheet shows, the float video fragment knows it.
 */
public class ShareController implements BaseModel.IModelListener, ShareIconDialog.ShareIconClickListener,
		ShareIconDialog.ShareIconDialogListener {

	private Activity activity;
	private VideoShareInfoModel shareInfoModel;
	private ShareIconDialog shareDialog;
	private FloatVideoFragment floatFragment;

	public ShareController(Activity activity, String id, int sharePos) {
		this.activity = activity;
		// An empty id creates no model, so canShare() stays false and share() never opens the
		// sheet.
		if (!TextUtils.isEmpty(id)) {
			shareInfoModel = new VideoShareInfoModel(id, 2, "", 0, sharePos);
			shareInfoModel.register(this);
			shareInfoModel.requestShareInfo();
		}
	}

	public void setFloatFragment(FloatVideoFragment floatFragment) {
		this.floatFragment = floatFragment;
	}

	/** True once the page's share info has arrived. */
	public boolean canShare() {
		// A null map and an empty map both count as not yet loaded.
		return shareInfoModel != null && shareInfoModel.getShareInfo() != null
				&& !shareInfoModel.getShareInfo().isEmpty();
	}

	public void share() {
		if (activity == null || !canShare()) {
			return;
		}
		// The dialog is built on the first share and reused by later calls until release() drops
		// it.
		if (shareDialog == null) {
			shareDialog = new ShareIconDialog(activity);
			shareDialog.setCallback(this);
			shareDialog.setDismissListener(this);
			shareDialog.setDefaultIconVisible2(true, true, false, false);
		}
		// The float fragment is told before the sheet appears.
		onShow();
		shareDialog.show();
	}

	public void release() {
		if (shareInfoModel != null) {
			shareInfoModel.unregister(this);
			shareInfoModel = null;
		}
		if (shareDialog != null) {
			shareDialog.release();
			shareDialog = null;
		}
		// onHide runs while floatFragment is still set. A release while the sheet is open
		// therefore leaves the fragment's share flag false.
		onHide();
		floatFragment = null;
		activity = null;
	}

	@Override
	public boolean onShareIconClick(int iconType, ShareIcon shareItem) {
		Map shareInfo = shareInfoModel == null ? null : shareInfoModel.getShareInfo();
		// The map is keyed by the icon's id, so each platform gets its own title, image and link.
		ShareInfoItem item = shareInfo == null ? null : (ShareInfoItem) shareInfo.get(shareItem.getId());
		// A missing entry or an empty title shows a toast instead of sharing. The click is
		// reported as handled either way.
		if (item == null || TextUtils.isEmpty(item.shareTitle)) {
			ToastUtils.showLong(activity, "没有获取到分享数据");
			return true;
		}
		ShareData shareData = new ShareData(item.shareTitle, item.shareSubtitle, "", item.shareImageUrl,
				item.shareUrl, null);
		ShareManager.getInstance().share(activity, shareItem.getId(), shareData,
				new ShareUIData(ShareUIData.UIType.ActivityEdit, false, true, true));
		return true;
	}

	/**
	 * Share info is read from the model when an icon is tapped, so the load callback has nothing
	 * to do.
	 */
	@Override
	public void onLoadFinish(BaseModel model, int errCode, boolean isFirstPage, boolean hasNextPage, Object obj) {
	}

	@Override
	public void onShow() {
		if (floatFragment != null) {
			floatFragment.setIsShareDialogShow(true);
		}
	}

	@Override
	public void onHide() {
		if (floatFragment != null) {
			floatFragment.setIsShareDialogShow(false);
		}
	}
}
