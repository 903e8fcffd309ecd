/*
 * Holds one row of the download record list. bindData fills the row from a DownloadRecord and
 * picks the labels, colors and visible parts from the record's state code. For edit mode,
 * createView builds four animators once: a fade and a sideways slide that show the check box, and
 * a fade and a slide back that hide it. Listener classes resize the content while it slides, set
 * the package-visible expanded flag when a slide ends, and report collapse to the callback. The
 * play methods read expanded to decide whether to run.
 */
package com.tencent.videopioneer.download.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.util.ImageLoaderUtils.AiUtilsHolder;
import com.tencent.videopioneer.util.ImageLoaderUtils.AppUtilsHolder;
import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.videopioneer.download.core.DownloadRecord;
import com.tencent.videopioneer.ona.base.ApplicationWrapper;
import com.tencent.videopioneer.search.view.SearchResultBaseHolder;
import com.tencent.videopioneer.views.NumberProgressBar;

public class DownloadListItemView extends SearchResultBaseHolder {

	private ImageView thumbView;
	private TextView titleView;
	private TextView descView;
	private TextView sizeView;
	private NumberProgressBar progressBar;
	private View shadeView;
	private TextView pauseLabel;
	private ImageView checkView;
	private View animParent;
	private DownloadRecord currentRecord = null;
	private int itemWidth = 0;
	private int padding = 0;
	private ObjectAnimator checkFadeIn;
	private ObjectAnimator animParentSlideIn;
	private ObjectAnimator checkFadeOut;
	private ObjectAnimator animParentSlideOut;
	/**
	 * Becomes true once the show slide ends or is cancelled, and false once the hide slide does.
	 * ExpandAnimatorListener and CollapseAnimatorListener write it.
	 */
	boolean expanded;
	private int slideWidth;
	/**
	 * Told when a hide slide ends; the adapter registers itself here.
	 */
	DownloadAnimationCallback callback;
	
	public DownloadListItemView(Context context, int width) {
		super(context);
		itemWidth = width;
		padding = (int) context.getResources().getDimension(R.dimen.download_list_item_leftright_padding);
		// Doubled to cover both the left and the right padding.
		padding <<= 1;
		
	}
	
	public void setCallback(DownloadAnimationCallback cb) {
		callback = cb;
	}
	
	public ObjectAnimator createFadeInAnimator(View view, long duration) {
		PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat(
				"alpha",  0f, 1f);
		ObjectAnimator outer = ObjectAnimator.ofPropertyValuesHolder(view, pvhAlpha);
		outer.setDuration(duration);
		outer.addListener(new ShowAnimatorListener(this, view));
		return outer;
	}
	
	/**
	 * Moves the view right by slideWidth. Through ExpandAnimatorListener it narrows the content
	 * and then marks the row expanded. createView stores it as animParentSlideIn.
	 */
	public ObjectAnimator createSlideOutAnimator(View view, long duration) {
		PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat(
				"translationX",  0f, slideWidth);
		ObjectAnimator outer = ObjectAnimator.ofPropertyValuesHolder(view, pvhAlpha);
		outer.setDuration(duration);
		outer.addListener(new ExpandAnimatorListener(this));
		return outer;
	}
	
	public ObjectAnimator createFadeOutAnimator(View view, long duration) {
		PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat(
				"alpha",  1f, 0f);
		ObjectAnimator outer = ObjectAnimator.ofPropertyValuesHolder(view, pvhAlpha);
		outer.setDuration(duration);
		outer.addListener(new HideAnimatorListener(this, view));
		return outer;
	}
	
	/**
	 * Moves the view back from slideWidth to 0. CollapseAnimatorListener restores the full width
	 * and clears expanded. createView stores it as animParentSlideOut.
	 */
	public ObjectAnimator createSlideInAnimator(View view, long duration) {
		PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat(
				"translationX",  slideWidth, 0f);
		ObjectAnimator outer = ObjectAnimator.ofPropertyValuesHolder(view, pvhAlpha);
		outer.setDuration(duration);
		outer.addListener(new CollapseAnimatorListener(this));
		return outer;
	}
	
