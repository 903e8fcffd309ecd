/*
 * Shows the tags of one class, chosen by classId, as a paged pull-to-refresh list fed by
 * ClassVppListModel. onCreate restores classId, builds the model only when a QQ uin is logged in,
 * and registers with EventBus. onCreateView builds the list and tips view and requests the first
 * page, and onActivityCreated registers the fragment as the model's listener. onLoadFinish fills
 * the adapter and the tags list, TagAttendEvent updates edit those tags in place, and onResume
 * hands them back to the adapter.
 */
package com.tencent.videopioneer.ona.view.guest;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlive.ona.error.NetworkErrorUtils;
import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.event.TagAttendEvent;
import com.tencent.videopioneer.ona.model.ClassVppListModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;
import com.tencent.videopioneer.views.CommonTipsView;
import com.tencent.videopioneer.views.PullToRefreshBase2;
import com.tencent.videopioneer.views.PullToRefreshListView2;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class InterestClassFragment extends InterestTagsBaseFragment implements BaseModel.IModelListener, PullToRefreshBase2.OnRefreshListener{

	private long classId;

	private ClassVppListModel	tagModel;
	
	private InterestTagGroupView.InterestTagsGroupAdapter adapter;
	
	private ArrayList tags;
	private PullToRefreshListView2 listView;
	
	private CommonTipsView tipsView;
	
	/**
	 * Copied from isAllRequestFinish after every load; onFooterRefresh asks for another page only
	 * while it is true.
	 */
	private Boolean hasMore = false;

	public InterestClassFragment(){
		
	}
	
	public InterestClassFragment(long classId) {
		this.classId = classId;
	}
	
	/**
	 * classId travels through the constructor and not the argument bundle, so after recreation it
	 * comes back only from the "CLASSID" entry written by onSaveInstanceState.
	 */
	public static InterestClassFragment newInstance(long classId){
		InterestClassFragment f = new InterestClassFragment(classId);
		
		Bundle b = new Bundle();
		f.setArguments(b);
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(savedInstanceState != null){
			if(savedInstanceState.containsKey("CLASSID")){
				classId = savedInstanceState.getLong("CLASSID");
			}
		}
		initModel();
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putLong("CLASSID", classId);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_v_plus_list, container,
				false);
		
		View ret = initViews(root);
		requestData(true);
		return ret;
	}
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(tagModel != null){
			tagModel.register(this);
		}
	}
	
	
	private void initModel(){
		String uin=LoginManager.getInstance().getQQUin();
		// Long.valueOf throws NumberFormatException on non-numeric text, so the uin must be
		// decimal digits. Without a uin the model stays null, and requestData then returns false.
		if(uin!=null&&!uin.equals("")){
			tagModel = new ClassVppListModel(Long.valueOf(uin),1L);
			tagModel.attachContext(getActivity());
			tagModel.setClassId(classId);
		}else{
			checkLoginState();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		refreshAdapter();
	}
	@Override
	public void onLoadFinish(BaseModel model, int errCode, boolean isFirstPage,
			boolean isAllRequestFinish, Object showDialogParam) {
		this.tipsView.showLoadingView(false);
		if(errCode == 0){
			ClassVppListModel classTagModel = (ClassVppListModel)model;
			// An empty result with code 0 still shows the error view on the first page; later
			// pages only close the footer refresh.
			if(classTagModel.getDataList() == null || classTagModel.getDataList().size() == 0){
				if (isFirstPage) {
					showError(errCode);
				} else {
					listView.onRefreshComplete(isAllRequestFinish, errCode);
				}
			}else{
				if (isFirstPage) {
					// tags takes the returned list object itself, so later pages and onEvent
					// change that same list.
					tags = classTagModel.getDataList();
					adapter.clearItems();
					adapter.addItems(classTagModel.getDataList());
				} else {
					tags.addAll(classTagModel.getDataList());
					adapter.addItems(classTagModel.getDataList());
				}
				hasMore = isAllRequestFinish;
				listView.onRefreshComplete(isAllRequestFinish, errCode);
				
				if(!isAllRequestFinish && isFirstPage){
					listView.getFooterView().setVisibility(View.GONE);
				}
			}
		}else{
			if (isFirstPage) {
				showError(errCode);
			} else {
				listView.onRefreshComplete(isAllRequestFinish, errCode);
			}
		}
		hasMore = isAllRequestFinish;
	}
	
	/**
	 * Returns true once a request was sent and false when no model exists. Only a full refresh
	 * shows the loading view; paging relies on the list footer.
	 */
	Boolean requestData(Boolean isRefresh){
		if(tagModel != null){
			if(isRefresh){
				tagModel.refreshData();
				this.tipsView.showLoadingView(true);
			}else{
				tagModel.getNextPageData();
			}
			return true;
		}else{
			return false;
		}
	}
	
	
	private View initViews(View root) {
		if (root == null) {
			root = null;
		} else {
			root.findViewById(R.id.interest_tip_view).setVisibility(View.GONE);
			tipsView = (CommonTipsView) root.findViewById(R.id.interest_tip_view);
			tipsView.setOnRefreshListenser(new RetryClickListener(this));
			this.tipsView.showLoadingView(true);
			listView = (PullToRefreshListView2) root.findViewById(R.id.listView);
			adapter = new InterestTagGroupView.InterestTagsGroupAdapter(getActivity());
			adapter.setType(3);
			listView.setAdapter(adapter);
			listView.setOnRefreshListener(this);
			refreshAdapter();
		}
		return root;
	}
	
	/**
	 * Rebuilds the adapter content from tags, so that follow flags and counts changed by onEvent
	 * reach the list when onResume calls it. Always returns false.
	 */
	public Boolean refreshAdapter() {
		adapter.clearItems();
		adapter.addItems(tags);
		return false;
	}

	@Override
	public void onHeaderRefresh() {
		
	}

	@Override
	public void onFooterRefresh() {
		if(hasMore){
			requestData(false);
		}
	}
	
	/**
	 * EventBus delivers TagAttendEvent here. The first item whose strTagId matches gets
	 * cIsAddByUser set to 1 or 0 and ddwFollowNum moved by one: 41 followers become 42 on a
	 * follow. Every element must be a TagDiscoverItem because of the cast.
	 */
	public void onEvent(TagAttendEvent event){
		if (tags != null && tags.size() > 0) {
			for (Object i : tags) {
				TagDiscoverItem item = (TagDiscoverItem) i;
				if (TextUtils.equals(item.strTagId, event.tagId)) {
					item.cIsAddByUser = (byte) (event.isAdd ? 1 : 0);
					if(event.isAdd){
						item.ddwFollowNum = item.ddwFollowNum + 1;
					}else{
						item.ddwFollowNum = item.ddwFollowNum - 1;
					}
					break;
				}
			}
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	@Override
	public void onDestroy() {
		// Both registrations are dropped before super.onDestroy, so neither a finished load nor an
		// event reaches the destroyed fragment.
		if(tagModel != null){
			tagModel.unregister(this);
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onTipsAnimationStart() {
		
	}

	@Override
	public void onTipsAnimationFinish() {
		
	}
	
	/**
	 * Network error codes get the ic_blankpage_nowifi image and its text when no network is
	 * available, and the generic failure text otherwise. Any other code gets the generic failure
	 * text. The code number is appended in parentheses.
	 */
	private void showError(int errCode){
		if(NetworkErrorUtils.isNetworkError(errCode)){
			if(NetworkUtil.isNetworkAvailable(getActivity()))
				this.tipsView.showErrorView("数据获取失败(" + errCode + ")",R.drawable.ic_blankpage_error);
			else
				this.tipsView.showErrorView("网络不给力(" + errCode + ")",R.drawable.ic_blankpage_nowifi);
		}else
			this.tipsView.showErrorView("数据获取失败(" + errCode + ")",R.drawable.ic_blankpage_error);
	}
	
}
