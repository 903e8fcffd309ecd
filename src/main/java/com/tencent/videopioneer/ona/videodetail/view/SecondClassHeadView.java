/*
 * Header for a tag detail screen. It inflates its layout into itself, and setData fills in the
 * title, the horizontal row of interested users and one of two styles chosen by the item's type.
 * Both styles start an avatar load whose AvatarLoadListener writes into the package-visible
 * userHeadView and topImageView, so initViews must bind them before any load. Tapping the close
 * icon finishes the hosting Activity with a custom transition. Tapping the description toggles it
 * between one line and many, and the share icon's handler comes from outside.
 */
package com.tencent.videopioneer.ona.videodetail.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;

import java.util.ArrayList;

public class SecondClassHeadView extends RelativeLayout implements View.OnClickListener {
	
	private Context 						context;
	private View 							headView;
	private SecondClassHorizontalImgView 	interestUserView;
	/**
	 * Package-visible so AvatarLoadListener can set the avatar and the blurred banner.
	 */
	ImageView 							userHeadView;
	ImageView 							topImageView;
	private ImageView 						closeView;
	private ImageView 						shareView;
	private TextView 						userNameView;
	private TextView 						descView;
	private ImageView 						vplusIcon;
	private TagDiscoverItem 				tagItem;
	private ImageView						topImageMask;
	

	public SecondClassHeadView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews() {
		// Inflating with this view as root attaches the layout to it, so the lookups below search
		// this view's own children.
		headView = LayoutInflater.from(context).inflate(R.layout.second_class_headview, this);
		userHeadView = (ImageView) headView.findViewById(R.id.userHeadView);
		topImageView = (ImageView) headView.findViewById(R.id.top_image);
		closeView = (ImageView) headView.findViewById(R.id.close);
		closeView.setOnClickListener(this);
		userNameView = (TextView) headView.findViewById(R.id.userNameView);
		shareView = (ImageView) headView.findViewById(R.id.share);
		descView = (TextView) headView.findViewById(R.id.tv_desc);
		topImageMask = (ImageView)headView.findViewById(R.id.top_image_mengceng);
		vplusIcon = (ImageView) headView.findViewById(R.id.iv_vplus_icon);
		descView.setOnClickListener(this);
		interestUserView = (SecondClassHorizontalImgView) headView.findViewById(R.id.interest_user_view);
	}

	public void setData(ArrayList userList, TagDiscoverItem item) {
		// A null item leaves every view unchanged, including the user row.
		if (item != null) {
			tagItem = item;
			interestUserView.setData(userList, item);
			userNameView.setText(item.strTagName);
			// Type "7" selects the VIP style; any other value, null included, selects the normal
			// style.
			if ("7".equals(item.type)) {	//v+
				applyVipStyle();
			} else {						//非v+
				applyNormalStyle();
			}
		}
	}

	private void applyVipStyle() {
		descView.setText(tagItem.desc);
		vplusIcon.setVisibility(View.VISIBLE);
		loadAvatar(tagItem.iconUrl, true);
		descView.setTextColor(Color.parseColor("#ffffff"));
		userNameView.setTextColor(Color.parseColor("#ffffff"));
		shareView.setBackgroundResource(R.drawable.icon_v_share);
		closeView.setBackgroundResource(R.drawable.btn_details_nav_back_nor);
		topImageMask.setBackgroundColor(Color.parseColor("#cc000000"));
	}

	private void applyNormalStyle() {
        loadAvatar(tagItem.iconUrl, false);
		// A null or empty description falls back to a fixed text.
		if (TextUtils.isEmpty(tagItem.desc)) {
			descView.setText("由星河视界聚合视频");
		} else {
			descView.setText(tagItem.desc);
		}
		vplusIcon.setVisibility(View.GONE);
		descView.setTextColor(Color.parseColor("#7f8184"));
		userNameView.setTextColor(Color.parseColor("#2e2f31"));
		shareView.setBackgroundResource(R.drawable.icon_shiping_share);
		closeView.setBackgroundResource(R.drawable.btn_nav_back_black_nor);
		topImageMask.setBackgroundColor(Color.parseColor("#ccffffff"));
	}
	
	private void loadAvatar(String url, final boolean isV) {
		ImageLoader.getInstance().loadImage(url, new AvatarLoadListener(this, isV));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			closeActivity();
			break;
		case R.id.tv_desc:
			toggleDescLines();
			break;
		default:
			break;
		}
	}

	private void toggleDescLines() {
		if (null != descView) {
			// A one-line description expands to up to 100 lines, and any other count collapses it
			// to one; text that truly fits on one line therefore stays at one line either way.
			if (descView.getLineCount() == 1) {
				descView.setMaxLines(100);
			} else {
				descView.setMaxLines(1);
			}
		}
	}

	/**
	 * The context must be an Activity because it is cast to one; the transition is applied right
	 * after finish.
	 */
	private void closeActivity() {
		((Activity) context).finish();
		((Activity) context).overridePendingTransition(R.anim.activity_2_enter_left_in, R.anim.activity_2_back_right_out);
	}

	public void setShareClickListener(View.OnClickListener shareClickListener) {
		shareView.setOnClickListener(shareClickListener);
	}

 
}
