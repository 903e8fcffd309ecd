/*
 * Lists a person's items through PersonalPageAdapter: dataType 1 is titled as likes, and any other
 * type takes the history paths. It has pull-to-refresh and a tips view for the loading, empty and
 * error states. onCreate reads person_id and data_type, wires the list listeners, builds the
 * adapter and starts loading; the adapter reports pages to onResult. Deletion results arrive at
 * onLoadFinish, which removes the matching row and any title row left without items. When a
 * deletion empties the list, onLoadFinish sends a synthetic -100 action to onViewActionClick so
 * the next page loads if one exists.
 */
package com.tencent.videopioneer.ona.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.qqlive.ona.error.NetworkErrorUtils;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.message.RemindNotifier;
import com.tencent.videopioneer.ona.adapter.PersonalPageAdapter;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.logreport.CriticalPathLog;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.model.ClearHistoryModel;
import com.tencent.videopioneer.ona.model.RecommendModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.vidpioneer.ClearHistoryVideoRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.ClearHistoryVideoResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RecommRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RecommResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VideoDeleteParam;
import com.tencent.videopioneer.ona.utils.DisplayUtils;
import com.tencent.videopioneer.ona.utils.ReportCallbacks;
import com.tencent.videopioneer.ona.utils.ToastUtils;
import com.tencent.videopioneer.ona.view.guest.PersonalViewTool;
import com.tencent.videopioneer.ona.view.guest.PersonalViewType;
import com.tencent.videopioneer.views.CommonTipsView;
import com.tencent.videopioneer.views.PullToRefreshListView2;

import java.util.ArrayList;

