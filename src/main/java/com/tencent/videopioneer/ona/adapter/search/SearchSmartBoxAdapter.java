/*
 * Shows search suggestions for the text being typed. loadData passes the keyword to a
 * SearchSmartBoxModel, and onLoadFinish copies the returned strings into items. Each suggestion
 * marks matched text with red tags, which getView rewrites into HTML font spans, orange for
 * matched parts and black for the rest, before rendering with Html.fromHtml. Tapping a row hands
 * the suggestion, with its tags removed, to the click listener.
 */
package com.tencent.videopioneer.ona.adapter.search;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.fragment.search.SeachListViewUtils;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.model.search.SearchSmartBoxModel;
import com.tencent.qqlive.ona.utils.Utils;

import java.util.ArrayList;

public class SearchSmartBoxAdapter extends BaseAdapter implements BaseModel.IModelListener {
	
	 
	private Context mContext;
	private SearchSmartBoxModel mSearchSmartBoxModel;
	private  SeachListViewUtils.IOnItemCliclListener  mClikcListener;
    private ArrayList<String> items = new ArrayList<String>();
    /**
     * The last keyword sent. While it is empty, getCount reports no rows.
     */
    private String mKey;
	
	public SearchSmartBoxAdapter(Context context) {
		mContext = context;
		mSearchSmartBoxModel = new SearchSmartBoxModel();
		if (mSearchSmartBoxModel != null) {
			mSearchSmartBoxModel.register(this);
		}
	}
	public void setClickListener( SeachListViewUtils.IOnItemCliclListener  clikcListener){
		mClikcListener = clikcListener;
	}
	
	/**
	 * Empty input is ignored and clears neither mKey nor the current suggestions.
	 */
	public void loadData(String mEditKey) {
		if (mSearchSmartBoxModel == null || TextUtils.isEmpty(mEditKey)) {
			return;
		}
		mKey = mEditKey;
		mSearchSmartBoxModel.loadData(mEditKey);
	}

	@Override
	public int getCount() {
		return TextUtils.isEmpty(mKey) || items == null ? 0 : items.size();
	}

	@Override
	public String getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;

		// Also inflates a new view when the recycled view's tag is not this holder type.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.ona_search_smartbox_view, null);
			viewHolder = new ViewHolder();
			viewHolder.mTextViewKey = (TextView) convertView.findViewById(R.id.history_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A bare View is returned for empty data or an empty string. Such a view has no holder
		// tag, so it is inflated again if it is recycled here.
		if(items == null||items.size()==0){
		   convertView =  new View(mContext);
		}else{
			String mAutoResult = getItem(position);
			if(Utils.isEmpty(mAutoResult)){
				convertView = new View(mContext);
			}else {
				String key = new String(mAutoResult);
				// result is the plain suggestion passed on a click. tempStr merges adjacent
				// highlights by deleting each closing tag that is directly followed by an opening
				// one, so two touching tagged runs become one orange span.
				final String result = key.replace(TAG_PREFIX, "").replace(TAG_SUFIX, "");
				String  tempStr = key.replace(TAG_SUFIX+TAG_PREFIX, "");
				String showStr = "";
				if(!TextUtils.isEmpty(result)){

					// Text that starts untagged gets an opening black span, which the first tag
					// then closes before opening an orange one.
					if(!tempStr.startsWith(TAG_PREFIX)){   //不是以关键词开头，需要加黑色
						showStr +=REPLACE_NORMAL_PREFIX+tempStr;
						showStr = showStr.replace(TAG_PREFIX, REPLACE_SUFIX+REPLACE_HIGHT_PREFIX);
					}else{
						showStr += tempStr;
						showStr = showStr.replace(TAG_PREFIX, REPLACE_HIGHT_PREFIX);
					}
					
					while(showStr.contains(TAG_PREFIX)){
                     	showStr.replace(TAG_PREFIX, REPLACE_HIGHT_PREFIX);
                     }
					
					// For example, x followed by tagged ab ends as a black span holding x, then an
					// orange span holding ab. Untagged text after the last tag instead gets its
					// own black span.
					if(!showStr.endsWith(TAG_SUFIX)){   //结尾不是关键词，需要加黑色
						showStr += REPLACE_SUFIX;
						showStr = showStr.replace(TAG_SUFIX, REPLACE_SUFIX+REPLACE_NORMAL_PREFIX);
					
					}else{
						showStr = showStr.replace(TAG_SUFIX, REPLACE_SUFIX);
					}
					
					while(showStr.contains(TAG_SUFIX)){
                     	showStr.replace(TAG_SUFIX, REPLACE_SUFIX);
                     }
					viewHolder.mTextViewKey.setText( Html.fromHtml(showStr));
					convertView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							if(mClikcListener!=null){
								  mClikcListener.onItemClick(result);
							  }
						} 	
					});
				}else{
					viewHolder.mTextViewKey.setText("");
					convertView.setOnClickListener(null);
				}
    
			}
			
			
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView mTextViewKey;
	}


	@Override
	public void onLoadFinish(BaseModel model, int errCode, boolean isFirstPage, boolean isHaveNextPage, Object params) {

		// On error the previous suggestions stay in place.
		if (errCode == 0) {

			if(items!=null){
				items.clear();
			}
			
			if (!Utils.isEmpty(mSearchSmartBoxModel.getData())) {
				items.addAll(mSearchSmartBoxModel.getData());
			}

		}

		notifyDataSetChanged();
		
	}
	/**
	 * Empties the suggestions but leaves mKey as it was.
	 */
	public void clearData() {

		if(items!=null){
			items.clear();
		}
		notifyDataSetChanged();
	}
	
	/**
	 * The TAG constants are the tags that mark matched text in a suggestion, and the REPLACE
	 * constants are the font spans getView rewrites them into.
	 */
	private static final String REPLACE_SUFIX="</font>";
	private static final String REPLACE_HIGHT_PREFIX = "<font color=\"#FF7F00\">";
	private static final String REPLACE_NORMAL_PREFIX="<font color=\"#000000\">";
	private static final String TAG_PREFIX = "<red>" ;
	private static final String TAG_SUFIX = "</red>" ;
	
	 
}
