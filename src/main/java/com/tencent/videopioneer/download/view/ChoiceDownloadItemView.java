/*
 * Holds one row of the download-choice list. It inflates the row and fills the thumbnail, title,
 * time text, size and cached-state mark from an AlbumItem. It can also fly a copy of the thumbnail
 * toward a fixed target: showPopup places an ImageView over the thumbnail inside the layout given
 * by setParentLayout, and CartFlyAnimator then moves it. createView must run before bindData or
 * showPopup, since both use the views it looks up.
 */
package com.tencent.videopioneer.download.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.util.ImageLoaderUtils.AiUtilsHolder;
import com.tencent.videopioneer.util.ImageLoaderUtils.AppUtilsHolder;
import com.tencent.videopioneer.ona.protocol.vidpioneer.DownloadInfo;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.search.view.SearchResultBaseHolder;

public class ChoiceDownloadItemView extends SearchResultBaseHolder {

	private ImageView thumbView;
	private TextView titleView;
	private TextView descView;
	private TextView sizeView;
	private ImageView markView;
	private LinearLayout parentLayout;
	private ImageView animImage;
	private CartFlyAnimator popup;
	
	
	/**
	 * The context must be an Activity. Positions come from getLocationInWindow and are moved up by
	 * the status bar height, which is the top of the window's visible frame, so they match the
	 * parent layout's coordinates.
	 */
	public void showPopup() {
		int [] fromPos = new int[2];
		thumbView.getLocationInWindow(fromPos);
		
		Rect rectangle = new Rect();
		Window window = ((Activity)context).getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
		int statusBarHeight = rectangle.top;
		
		// The image view and the animator are built once per holder. The target is computed only
		// at that point and stored in the static CartFlyAnimator.endPosition, so later calls reuse
		// it.
		if ( animImage == null ) {
			animImage = new ImageView(context);
			popup = new CartFlyAnimator((Activity)context);
			
			// Target x lies three quarters of the way across the span between the thumbnail's left
			// margin and the mirrored right margin. With a screen width of 1080 and fromPos[0] at
			// 30, (1080 - 60) / 4 * 3 + 30 = 795. Target y is half of a 48 dp bar above the screen
			// bottom, minus the status bar.
			int [] toPos = {
				(AppUtilsHolder.getScreenWidth(context) - 2 * fromPos[0]) / 4 * 3 + fromPos[0],
				AppUtilsHolder.getScreenHeight(context) - AppUtilsHolder.dpIntToPx(context, 48) / 2 - statusBarHeight };
		
			CartFlyAnimator.endPosition = toPos;
		}
		animImage.setVisibility(View.INVISIBLE);
		popup.setContainer( parentLayout );
		
		int[] downloadItemPos = {fromPos[0], fromPos[1] - statusBarHeight};
		// The copy starts at the thumbnail's top-left corner with a size of 150 by 85 dp.
		popup.placeView( (Activity)context, animImage, downloadItemPos, AppUtilsHolder.dp2px(context, 150.0F), AppUtilsHolder.dp2px(context, 85.0F) );
		animImage.setImageDrawable(thumbView.getDrawable());
		
		// The flight starts from the thumbnail's center, again corrected for the status bar.
		int x = fromPos[0];
		x += thumbView.getWidth() / 2;
		int y = fromPos[1];
		y += thumbView.getHeight() / 2;
		y -= statusBarHeight;
		int []start = {x, y};
		popup.flyToTarget(parentLayout, animImage, start);
	}
	
	public void setParentLayout( LinearLayout parent ) {
		this.parentLayout = parent;
	}
	
	public ChoiceDownloadItemView(Context context) {
		super(context);
	}
	
	@Override
	public View createView(int viewType, int position, boolean isMultiChoiceReadHistory, boolean showMultiDataSection, ViewGroup parent) {
		itemView = getInflater().inflate(R.layout.albumlist_choice_download_item_layout, parent, false);
		thumbView = (ImageView) itemView.findViewById(R.id.download_choice_item_normal_imageview);
		titleView = (TextView) itemView.findViewById(R.id.download_choice_item_noarmal_title);
		descView = (TextView) itemView.findViewById(R.id.download_choice_item_normal_text);
		sizeView = (TextView) itemView.findViewById(R.id.download_choice_item_size);
		markView = (ImageView) itemView.findViewById(R.id.download_choice_item_downloaded_mark);
		return itemView;
	}

	@Override
	public void bindData(Object key, Object data, int viewType,
			int groupPosition, boolean isShowRedDot, boolean isLastItemInList) {

		if ( data instanceof AlbumItem ) {
			AlbumItem albumItem = ( AlbumItem )data;
			RmdVideoItem item = albumItem.video;
			if ( item != null ) {
				ImageLoader.getInstance().displayImage(item.getImageUrl(), thumbView, displayOptions);
				titleView.setText(item.getTitle());
				descView.setText(item.getTimeDesc());
			}
			DownloadInfo downloadInfo = albumItem.downloadInfo;
			// The size and the mark are set only when download info is present; otherwise those
			// views keep what they showed before.
			if ( downloadInfo != null ) {
				sizeView.setText( AiUtilsHolder.formatFileSize( downloadInfo.getSize() ) );
				markView.setImageResource( DownloadActionHelper.getInstance().getCacheStateIcon(item, downloadInfo.getVid()) );
			}
		}
	}
}