public class PersonalListActivity extends CommonActivity implements
		OnScrollListener,
		ViewActionListener, BaseModel.IModelListener, ReportCallbacks.DisplayCallback {

	private TextView titleView;
	/**
	 * -1 when the intent has no person_id; it is passed to the adapter as is.
	 */
	private long personId;
	/**
	 * 1 picks the likes title, the likes empty page and the RecommendModel path. Every other
	 * value, including the -1 default, takes the history branches in onResult and onLoadFinish.
	 */
	private int dataType;
	PersonalPageAdapter adapter = null;
	private ListView listView;
	private CommonTipsView tipsView = null;
	private PullToRefreshListView2 refreshView = null;
	/**
	 * Not reassigned in this class, so every successful non-initial result calls showContent.
	 */
	private boolean autoShowContent = true;
	/**
	 * Set true on a successful non-initial result, then set false straight away by showContent.
	 */
	private boolean loadedAll = false;
	/**
	 * Set on fling or touch scroll; nothing in this class clears it.
	 */
	private boolean scrolling = false;
	/**
	 * Each instance keeps its own, set in onCreate for dataType 1 or 2 and reported in onResume.
	 */
	private String pageId;
	private RecommendModel recommModel;
	private ClearHistoryModel clearHistoryModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_personal_list);
		// Without an intent no views are wired, and every view field stays null.
		if(getIntent() != null){
			findViewById(R.id.closeView).setOnClickListener(new PersonalListBackListener(this));
			personId = getIntent().getLongExtra("person_id", -1L);
			dataType = getIntent().getIntExtra("data_type",-1);
			
			titleView = (TextView)findViewById(R.id.title);
			// A dataType other than 1 or 2 leaves the title empty and pageId null.
			String title = "";
			if(dataType == 1){
				title = "我喜欢的";
				pageId = "myInterestPage";
			}else if(dataType == 2){
				title = "观看历史";
				pageId = "myHistoryPage";
			}
			titleView.setText(title);
			tipsView = (CommonTipsView) findViewById(R.id.tip_view);
			tipsView.setVisibility(View.VISIBLE);
			tipsView.showLoadingView(true);
			tipsView.setOnRefreshListenser(new PersonalListRefreshClickListener(this));

			refreshView = (PullToRefreshListView2) findViewById(R.id.listView);
			refreshView.setOnRefreshListener(new PersonalListRefreshListener(this));
			refreshView.setOnScrollListener(this);
			listView = (ListView) refreshView.getRefreshableView();
			listView.setOnItemClickListener(new PersonalListItemClickListener(this));
			listView.setOnItemLongClickListener(new PersonalListItemLongClickListener(this));
			
			// The adapter must exist before loadData, which hands the request to it.
			initAdapter();
			loadData();
			
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reported on every resume, so coming back to this page marks it again in the critical
		// path log.
		CriticalPathLog.setPageId(pageId);
		MTAReport.reportUserEvent("video_pioneer_page_display");
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(adapter!=null){
			adapter.clearItems();
		}
		if(tipsView!=null){
			tipsView.exitWithResetData();
		}
		
		if(recommModel!=null){
			recommModel.unregister(this);
		}
		if(clearHistoryModel!=null){
			clearHistoryModel.unregister(this);
		}
	}

	@Override
	public void onBackPressed() {
		finishActivity();
	}

	final void finishActivity() {
		this.finish();
		// Called after finish so the exit uses the slide-right animation; both the close view and
		// the back key lead here.
		overridePendingTransition(R.anim.activity_2_enter_left_in,R.anim.activity_2_back_right_out);
	}
	
	private void initAdapter(){
		adapter = new PersonalPageAdapter(this,dataType,personId);
		adapter.setActionListener(this);
		try {
			listView.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This activity serves as both the action listener and the select listener of the adapter.
		adapter.setSelectListener(this);
	}

	final void loadData() {
		tipsView.showLoadingView(true);
		refreshView.setVisibility(View.VISIBLE);
		adapter.loadData();
	}

	private void showContent() {
		tipsView.showLoadingView(false);
		refreshView.setVisibility(View.VISIBLE);
		clearPendingLoad();
		loadedAll = false;
	}

	@Override
	public void onResult(int errCode, boolean isCacheData, boolean hasMore, boolean isInitRequst) {
        // Loading stops on every result, success or failure, before the branches below run.
        tipsView.showLoadingView(false);
        refreshView.onRefreshComplete(hasMore, errCode);
		if(errCode  == 0){
			// A successful result flagged isInitRequst shows the empty page for the data type; any
			// other success marks the data loaded and reveals the list.
			if(isInitRequst){
				if(dataType == 1){
					tipsView.showErrorView(R.string.no_more_like, R.drawable.ic_blankpage_novideo);
				}else{
					tipsView.showErrorView(R.string.no_more_history, R.drawable.ic_blankpage_nohistory);
				}
			}else{
				loadedAll = true;
				if (autoShowContent) {
					showContent();
				}
			}
			updateFooter(0);
		}else{
			//请求失败
			 if(adapter!=null&&adapter.getCount()>0){
		 			ToastUtils.showShort(this, "拉取数据失败");
			 }else if(NetworkErrorUtils.isNetworkError(errCode)) {
				 tipsView.showErrorView("网络不给力(" + errCode+")", R.drawable.ic_blankpage_nowifi);
        	}else{
        		tipsView.showErrorView("数据获取失败(" + errCode+")", R.drawable.ic_blankpage_error);
        	}
		}
	}

	private View footerView;
	private void updateFooter(int errorCode){
		// Lists with fewer than 6 adapter rows get a blank footer. Its height is the screen height
		// minus 24dp, minus errorCode taken as pixels, minus the rows' total height. Example: a
		// 1920px screen at density 3 (24dp = 72px), errorCode 0 and 600px of rows give a 1248px
		// footer; a result of 0 or less adds no footer.
		if (adapter.getCount() < 6) {
			if(null == footerView){
				footerView = new View(this);
			}else{
				// The old footer is removed first so that repeated calls do not stack footers.
				try{
					listView.removeFooterView(footerView);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
            AbsListView.LayoutParams footer_layout_params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            footer_layout_params.height = getResources().getDisplayMetrics().heightPixels - DisplayUtils.dpIntToPx(this,24) - errorCode - adapter.getTotalHeight();
            if(footer_layout_params.height > 0){
	            footerView.setLayoutParams(footer_layout_params);
	            listView.addFooterView(footerView);
            }
		}else{
			listView.removeFooterView(footerView);
		}
	}
	
	private void clearPendingLoad(){
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The shared ImageLoader pauses during fling or touch scroll and resumes when scrolling
		// goes idle.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			clearPendingLoad();
			ImageLoader.getInstance().resume();
		} else if (scrollState == OnScrollListener.SCROLL_STATE_FLING
				|| scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			scrolling = true;
			ImageLoader.getInstance().pause();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		if (scrolling) {
		}
	}

	
	@Override
	public void onViewActionClick(Action action, View view, Object object) {
		// -100 is the load-more signal; onLoadFinish sends it when deletions empty the list, and
		// it loads only if the adapter reports more data.
		if (action.preReadType == -100) {
			if(adapter.hasMore()){
				adapter.loadData();
			}
		}
	}

	@Override
	public void onLoadFinish(BaseModel model, int errCode, boolean isSuc,
                             boolean hasNextpage, Object response) {
		// Starts as success, and only a model or response error flips it, so a success with no
		// matching row still shows the success toast.
		boolean result = true;
		// Type 1 matches the row whose likeKey equals the request dataKey. Every other type
		// matches the item id against the first VideoDeleteParam of the ClearHistoryModel request.
		if(dataType == 1){
			RecommResponse rsp = ((RecommendModel)model).getResponse();
			if (errCode == 0 && rsp != null &&  rsp.errCode == 0) {
				RecommRequest req = ((RecommendModel)model).getRequest();
				ArrayList<PersonalViewTool.ItemHolder> listData =adapter.getItems(); 
				if(listData!=null)
					for(int pos =0; pos<listData.size();pos++){
						PersonalViewTool.ItemHolder holder = listData.get(pos);
						if(holder.viewType == PersonalViewType.GUEST_LIST_ITEM){
							RmdVideoItem videoItem = (RmdVideoItem) holder.data;
							if(videoItem.operateData.likeKey.equals(req.dataKey)){
								RemindNotifier.getInstance().notifyListeners(videoItem);
								// After the removal, the checks below also drop the title at pos-1
								// when it ends the list or sits directly before another title.
								// Example: in [title A, video, title B], deleting the video at 1
								// leaves title A before title B, so title A is removed.
								adapter.getItems().remove(pos);
								if(pos >= 1){
									PersonalViewTool.ItemHolder beforeHolder = listData.get(pos-1) ; 
									if(pos == listData.size()){//the first is the last
										if(beforeHolder.viewType == PersonalViewType.COMMON_TITLE){
											adapter.getItems().remove(pos-1);
										}
									}else{
										PersonalViewTool.ItemHolder afterHolder = listData.get(pos) ; 
										if(afterHolder.viewType == PersonalViewType.COMMON_TITLE && beforeHolder.viewType == PersonalViewType.COMMON_TITLE){
											adapter.getItems().remove(pos-1);
										}
									}
									
								}
								// An emptied list shows the likes empty page before the adapter is
								// notified.
								if(adapter.getItems().size()==0){
									tipsView.showLoadingView(false);
									tipsView.showErrorView(R.string.no_more_like, R.drawable.ic_blankpage_novideo);
								}
								adapter.notifyDataSetChanged();
								// Asks for the next page through the -100 path so an emptied
								// screen can fill again when more data exists.
								if(adapter.getItems().size()==0){
									Action action = new Action();
									action.preReadType = -100;
									this.onViewActionClick(action, null, null);
								}
								// Only the first matching row is removed.
								break;
							}
						}
					}
			}else
				result = false;
		}else{
			ClearHistoryVideoResponse rsp = ((ClearHistoryModel)model).getResponse();
			if (errCode == 0 && rsp != null &&  rsp.errCode == 0) {
				ClearHistoryVideoRequest req = ((ClearHistoryModel)model).getRequest();
				ArrayList<PersonalViewTool.ItemHolder> listData =adapter.getItems(); 
				// History deletion looks only at the first entry of the request's video list.
				if(listData!=null && req!=null && req.getVcVideos()!=null && req.getVcVideos().size()>0){
					VideoDeleteParam param= (VideoDeleteParam) req.getVcVideos().get(0);
					for(int pos =0; pos<listData.size();pos++){
						PersonalViewTool.ItemHolder holder = listData.get(pos);
						if(holder.viewType == PersonalViewType.GUEST_LIST_ITEM){
							RmdVideoItem videoItem = (RmdVideoItem) holder.data;
							if(videoItem.id.equals(param.id)){
								adapter.getItems().remove(pos);
								if(pos >= 1){
									PersonalViewTool.ItemHolder beforeHolder = listData.get(pos-1) ; 
									if(pos == listData.size()){//the first is the last
										if(beforeHolder.viewType == PersonalViewType.COMMON_TITLE){
											adapter.getItems().remove(pos-1);
										}
									}else{
										PersonalViewTool.ItemHolder afterHolder = listData.get(pos) ; 
										if(afterHolder.viewType == PersonalViewType.COMMON_TITLE && beforeHolder.viewType == PersonalViewType.COMMON_TITLE){
											adapter.getItems().remove(pos-1);
										}
									}
									
								}
								if(adapter.getItems().size()==0){
									tipsView.showLoadingView(false);
									tipsView.showErrorView(R.string.no_more_history, R.drawable.ic_blankpage_nohistory);
								}
								adapter.notifyDataSetChanged();
								if(adapter.getItems().size()==0){
									Action action = new Action();
									action.preReadType = -100;
									this.onViewActionClick(action, null, null);
								}
								break;
							}
						}
					}
				}
			}else
				result = false;
		}

		// The toast reflects the request result, not whether a row was found.
		if(result){
			Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(this, "删除失败", Toast.LENGTH_SHORT).show();
		}
		
	}

}
