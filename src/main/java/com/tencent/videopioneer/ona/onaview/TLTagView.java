/*
 * Draws one timeline tag chip: a background, a label, and a circular icon when the tag's type is
 * "7". The BIG or SMALL variant comes from a constructor argument or from the first styled
 * attribute. It must be set before init runs, because init picks the background, height, icon size
 * and label width from it. setData fills the label, hides the whole chip for a null item or an
 * empty name, and places the label either to the right of the icon or in the centre.
 */
package com.tencent.videopioneer.ona.onaview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.VideoPioneerResources;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;
import com.tencent.videopioneer.ona.utils.DisplayUtils;
import com.tencent.videopioneer.util.ImageLoaderUtils;
import com.tencent.videopioneer.views.CircularBorderImageView;
import com.tencent.videopioneer.views.EllipsizingTextView;

/**
 * 时间轴标签组件
 * 
 *
 */
public class TLTagView extends RelativeLayout {
	public static int BIG = 0;

	public static int SMALL = 1;

	private EllipsizingTextView mTextView;

	private CircularBorderImageView mCircularImageView;

	private View tag_textview_layout;

	/**
	 * Left at BIG when the one-argument constructor is used.
	 */
	private int type = BIG;

	private Context mContext;
	
	private DisplayImageOptions optionsVPlus;

	public TLTagView(Context context, int type) {
		super(context);
		// Assigned before init because init reads type to choose every size.
		this.type = type;
		init(context);
	}

	public TLTagView(Context context) {
		super(context);
		init(context);
	}

	public TLTagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, VideoPioneerResources.StyleableIds.TLtagView);
		// Reads index 0 of the TLtagView styleable and falls back to BIG when it is absent.
		type = a.getInteger(0, BIG);
		a.recycle();
		init(context);
	}

	@SuppressWarnings("deprecation")
	private void init(Context context) {
		mContext = context;
		int bgRes = 0;
		int bgHeight = 0;
		// BIG gives a 25dp chip, a 21dp icon and a 70dp label limit. Any other value, not only
		// SMALL, gives 20dp, 16dp and 50dp.
		if (type == BIG) {
			bgRes = R.drawable.button_tl_tag_big;
			bgHeight = DisplayUtils.dp2px(mContext, 25);
		} else {
			bgRes = R.drawable.button_tl_tag_small;
			bgHeight = DisplayUtils.dp2px(mContext, 20);
		}
		View v = inflate(context, R.layout.layout_timeline_tag, this);
		// Wraps the width but fixes the height to the background size chosen above.
		setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, bgHeight));
		setBackgroundResource(bgRes);
		tag_textview_layout = v.findViewById(R.id.tag_textview_layout);
		mTextView = (EllipsizingTextView) v.findViewById(R.id.tag_textview);
		mCircularImageView = (CircularBorderImageView) v.findViewById(R.id.tag_imageview);
		// Reuses the inflated icon params when present, so only the size changes.
		LayoutParams iconLp = (LayoutParams) mCircularImageView.getLayoutParams();
		if (iconLp == null) {
			iconLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		if (type == BIG) {
			iconLp.height = DisplayUtils.dp2px(mContext, 21);
			iconLp.width = DisplayUtils.dp2px(mContext, 21);
			
			mTextView.setMaxWidth(DisplayUtils.dp2px(mContext, 70));
		} else {
			iconLp.height = DisplayUtils.dp2px(mContext, 16);
			iconLp.width = DisplayUtils.dp2px(mContext, 16);
			
			mTextView.setMaxWidth(DisplayUtils.dp2px(mContext, 50));
		}
		mCircularImageView.setLayoutParams(iconLp);
		// Shows the avatar placeholder for an empty URL, on failure and while loading.
		// resetViewBeforeLoading clears a reused chip's old icon, and RGB_565 halves bitmap
		// memory.
		optionsVPlus =new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.icon_v_touxiang)
		.showImageOnFail(R.drawable.icon_v_touxiang)
		.showImageOnLoading(R.drawable.icon_v_touxiang).resetViewBeforeLoading(true).cacheOnDisk(true)
		.cacheInMemory(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}

	/**
	 * 刷新标签信息
	 * 
	 * @param item
	 */
	public void setData(TagDiscoverItem item) {
		// A null item or an empty name hides the chip with GONE, so it takes no space.
		if (item != null && !TextUtils.isEmpty(item.strTagName)) {
			mTextView.setText(item.strTagName);
			this.setVisibility(View.VISIBLE);
			String mtype = item.type;
			// Only type "7" shows the icon; TextUtils.equals gives false for a null type.
			boolean isVplus=TextUtils.equals(mtype, "7");
			showView(item, isVplus);
		} else {
			this.setVisibility(View.GONE);
		}
	}
		
	private void showView(TagDiscoverItem item,boolean isVplus){
		if (isVplus) {
			ImageLoaderUtils.displayWithOptions(item.iconUrl,
					mCircularImageView, optionsVPlus);
			mCircularImageView.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The label block sits right of the icon and is vertically centred.
			params1.addRule(RelativeLayout.RIGHT_OF, R.id.tag_imageview);
			params1.addRule(RelativeLayout.CENTER_VERTICAL);
			// Both branches reset the label width to wrap content; only setMaxWidth limits it.
			mTextView.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
			tag_textview_layout.setLayoutParams(params1);
		} else {
			mCircularImageView.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			mTextView.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
			// Without an icon, the label block is centred in the chip.
			params1.addRule(RelativeLayout.CENTER_IN_PARENT);
			tag_textview_layout.setLayoutParams(params1);
		}
	}

	/**
	 * 刷新标签信息
	 * 
	 * @param item
	 * @param index 在第index个tag
	 * 
	 */
	public void setData(TagDiscoverItem item, int index, boolean showIcon) {
		// Index 1 with showIcon true keeps 90dp; any other index, or index 1 without an icon, gets
		// 80dp. So index 0 gives 80dp and index 1 with an icon gives 90dp. This replaces the 70dp
		// or 50dp set in init. showIcon sets only the width; icon visibility still follows the tag
		// type.
		int tagMaxWidth = DisplayUtils.dp2px(mContext, 90);
		if (index != 1) {
			tagMaxWidth = DisplayUtils.dp2px(mContext, 80);
		} else if (index == 1) {
			if (!showIcon) {
				tagMaxWidth = DisplayUtils.dp2px(mContext, 80);
			}
		}
		
		if (mTextView != null) {
			mTextView.setMaxWidth(tagMaxWidth);
		}
		
		if (item != null && !TextUtils.isEmpty(item.strTagName)) {
			mTextView.setText(item.strTagName);
			this.setVisibility(View.VISIBLE);
			String mtype = item.type;
			boolean isVplus=TextUtils.equals(mtype, "7");
			showView(item, isVplus);
			
		} else {
			this.setVisibility(View.GONE);
		}
		
	
	}
	
	/**
	 * The value holds until the indexed setData is called again, which sets its own width.
	 */
	public void setMaxWidth(int maxWidth) {
		if (mTextView != null) {
			mTextView.setMaxWidth(maxWidth);
		}
	}
}
