package com.tencent.videopioneer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.activity.SelectTagActivity;
import com.tencent.videopioneer.ona.utils.AppUtils;

import java.lang.ref.WeakReference;

/**
 * Hexagon-style tag cell: a background image sized from the model plus a centred text label; all
 * state lives in the model.
 */
public class PolygonView extends FrameLayout {
	public static final float POLY_SCALE = 1.1547f;
	private ImageView mBgPolygon;
	private TextView mTagTextView;
	PolygonViewAttrsModel mAttrsModel;
	private Context mContext;
	WeakReference<OnPolygonClickListener> mOnPolygonClickListener = null;

	public PolygonView(Context context) {
		super(context);
		initView(context);
	}

	public PolygonView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context);
	}

	private void initView(Context context) {
		mContext = context;
		LayoutInflater mInflater = LayoutInflater.from(mContext);

		mInflater.inflate(R.layout.select_tag_polygen_cell, this);

		mBgPolygon = (ImageView) getViewById(R.id.polygon);
		mTagTextView = (TextView) getViewById(R.id.tag);

		// When the cache list exists, it records the label text as inflated from the layout,
		// before any model text is applied.
		if (SelectTagActivity.cachedTags != null)
			SelectTagActivity.cachedTags.add((mTagTextView.getText()
					.toString()));

		mAttrsModel = new PolygonViewAttrsModel();

		mTagTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mAttrsModel.isEnable()) {
					// Selection flips before the listener runs, so the callback already sees the
					// new state; disabled cells ignore clicks.
					switchTagBtnState();

					if (mOnPolygonClickListener != null) {
						OnPolygonClickListener listener = mOnPolygonClickListener
								.get();
						if (listener != null) {
							listener.onPolygonClicked(mAttrsModel
									.getInWhichColumn());
						}

					}
				}
			}
		});
	}

	public void updateViewAccordingToModel() {
		mBgPolygon.getLayoutParams().width = AppUtils.dip2px(mContext,
				mAttrsModel.getBgWidthInDp());
		// Height is the pixel width times POLY_SCALE, truncated; for example, a width of 100 px
		// gives a height of 115 px.
		mBgPolygon.getLayoutParams().height = (int) (mBgPolygon
				.getLayoutParams().width * 1.1547f);
		mBgPolygon.requestLayout();

		// Final visibility follows the model's visible flag, not any value passed to
		// setVisibility.
		if (!mAttrsModel.isVisible()) {
			super.setVisibility(INVISIBLE);
		} else {
			super.setVisibility(VISIBLE);
			if (!mAttrsModel.isEnable()) {
				mBgPolygon.setImageDrawable(this.getResources().getDrawable(
						R.drawable.btn_login_tag_disable));
				mTagTextView.setText(R.string.select_tags_disable);
				mTagTextView
						.setTextColor(getResources().getColor(
								R.color.select_tags_disabled_tag));
				mTagTextView.setPadding(0, 0, -10, 0);
			} else {
				mTagTextView.setText(mAttrsModel.getTagText());
				mTagTextView.setPadding(getTextViewLeftAndRightPadding(),
						getTextViewTopAndBottomPadding(),
						getTextViewLeftAndRightPadding(),
						getTextViewTopAndBottomPadding());
				if (mAttrsModel.isTagSelected()) {
					mBgPolygon.setImageDrawable(this.getResources()
							.getDrawable(R.drawable.btn_login_tag_selected));
					mTagTextView.setTextColor(getResources().getColor(
							R.color.select_tags_selected_tag));
				} else {
					mBgPolygon.setImageDrawable(this.getResources()
							.getDrawable(R.drawable.btn_login_tag_nor));
					mTagTextView.setTextColor(getResources().getColor(
							R.color.select_tags_unselected_tag));
				}
			}
		}
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Hiding the view also disables it, and showing it re-enables it; the redraw below then
		// applies the model.
		mAttrsModel.setIsEnable(visibility == VISIBLE);
		updateViewAccordingToModel();
	}

	final void switchTagBtnState() {
		mAttrsModel.setIsTagSelected(!mAttrsModel.isTagSelected());
		updateViewAccordingToModel();
	}

	private View getViewById(int id) {
		return super.findViewById(id);
	}

	public interface OnPolygonClickListener {
		public void onPolygonClicked(int inWhichColumn);
	}

	public void setOnPolygonClickListener(
			OnPolygonClickListener onPolygonClickListener) {
		// A null listener is ignored, so an earlier listener stays registered.
		if (onPolygonClickListener != null)
			mOnPolygonClickListener = new WeakReference<OnPolygonClickListener>(
					onPolygonClickListener);
	}

	public PolygonViewAttrsModel getAttrsModel() {
		return mAttrsModel;
	}

	public void setAttrsModel(PolygonViewAttrsModel model) {
		// This does not redraw; call updateViewAccordingToModel afterwards.
		mAttrsModel = model;
	}

	public static class PolygonViewAttrsModel {
		private boolean mIsVisible = true;
		private boolean mIsEnable = true;
		private boolean mIsTagSelected = false;
		private String mTagText = "";
		private int mInWhichColumn = 0;
		private int mBgWidth;

		public PolygonViewAttrsModel() {
		}

		public PolygonViewAttrsModel(boolean isVisible, boolean isEnable,
				boolean isTagSelected, String tagText, int inWhichColumn,
				int bgWidth) {
			super();
			this.mIsVisible = isVisible;
			this.mIsEnable = isEnable;
			this.mIsTagSelected = isTagSelected;
			this.mTagText = tagText;
			this.mInWhichColumn = inWhichColumn;
			this.mBgWidth = bgWidth;

		}

		public boolean isEnable() {
			return mIsEnable;
		}

		public void setIsEnable(boolean isEnable) {
			this.mIsEnable = isEnable;
		}

		public boolean isTagSelected() {
			return mIsTagSelected;
		}

		public void setIsTagSelected(boolean isTagSelected) {
			this.mIsTagSelected = isTagSelected;
		}

		public String getTagText() {
			return mTagText;
		}

		public void setTagText(String tagText) {
			this.mTagText = tagText;
		}

		public int getInWhichColumn() {
			return mInWhichColumn;
		}

		public void setInWhichColumn(int inWhichColumn) {
			this.mInWhichColumn = inWhichColumn;
		}

		public boolean isVisible() {
			return mIsVisible;
		}

		public void setIsVisible(boolean isVisible) {
			this.mIsVisible = isVisible;
		}

		public int getBgWidthInDp() {
			return mBgWidth;
		}

		public void setBgWidth(int bgWidth) {
			this.mBgWidth = bgWidth;
		}

	}

	/**
	 * Centres the text horizontally. With a 120 px width, 3 characters and a 20 px text size, the
	 * result is (120 - 60) / 2 = 30. Long text gives a negative value.
	 */
	private int getTextViewLeftAndRightPadding() {
		return (int) ((AppUtils.dip2px(mContext, mAttrsModel.getBgWidthInDp()) - mAttrsModel
				.getTagText().length() * mTagTextView.getTextSize()) / 2.0f);
	};

	/**
	 * With a width of 120 px: 120 * 1.1547 ≈ 138.6, minus the 20 px text size, minus 8, then
	 * halved, gives 55.
	 */
	private int getTextViewTopAndBottomPadding() {
		return (int) ((AppUtils
				.dip2px(mContext, mAttrsModel.getBgWidthInDp() * POLY_SCALE)
				- mTagTextView.getTextSize() - 8.0f) / 2.0f);
	};
}
