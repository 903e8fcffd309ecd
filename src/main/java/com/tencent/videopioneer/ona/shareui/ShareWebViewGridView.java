/*
 * A grid of share targets that builds its own ShareIcon list from runtime checks on ShareManager,
 * LoginConfig and UpdateManager. The list is shown through a CommonShareIconAdapter that holds the
 * same list object. initView reads the styled attributes, builds the list and then attaches the
 * adapter. setDefaultIconVisible changes the flags, rebuilds the list and notifies the adapter, so
 * the grid redraws from the refilled list. Taps are turned into the icon's id and passed to the
 * OnShareIconClickListener.
 */
package com.tencent.videopioneer.ona.shareui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tencent.update.frame.UpdateManager;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.VideoPioneerResources;
import com.tencent.videopioneer.component.login.LoginConfig;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.share.ShareManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 分享Grid，支持定制化
 *
 */
public class ShareWebViewGridView extends GridView implements
		AdapterView.OnItemClickListener {

	public ShareWebViewGridView(Context context) {
		super(context);
		initView(context, null);
	}

	public ShareWebViewGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public ShareWebViewGridView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	private Context context;
	private List shareIcons; // Item数据List
	private CommonShareIconAdapter iconAdapter; // Item适配器
	private boolean iconsEnabled; // 默认Icon是否显示
	private boolean qqIconVisible = true; // 为false时交换朋友圈与微信好友的图标
	private boolean scrollEnabled; //是否允许滚动
	private boolean copyIconVisible = true; // 是否复制链接显示
	private boolean refreshIconVisible; // 是否显示刷新图标
	private int textColor; // 文字颜色

	private OnShareIconClickListener onShareIconClickListener; // Item点击回调

	/**
	 * Only changes the flag; the new mode applies at the next measure pass.
	 */
	public void setEanbleScroll(boolean enable){
		scrollEnabled = enable;
	}
	
	
	/**
	 * 重建shareicon
	 */
	public void rebuildShareIcons() {
		// Icons are added in a fixed order: 104 and 105 when isWeixinAvailable, then 102, then 106
		// when isShareSdkReady, then 101 when isWeiboAvailable, then 108 and 107 by their flags.
		// With iconsEnabled false the list stays empty.
		if (!shareIcons.isEmpty()) {
			shareIcons.clear();
		}
		if (iconsEnabled) {
			if (qqIconVisible) {
				if (ShareManager.getInstance().isWeixinAvailable()) {
					shareIcons.add(new ShareIcon(104, R.drawable.icon_h5_penyouquan
							, context.getResources().getString(
									R.string.share_weixin_circel), true));
					shareIcons.add(new ShareIcon(105, R.drawable.icon_h5_weixin
							, context.getResources().getString(
									R.string.share_weixin_friend), true));
				}
				
					// ID 102 is always added when no WeChat open ID is stored. With one, it is
					// added only if isQzoneAvailable.
					if (TextUtils.isEmpty(LoginConfig.getInstance().getWxOpenId())){
						shareIcons.add(new ShareIcon(102, R.drawable.icon_h5_kongjian
								, context.getResources().getString(R.string.share_qzone)
								, true));
					} else {
						if (ShareManager.getInstance().isQzoneAvailable()) {
							shareIcons.add(new ShareIcon(102, R.drawable.icon_h5_kongjian
									, context.getResources().getString(R.string.share_qzone)
									, true));
						}
					}
				
				if (ShareManager.getInstance().isShareSdkReady()) {
					shareIcons.add(new ShareIcon(106
							, R.drawable.icon_h5_qq
							, context.getResources().getString(R.string.share_mobile_qq)
							, true));
				}
				if (UpdateManager.getInstance(QQLiveApplication.getContext()).isWeiboAvailable()) {
					shareIcons.add(new ShareIcon(101, R.drawable.icon_h5_weibo
							, context.getResources().getString(R.string.share_sina_blog)
							, true));
				}

			} else {
				// This branch matches the one above except that icons 104 and 105 swap drawables;
				// their IDs and labels stay the same.
				if (ShareManager.getInstance().isWeixinAvailable()) {
					shareIcons.add(new ShareIcon(104, R.drawable.icon_h5_weixin
							, context.getResources().getString(
									R.string.share_weixin_circel), true));
					shareIcons.add(new ShareIcon(105, R.drawable.icon_h5_penyouquan
							, context.getResources().getString(
									R.string.share_weixin_friend), true));
				}
				
				if (TextUtils.isEmpty(LoginConfig.getInstance().getWxOpenId())){
					shareIcons.add(new ShareIcon(102, R.drawable.icon_h5_kongjian
							, context.getResources().getString(R.string.share_qzone)
							, true));
				} else {
					if (ShareManager.getInstance().isQzoneAvailable()) {
						shareIcons.add(new ShareIcon(102, R.drawable.icon_h5_kongjian
								, context.getResources().getString(R.string.share_qzone)
								, true));
					}
				}
				
				if (ShareManager.getInstance().isShareSdkReady()) {
					shareIcons.add(new ShareIcon(106
							, R.drawable.icon_h5_qq
							, context.getResources().getString(R.string.share_mobile_qq)
							, true));
				}
				if (UpdateManager.getInstance(QQLiveApplication.getContext()).isWeiboAvailable()) {
					shareIcons.add(new ShareIcon(101, R.drawable.icon_h5_weibo
							, context.getResources().getString(R.string.share_sina_blog)
							, true));
				}
			}
			// Copy and refresh entries depend only on their flags. copyIconVisible starts true and
			// refreshIconVisible false, so a default grid has the copy entry but no refresh entry.
			if (copyIconVisible) {
				shareIcons.add(new ShareIcon(108, R.drawable.icon_h5_link_xh
						, context.getResources().getString(R.string.share_copy), true));
			}
			if (refreshIconVisible) {
				shareIcons.add(new ShareIcon(107
						, R.drawable.icon_h5_shuaxin
						, context.getResources().getString(R.string.share_refresh)
						, true));
			}
		} 
		// For up to three icons the column count equals the icon count, so the cells fill one row.
		// More icons wrap at three columns; for example, seven icons take three rows.
		if (shareIcons.size() >= 0
				&& shareIcons.size() <= 3) {
			setNumColumns(shareIcons.size());
		} else {
			setNumColumns(3);
		}
	}

	/**
	 * 初始化View
	 */
	private void initView(Context context, AttributeSet attrs) {
		this.context = context;
		// Without attributes the values match the fallbacks of the styled read: icons enabled,
		// opaque black text and the normal drawable order.
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					VideoPioneerResources.StyleableIds.ShareIconGrid);
			iconsEnabled = a.getBoolean(0, true);
			textColor = a.getInt(4, 0xff000000);
			qqIconVisible = a.getBoolean(5, true);
			// recycle gives the TypedArray back for reuse, so it must not be read after this call.
			a.recycle();
		} else {
			iconsEnabled = true;
			textColor = 0xff000000;
			qqIconVisible = true;
		}

		// The list must exist before rebuildShareIcons and the adapter, because both use this same
		// instance.
		shareIcons = new ArrayList();
		rebuildShareIcons();
		// The text color is passed once here, so later changes to textColor do not reach the
		// adapter.
		iconAdapter = new CommonShareIconAdapter(this.context, shareIcons,
				textColor);
		setAdapter(iconAdapter);
		setOnItemClickListener(this);
	}

	/**
	 * 初始化Icon标志设置
	 */
	public void setDefaultIconVisible(boolean iconsEnabled,
			boolean qqIconVisible,  boolean refreshIconVisible,
			boolean copyIconVisible) {

		this.iconsEnabled = iconsEnabled;
		this.qqIconVisible = qqIconVisible;
		this.refreshIconVisible = refreshIconVisible;
		this.copyIconVisible = copyIconVisible;
		// After the list is rebuilt from the new flags, the adapter is told to refresh because it
		// shares that list.
		shareIcons.clear();
		rebuildShareIcons();
		notifyDataChanged();
	}

	/**
	 * 设置图标点击监听器
	 * 
	 * @param listener
	 *            监听器
	 */
	public void setOnShareIconClickListener(OnShareIconClickListener listener) {
		this.onShareIconClickListener = listener;
	}

	/**
	 * 更新数据
	 */
	public void notifyDataChanged() {
		iconAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The null check skips positions that the adapter no longer maps to an icon.
		if (onShareIconClickListener != null
				&& iconAdapter.getItem(position) != null) {
			ShareIcon icon = (ShareIcon) iconAdapter.getItem(position);
			onShareIconClickListener.onShareIconClick(icon.getId(), icon);
		}
	}

	/**
	 * 分享图标点击监听器
	 */
	public interface OnShareIconClickListener {
		/**
		 * 当分享图标点击时回调
		 * 
		 * @param id
		 *            点击的Item ID
		 * @param icon
		 *            点击的Icon
		 */
		void onShareIconClick(int id, ShareIcon icon);
	}

/**
 * 不允许滚动时按内容全部展开高度
 */
@Override
protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	if(scrollEnabled){
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);		
	}else{
		// Integer.MAX_VALUE >> 2 is the largest size that fits beside the two mode bits of a
		// MeasureSpec. With AT_MOST, GridView measures every row and takes its full content
		// height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
		                    MeasureSpec.AT_MOST);
		    super.onMeasure(widthMeasureSpec, expandSpec);
	}

}

   /**
    * 获取分享可见item个数
    */
   public int getShareCount(){
	   // Counts the entries in the list last built by rebuildShareIcons.
	   if (shareIcons != null) {
		return shareIcons.size();
	   } 
	   return 0;
   }
	
}
