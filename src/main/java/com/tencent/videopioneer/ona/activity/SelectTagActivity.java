/*
 * Lets the user pick interest tags. Tags come either from a "data" list in the intent, with
 * entries of empty text removed, or from a TagRequestHelper fetch whose reply arrives in
 * onLoadFinish. layoutTags removes duplicates and centres up to three tag views per row, placing
 * them in a FrameLayout by absolute margins. onTagSelected keeps selectedTags and the bottom
 * button in step. Tapping the bottom bar either finishes at once or submits the selection, and a
 * successful submit reply, or a fetch reply for an old user not coming from page 2, stores a
 * per-user flag and finishes with RESULT_OK.
 */
package com.tencent.videopioneer.ona.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.component.login.userinfo.InnerUserAccount;
import com.tencent.videopioneer.component.login.ui.LoginDialog;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.logreport.CriticalPathLog;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.manager.UserTagManager;
import com.tencent.videopioneer.ona.model.UserTasteTagLoader;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.vidpioneer.AttributeTag;
import com.tencent.videopioneer.ona.protocol.vidpioneer.JceClassParcelableWrapper;
import com.tencent.videopioneer.ona.protocol.vidpioneer.UserTasteTagResponse;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.ona.utils.ToastUtils;
import com.tencent.videopioneer.ona.view.SelectTagView;
import com.tencent.videopioneer.views.PolygonGroupView;

import java.util.ArrayList;
import java.util.HashSet;

