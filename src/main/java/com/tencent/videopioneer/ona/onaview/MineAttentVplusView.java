/*
 * Shows the tags of a TagDiscover struct as one horizontally scrolling row inside an InterestItem
 * card. getItemViewNum reports a single item, and createItemView builds it by inflating a layout
 * that holds a HorizontalListView. That list is backed by MineAttentVplusAdapter over the struct's
 * tagList. Tapping the card header opens InterestTagsActivity, and tapping a tag starts the
 * "secondclassification" action with that tag's id, name and type. Both taps send a user event
 * report.
 */
package com.tencent.videopioneer.ona.onaview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.activity.InterestTagsActivity;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscover;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.util.ImageLoaderUtils;
import com.tencent.videopioneer.views.HorizontalListView;

public class MineAttentVplusView extends InterestItem {
	/**
	 * Created together with mAdapter in createItemView; both are replaced each time the item view
	 * is rebuilt.
	 */
	private HorizontalListView mListView;
	private MineAttentVplusAdapter mAdapter;
	public MineAttentVplusView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MineAttentVplusView(Context context) {
		super(context);
	}
	
    @Override
    protected boolean hideAllButton() {
        return false;
    }

    @Override
    protected boolean hideAllButtonRightArrow() {
        return false;
    }

    @Override
    protected String defaultHeadViewTitle() {
        return MINEATTENTVPLUSVIEW;
    }

    @Override
    protected String backgroundHeadViewTitle() {
        return null;
    }

    @Override
    protected OnClickListener headOnClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, InterestTagsActivity.class);
                mContext.startActivity(intent);
                // Each tap on the header opens InterestTagsActivity and reports a "vplus_all"
                // click.
                MTAReport.reportUserEvent("video_pioneer_click", "click_type", "vplus_all", "video_from", "HotFragment"); 
            }
        };
    }

    @Override
    protected int getItemViewNum() {
        // All tags share one horizontal list, so the card always has exactly one item view
        // whatever the tag count.
        return 1;
    }

    @Override
    protected View createItemView(int position) {
    	View view = null;
    	// With no struct bound, no layout is inflated and null is returned.
    	if(mJceStruct != null){
    		view = LayoutInflater.from(mContext).inflate(R.layout.mine_attent_vplus_item_view, null);
    		mListView = (HorizontalListView) view.findViewById(R.id.listview);
    		// The adapter keeps the struct captured here, so a later struct is only shown after
    		// createItemView runs again.
    		mAdapter = new MineAttentVplusAdapter((TagDiscover) mJceStruct);
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The clicked position indexes tagList directly, which lines up with the
					// adapter because the adapter shows tags in list order starting at index 0.
					JumpUrlUtils.startAction("secondclassification", mContext, new String[] { ((TagDiscover) mJceStruct).tagList.get(position).strTagId,((TagDiscover) mJceStruct).tagList.get(position).strTagName,((TagDiscover) mJceStruct).tagList.get(position).type });
					MTAReport.reportUserEvent("video_pioneer_click", "click_type", "vplus_item", "video_from", "HotFragment"); 

				}
			});
    	}
    	return view;
    }
    
    
    
    private class MineAttentVplusAdapter extends BaseAdapter {
    	private TagDiscover discover;
    	public MineAttentVplusAdapter(TagDiscover discover) {
    		this.discover = discover;
		}
    	@Override
    	public int getCount() {
    		// Caps the row at 20 cells. For example, 35 tags give 20 cells and 7 tags give 7.
    		return discover.tagList.size() > 20 ? 20 : discover.tagList.size();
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
    		ViewHolder holder = null;

    		// Reuses a recycled cell and its cached ViewHolder when there is one, and inflates and
    		// tags a new cell only otherwise.
    		if (convertView == null) {
    			convertView = LayoutInflater.from(mContext).inflate(R.layout.mineattent_listview_item, null);
    			holder = new ViewHolder();
    			holder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
    			holder.textView = (TextView) convertView.findViewById(R.id.tv_time);
    			convertView.setTag(holder);
    		} else {
    			holder = (ViewHolder) convertView.getTag();
    		}

    		TagDiscoverItem item = discover.tagList.get(position);
    		if(!TextUtils.isEmpty(item.iconUrl)){
    			ImageLoaderUtils.displayImage(item.iconUrl, holder.imageView);
    		} else {
    			// A recycled cell may still have a pending load for an earlier tag. Cancelling it
    			// and clearing the drawable keeps that earlier icon from appearing on a tag
    			// without an icon.
    			ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
    			holder.imageView.setImageDrawable(null);
    		}
    			
    		// The label shows latestUpdateTime as formatted by AppUtils.getVPlusUpdateTime, not
    		// the tag name.
    		holder.textView.setText(AppUtils.getVPlusUpdateTime(item.latestUpdateTime));
    		
    		return convertView;
    	}

    }
    
    /**
     * Caches the two child views of a cell so getView skips findViewById on reused cells.
     */
    class ViewHolder{
    	ImageView imageView;
    	TextView textView;
    }


}
