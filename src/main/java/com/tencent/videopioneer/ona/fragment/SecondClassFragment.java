package com.tencent.videopioneer.ona.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.videopioneer.ona.activity.SecondClassActivity;
import com.tencent.videopioneer.ona.model.VideoInfo;
import com.tencent.videopioneer.ona.protocol.vidpioneer.SecondClassPageResponse;
import com.tencent.videopioneer.ona.videodetail.view.SecondClassHeadView;

/**
 * The class (tag) page's video list: HotFragment's list for the CLASS_ID/CLASS_TYPE arguments,
 * under a SecondClassHeadView that shows the tag and its interested users once the first page
 * arrives. The host's click listener gets the header's share clicks.
 */
public class SecondClassFragment extends HotFragment {
	private String tagName;
	private OnClickListener clickListener;
	private SecondClassHeadView headView;

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public void setClickListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
		if (headView != null) {
			headView.setShareClickListener(clickListener);
		}
	}

	public void setFloatFragment(FloatVideoFragment floatFragment) {
		setFloatVideoFragment(floatFragment);
	}

	public void setActive(boolean active) {
		onFragmentVisibilityChanged(active);
	}

	/** The list's first visible row; 0 while the header is at the top. */
	public int getCurrentIndex() {
		return listView == null ? 0 : listView.getFirstVisiblePosition();
	}

	public void updateVideo(VideoInfo videoInfo) {
		updateVideoNum(videoInfo);
	}

	/** A video's like state changed elsewhere (its player toolbar). */
	public void updateTagChange(String vid, Boolean isLike, String likeKey) {
		if (listView != null) {
			updateLikeStatus(vid, isLike != null && isLike.booleanValue(), likeKey);
		}
	}

	/** A video's comment count changed elsewhere (its player toolbar). */
	public void updateTagCount(String vid, long commentNum) {
		if (listView != null) {
			updateCommentNum(vid, commentNum);
		}
	}

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container) {
		View view = super.createContentView(inflater, container);
		headView = new SecondClassHeadView(getActivity());
		headView.setShareClickListener(clickListener);
		((ListView) refreshListView.getRefreshableView()).addHeaderView(headView);
		return view;
	}

	@Override
	public void onLoadResult(int errCode, boolean loadMore, boolean isLoadedAll, boolean isDataEmpty, Object extra) {
		super.onLoadResult(errCode, loadMore, isLoadedAll, isDataEmpty, extra);
		SecondClassPageResponse response = adapter == null ? null : adapter.getSecondClassResponse();
		if (errCode == 0 && response != null && response.tagDesc != null) {
			if (TextUtils.isEmpty(response.tagDesc.strTagName)) {
				response.tagDesc.strTagName = tagName;
			}
			headView.setData(response.vecUserInfo, response.tagDesc);
			if (getActivity() instanceof SecondClassActivity) {
				((SecondClassActivity) getActivity()).setTagItem(response.tagDesc);
			}
		}
	}
}