public class SelectTagActivity extends CommonActivity implements OnClickListener, BaseModel.IModelListener,
		SelectTagView.TagSelectListener, PolygonGroupView.OnPolygonRowClickListener {
	private static final String TAG = SelectTagActivity.class.getSimpleName();

	/**
	 * Static, so it is shared by every instance.
	 */
	public static ArrayList cachedTags = new ArrayList();

	private TagRequestHelper requestHelper;
	private ScrollView scrollView;
	private FrameLayout tagsContainer;
	/**
	 * Holds the AttributeTag objects added and removed by onTagSelected, and is submitted as-is.
	 */
	private ArrayList selectedTags = new ArrayList();
	private RelativeLayout bottomLayout;
	private TextView goText;
	private LinearLayout networkError;
	private TextView allTagText;
	/**
	 * 至少选择的兴趣点数，0代表可以不选。
	 */
	private int minCount;
	/**
	 * A missing or zero extra is replaced by a fixed default, which appears in the all-tags label.
	 */
	private long totalCount;
	/**
	 * Replaced by the deduplicated list each time layoutTags runs.
	 */
	private ArrayList sortedTags;

	/**
	 * Time of the last back press that showed the exit tip, used for the 2000 ms double-press
	 * window.
	 */
	private long lastBackTime = 0;
	/**
	 * Set only on the fetch path. The value 2 keeps old users on the selection screen.
	 */
	private int fromPage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_tag);

		this.requestHelper = new TagRequestHelper(this);

		InnerUserAccount userInfo = LoginManager.getInstance().getUserAccount();
		if (null != userInfo) {
			// The account id must be numeric, because Long.parseLong throws otherwise. Without an
			// account, the user id stays 0.
			requestHelper.setUserId(Long.parseLong(userInfo.getId()));
		}

		Intent intent = this.getIntent();
		// Defaults to 0, which means the user may select nothing.
		this.minCount = intent.getIntExtra("select_at_least_count", 0);
		this.totalCount = intent.getLongExtra("total_tags_count", 0);
		if (totalCount == 0) {
			totalCount = 343;
		}

		if (intent.getParcelableArrayListExtra("data") != null) {
			sortedTags = JceClassParcelableWrapper.transfer2JceClassArray(intent.getParcelableArrayListExtra("data"));
			try {
				int i = 0;
				// The index advances only when an entry is kept, so removing one does not skip its
				// neighbour. An exception stops the filtering partway, but the list is still
				// rendered.
				while (i < sortedTags.size()) {
					AttributeTag ref = (AttributeTag) sortedTags.get(i);
					if (ref.tag.text == null || ref.tag.text.length() == 0) {
						sortedTags.remove(ref);
					} else {
						i++;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			renderTags(sortedTags);

		} else {
			fromPage = intent.getIntExtra("from", 0);
			this.requestHelper.requestTags();
			// renderTags is not used on this path, so the views are bound here.
			initViews();
		}

		this.onPolygonRowClicked(0, 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		CriticalPathLog.setPageId("interestSelectPage");
		MTAReport.reportUserEvent("video_pioneer_page_display");
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@SuppressLint("NewApi")
	private void initViews() {
		try {
			this.scrollView = (ScrollView) this.findViewById(R.id.scroll_view);
			this.tagsContainer = (FrameLayout) this.findViewById(R.id.tags_container);
			this.allTagText = (TextView) this.findViewById(R.id.all_tag);
			this.allTagText.setText(getResources().getString(R.string.select_tags_all_tag, totalCount));
			this.bottomLayout = (RelativeLayout) this.findViewById(R.id.bottom_layout);
			this.bottomLayout.setOnClickListener(this);
			goText = (TextView) this.findViewById(R.id.go_tv);
			// With minCount 0 the bar stays enabled and reads "none". Otherwise it starts disabled
			// until onTagSelected reaches minCount.
			if (minCount == 0) {
				goText.setText(R.string.select_tags_null);
			} else {
				goText.setText(getResources().getString(R.string.select_tags_at_least_finish, minCount));
				bottomLayout.setEnabled(false);
			}
			this.networkError = (LinearLayout) this.findViewById(R.id.network_error);
			this.networkError.setOnClickListener(this);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void renderTags(ArrayList tags) {
		initViews();

		// An empty list is treated like a failed request.
		if (tags.size() == 0) {
			showNetworkError();
		} else {
			layoutTags(tags);
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super so that the loader stops calling back into a destroyed
		// activity.
		this.requestHelper.unregisterListener();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		long curTime = System.currentTimeMillis();
		// A second press within 2000 ms broadcasts the "AllActivity" action. A slower press only
		// shows the exit tip and restarts the window. super is never called, so a single press
		// never leaves the screen.
		if (curTime - lastBackTime <= 2000) {
			ToastUtils.reshow();
			Intent exitIntent = new Intent();
			exitIntent.setAction("AllActivity");
			sendBroadcast(exitIntent);
		} else {
			ToastUtils.showShort(this, R.string.app_exit_tips);
			lastBackTime = curTime;
		}

	}

	@Override
	public void onLoadFinish(BaseModel model, int errCode, boolean endFlag, boolean bgFlag, Object reason) {
		// Dismissed first, which pairs with showLoading in requestTags and submitTags.
		LoginDialog.dismiss();
		if (null == model) {
			return;
		}

		// Any non-zero error code shows the network error.
		if (0 != errCode) {
			showNetworkError();
		} else {
			networkError.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			// State 1 means a fetch reply. Any other state means a submit reply, which always
			// finishes the screen.
			if (this.requestHelper.getRequestState() == 1) {
				UserTasteTagResponse response = this.requestHelper.getResponse();
				// An old user is sent straight back, unless they came from page 2.
				if (response.oldUser && fromPage != 2) {
					saveTasteFlag();

					finishWithResult();
				} else {
					layoutTags(response.userTags);
				}
			} else {
				saveTasteFlag();

				finishWithResult();
			}

			if (cachedTags != null) {
				String cachedTagsStr = "";
				for (int i = 0; i < cachedTags.size(); i++) {
					if (i != cachedTags.size() - 1) {
						cachedTagsStr += (String) (cachedTags.get(i)) + ":";
					} else {
						cachedTagsStr += (String) (cachedTags.get(i));
					}
				}
			}
		}
	}

	private void showNetworkError() {
		// The toast always shows. The error panel replaces the tags only for a failed fetch, so a
		// failed submit keeps the tags visible.
		ToastUtils.showShort(QQLiveApplication.getAppContext(), "网络请求失败，请稍后重试！");
		if (this.requestHelper.getRequestState() == 1) {
			this.networkError.setVisibility(View.VISIBLE);
			this.scrollView.setVisibility(View.GONE);
		}
	}

	private void layoutTags(ArrayList tags) {
		this.networkError.setVisibility(View.GONE);
		sortedTags = removeDuplicateTags(tags);
		tags = sortedTags;
		// The container width is the screen width minus 30 dp on each side.
		int containerWidth = getResources().getDisplayMetrics().widthPixels - AppUtils.dp2px(30, getResources()) * 2;
		int heightInPx = AppUtils.dp2px(40, getResources());
		int topMargin = AppUtils.dp2px(20, getResources());
		int maxMarginBetween = AppUtils.dp2px(15, getResources());

		// Clears any earlier layout so that a re-layout replaces it.
		this.tagsContainer.removeAllViews();
		int startIndex = 0;
		int totalTagCount = tags.size();
		int turningTop = 0;
		// 每行最多放三个标签，放不下的留到下一行
		while (startIndex < totalTagCount) {
			int tagCountPerLine = 0; // 这行一共几个标签
			int turningLeftPos = 0;
			int frameTwo = 0;
			int tagThree = 0;
			boolean hasRoom = true;
			SelectTagView leftTagView, middleTagView, rightTagView;
			int frameOne;

			// Each tag must keep the running width strictly below containerWidth. Example: with
			// width 600 and tag widths 250, 200 and 200, the total goes 250, then 450, and 650
			// fails, so the row holds two tags.
			if (startIndex <= totalTagCount - 1) {
				leftTagView = createTagView((AttributeTag) tags.get(startIndex));
				frameOne = getTagViewWidth(leftTagView);
				if (turningLeftPos + frameOne < containerWidth) {
					tagCountPerLine = 1;
					turningLeftPos += frameOne;
				} else {
					hasRoom = false;
					leftTagView = null;
				}
			} else {
				leftTagView = null;
				frameOne = 0;
			}

			// Once a tag fails to fit, hasRoom stops the later ones too, so the order of tags is
			// kept and the next row starts at the first tag that was left out.
			if (hasRoom && startIndex + 1 <= totalTagCount - 1) {
				middleTagView = createTagView((AttributeTag) tags.get(startIndex + 1));
				frameTwo = getTagViewWidth(middleTagView);
				if (turningLeftPos + frameTwo < containerWidth) {
					turningLeftPos += frameTwo;
					tagCountPerLine = 2;
				} else {
					hasRoom = false;
					middleTagView = null;
				}
			} else {
				middleTagView = null;
			}

			if (hasRoom && startIndex + 2 <= totalTagCount - 1) {
				rightTagView = createTagView((AttributeTag) tags.get(startIndex + 2));
				tagThree = getTagViewWidth(rightTagView);
				if (turningLeftPos + tagThree < containerWidth) {
					tagCountPerLine = 3;
					turningLeftPos += tagThree;
				} else {
					rightTagView = null;
				}
			} else {
				rightTagView = null;
			}

			// A first tag wider than the container is skipped and never placed.
			if (leftTagView == null) {
				startIndex++;
				continue;
			}

			int spaceGap;
			if (middleTagView == null) {
				spaceGap = 0;
			} else {
				// middleTagView being non-null means at least two tags, so this never divides by
				// zero. Example: (600 - 450) / 1 = 150, which is then capped at 15 dp.
				spaceGap = (containerWidth - turningLeftPos) / (tagCountPerLine - 1);
			}
			if (spaceGap > maxMarginBetween) {
				spaceGap = maxMarginBetween;
			}

			if (middleTagView == null) {
				addTagViewAt(leftTagView, (containerWidth - frameOne) / 2, turningTop);
			} else if (rightTagView == null) {
				// Centres the row. Example, with the cap at 30 px: lineLeft = (600 - 250 - 200 -
				// 30) / 2 = 60, and the second tag sits at 60 + 250 + 30 = 340.
				int lineLeft = (containerWidth - frameOne - frameTwo - spaceGap) / 2;
				addTagViewAt(leftTagView, lineLeft, turningTop);
				addTagViewAt(middleTagView, lineLeft + frameOne + spaceGap, turningTop);
			} else {
				int lineLeft = (containerWidth - frameOne - frameTwo - tagThree - spaceGap * 2) / 2;
				addTagViewAt(leftTagView, lineLeft, turningTop);
				addTagViewAt(middleTagView, lineLeft + frameOne + spaceGap, turningTop);
				addTagViewAt(rightTagView, lineLeft + frameOne + spaceGap + frameTwo + spaceGap, turningTop);
			}

			startIndex += tagCountPerLine;
			// Each row moves down by a 40 dp tag height plus a 20 dp gap.
			turningTop += heightInPx + topMargin;
		}

	}

	private ArrayList removeDuplicateTags(ArrayList<AttributeTag> tags) {
		// Keeps the first tag for each getId and preserves the input order.
		HashSet ids = new HashSet();
		ArrayList arrayList = new ArrayList();
		for (AttributeTag tag : tags) {
			if (!ids.contains(tag.getId())) {
				ids.add(tag.getId());
				arrayList.add(tag);
			}
		}

		return arrayList;
	}

	private void saveTasteFlag() {
		SharedPreferences decodedPref = PreferenceManager.getDefaultSharedPreferences(this);
		// Writes true under the user id as a decimal string in the default preferences. apply
		// writes asynchronously.
		decodedPref.edit().putBoolean(Long.toString(this.requestHelper.getUserId()), true).apply();
	}

	private void finishWithResult() {
		Intent dataIntent = new Intent();
		// Returns RESULT_OK with an empty intent and no extras.
		this.setResult(RESULT_OK, dataIntent);
		finish();

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.network_error:
			// Tapping the error panel retries the fetch.
			this.requestHelper.requestTags();
			break;
		case R.id.bottom_layout:
			// The screen finishes without submitting while the error panel shows or nothing is
			// selected. Below minCount the bar is disabled, so this tap does not arrive.
			if (networkError.getVisibility() == View.VISIBLE
					|| (this.selectedTags != null && this.selectedTags.size() == 0)) {
				finishWithResult();
				return;
			}
			reportSelection();
			break;
		}
	}

	/**
	 * 提交选中的兴趣标签并上报
	 */
	private void reportSelection() {
		// The submit reply arrives in onLoadFinish with state 2. The report joins the tags with
		// ':', so three tags give "a:b:c" with a count of "3".
		requestHelper.submitTags(selectedTags);
		if (selectedTags != null) {
			String selectedTagsStr = "";
			for (int i = 0; i < selectedTags.size(); i++) {
				if (i != selectedTags.size() - 1) {
					selectedTagsStr += selectedTags.get(i) + ":";
				} else {
					selectedTagsStr += selectedTags.get(i);
				}
			}
			MTAReport.reportUserEvent("video_pioneer_count", "type", "interestAddCount", "count",
					selectedTags.size() + "", "extend", selectedTagsStr);
		}
	}

	@Override
	public void onPolygonRowClicked(int i, int lv) {
	}

	private SelectTagView createTagView(AttributeTag tag) {
		SelectTagView tagView = new SelectTagView(this);
		// Stores the AttributeTag as the view tag and makes this activity the selection listener.
		tagView.setTag(tag);
		tagView.setListener(this);
		return tagView;
	}

	private int getTagViewWidth(SelectTagView tagView) {
		// A null view counts as zero width.
		return tagView == null ? 0 : tagView.getViewWidth();
	}

	/**
	 * Positions the view by its left and top margins inside the FrameLayout. It returns false, and
	 * adds nothing, for a null view.
	 */
	private boolean addTagViewAt(SelectTagView tagView, int left, int top) {
		if (tagView == null) {
			return false;
		}

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = left;
		params.topMargin = top;
		tagsContainer.addView(tagView, params);
		return true;
	}

	@Override
	public void onTagSelected(boolean selected, AttributeTag tag) {
		if (this.selectedTags == null) {
			this.selectedTags = new ArrayList();
		}

		if (selected) {
			this.selectedTags.add(tag);
		} else {
			// Removal matches by equals, and the new count is pushed to UserTagManager.
			this.selectedTags.remove(tag);
		}
		UserTagManager.getInstance().setCount(this.selectedTags.size());

		// With no minimum, the label shows the selected count or the "none" text. Otherwise the
		// bar is enabled only from minCount upward.
		if (minCount == 0) {
			if (selectedTags.size() > 0) {
				goText.setText(getResources().getString(R.string.select_tags_finish, selectedTags.size()));
			} else {
				goText.setText(R.string.select_tags_null);
			}
		} else {
			if (selectedTags.size() >= minCount) {
				bottomLayout.setEnabled(true);
			} else {
				bottomLayout.setEnabled(false);
			}
		}
	}

	/**
	 * 主要是提供给SelectTagActivity用来加载数据的.
	 */
	public static class TagRequestHelper {

		private BaseModel.IModelListener listener;
		private UserTasteTagLoader tasteModel;
		/**
		 * 1 for a fetch and 2 for a submit. It starts at 1, so onLoadFinish treats a reply as a
		 * fetch until submitTags runs.
		 */
		private byte requestState;
		/**
		 * Stays 0 until setUserId is called, and is sent with every request.
		 */
		private long userId = 0L;

		public TagRequestHelper(BaseModel.IModelListener listener) {
			this.requestState = 1;
			this.tasteModel = new UserTasteTagLoader();

			if (null != listener) {
				this.listener = listener;
				this.tasteModel.register(listener);
			}
		}

		public void requestTags() {
			LoginDialog.showLoading();
			this.requestState = 1;
			this.tasteModel.configure(userId, requestState, null);
			this.tasteModel.loadIfIdle();
		}

		public void submitTags(ArrayList tags) {
			LoginDialog.showLoading();
			this.requestState = 2;
			this.tasteModel.configure(userId, this.requestState, tags);
			this.tasteModel.loadIfIdle();
		}

		public UserTasteTagResponse getResponse() {
			return this.tasteModel.getResponse();
		}

		public void unregisterListener() {
			if (null != listener) {
				this.tasteModel.unregister(listener);
			}
		}

		public long getUserId() {
			return userId;
		}

		public void setUserId(long userId) {
			this.userId = userId;
		}

		public byte getRequestState() {
			return requestState;
		}
	}
}
