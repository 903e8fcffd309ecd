/*
 * Shows one tag entry: name, description, follower count, a follow control and a circular avatar.
 * setData fills the views from a TagDiscoverItem and passes the item to CommonAttendView. When the
 * follow button is clicked, the listener set in init redraws the count from the item the control
 * reports. The avatar is reloaded only when its URL differs from the last one requested.
 */
package com.tencent.videopioneer.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.util.ImageLoaderUtils;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;
import com.tencent.videopioneer.ona.utils.StringUtils;

public class VPlusItemView extends AbstractAttendItemView {

    private TextView count;
    private CircularBorderImageView headerView;

    private String iconUrl;
    
    private TextView mSubTitle;
    
    private DisplayImageOptions options;
    
    /**
     * The module name is forwarded to the follow control on every setData; the attribute
     * constructor sets none.
     */
    public VPlusItemView(Context context, String module) {
        super(context);
        mContext = context;
        mModule = module;
        init();
    }

    public VPlusItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View content = inflater.inflate(R.layout.v_plus_item_layout, this);
        mTitle = (TextView)content.findViewById(R.id.title);
        mSubTitle = (TextView)content.findViewById(R.id.subtitle);
        count = (TextView)content.findViewById(R.id.count);
        mCommonAttendView = (CommonAttendView)content.findViewById(R.id.attend);
        headerView = (CircularBorderImageView)content.findViewById(R.id.head_portrait);

        // Redraws the count after a follow toggle, so the number matches the item data the control
        // hands back.
        mCommonAttendView.setAttendBtnClickListener(new CommonAttendView.IAttendBtnClickListener() {
            @Override
            public void attendBtnClicked(TagDiscoverItem data) {
                setCountData(data);
            }
        });

        //初始化图片设置信息
        options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.icon_v_touxiang)
        .showImageForEmptyUri(R.drawable.icon_v_touxiang)
        .showImageOnFail(R.drawable.icon_v_touxiang)
        .cacheInMemory(true).cacheOnDisk(true)
        .considerExifParams(true)
        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
    }

    /**
     * Counts of 10000 or more are formatted by StringUtils.formatPlayCount, and smaller counts are
     * shown as the plain number. Both get the same interest suffix.
     */
    final void setCountData(TagDiscoverItem data) {
        String countStr = "";
        if (data.ddwFollowNum >= 10000) {
            countStr = StringUtils.formatPlayCount(data.ddwFollowNum) + "人感兴趣";
        } else {
            countStr = data.ddwFollowNum + "人感兴趣";
        }
        count.setText(countStr);
    }

    @Override
	public void setData(TagDiscoverItem item){
    	// A null item leaves the previous content on screen.
    	if(item != null){
	        mTitle.setText(item.strTagName);
	        mSubTitle.setText(item.desc);
	        setCountData(item);
	        mCommonAttendView.setModuleType(mModule);
	        mCommonAttendView.setData(item, false);
	        // TextUtils.equals treats two nulls as equal, so rebinding with the same URL, or with
	        // no URL twice, skips a new image load.
	        if (!TextUtils.equals(iconUrl, item.iconUrl)) {
	            //头像更新
	            iconUrl = item.iconUrl;
	            updateImageView(item.iconUrl);
	        }
    	}

    }

    private void updateImageView(String url) {
    	// Uses the shared options, so the default avatar shows while loading and when the URL is
    	// empty or fails; the image is cached in memory and on disk.
    	ImageLoaderUtils.displayWithListener(url, new ImageViewAware(headerView, false), options);
    }
}
