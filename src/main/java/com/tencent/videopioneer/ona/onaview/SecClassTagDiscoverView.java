/*
 * Shows related interests as a horizontal list inside a single item view, built from the
 * TagDiscover in mJceStruct. Each cell has an avatar, a name and a follower count. While attached,
 * the view listens on EventBus, and onEvent writes new follower counts into the shared tag list
 * before refreshing the adapter. The head button opens RelatedInterestActivity with mTagId and
 * mPageType, so setTagId and setVideoType must run before that click for the activity to get real
 * values. The two static image options here are also used by RmdInterestItemView.
 */
package com.tencent.videopioneer.ona.onaview;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.event.TagAttendEvent;
import com.tencent.videopioneer.ona.activity.RelatedInterestActivity;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscover;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;
import com.tencent.videopioneer.ona.utils.NumberFormatUtils;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.ona.view.CenterTextView;
import com.tencent.videopioneer.util.ImageLoaderUtils;
import com.tencent.videopioneer.views.HorizontalListView;

import de.greenrobot.event.EventBus;

public class SecClassTagDiscoverView extends InterestItem {

	private HorizontalListView mListView;
    private SecClassTagDiscoverAdapter mAdapter;
	/**
	 * Set only through setTagId and setVideoType; until then they keep Java defaults, null and 0.
	 */
	String mTagId; 
	int mPageType;   

    public SecClassTagDiscoverView(Context context) {
        super(context);
    }

