/*
 * Grid of share targets. It builds a list of ShareIcon entries from styled attributes and from
 * what ShareManager, LoginConfig and UpdateManager report as available. It shows them three per
 * row through ShareIconAdapter and passes a tapped icon's id and object to an
 * OnShareIconClickListener. refreshIcons refills the list handed to the adapter in place without
 * notifying it, so callers must call notifyAdapter afterwards, as setDefaultIconVisible does.
 * Unless scrolling is enabled, the grid measures itself to its full content height.
 */
package com.tencent.videopioneer.ona.shareui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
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

public class ShareIconGrid extends GridView implements AdapterView.OnItemClickListener {
	/**
	 * The same list object is passed to the adapter. refreshIcons clears and refills it and never
	 * replaces it.
	 */
	private List items;
	private boolean showDefaultIcons;
	private OnShareIconClickListener clickListener;
	private Context context;
	private ShareIconAdapter adapter;
	private int iconColor;
	private boolean enableScroll;
	private boolean showWeixinIcons = true;

	/**
	 * Read only in onMeasure, so a change takes effect at the next layout.
	 */
	public void setEanbleScroll(boolean enableScroll) {
		this.enableScroll = enableScroll;
	}

	/**
	 * 分享选项监听器
	 *
	 */
	public interface OnShareIconClickListener {
		public void onShareIconClick(int iconId, ShareIcon icon);
	}

	public ShareIconGrid(Context context) {
		super(context);
		initAttributes(context, null);
	}

	public ShareIconGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public ShareIconGrid(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		this.context = context;

		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs,
					VideoPioneerResources.StyleableIds.ShareIconGrid);
			// Attributes are read by index in the styleable array: 0 shows the default icons, 4 is
			// the icon color, 5 shows the Weixin icons. An attribute that is absent falls back to
			// the same defaults as the else branch.
			showDefaultIcons = typedArray.getBoolean(0, true);
			iconColor = typedArray.getInt(4, Color.BLACK);
			showWeixinIcons = typedArray.getBoolean(5, true);
			typedArray.recycle();
		} else {
			showDefaultIcons = true;
			iconColor = Color.BLACK;
			showWeixinIcons = true;
		}

		// The list must exist before refreshIcons fills it. The adapter is created afterwards, so
		// it receives the filled list.
		items = new ArrayList();
		refreshIcons();

		// 设置adapter
		adapter = new ShareIconAdapter(context, items, iconColor);
		setAdapter(adapter);
		setOnItemClickListener(this);
	}

	public void refreshIcons() {
        if (!items.isEmpty()) {
            items.clear();
        }
        // Order when default icons are shown: Weixin friend 105 and circle 104, QQ 106, Qzone 102,
        // Sina 101, each only if its condition holds, then the poster 109.
        if (showDefaultIcons) {
            if (showWeixinIcons) {
                    if (ShareManager.getInstance().isWeixinAvailable()) {
                    	items.add(new ShareIcon(105,
                                R.drawable.btn_share_weixin_nor, context.getResources().getString(R.string.share_weixin_friend),true));
                        items.add(new ShareIcon(104,
                                R.drawable.btn_share_pengyouquan_nor, context.getResources().getString(R.string.share_weixin_circel),true));
                    }

                    if (ShareManager.getInstance().isShareSdkReady()) {
                        items.add(new ShareIcon(106, R.drawable.btn_share_qq_nor, context.getResources().getString(R.string.share_mobile_qq),true));
                    }
                    // Qzone is added when there is no WeChat open id. When there is one, it is
                    // added only if ShareManager reports Qzone available.
                    if (TextUtils.isEmpty(LoginConfig.getInstance().getWxOpenId())){
                        items.add(new ShareIcon(102, R.drawable.btn_share_qzone_nor, context.getResources().getString(R.string.share_qzone),true));
                    }else if(ShareManager.getInstance().isQzoneAvailable()){
                        items.add(new ShareIcon(102, R.drawable.btn_share_qzone_nor, context.getResources().getString(R.string.share_qzone),true));
                    }

                    if (UpdateManager.getInstance(QQLiveApplication.getAppContext()).isSinaShareEnabled()) {
                        items.add(new ShareIcon(101, R.drawable.icon_share_sina, context.getResources().getString(R.string.share_sina_blog),true));
                    }
            } else {
                // Same rules as the branch above; only the Sina icon's drawable differs.
                if (ShareManager.getInstance().isWeixinAvailable()) {
                    items.add(new ShareIcon(105,
                            R.drawable.btn_share_weixin_nor, context.getResources().getString(R.string.share_weixin_friend),true));
                    items.add(new ShareIcon(104,
                            R.drawable.btn_share_pengyouquan_nor, context.getResources().getString(R.string.share_weixin_circel),true));
                }

                if (ShareManager.getInstance().isShareSdkReady()) {
                    items.add(new ShareIcon(106, R.drawable.btn_share_qq_nor, context.getResources().getString(R.string.share_mobile_qq),true));
                }
                if (TextUtils.isEmpty(LoginConfig.getInstance().getWxOpenId())){
                    items.add(new ShareIcon(102, R.drawable.btn_share_qzone_nor, context.getResources().getString(R.string.share_qzone),true));
                }else if(ShareManager.getInstance().isQzoneAvailable()){
                    items.add(new ShareIcon(102, R.drawable.btn_share_qzone_nor, context.getResources().getString(R.string.share_qzone),true));
                }

                if (UpdateManager.getInstance(QQLiveApplication.getAppContext()).isSinaShareEnabled()) {
                    items.add(new ShareIcon(101, R.drawable.share_sina_icon, context.getResources().getString(R.string.share_sina_blog),true));
                }
			}
		}

        // The poster icon 109 is always appended, even when showDefaultIcons is false. For
        // example, with Weixin available, the SDK not ready, no open id and Sina disabled, the
        // list is 105, 104, 102, 109: four icons, two rows of three.
        items.add(new ShareIcon(109,
                R.drawable.btn_share_haibao_nor, context.getResources().getString(R.string.share_weixin_circel_poster),true));
        setNumColumns(3);
    }

	/**
	 * 设置默认按钮是否可见
	 *
	 */
	public void setDefaultIconVisible(boolean scanQrCode, boolean savesd,
                                      boolean copy, boolean deleteVideo) {
		// Only the first argument is read, and it becomes showDefaultIcons.
		showDefaultIcons = scanQrCode;
		// 重新刷新一遍数据
		items.clear();

		refreshIcons();

		notifyAdapter();
	}

	/**
	 * 设置点击监听器
	 * @param listener
	 */
	public void setOnShareIconClickListener(OnShareIconClickListener listener) {
		clickListener = listener;
	}

    public void notifyAdapter() {
    	adapter.notifyDataSetChanged();
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Both a listener and a non-null adapter item are required before the click is forwarded.
		if (clickListener != null && adapter.getItem(position) != null) {
			ShareIcon icon = (ShareIcon) adapter.getItem(position);
			clickListener.onShareIconClick(icon.getId(), icon);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (enableScroll) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			// Shifting by 2 keeps the size within the bits below MeasureSpec's two mode bits.
			// AT_MOST with that size lets the GridView take the height of all its rows, so it does
			// not scroll on its own.
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
		            Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
		}
	}

    public int getShareCount() {
        // The count includes the always-present poster icon, so it is at least 1 after
        // construction.
        if (items != null) {
            return items.size();
        }
        return 0;
    }
}
