/*
 * Renders one search-result poster: a cover image with corner labels, a title with an optional
 * tag, up to three subtitle rows, a play count and a play button. It also shows a short episode
 * list, either as up to three buttons or as a grid. SetData binds an ONASearchPoster once per
 * distinct instance, and fillDataToView shows or hides each section from that data. Clicks on the
 * play button, an episode, a grid cell or the whole view go to the listener given to
 * setOnActionListener, together with the bound object. The grid adapter reads mVideoList directly,
 * so that field is updated before the adapter is notified.
 */
package com.tencent.videopioneer.ona.onaview;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.protocol.jce.MarkLabel;
import com.tencent.videopioneer.ona.protocol.jce.ONASearchPoster;
import com.tencent.videopioneer.ona.protocol.jce.Poster;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;
import com.tencent.videopioneer.ona.protocol.jce.VideoItemData;
import com.tencent.videopioneer.ona.utils.DisplayUtils;
import com.tencent.videopioneer.ona.utils.NumberFormatUtils;
import com.tencent.videopioneer.ona.utils.TextFormatUtils;
import com.tencent.videopioneer.ona.view.MarkLabelView;
import com.tencent.videopioneer.ona.view.StableGridView;
import com.tencent.videopioneer.ona.view.VideoPosterIconView;

import java.util.ArrayList;
import java.util.Map;

//竖单顺排Poster视图
public class ONASearchPosterView extends LinearLayout implements IONAView {

	private ImageView mIconVideoTag;	//类型--图标
	private TextView mTvVideoTag;       //类型--文本(如"付费","VIP")
	private View mPlayLineLayout;       //加载选集的容器(按钮方式)
	private View mVideoCountLayout;
	private Button mButtonPlay;
	/**
	 * The current poster's episode list, shared with VideoListAdapter, which reads it on every
	 * getCount and getItem call.
	 */
	private ArrayList mVideoList;
	private StableGridView mPlayGridView;    //加载选集的Gridview(自定义View方式)
	private TextView mItemViewCount; //点击数量
	
	/**
	 * Created on the first grid-mode bind and reused after that.
	 */
	private VideoListAdapter mAdapter;
	private VideoPosterIconView mIconView;
	private TextView mTextViewTitle;  //大标题
	/**
	 * Slots 0 to 2 are filled in order by secondLine, thirdLine and then lineLabel entries. The
	 * running index count in fillDataToView picks the next free slot.
	 */
	private SparseArray mSparseTxtViewArray = new SparseArray(3);  //三行小标题
	/**
	 * The episode slots used in button mode; the number of entries caps how many episodes are
	 * shown.
	 */
	private SparseArray mSparseBtnArray = new SparseArray(3);  //三个选集按钮

	ViewActionListener mListener;
    /**
     * The last bound object, also passed to the listener with every click so it can tell which
     * item fired.
     */
    Object structHolder;
    
	public ONASearchPosterView(Context context){
		super(context, null);
		init(context, null);
	}
	
	public ONASearchPosterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(context);
		View root = inflater.inflate(R.layout.ona_search_vertical_view, this);
        
        mIconView = (VideoPosterIconView) root.findViewById(R.id.img_withtag);
        mTextViewTitle = (TextView) root.findViewById(R.id.cover_title);
        mTvVideoTag = (TextView)root.findViewById(R.id.video_tag);
        mIconVideoTag = (ImageView) root.findViewById(R.id.title_tag);
        
        mSparseTxtViewArray.put(0, (TextView)root.findViewById(R.id.line0));
        mSparseTxtViewArray.put(1, (TextView)root.findViewById(R.id.line1));
        mSparseTxtViewArray.put(2, (TextView)root.findViewById(R.id.line2));
        
        mButtonPlay = (Button) root.findViewById(R.id.btn_play);
        mVideoCountLayout = root.findViewById(R.id.videoCountLayout);
        mItemViewCount = (TextView) root.findViewById(R.id.item_viewcount);
        
        mPlayLineLayout = root.findViewById(R.id.play_lines_layout);
        mSparseBtnArray.put(0, (Button)root.findViewById(R.id.list_button1));
        mSparseBtnArray.put(1, (Button)root.findViewById(R.id.list_button2));
        mSparseBtnArray.put(2, (Button)root.findViewById(R.id.list_button3));
        
        mPlayGridView = (StableGridView) root.findViewById(R.id.videoinfo_tvseries_gridview);
        