	/**
	 * Keeps the slid content inside the row. With itemWidth 1080, padding 32 and slideWidth 150,
	 * the width becomes 898, against 1048 from setParentWidthFull.
	 */
	final void setParentWidthReduced() {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) animParent.getLayoutParams();
		lp.width = itemWidth - padding - slideWidth;
		animParent.setLayoutParams(lp);
	}
	
	final void setParentWidthFull() {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) animParent.getLayoutParams();
		lp.width = itemWidth - padding;
		animParent.setLayoutParams(lp);
	}
	
	@Override
	public View createView(int viewType, int position, boolean isMultiChoiceReadHistory, boolean showMultiDataSection, ViewGroup parent) {
		itemView = getInflater().inflate(R.layout.download_list_item_layout, parent, false);
		animParent = itemView.findViewById(R.id.download_animation_parent);
		thumbView = (ImageView) itemView.findViewById(R.id.download_choice_item_normal_imageview);
		titleView = (TextView) itemView.findViewById(R.id.download_choice_item_noarmal_title);
		descView = (TextView) itemView.findViewById(R.id.download_choice_item_normal_text);
		sizeView = (TextView) itemView.findViewById(R.id.download_choice_item_size);
		progressBar = (NumberProgressBar) itemView.findViewById(R.id.number_progressbar);
		shadeView = itemView.findViewById(R.id.download_choice_item_shade_parent);
		pauseLabel = (TextView) itemView.findViewById(R.id.download_choice_item_pause);
		checkView = (ImageView) itemView.findViewById(R.id.download_choice_item_check);
		// slideWidth must be set before the slide animators below are built, since they capture
		// its value when created.
		slideWidth = AppUtilsHolder.dp2px(context, 50.0F);
		checkFadeIn = createFadeInAnimator(checkView, 300);
		animParentSlideIn = createSlideOutAnimator(animParent, 400);
		checkFadeOut = createFadeOutAnimator(checkView, 300);
		animParentSlideOut = createSlideInAnimator(animParent, 400);
		return itemView;
	}

	@Override
	public void bindData(Object key, Object data, int viewType,
			int groupPosition, boolean isShowRedDot, boolean isLastItemInList) {

		if ( data instanceof DownloadRecord ) {
			DownloadRecord item = (DownloadRecord) data;
			currentRecord = item;
			checkView.setImageResource( item.checked ? R.drawable.ic_checkbox_full : R.drawable.ic_checkbox_empty );
			titleView.setText(item.title);
			int color = item.done ? R.color.download_page_read_color : R.color.download_page_normal_title;
			titleView.setTextColor(context.getResources().getColor(color));
			ImageLoader.getInstance().displayImage(item.imageUrl, thumbView, displayOptions);
			// Before the switch, the bar is made visible and the reached color and size color are
			// reset. This stops values set for another state by a previously bound record from
			// carrying over on a recycled row.
			progressBar.setVisibility(View.VISIBLE);
			// Gives a whole percent: 50 of 200 bytes give 25. With a total of 0 the float division yields
			// NaN or Infinity, which cast to 0 or Integer.MAX_VALUE.
			progressBar.setProgress( (int)(((float)item.downloadedSize * 1.0f / (float)item.totalSize) * 100) );
			
			progressBar.setReachedBarColor(context.getResources().getColor(R.color.download_page_item_not_progressbar_downloading_color));
			sizeView.setTextColor(context.getResources().getColor(R.color.download_page_item_space_color));
			
			// States 0 to 4 each set the size text, the shade, the description and the pause
			// label. An unknown state only updates the size text.
			switch( item.state ) {
			case 0:
				sizeView.setText( AiUtilsHolder.formatFileSize(item.totalSize) );
				shadeView.setVisibility( View.VISIBLE );
				descView.setVisibility( View.GONE );
				progressBar.setVisibility(View.GONE);
				pauseLabel.setText("等待缓冲");
				break;
			case 1:
				sizeView.setText( AiUtilsHolder.formatFileSize(item.totalSize) );
				shadeView.setVisibility( View.VISIBLE );
				descView.setVisibility( View.GONE );
				progressBar.setVisibility(View.VISIBLE);
				pauseLabel.setText("等待WIFI");
				// With no network available, this label replaces the one just set.
				if ( !NetworkUtil.isNetworkAvailable( ApplicationWrapper.getAppContext() ) ) {
					pauseLabel.setText("搜索网络");
				}
				break;
			case 2:
				// Here the speed with a KB/s suffix takes the place of the formatted size.
				sizeView.setText( item.progress + "KB/s" );
				shadeView.setVisibility( View.VISIBLE );
				descView.setVisibility( View.GONE );
				pauseLabel.setText("正在缓冲");
				// Only state 2 uses the downloading colors for the bar and the size text.
				progressBar.setReachedBarColor(context.getResources().getColor(R.color.download_page_item_progressbar_downloading_color));
				sizeView.setTextColor(context.getResources().getColor(R.color.download_page_item_space_downloading_color));
				break;
			case 3:
				sizeView.setText( AiUtilsHolder.formatFileSize(item.totalSize) );
				shadeView.setVisibility( View.VISIBLE );
				descView.setVisibility( View.GONE );
				pauseLabel.setText("已暂停");
				break;
			// State 4 hides the shade and the bar and shows the time description instead.
			case 4:
				sizeView.setText( AiUtilsHolder.formatFileSize(item.totalSize) );
				shadeView.setVisibility( View.GONE );
				descView.setVisibility( View.VISIBLE );
				descView.setText(item.timeDesc);
				progressBar.setVisibility(View.GONE);
				break;
			default:
				sizeView.setText( AiUtilsHolder.formatFileSize(item.totalSize) );
				break;
			}
		}
	}
	
	/**
	 * Cancelling all four animators first stops any run in progress. A cancelled slide still
	 * updates expanded through its listener, so the check below sees where it stopped. The
	 * durations are set again because the instant variants shorten these same animators to 1 ms.
	 */
	public void playShowAnimations() {
		checkFadeOut.cancel();
		animParentSlideOut.cancel();
		animParentSlideIn.cancel();
		checkFadeIn.cancel();
		
		if ( !expanded) {
			checkFadeIn.setDuration(300);
			animParentSlideIn.setDuration(400);
			checkFadeIn.start();
			animParentSlideIn.start();
		} 
	}
	
	/**
	 * Works like playShowAnimations but with 1 ms durations, so the row jumps straight to the edit
	 * layout. The adapter uses it for rows created while other rows are already expanded.
	 */
	public void playShowInstantly() {
		checkFadeOut.cancel();
		animParentSlideOut.cancel();
		animParentSlideIn.cancel();
		checkFadeIn.cancel();
		
		if ( !expanded) {
			checkFadeIn.setDuration(1);
			animParentSlideIn.setDuration(1);
			checkFadeIn.start();
			animParentSlideIn.start();
		} 
	}
	
	/**
	 * Runs the hide fade and the slide back only when the row is expanded. The end of the slide
	 * then notifies the callback.
	 */
	public void playHideAnimations() {
		checkFadeOut.cancel();
		animParentSlideOut.cancel();
		animParentSlideIn.cancel();
		checkFadeIn.cancel();
		
		if ( expanded ) {
			checkFadeOut.setDuration(300);
			animParentSlideOut.setDuration(400);
			checkFadeOut.start();
			animParentSlideOut.start();
		}
	}
	
	/**
	 * The instant form of playHideAnimations, with 1 ms durations.
	 */
	public void playHideInstantly() {
		checkFadeOut.cancel();
		animParentSlideOut.cancel();
		animParentSlideIn.cancel();
		checkFadeIn.cancel();
		
		if ( expanded ) {
			checkFadeOut.setDuration(1);
			animParentSlideOut.setDuration(1);
			checkFadeOut.start();
			animParentSlideOut.start();
		}
	}
	
	public boolean isExpanded() {
		return expanded;
	}
	
	
}
