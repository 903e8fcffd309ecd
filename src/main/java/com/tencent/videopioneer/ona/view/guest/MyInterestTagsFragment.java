/*
 * Shows the signed-in user's interest tags in a pull-to-refresh list with a friends header, paged
 * from a UserTagListModel. The model is built in onCreate from the login open id, registered in
 * onActivityCreated before the first reload, and unregistered in onDestroy. Without an open id no
 * model exists, loads start nothing, and checkLoginState runs instead. Each page result arrives in
 * onLoadFinish, which replaces or extends the adapter and records hasMore, the flag that gates
 * footer loads. Taps on the add button, the header and the retry tips go to OpenExploreListener,
 * OpenFriendsListener and RetryClickListener2.
 */
package com.tencent.videopioneer.ona.view.guest;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.model.UserTagListModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.model.base.BaseModel.IModelListener;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.views.CommonTipsView;
import com.tencent.videopioneer.views.PullToRefreshBase2;
import com.tencent.videopioneer.views.PullToRefreshListView2;

public class MyInterestTagsFragment extends InterestTagsBaseFragment
        implements IModelListener, PullToRefreshBase2.OnRefreshListener{
    private UserTagListModel    interestModel;

    private PullToRefreshListView2  listView;
    private View                    emptyView;
    private CommonTipsView          tipsView;

    private InterestTagGroupView.InterestTagsGroupAdapter adapter;
    /**
     * Set from hasNext by every onLoadFinish, failures included; false until the first result.
     */
    private Boolean                 hasMore = false;

    public static MyInterestTagsFragment newInstance() {
        MyInterestTagsFragment fragment = new MyInterestTagsFragment();
        // The bundle is empty; the fragment reads no arguments.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate follows onAttach, so getActivity() is available to the model constructor here.
        initModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return initView( inflater.inflate(R.layout.fragment_my_interest_tags, container, false));
    }

    @Override
    public void onActivityCreated(Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
        // Registering before loadInterests lets the first result reach onLoadFinish. With no
        // model, loadInterests(true) returns false and starts nothing.
        if (interestModel != null) {
            interestModel.register(this);
        }
        loadInterests(true);
    }

    private void initModel(){
        String strOpenId    = LoginManager.getInstance().getOpenId();
        if (strOpenId != null && !strOpenId.equals("")) {
            // Long.valueOf throws NumberFormatException if the open id is not a decimal number.
            interestModel = new UserTagListModel(Long.valueOf(strOpenId), 3, getActivity());
            interestModel.updatePageSize(getActivity());
        } else {
            // A null or empty open id leaves interestModel null, so every later load in this
            // fragment is skipped.
            checkLoginState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLoadFinish(BaseModel model, int errCode, boolean isReload, boolean hasNext, Object reserves) {
        // The loading view is cleared for every outcome before branching.
        tipsView.showLoadingView(false);
        if (errCode == 0) {
            // The cast assumes this fragment is registered only with a UserTagListModel.
            UserTagListModel pageModel = (UserTagListModel)model;
            if (pageModel.getDataList() != null && pageModel.getDataList().size() > 0) {
                // A reload replaces the items and a next page appends them. For example, 20 shown
                // items plus a next page of 20 gives 40.
                if (isReload){
                    adapter.clearItems();
                    adapter.addItems(pageModel.getDataList());
                } else {
                    adapter.addItems(pageModel.getDataList());
                }
                hasMore = hasNext;
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                listView.onRefreshComplete(hasNext, errCode);
                listView.getFooterView().setVisibility(View.VISIBLE);
            } else {
                listView.onRefreshComplete(hasNext, errCode);
                // An empty page shows the empty view only when the adapter holds nothing. An empty
                // next page after loaded items keeps the list and its footer.
                if (adapter.getCount() <= 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.getFooterView().setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    listView.getFooterView().setVisibility(View.VISIBLE);
                }
            }
        } else {
            // A failed reload shows the error in tipsView, whose retry goes to
            // RetryClickListener2. A failed next page only ends the footer refresh, so loaded
            // items stay.
            if (isReload) {
                AppUtils.showErrorView(getActivity(), tipsView, errCode);
            } else {
                listView.onRefreshComplete(hasNext, errCode);
            }
        }
        hasMore = hasNext;
    }

    private View initView(View baseView) {
        if (baseView == null) {
            return null;
        }
        baseView.findViewById(R.id.interest_tip_view).setVisibility(View.GONE);

        baseView.findViewById(R.id.add_interest_btn).setOnClickListener(
                new OpenExploreListener(this)
        );
        emptyView = baseView.findViewById(R.id.empty_view);
        // Same view that was hidden above; showLoadingView(true) then puts it into its loading
        // state.
        this.tipsView = (CommonTipsView)baseView.findViewById(R.id.interest_tip_view);
        tipsView.setOnRefreshListenser(new RetryClickListener2(this));
        tipsView.showLoadingView(true);

        this.listView   = (PullToRefreshListView2) baseView.findViewById(R.id.listView);

        View listHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.my_interest_list_header, null, false);
        // The friends count is read from the static field once, when the view is built.
        listHeaderView.setOnClickListener(new OpenFriendsListener(this));
        ((TextView)listHeaderView.findViewById(R.id.friends_count)).setText(String.valueOf(PersonalPageHostTitleView.friendsCount));

        adapter = new InterestTagGroupView.InterestTagsGroupAdapter(getActivity());
        adapter.setType(1);
        // The header is added before setAdapter, the order ListView requires on older Android
        // versions.
        if (null != listHeaderView){
            ((ListView) listView.getRefreshableView()).addHeaderView(listHeaderView);
        }
        listView.setAdapter(adapter);
        // This fragment receives both header and footer pulls; only the footer pull loads.
        listView.setOnRefreshListener(this);

        return baseView;
    }

    /**
     * Always triggers a full reload and returns false, whatever loadInterests returns.
     */
    public Boolean reloadInterests(){
        loadInterests(true);
        return false;
    }

    /**
     * Package-private so RetryClickListener2 can call it. Returns true when a request was started,
     * and false when there is no model.
     */
    Boolean loadInterests(Boolean isReload) {
        Boolean result = false;
        if (interestModel != null) {
            if (isReload) {
                // tipsView is null until onCreateView has run.
                if (tipsView != null) {
                    tipsView.showLoadingView(true);
                }
                interestModel.refresh();
            } else {
                interestModel.loadNextPage();
            }
            result = true;
        }
        return result;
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
        // Unregistering before super.onDestroy stops model results from reaching the destroyed
        // fragment.
        if (interestModel != null) {
            interestModel.unregister(this);
        }

        super.onDestroy();
    }

    public void onHeaderRefresh() {
    }

    public void onFooterRefresh() {
        // Further pages load only while the last result reported hasNext.
        if (hasMore)
            loadInterests(false);
    }

    @Override
    public void onTipsAnimationStart() {

    }

    @Override
    public void onTipsAnimationFinish() {

    }
}