        // Left, top and bottom padding use the spacedp_10 dimension; the right padding uses
        // spacedp_8.
        int pading = DisplayUtils.getDimension(new int[]{R.attr.spacedp_10}, 20);
        int paddingRight = DisplayUtils.getDimension(new int[]{R.attr.spacedp_8}, 16);
        setPadding(pading, pading, paddingRight, pading);
    }
	
	@Override
	public void setThemeStyle(UIStyle uIStyle) {
		
	}

	@Override
	public void setOnActionListener(ViewActionListener actionListener) {
		this.mListener = actionListener;
	}

	@Override
	public void SetData(Object obj) {
		if (obj!=null&&obj instanceof ONASearchPoster) {
			// A reference check, so rebinding the same instance does not redraw.
			if (obj != structHolder){
				structHolder = obj;
				ONASearchPoster data = (ONASearchPoster) obj;
				fillDataToView(data);
			}
		}
	}

	private void fillDataToView(final ONASearchPoster poster) {

		// Both tag views are hidden first so an earlier poster's tag does not linger. Only the
		// key-6 label branch below passes one of them to MarkLabelView.fillLabel.
		mIconVideoTag.setVisibility(View.GONE);
		mTvVideoTag.setVisibility(View.GONE);
		if (poster != null) {
			final Poster posterInfo = poster.poster;
			// Number of subtitle rows filled so far, which is also the index of the next free row.
			// It is reused later for the episode list size.
			int count=0;
			Map map;
			if (posterInfo != null ) {
				//设置图片
				mIconView.loadPoster(posterInfo.imageUrl);
				
				//角标信息
				map = mIconView.mapMarkLabels(posterInfo.markLabelList);
				
				//大标题
				if (!TextUtils.isEmpty(posterInfo.firstLine)) {
					mTextViewTitle.setVisibility(View.VISIBLE);
					mTextViewTitle.setText(Html.fromHtml(posterInfo.firstLine));
					
					// The tag is looked up only when a title is shown. A label of type 2 goes to
					// the icon view, and any other type goes to the text view.
					if (map!=null&&map.size()>0) {
					  MarkLabel markLabelTemp;
					  markLabelTemp = (MarkLabel) map.get(6);  //视频标识
					  if (markLabelTemp != null) {
						 if (markLabelTemp.type == 2) {  //图标
							MarkLabelView.fillLabel(markLabelTemp, mIconVideoTag);
						 } else {   //文字
							MarkLabelView.fillLabel(markLabelTemp, mTvVideoTag);
						 }
					   }
				    }
				} else {
					mTextViewTitle.setVisibility(View.GONE);
				}
				
				//第一个小标题
				if (!TextUtils.isEmpty(posterInfo.secondLine)) { 
					TextView temp = (TextView)mSparseTxtViewArray.get(count);
					temp.setVisibility(View.VISIBLE);
					temp.setText(Html.fromHtml(posterInfo.secondLine));
					count++;
				}
				//第二个小标题
				if (count < 3 && !TextUtils.isEmpty(posterInfo.thirdLine)) {
					TextView temp = (TextView)mSparseTxtViewArray.get(count);
					temp.setVisibility(View.VISIBLE);
					temp.setText(Html.fromHtml(posterInfo.thirdLine));
					count++;
				}
				//点击量
				if (posterInfo.playCount > 0) {
					mVideoCountLayout.setVisibility(View.VISIBLE);
					mItemViewCount.setText(NumberFormatUtils.formatCountShort(posterInfo.playCount));
				} else {
					mVideoCountLayout.setVisibility(View.GONE);
				}
				
			} 
			
			//剩余的小标题行
			if (!TextFormatUtils.isEmptyCollection(poster.lineLabel)) {
				int labelNum = poster.lineLabel.size();
				for (int i=0; i<labelNum; i++) {
					if (count >= 3) {
						break;
					}
					TextView temp = (TextView)mSparseTxtViewArray.get(count);
					if (!TextUtils.isEmpty((CharSequence) poster.lineLabel.get(i))) {
						temp.setVisibility(View.VISIBLE);
						temp.setText(Html.fromHtml((String)poster.lineLabel.get(i)));
						count++;
					}
		    	}
			}
			// Rows not filled in this bind are hidden, clearing text left from an earlier poster.
			for (int i=count; i<3; i++) {
				((TextView)mSparseTxtViewArray.get(i)).setVisibility(View.GONE);
			}
			
			//播放button
			if (!TextUtils.isEmpty(poster.playBtn) && posterInfo != null &&posterInfo.action != null && !TextUtils.isEmpty(posterInfo.action.url)) {
				mButtonPlay.setVisibility(View.VISIBLE);
				mButtonPlay.setText(poster.playBtn);
				mButtonPlay.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(mListener != null) {
							// posterInfo is captured at bind time; the next bind installs a new
							// listener with the new poster's action.
							mListener.onViewActionClick(posterInfo.action, v, structHolder);
						}
					}
				});
			} else {
				mButtonPlay.setVisibility(View.GONE);
			}
			
			//视频列表
			mVideoList = poster.videoList;
			if ( !TextFormatUtils.isEmptyCollection(mVideoList) ) {
				// uiType 0 selects button mode; any other value uses the grid.
				if (poster.uiType == 0) {  //button方式
					mPlayGridView.setVisibility(View.GONE);
					mPlayLineLayout.setVisibility(View.VISIBLE);
					
					//直接用Button显示
					int butNum = mSparseBtnArray.size();
	                int count1 = 0;
					// count is reused here as the episode count, since the subtitle rows are
					// already done.
					count = mVideoList.size();
					
					// Stops when either the videos or the buttons run out. Entries with null data
					// or a null poster are skipped without using a button, so [null, A, B, C]
					// fills the buttons with A, B and C.
					for (int i=0; i<count && count1 < butNum; i++) {
						final VideoItemData data = (VideoItemData) mVideoList.get(i);
						Button temp = (Button)mSparseBtnArray.get(count1);
						
						if (data != null && data.poster != null && temp != null) {
							temp.setVisibility(View.VISIBLE);
							temp.setText(data.poster.firstLine);
                            temp.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(mListener != null && data != null && data.action != null) {
                                        mListener.onViewActionClick(data.action, v, structHolder);
                                    }
                                }
                            });
							count1++;
						}
					}
					
					// Buttons left unused are hidden; for example, two valid episodes leave the
					// third button hidden.
					for (int i=count1; i<butNum; i++) {
						Button temp = (Button)mSparseBtnArray.get(i);
						if (temp != null) {
							temp.setVisibility(View.GONE);
						}
					}
				} else {    //gridview的adapter方式
					mPlayLineLayout.setVisibility(View.GONE);
					mPlayGridView.setVisibility(View.VISIBLE);
					
					// The first grid bind creates and attaches the adapter. Later binds notify it
					// so the grid reads mVideoList again.
					if (mAdapter == null) {
						mAdapter = new VideoListAdapter();
						mPlayGridView.setAdapter(mAdapter);
					} else {
						mAdapter.notifyDataSetChanged();
					}
				}
			} else {
				// A null or empty episode list hides both the button row and the grid.
				mPlayLineLayout.setVisibility(View.GONE);
				mPlayGridView.setVisibility(View.GONE);
			}
			
			// A click anywhere else on the view sends the poster-level action, not the posterInfo
			// action used by the play button.
			this.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mListener != null && poster != null && poster.action != null) {
						mListener.onViewActionClick(poster.action, v, structHolder);
					}
				}
			});
		}
	}

	@Override
	public ArrayList getActionList() {
		return null;
	}
	
	/**
	 * An inner non-static class, so it reads the outer mVideoList, mListener and structHolder
	 * directly.
	 */
	public class VideoListAdapter extends BaseAdapter{

		/**
		 * Each cell's title is forced to an mWidth square, and mGap of right padding separates
		 * neighbouring cells.
		 */
		private final int mWidth = DisplayUtils.getDimension(new int[]{R.attr.spacedp_50}, 100);
		private final int mGap = DisplayUtils.getDimension(new int[]{R.attr.spacedp_10}, 20);
		@Override
		public int getCount() {
			return TextFormatUtils.isEmptyCollection(mVideoList)? 0 : mVideoList.size();
		}

		@Override
		public VideoItemData getItem(int position) {
			// An empty list or an out-of-range position returns null instead of throwing.
			return TextFormatUtils.isEmptyCollection(mVideoList) || position <0 || position >= mVideoList.size()  ? null : (VideoItemData) mVideoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A cell is inflated and sized once, and its holder is stored in the tag so recycled
			// cells skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.ona_item_video_list_view, parent, false);
				holder.titleText = (TextView) convertView.findViewById(R.id.item_title);
				holder.labelView = (MarkLabelView)convertView.findViewById(R.id.item_markbel);
				convertView.setPadding(0, 0, mGap, 0);
				ViewGroup.LayoutParams params = holder.titleText.getLayoutParams();
				// If the title has no layout params, it keeps its layout size and is not forced to
				// a single line.
				if (params != null) {
					params.width = mWidth;
					params.height = mWidth;
					holder.titleText.setSingleLine(true);
				}
				holder.labelView.setMarkLabelLayout(mWidth, mWidth);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final VideoItemData item = getItem(position);
			Poster poster = item != null ? item.poster : null;
			if (poster != null) {
				holder.titleText.setText(poster.firstLine);
				if (TextFormatUtils.isEmptyCollection(poster.markLabelList)) {
					holder.labelView.setVisibility(View.GONE);
				} else {
					holder.labelView.setVisibility(View.VISIBLE);
					holder.labelView.setMarkLabels(poster.markLabelList);
				}
			}
			// Set on every call because a recycled cell may now show a different position's item.
			holder.titleText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mListener != null && item != null && item.action != null) {
						mListener.onViewActionClick(item.action, v, structHolder);
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * Caches a grid cell's child views, stored as the cell's tag.
	 */
	private static class ViewHolder{
		TextView titleText;
		MarkLabelView labelView;
	}
	
}
