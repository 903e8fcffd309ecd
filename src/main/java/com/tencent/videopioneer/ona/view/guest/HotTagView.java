/*
 * A relative-layout tag cell that shows a tag name and an abbreviated follower count, inflated
 * from hot_tag_view in the constructor. Clicks on the inflated root go through
 * HotTagClickListener. That listener reads the package-private tagId, tagItem and clickListener
 * fields and passes the first two to the OnTagClickListener.
 */
package com.tencent.videopioneer.ona.view.guest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;

import java.text.DecimalFormat;

public class HotTagView extends RelativeLayout{
	
	private static final String TAG = HotTagView.class.getSimpleName();
	
	private Context context;
	private TextView tagText;
	private TextView countText;
	
	private View rootView;
	
	TagDiscoverItem tagItem;
	
	OnTagClickListener clickListener;
	
	private long followCount;
	
	public HotTagView(Context context) {
		super(context);
		
		
		initView(context);
	}

	
	
	private void initView(Context context){
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(R.layout.hot_tag_view, this);
		tagText = (TextView)rootView.findViewById(R.id.interest_tag_text);
		countText = (TextView)rootView.findViewById(R.id.interest_count_text);
		
		bindClickListener();
	}
	
	private void bindClickListener(){
		if(rootView != null){
			rootView.setOnClickListener(new HotTagClickListener(this));
		}
		
		return;
	}
	
	
	public void setTagText(String txt){
		if(tagText != null)
			tagText.setText(txt);
		
		return;
	}
	
	public void setCount(long count){
		followCount = count;
		if(countText != null)
			countText.setText(formatCount(count) 
					+ context.getResources().getString(R.string.interest_followed_count));
		
		return;
	}
	
	// Abbreviates large counts with the units 万 (10^4) and 亿 (10^8)
	private String formatCount(long count){
		String strCount;
		// Below 10000 the plain number is used, otherwise one decimal is kept: 12345 / 10000 =
		// 1.2345 prints as "1.2万", and 150000000 prints as "1.5亿".
		if(count < 10000){
			strCount = String.valueOf(count);
		}else{
			DecimalFormat format = new DecimalFormat(".0");
			if(count < 100000000){
				strCount = format.format(count / 10000f) + "万";
			}else{
				strCount = format.format(count / 100000000f) + "亿";
			}
		}
		
		return strCount;
	}
	
	public void setTagItem(TagDiscoverItem tagItem){
		this.tagItem = tagItem;
	}

	
	/**
	 * tagId takes the place of View's own id storage, since getId and setId read and write it; the
	 * click listener passes it as the index argument of onTagClick.
	 */
	int tagId = 0;
	@Override
	public int getId(){
		return this.tagId;
	}
	
	@Override
	public void setId(int newId){
		this.tagId = newId;
	}
	
	public void setOnTagClickListener(OnTagClickListener listener){
		this.clickListener = listener;
		
		return;
	}
	
	
	/**
	 * Receives the value given to setId and the item given to setTagItem; the item is null if
	 * setTagItem was never called.
	 */
	public interface OnTagClickListener{
		void onTagClick(int index, TagDiscoverItem item);
	}
	
}