    public SecClassTagDiscoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void onAttachedToWindow() {
        // The check keeps a reattached view from calling register a second time on the default
        // bus.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }
    
    /**
     * EventBus delivers TagAttendEvent here by this method name. Every tag whose id matches takes
     * the event's follower count, and each match triggers a redraw.
     */
    public void onEvent(TagAttendEvent event) {
        // a detached view stops listening instead of updating
        if(!isAttachedToWindow()){
            EventBus.getDefault().unregister(this);
        } else if (event != null) {
            for(TagDiscoverItem item : ((TagDiscover)mJceStruct).tagList){
                if(TextUtils.equals(item.strTagId, event.getTagId())){
                    item.ddwFollowNum = event.getFollowNum();
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }
    
    public void setTagId(String tagId) {
    	mTagId = tagId;
    }
    
    public void setVideoType(int type) {
    	mPageType = type;
    }

    @Override
    protected boolean hideAllButton() {
        return false;
    }

    @Override
    protected String defaultHeadViewTitle() {
        return SECCLASSTAGDISCOVERVIEW;
    }

    @Override 
    protected boolean hideAllButtonRightArrow() {      
        return false;
    }

    @Override
    protected String backgroundHeadViewTitle() {      
        return !TextUtils.isEmpty(((TagDiscover)mJceStruct).title) ? ((TagDiscover)mJceStruct).title: null;
    }
    
    /**
     * Avatar options for V+ tags. The same drawable is shown for an empty URI, a failed load and
     * while loading. Images are cached in memory and on disk, downsampled by an integer factor,
     * and decoded as RGB_565, which uses two bytes per pixel.
     */
    public static DisplayImageOptions optionVplus= new DisplayImageOptions.Builder()
	.showImageForEmptyUri(R.drawable.icon_v_touxiang)
	.showImageOnFail(R.drawable.icon_v_touxiang)
	.showImageOnLoading(R.drawable.icon_v_touxiang)
	.resetViewBeforeLoading(false)
	.cacheOnDisk(true)
	.cacheInMemory(true)
	.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.build(); 
    
    /**
     * Same settings as optionVplus except for the default interest drawable, which serves as
     * placeholder and fallback.
     */
    public static DisplayImageOptions optionInterest = new DisplayImageOptions.Builder()
    .showImageForEmptyUri(R.drawable.icon_xingqu_default)
    .showImageOnFail(R.drawable.icon_xingqu_default)
    .showImageOnLoading(R.drawable.icon_xingqu_default)
    .resetViewBeforeLoading(false)
    .cacheOnDisk(true)
    .cacheInMemory(true)
    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
    .bitmapConfig(Bitmap.Config.RGB_565)
    .build();
    
    @Override
    protected int getItemViewNum() {
        // The whole horizontal list is one item view, so createItemView is asked only for position
        // 0.
        return 1;
    }

    @Override
    protected View createItemView(int position) {        
        View view = null;        
        if (mJceStruct != null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.secclasstagdiscover_view, null);
            mAdapter = new SecClassTagDiscoverAdapter((TagDiscover)mJceStruct);
            mListView = (HorizontalListView) (view.findViewById(R.id.listview));
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView parent, View itemView,
                        int itemPosition, long id) {
                	// List positions map directly onto tagList indexes because the adapter shows
                	// every tag in order.
                	TagDiscoverItem item = ((TagDiscover)mJceStruct).tagList.get(itemPosition);
                	ReportUtils.reportClick("relatedInterest", "cellView");
					JumpUrlUtils.startAction("secondclassification", mContext, new String[]{item.strTagId, item.strTagName, item.type});
                }
            });
        }
        return view;
    }
    /**
     * Non-static so that getView can inflate through the outer view's mContext.
     */
    private class SecClassTagDiscoverAdapter extends BaseAdapter {
        private TagDiscover discover;
        public SecClassTagDiscoverAdapter(TagDiscover tagDiscover){
            this.discover = tagDiscover;
        }
        @Override
        public int getCount() {
            return discover.tagList.size();
        }
        @Override
        public Object getItem(int position) {
            return discover.tagList.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder viewHolder = null;
            // A new row is inflated only when no recycled view is given, and its child lookups are
            // cached in a ViewHolder stored as the row's tag.
            if(view == null){
                view = LayoutInflater.from(mContext).inflate(R.layout.secclasstagdiscover_listview_item, null);
                viewHolder = new ViewHolder();
                viewHolder.imageView = (ImageView) view.findViewById(R.id.imageview);
                viewHolder.nameTV = (CenterTextView) view.findViewById(R.id.tv_name);
                viewHolder.numTV = (TextView) view.findViewById(R.id.tv_num);
                viewHolder.iconVlus = (ImageView) view.findViewById(R.id.iv_vplus_icon);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Every field and visibility is set on each call, because a recycled row still shows
            // the previous tag's state.
            TagDiscoverItem discoverItem = discover.tagList.get(position);
            // type "7" marks a V+ tag
            if ("7".equals(discoverItem.type)) {
                viewHolder.iconVlus.setVisibility(View.VISIBLE);
                ImageLoaderUtils.displayWithOptions(discoverItem.iconUrl, viewHolder.imageView, optionVplus);
            } else {
                viewHolder.iconVlus.setVisibility(View.GONE);
                ImageLoaderUtils.displayWithOptions(discoverItem.iconUrl, viewHolder.imageView, optionInterest);
            }
            
            viewHolder.nameTV.setText(discoverItem.strTagName);
            // A zero count hides the label. The other branch sets it visible again, since a
            // recycled row may have been hidden for an earlier tag.
            if (discoverItem.ddwFollowNum == 0) {
                viewHolder.numTV.setVisibility(View.GONE);
            } else {
                viewHolder.numTV.setText(NumberFormatUtils.formatCountCn(discoverItem.ddwFollowNum) + "人关注");
                viewHolder.numTV.setVisibility(View.VISIBLE);
            }
            return view;
        }
    }
    
    @Override 
    protected OnClickListener headOnClickListener() {
    	return new OnClickListener() {

            @Override
            public void onClick(View v) {
            	ReportUtils.reportClick("relatedInterest", "allBtn");
                // mContext is cast to CommonActivity, so this view must be created with a
                // CommonActivity context for the click to work.
                RelatedInterestActivity.start((CommonActivity) mContext, mTagId, mPageType);
            }
        };
    }
    
    /**
     * Caches a row's child views so that recycled rows skip repeated findViewById calls.
     */
    class ViewHolder {
        ImageView imageView;
        CenterTextView nameTV;
        TextView numTV;
        ImageView iconVlus;
    }

}
