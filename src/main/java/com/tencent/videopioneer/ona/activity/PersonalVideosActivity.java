/*
 * Lists a person's liked videos (data_type 1) or watch history (data_type 2) in a pull-to-refresh
 * list, with an edit mode that selects and deletes history entries. onCreate runs parseIntent,
 * which reads the extras and finds every view, then builds the GuestListAdapter and wires the
 * listeners, ending with a first loadMore. The adapter reports pages back through onResult, which
 * switches between the list, an empty view and an error view and pads short lists with a footer. A
 * delete collects the selected video rows and sends them through ClearHistoryModel, and
 * onLoadFinish then removes them and any orphaned title rows from the adapter's items. Each delete
 * also posts a MSG_ERROR message two seconds out, which onLoadFinish cancels.
 */
package com.tencent.videopioneer.ona.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqlive.ona.error.NetworkErrorUtils;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.adapter.GuestListAdapter;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.logreport.CriticalPathLog;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.manager.DataLoadListener;
import com.tencent.videopioneer.ona.model.ClearHistoryModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.utils.DisplayUtils;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.ona.utils.ToastUtils;
import com.tencent.videopioneer.ona.view.guest.PersonalViewType;
import com.tencent.videopioneer.ona.view.viewtool.PersonalViewTool;
import com.tencent.videopioneer.views.CommonTipsView;
import com.tencent.videopioneer.views.PullToRefreshListView2;

import java.util.ArrayList;

/**
 * 
 * 的我喜欢的和历史界面
 *
 */
