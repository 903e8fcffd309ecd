/*
 * Builds a vertical card from a header row and a list of item views that subclasses supply,
 * followed by a fixed 10dp spacer. The constructors call init() once to set up the inner container
 * and the spacer. After that, setData() rebuilds the container's content each time it is given
 * non-null data. A subclass fills in the item count, each item view, the title texts, whether the
 * "all" button and its arrow show, and the header's click handler. This class has no video player
 * or placeholder.
 */
package com.tencent.videopioneer.ona.onaview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.utils.DisplayUtils;
import com.tencent.videopioneer.views.player.WrapVideoPlayerBaseView;

public abstract class InterestItem extends AutoPlayItemView{
	
	/**
	 * Header title labels available to subclasses; they are static but not final.
	 */
	protected static String MOVIELISTITEMVIEW = "影视";
	protected static String SECCLASSTAGDISCOVERVIEW = "相关";
	protected static String MINEATTENTVPLUSVIEW = "我关注的V+";
	protected static String ALBUMLISTITEMVIEW = "相关专辑";
	protected static String TLRMDVPLUSVIEW = "你可能感兴趣的V+账户";
	protected static String RMDTAGDISCOVERVIEW = "推荐标签";
	protected static String OPERATEALBUMVIEW = "每日精选专辑";
	protected static String RMDINTERESTVIEW = "推荐兴趣";

	protected View mHeadView;
	protected TextView mTitleTV;
	protected TextView mAllTV;
	protected LinearLayout mLinearLayout;
    protected JceStruct mJceStruct;
    protected ViewActionListener mActionListener;
    protected Context mContext;
	
	public InterestItem(Context context) {
		super(context);
		mContext = context;
		init();
	}
	public InterestItem(Context context, AttributeSet attrs) {
        super(context, attrs);
		mContext = context;
		init();
	}

	protected abstract int getItemViewNum();
	protected abstract View createItemView(int index);
	protected abstract String backgroundHeadViewTitle();
	protected abstract String defaultHeadViewTitle();
	protected abstract boolean hideAllButton();
	protected abstract boolean hideAllButtonRightArrow();
	protected abstract View.OnClickListener headOnClickListener();

	/**
	 * A null struct hides the whole card and leaves the previous content and mJceStruct as they
	 * were.
	 */
	public void setData(JceStruct struct) {
		if (struct == null) {
			setVisibility(GONE);
			return;
		}
		setVisibility(VISIBLE);
		mJceStruct = struct;
		// Only the inner container is cleared, so the spacer that init() added stays below it.
		mLinearLayout.removeAllViews();
		// Each call to createHeadView() inflates a new header. The header added here is the second
		// one, and mHeadView, mTitleTV and mAllTV point to it afterwards.
		if (createHeadView() != null) {
			mLinearLayout.addView(createHeadView());
		}

		int size = getItemViewNum();
		for (int i = 0; i < size; i++) {
			// Item views are added in index order from 0 to getItemViewNum() - 1, and null results
			// are skipped.
			View view = createItemView(i);
			if (view != null) {
				mLinearLayout.addView(view);
			}
		}
		// The header becomes clickable only when hideAllButton() returned false, because only then
		// is mAllTV visible.
		if(mAllTV.getVisibility() == VISIBLE) {
			mHeadView.setOnClickListener(headOnClickListener());
		}
	}


	public void setIActionListener(ViewActionListener listener) {
		mActionListener = listener;
	}
	
	private View createHeadView() {
		mHeadView = LayoutInflater.from(mContext).inflate(
				R.layout.interest_item_headview, null);
		mTitleTV = (TextView) mHeadView.findViewById(R.id.tv_title);
		mAllTV = (TextView) mHeadView.findViewById(R.id.tv_all);
		if (hideAllButton()) {
			mAllTV.setVisibility(GONE);
		} else {
			mAllTV.setVisibility(VISIBLE);
			if (hideAllButtonRightArrow()) {
				mAllTV.setCompoundDrawables(null, null, null, null);
			}
		}

		// A non-empty backgroundHeadViewTitle() takes precedence; defaultHeadViewTitle() is only
		// the fallback.
		if (TextUtils.isEmpty(backgroundHeadViewTitle())) {
			mTitleTV.setText(defaultHeadViewTitle());
		} else {
			mTitleTV.setText(backgroundHeadViewTitle());
		}
		return mHeadView;
	}

	private void init() {
		this.setOrientation(LinearLayout.VERTICAL);
		mLinearLayout = new LinearLayout(mContext);
		mLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);
		mLinearLayout.setBackgroundColor(getResources().getColor(R.color.timeline_list_item_bg));
		addView(mLinearLayout);
		addBlankView();
	}
	
	private final void addBlankView() {
		View view = new View(mContext);
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpIntToPx(
				mContext, 10)));

		addView(view);
	}

	@Override
	public View getViewPlaceholder() {
		return null;
	}

	@Override
	public WrapVideoPlayerBaseView getVideoPlayer() {
		return null;
	}


	@Override
	public void mtaReport() {

	}
}
