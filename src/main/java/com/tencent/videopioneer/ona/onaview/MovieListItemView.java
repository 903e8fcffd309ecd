/*
 * Renders a MovieList struct as a vertical run of movie rows inside an InterestItem card.
 * getItemViewNum returns the size of itemList and hides mAllTV when movieNum is 1 or less.
 * createItemView then builds each row with poster, duration, title, play count and star score.
 * Tapping the header reports a click and opens the "movieList" action using the id stored by
 * setMovieLibInfo, so that id is null unless setMovieLibInfo was called first. Tapping a row hands
 * an Action with preReadType 290 and the row's RmdVideoItem to mActionListener, but only while the
 * hosting ParentActivity reports that its detail is not ready.
 */
package com.tencent.videopioneer.ona.onaview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.activity.ParentActivity;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.vidpioneer.MovieList;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.ona.utils.StringUtils;
import com.tencent.videopioneer.ona.view.guest.StarView;
import com.tencent.videopioneer.util.DensityUtil;
import com.tencent.videopioneer.util.ImageLoaderUtils;

public class MovieListItemView extends InterestItem {
	
	String mMovieLibId;
	
	public MovieListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MovieListItemView(Context context) {
		super(context);
	}
	
	/**
	 * Only the id is kept; seq is ignored.
	 */
	public void setMovieLibInfo(String movieLibId, int seq) {
	    mMovieLibId = movieLibId;
	}
	
	/**
	 * Returns a blank 15dp-high, full-width spacer view.
	 */
	protected View creatFooterView() {
	    View view = new View(mContext);
	    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(mContext, 15));
	    view.setLayoutParams(params);
	    return view;
	}
	
    @Override
    protected boolean hideAllButton() {
        return false;
    }

    @Override
    protected String defaultHeadViewTitle() {
        return MOVIELISTITEMVIEW;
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
                ReportUtils.reportClick("relatedMovie", "allBtn");
                // The stored library id is passed as both action arguments.
                JumpUrlUtils.startAction("movieList", mContext, 
                        new String[] { mMovieLibId, mMovieLibId });
            }
        };
    }

    @Override
    protected int getItemViewNum() {
        int size = 0;
        // Without a struct or an itemList the card reports zero rows.
        if(mJceStruct != null){
            MovieList movielist = (MovieList) mJceStruct;
            if (movielist.itemList != null)
            {
                // A library with at most one movie hides the "all" control, for example when
                // movieNum is 0 or 1.
                if (movielist.movieNum <= 1) {
                    mAllTV.setVisibility(View.GONE);
                }
                size = movielist.itemList.size();
            }
        }
        return size;
    }

    @Override
    protected boolean hideAllButtonRightArrow() {
        return false;
    }

    @Override
    protected View createItemView(int position) {
    	
    	View view = null;
    	// Returns null for a missing struct or list, or for a position past the end of itemList.
    	if((mJceStruct != null) 
    	        && (((MovieList)mJceStruct).itemList != null) 
    	        && (position < ((MovieList)mJceStruct).itemList.size())){
    		
            final RmdVideoItem item = ((MovieList)mJceStruct).itemList.get(position);
    		view = LayoutInflater.from(mContext).inflate(R.layout.movie_list_itemview_item, null);
    		ImageView iconIV = (ImageView)view.findViewById(R.id.imageview);
    		TextView durationTV = (TextView) view.findViewById(R.id.tv_duration);
    		TextView titleTV = (TextView) view.findViewById(R.id.tv_title);
    		TextView playCount = (TextView) view.findViewById(R.id.tv_play_count);
    		StarView starView = (StarView) view.findViewById(R.id.star_view);
    		if (item != null) {
	            ImageLoaderUtils.displayWithOptions(item.imageUrl, iconIV, HotItemView.options);
	            durationTV.setText(item.timeDesc);
	            titleTV.setText(item.title);
	            if(item.vidItemExtInfo != null){
		            // Counts of 10000 or more go through StringUtils.formatPlayCount, while
		            // smaller ones are shown raw, so 9999 reads "9999次播放". Missing ext info shows
		            // "0次播放".
		            if(item.vidItemExtInfo.watchedCount >= 10000){
		                playCount.setText(StringUtils.formatPlayCount(item.vidItemExtInfo.watchedCount)+"次播放");
		            }else{
		                playCount.setText(item.vidItemExtInfo.watchedCount+"次播放");
		            }
	            }else{
                    playCount.setText("0次播放");
                }
	            float score = 0f;
	            // An unparsable score string is logged and leaves score at 0, the same as an empty
	            // one.
	            try {
	                if(!TextUtils.isEmpty(item.score)){
	                    score = Float.valueOf(item.score);
	                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
	            // A score within a millionth of zero, such as "0", "0.0", empty or unparsable,
	            // hides the stars. Any other score passes the raw string to setStar.
	            if(score > -0.000001 && score < 0.000001 ){
	                starView.setVisibility(View.GONE);
	            }else {
	                  starView.setStar(item.score);
                }
    		}
    		//子项点击事件
            view.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View view)
	            {
	                // The click handler casts mContext to ParentActivity, so this view must be
	                // hosted by a ParentActivity context. No action is sent while isDetailReady is
	                // true or when no listener is set.
	                if (mActionListener != null) {
	                    Action action = new Action();
	                    if(!((ParentActivity)mContext).isDetailReady()) {
	                        ReportUtils.reportClick("videoModule", "cellView");
	                        action.preReadType = 290;
	                        if (mActionListener != null)
	                        {
	                            mActionListener.onViewActionClick(action, null, item);
	                        }
	                    }
	                }
	            }
	        });
    	}	
    	return view;
    }
}
