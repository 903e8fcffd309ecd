/*
 * Shows a paged pull-to-refresh list of interest tags in one of two modes chosen in initModel.
 * With no tagId it loads hot tags through InterestFoundModel; otherwise it loads the tags under
 * tagId through FirstClassAggreModel. onCreate restores tagId and creates the model, onCreateView
 * builds the views and requests the first page, onActivityCreated registers the fragment with
 * whichever model exists, and onDestroy unregisters it. Loaded items are kept in tags;
 * TagAttendEvent updates edit them and onResume hands them back to the adapter.
 */
package com.tencent.videopioneer.ona.view.guest;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlive.ona.error.NetworkErrorUtils;
import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.event.TagAttendEvent;
import com.tencent.videopioneer.ona.model.FirstClassAggreModel;
import com.tencent.videopioneer.ona.model.InterestFoundModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.vidpioneer.InterestFoundResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;
import com.tencent.videopioneer.views.CommonTipsView;
import com.tencent.videopioneer.views.PullToRefreshBase2;
import com.tencent.videopioneer.views.PullToRefreshListView2;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class InterestTagFragment extends InterestTagsBaseFragment implements BaseModel.IModelListener, PullToRefreshBase2.OnRefreshListener{

	private String	tagId;

	private FirstClassAggreModel	tagListModel;
	private InterestFoundModel	interestModel;
	
	private InterestTagGroupView.InterestTagsGroupAdapter adapter;
	
	private ArrayList tags;
	private PullToRefreshListView2 listView;
	
	private CommonTipsView tipsView;
	
	private Boolean hasMore = false;
	
	/**
	 * True in hot-tag mode; it decides which model requestData drives.
	 */
	private boolean isInterest = false;

	public InterestTagFragment(String tagId) {
		this.tagId = tagId;
	}
	
	public InterestTagFragment(){
		
	}
	
	
	/**
	 * tagId goes through the constructor and the argument bundle stays empty, so only
	 * onSaveInstanceState keeps tagId across recreation.
	 */
	public static Fragment newInstance(String tagId){
		Fragment f = new InterestTagFragment(tagId);
		
		Bundle b = new Bundle();
		f.setArguments(b);
		return f;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("TAG_ID", tagId);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(savedInstanceState != null){
			if(savedInstanceState.containsKey("TAG_ID")){
				tagId = savedInstanceState.getString("TAG_ID");
			}
		}
		initModel();
		EventBus.getDefault().register(this);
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
		if(tagListModel != null)
			tagListModel.register(this);
		if(interestModel != null)
		interestModel.register(this);
	}
	
	
	private void initModel(){
		String uin=LoginManager.getInstance().getQQUin();
		// Long.valueOf needs a numeric uin. For a logged-in user exactly one of the two models is
		// built; with no uin both stay null.
		if(uin!=null&&!uin.equals("")){
			// Without a tag id the fragment shows the hot interest tags
			if(TextUtils.isEmpty(tagId)){
				isInterest = true;
				interestModel = new InterestFoundModel(Long.valueOf(uin));
			}else{
				isInterest = false;
				tagListModel = new FirstClassAggreModel(Long.valueOf(uin), tagId);
			}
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
			// The model's type tells the two modes apart. FirstClassAggreModel results come from
			// getDataList; any other model is cast to InterestFoundModel and read from its
			// response's hot tag list.
			this.tipsView.showLoadingView(false);
			
			if(errCode == 0){
				if(model instanceof FirstClassAggreModel){
					FirstClassAggreModel	firstModel = (FirstClassAggreModel)model;
					if(firstModel.getDataList() == null || firstModel.getDataList().size() == 0){
						if (isFirstPage) {
							showError(errCode);
						} else {
							listView.onRefreshComplete(isAllRequestFinish, errCode);
						}
					}else{
						if (isFirstPage) {
							tags = firstModel.getDataList();
							adapter.clearItems();
							adapter.addItems(firstModel.getDataList());
						} else {
							tags.addAll(firstModel.getDataList());
							adapter.addItems(firstModel.getDataList());
						}
						hasMore = isAllRequestFinish;
						listView.onRefreshComplete(isAllRequestFinish, errCode);
					}
				}else{
					InterestFoundResponse foundModel = ((InterestFoundModel)model).getResponse();
					// A null response changes nothing beyond the hidden loading view and hasMore.
					if(foundModel != null){
						if(foundModel.getHotTagsList() == null || foundModel.getHotTagsList().size() == 0){
							if (isFirstPage) {
								showError(errCode);
							} else {
								listView.onRefreshComplete(isAllRequestFinish, errCode);
							}
						}else{
							if (isFirstPage) {
								// tags takes the returned list object itself, so later pages and
								// onEvent change that same list.
								tags = foundModel.getHotTagsList();
								adapter.clearItems();
								adapter.addItems(foundModel.getHotTagsList());
							} else {
								tags.addAll(foundModel.getHotTagsList());
								adapter.addItems(foundModel.getHotTagsList());
							}
							hasMore = isAllRequestFinish;
							listView.onRefreshComplete(isAllRequestFinish, errCode);
						}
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
	 * In hot-tag mode a refresh calls requestNextTags, and the method returns true even when no
	 * model exists. In tag mode it returns false without a model. Only refreshes show the loading
	 * view.
	 */
	Boolean requestData(Boolean isRefresh){
		if(isInterest){
			if(interestModel != null){
				if(isRefresh){
					interestModel.requestNextTags();
					this.tipsView.showLoadingView(true);
				}else{
					interestModel.getNextPageData();
				}
			}
			return true;
		}else{
			if(tagListModel != null){
				if(isRefresh){
					tagListModel.refreshData();
					this.tipsView.showLoadingView(true);
				}else{		
					tagListModel.getNextPageData();
				}
				return true;
			}else{
				return false;
			}
		}
		
	}
	
	
	private View initViews(View root) {
		if (root == null) {
			root = null;
		} else {
			root.findViewById(R.id.interest_tip_view).setVisibility(View.GONE);
			tipsView = (CommonTipsView) root.findViewById(R.id.interest_tip_view);
			// The tips view's retry click calls requestData(true) through
			// TagFragmentRetryListener.
			tipsView.setOnRefreshListenser(new TagFragmentRetryListener(this));
			this.tipsView.showLoadingView(true);
			listView = (PullToRefreshListView2) root.findViewById(R.id.listView);
			adapter = new InterestTagGroupView.InterestTagsGroupAdapter(getActivity());
			adapter.setType(2);
			listView.setAdapter(adapter);
			listView.setOnRefreshListener(this);
			refreshAdapter();
		}
		return root;
	}
	
	/**
	 * Refills the adapter from tags; onResume calls it so that changes made by onEvent reach the
	 * list. Always returns false.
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
	 * Marks the first item whose strTagId matches the event. cIsAddByUser becomes 1 on a follow
	 * and 0 otherwise, and ddwFollowNum goes up or down by one, so 10 becomes 9 on an unfollow.
	 * Every element of tags must be a TagDiscoverItem.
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
		// Only the model built in initModel is non-null, so at most one unregister runs; EventBus
		// is released before super.onDestroy.
		if(tagListModel != null)
			tagListModel.unregister(this);
		if(interestModel != null)
			interestModel.unregister(this);
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	/**
	 * Network error codes choose the ic_blankpage_nowifi image and its text when no network is
	 * available, and the generic failure text otherwise. The code is appended in parentheses.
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

	@Override
	public void onTipsAnimationStart() {
		
	}

	@Override
	public void onTipsAnimationFinish() {
		
	}
	
}