public class PersonalVideosActivity extends CommonActivity 
           implements View.OnClickListener,  DataLoadListener, BaseModel.IModelListener { 
	private long personId;
	/**
	 * 1 means liked videos, which have no edit button; 2 means history; any other value gets an
	 * empty title and a null pageId.
	 */
	private int dataType;
	private ImageView backView;
	private TextView titleView; 
	private TextView actionView;
	private CommonTipsView tipsView;
	private PullToRefreshListView2  refreshListView;
	private ListView listView;
	private View footerView;
	private TextView leftBtn,rightBtn;
	/**
	 * The adapter owns both the item list and the selection list used by the edit mode.
	 */
	GuestListAdapter adapter;
	private View bottomView;
	/**
	 * Created and registered on the first history delete; onDestroy unregisters it.
	 */
	private ClearHistoryModel videoModel;
	
	//pageid 用来区分是历史界面还是喜欢的界面
	private String pageId;
		
	/**
	 * Posted with a 2000 ms delay by submitDelete and removed in onLoadFinish.
	 */
	private static final int MSG_ERROR=0;
	
	private Handler handler=new PersonalVideosHandler(this);
	
    /**
     * The context has to be an Activity, because it is cast to one to set the transition.
     */
    public static void  start(Context context,long personId,int dataType){
    	Intent intent=new Intent(context,PersonalVideosActivity.class);
    	intent.putExtra("person_id", personId);
    	intent.putExtra("data_type", dataType);
    	context.startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.activity_2_enter_right_in,R.anim.activity_2_back_left_out);
    }
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState); 
		this.setContentView(R.layout.layout_personal_video_activity);
		Intent intent=getIntent();
		// Every view is found inside parseIntent, so initAdapter and bindListeners have to run
		// after it; a null intent skips all three steps.
		if(intent!=null){
			parseIntent(intent);
			initAdapter();
			bindListeners();
		}
	}
	
	private void initAdapter(){
		adapter=new GuestListAdapter(this,personId,dataType); 
	    adapter.setListener(this);
		refreshListView.setAdapter(adapter); 
	}
	
	private void bindListeners(){
		backView.setOnClickListener(this);
		// The liked list hides the action view in parseIntent and gives it no click listener.
		if(dataType!=1){
			actionView.setOnClickListener(this);
		} 
		rightBtn.setOnClickListener(this);
		leftBtn.setOnClickListener(this);
		tipsView.setOnClickListener(this);
		adapter.setListener(this);
		// The first page is requested here, and the tips view keeps showing loading until onResult
		// arrives.
		refreshListView.setOnRefreshListener(  new PersonalVideosRefreshListener(this));
		adapter.loadMore();
	}
	
	private void parseIntent(Intent intent){
		// Both extras default to -1 when absent.
		personId=intent.getLongExtra("person_id", -1);
		dataType=intent.getIntExtra("data_type", -1);
		String title="";
		actionView=(TextView) findViewById(R.id.action);
		bottomView=findViewById(R.id.bottom_view);
		actionView.setSelected(false);
		if(dataType==1){
			// Each instance keeps its own pageId, which it reports in onResume.
			pageId="myInterestPage";
			title="我喜欢的";
			actionView.setVisibility(View.GONE);
			bottomView.setVisibility(View.GONE);
		}else if(dataType==2){
			pageId="myHistoryPage";
			title="观看历史";
		} 
		titleView=(TextView) findViewById(R.id.title); 
		titleView.setText(title);
		backView=(ImageView)findViewById(R.id.back);
		leftBtn=(TextView) findViewById(R.id.left_btn);
		leftBtn.setSelected(false);
		rightBtn=(TextView) findViewById(R.id.right_btn);
		rightBtn.setSelected(false);
		
		tipsView=(CommonTipsView) findViewById(R.id.tips_view);
		tipsView.setVisibility(View.VISIBLE);
		tipsView.showLoadingView(true);
		refreshListView=(PullToRefreshListView2) findViewById(R.id.video_list);
		listView=(ListView) refreshListView.getRefreshableView();
	}
	
	@Override
	protected void onResume() { 
		super.onResume(); 
		CriticalPathLog.setPageId(pageId);
	}
	
	@Override
	protected void onPause() { 
		super.onPause();
	}
	
	@Override
	protected void onDestroy() { 
		super.onDestroy(); 
		// Releases the adapter's resources first, then empties its selection and its data.
		if(adapter != null) {
			adapter.release();//模块销毁时也要调用本接口实现资源释放
			adapter.clearSelected();
			//清除所有数据
			adapter.clearAll();
		}
		if(videoModel!=null){
			videoModel.unregister(this);
		}
	}

	@Override
	public void onClick(View v) { 
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.action:
			toggleEditMode();
			break;
		case R.id.tips_view:
			if(adapter != null) {
				adapter.loadMore();
			}
			break;
			
		// The left button toggles select-all; selecting all rebuilds the selection and shows its
		// size, e.g. five selected rows give "删除(5)".
		case R.id.left_btn:
			if(leftBtn.isSelected()){
				leftBtn.setSelected(false);
				leftBtn.setText("全选");
				adapter.clearSelected();
				rightBtn.setText("删除");
			}else{
				leftBtn.setSelected(true);
				leftBtn.setText("取消全选");
				adapter.rebuildSelected();
				rightBtn.setText("删除("+adapter.getSelected().size()+")");
				ReportUtils.reportClick("bottomBar", "selectAllBtn");
			}
			adapter.notifyDataSetChanged();
			break;
			
		case R.id.right_btn:
			// Nothing is sent while the selection is empty.
			if(adapter.getSelected().size()>0){
				ArrayList selItems=adapter.getSelected();
				collectSelectedItems(selItems);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Only GUEST_LIST_ITEM holders carry an RmdVideoItem, so any selected title rows are filtered
	 * out before the delete.
	 */
	private void collectSelectedItems(ArrayList selItems){
		ArrayList<RmdVideoItem> delItems=new ArrayList<RmdVideoItem>();
		for(int i=0;i<selItems.size();i++){
			PersonalViewTool.ItemHolder holder=(PersonalViewTool.ItemHolder)selItems.get(i);
			if(holder.viewType==PersonalViewType.GUEST_LIST_ITEM){
				delItems.add((RmdVideoItem) holder.data);
			}
		}
		submitDelete(delItems);
	}
	
	private void submitDelete(ArrayList delItems){ 
		// For the liked list (dataType 1) no request is sent, but the MSG_ERROR timer is still
		// posted.
		if(this.dataType!=1){
			if(videoModel==null){
				videoModel=new ClearHistoryModel();
				videoModel.register(this);
			}
			videoModel.setVideos(delItems);
			videoModel.sendClearRequest();
		}
		Message msg=new Message();
		msg.what=MSG_ERROR;
		handler.sendMessageDelayed(msg, 2000);
	}
	
	/**
	 * Entering edit mode shows the bottom bar and resets both buttons; either direction clears the
	 * selection and redraws the list.
	 */
	private void toggleEditMode(){
		if(actionView.isSelected()){
			actionView.setSelected(false);
			actionView.setText("编辑");
			bottomView.setVisibility(View.GONE);
			adapter.setEditable(false);
		}else{
			actionView.setSelected(true);
			actionView.setText("取消");
			bottomView.setVisibility(View.VISIBLE);
			adapter.setEditable(true);
			rightBtn.setText("删除");
			leftBtn.setText("全选");
			leftBtn.setSelected(false);
			ReportUtils.reportClick("navigationBar", "editBtn");
		}
		adapter.clearSelected();
		adapter.notifyDataSetChanged();
	}
    @Override
	public void onResult(int errCode, boolean isLoadFinish, boolean bHasNext,
			boolean dataEmpty, Object param) { 
		// The loading state is always cleared, and the refresh view is told whether more pages
		// exist and what the error code was.
		tipsView.showLoadingView(false);
		refreshListView.onRefreshComplete(bHasNext, errCode);
		if (errCode == 0) {
			// An empty history also hides the edit button, since there is nothing to delete.
			if (dataEmpty) {
				if(dataType==1){
					tipsView.showErrorView(R.string.no_more_like, R.drawable.ic_blankpage_novideo);
				}else{
					tipsView.showErrorView(R.string.no_more_history, R.drawable.ic_blankpage_nohistory);
					actionView.setVisibility(View.GONE);
				}
			}else{
				leftBtn.setText("全选");
				leftBtn.setSelected(false);
				if(dataType!=1){
					actionView.setVisibility(View.VISIBLE);
				}
			}
			updateFooter();
		}else {

			if (adapter != null && adapter.getCount() > 0) {// 下拉刷新失败时，不进行清除数据
				ToastUtils.showShort(this, "拉取数据失败");
			} else {
				// With no rows to show, the error view says whether the failure was a network
				// error and shows errCode in its text.
				if (NetworkErrorUtils.isNetworkError(errCode)) {
					tipsView.showErrorView("网络不给力(" + errCode + ")",
							R.drawable.ic_blankpage_nowifi);
				} else {
					tipsView.showErrorView("数据获取失败(" + errCode + ")",
							R.drawable.ic_blankpage_error);
				}
			}
		}
	}
	
    /**
     * With fewer than 6 rows, a blank footer pads the list to the screen height minus 24dp and the
     * rows' height; e.g. 1920px minus 72px (24dp at 3x) minus 600px gives 1248px. A footer that
     * would be zero or negative is not added.
     */
    private void updateFooter(){
    	if(adapter.getCount()<6){
    		if(footerView==null){
    			footerView=new View(this);
    		}else{
    			try {
    				// The old footer is removed before it is added again with its new height.
    				listView.removeFooterView(footerView);
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    		}
    		AbsListView.LayoutParams lp=new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 
    				AbsListView.LayoutParams.WRAP_CONTENT);
    		lp.height = this.getResources().getDisplayMetrics().heightPixels-DisplayUtils.dpIntToPx(this, 24)-adapter.computeHeight();
    		if(lp.height>0){
    			footerView.setLayoutParams(lp);
    			listView.addFooterView(footerView);
    		}
    	}else{
    		listView.removeFooterView(footerView);
    	}
    }

    
	@Override
	public void onRefresh() {
		if(adapter.getSelected()!=null&&adapter.getSelected().size()>0){
			rightBtn.setText("删除("+adapter.getSelected().size()+")");
		}else{
			rightBtn.setText("删除");
		}
		
	}
	@Override
	public void onLoadFinish(BaseModel model, int errCode, boolean isLoadFinish,
			boolean bHasNext, Object param) {
		// The delete got a reply, so the pending MSG_ERROR timer is cancelled.
		handler.removeMessages(MSG_ERROR);
		if(model instanceof ClearHistoryModel){
			if(errCode==0){
				ArrayList selItems=adapter.getSelected();
				ArrayList allItems=adapter.getItems();
				if(selItems!=null&&selItems.size()>0){
					// Each selected row is removed, then orphaned titles are dropped: a title left
					// last, or a title followed directly by another title. E.g. [T1, A, T2, B]
					// minus A gives [T1, T2, B], and T1 is removed.
					for(int i=0;i<selItems.size();i++){
						if(allItems!=null&&allItems.size()>0&&allItems.contains(selItems.get(i))){
							int delIndex=allItems.indexOf(selItems.get(i)); 
							allItems.remove(delIndex);
							//处理顶部的标题显示
							if(delIndex>=1){
								PersonalViewTool.ItemHolder preItem=(PersonalViewTool.ItemHolder) allItems.get(delIndex-1);
								if(delIndex==allItems.size()){ 
									if(preItem.viewType==PersonalViewType.COMMON_TITLE){
										allItems.remove(delIndex-1);
									} 
								}else{
									PersonalViewTool.ItemHolder nextItem=(PersonalViewTool.ItemHolder) allItems.get(delIndex);//删除后的item
									if(preItem.viewType==PersonalViewType.COMMON_TITLE 
											&& nextItem.viewType==PersonalViewType.COMMON_TITLE ){
										allItems.remove(delIndex-1);
									}
								}
							}
						}
					}
					// Once every row is gone, the empty view is shown and the next page is
					// requested if the adapter has more.
					if(allItems.size()==0){
						tipsView.showLoadingView(false);
						if(dataType==1){
							tipsView.showErrorView(R.string.no_more_like, R.drawable.ic_blankpage_novideo);
						}else{
							tipsView.showErrorView(R.string.no_more_history, R.drawable.ic_blankpage_nohistory);
							actionView.setVisibility(View.GONE);
						}
						if(adapter.hasMore()){
							adapter.loadMore();
						}
					}
					ToastUtils.showShort(this, "删除成功");
					MTAReport.mtaClickReport("bottomBar", "deleteBtn", "", "", "", "", selItems.size()+"", "", "", "", "", "", "");
				}
				// Clears the list returned by getSelected and leaves edit mode.
				selItems.clear();
				actionView.setText("编辑");
				actionView.setSelected(false);
				bottomView.setVisibility(View.GONE);
				adapter.setEditable(false);
				adapter.notifyDataSetChanged();
			}else{
				ToastUtils.showShort(this, "删除失败");
			}
		}
	}
}
