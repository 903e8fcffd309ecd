/*
 * Fragment for a person's page. It shows a pull-to-refresh list fed by PersonalPageAdapter, below
 * a header holding a like area and an album list fed by UserAlbumListModel. loadData starts both
 * loads. onLoadFinish handles the album reply, and onResult ends the refresh and sets the like
 * area and no-data footer. The two share hasAlbums and footerView: addFooter does nothing while
 * hasAlbums is true, and onLoadFinish removes the footer once albums arrive, so whichever reply
 * comes first, the footer stays absent when albums exist. onCreateView must run before loadData,
 * since loadData uses tipsView, the adapter and the models it creates.
 */
package com.tencent.videopioneer.ona.view.guest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.qqlive.ona.error.NetworkErrorUtils;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.userinfo.InnerUserAccount;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.adapter.AlbumListAdapter;
import com.tencent.videopioneer.ona.adapter.PersonalPageAdapter;
import com.tencent.videopioneer.ona.model.UserAlbumListModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetUserAlbumListResponse;
import com.tencent.videopioneer.ona.utils.DisplayUtils;
import com.tencent.videopioneer.ona.utils.ToastUtils;
import com.tencent.videopioneer.views.CommonTipsView;
import com.tencent.videopioneer.views.PullToRefreshListView2;
import com.tencent.videopioneer.views.headerpage.ScrollTabHolderFragment;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.utils.ReportCallbacks;

public class PersonalPageGuestFragment extends ScrollTabHolderFragment implements AbsListView.OnScrollListener,
        ViewActionListener, ReportCallbacks.DisplayCallback, BaseModel.IModelListener {


    private CommonTipsView tipsView;
    private View footerView;
    private RelativeLayout likeLayout;
    private LinearLayout albumLayout;
    protected ListView listView;
    /**
     * Replaced by a fresh instance on each loadData.
     */
    private UserAlbumListModel model;
    private AlbumListAdapter albumAdapter;
    /**
     * Stays false until the user first touch-scrolls or flings; it gates forwarding in onScroll.
     */
    private boolean scrolled = false;
    /**
     * Kept in saved state under "person_id", because newInstance stores an empty Bundle as
     * arguments and a recreated fragment comes through the no-argument constructor.
     */
    private long personId;
    protected ListView albumListView;
    protected PullToRefreshListView2 refreshListView = null;
    protected PersonalPageAdapter adapter = null;
    //是否有专辑
    private boolean hasAlbums = false;

    public PersonalPageGuestFragment() {
    }

    public PersonalPageGuestFragment(long personId) {
        this.personId = personId;
    }

    public static PersonalPageGuestFragment newInstance(long personId) {
        PersonalPageGuestFragment f = new PersonalPageGuestFragment(personId);
        Bundle b = new Bundle();
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated fragment has saved state; a new one keeps the id from its constructor.
        if (savedInstanceState!=null){
            if (savedInstanceState.containsKey("person_id")){
                personId = savedInstanceState.getLong("person_id");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong("person_id", personId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewActionClick(Action action, View view, Object userdata) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(
                R.layout.layout_personal_page_guest_fragment,
                container, false);

        tipsView = (CommonTipsView) v.findViewById(R.id.common_tip_view);
        tipsView.setOnRefreshListenser(new RefreshClickListener(this));

        // head view
        View head = LayoutInflater.from(getActivity()).inflate(
                R.layout.personal_page_guest_header_layout, null, false);
        likeLayout = (RelativeLayout) head.findViewById(R.id.his_like_layout);
        albumLayout = (LinearLayout)head.findViewById(R.id.his_album_layout);
        albumListView = (ListView) head.findViewById(R.id.his_album_list);
        refreshListView = (PullToRefreshListView2) v.findViewById(R.id.list_view);
        refreshListView.setOnRefreshListener(new ListRefreshListener(this));
        refreshListView.setOnScrollListener(this);
        // The adapter is built with page index 1 and this person's id; this fragment also receives
        // its action and select callbacks.
        adapter = new PersonalPageAdapter(getActivity(),1,personId);
        adapter.setActionListener(this);
        adapter.setSelectListener(this);
        listView = (ListView) refreshListView.getRefreshableView();

        // Header order is the holder view from the superclass first, then the like/album header.
        if (mCustomViewHolder != null) {
            listView.addHeaderView(mCustomViewHolder);
        }
        if (head != null) {
            listView.addHeaderView(head);
        }
        InnerUserAccount mUserInfo = LoginManager.getInstance().getUserAccount();
        String referer = "";
        // "user_self" only when someone is logged in and the account id equals personId; otherwise
        // "user_guest".
        if (mUserInfo != null && personId == Long.valueOf(mUserInfo.getId())) {
            referer = "user_self";
        } else {
            referer = "user_guest";
        }
        adapter.setReferer(referer);
        try {
            listView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        albumAdapter = new AlbumListAdapter(getActivity());
        albumListView.setAdapter(albumAdapter);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadData();
    }

    /** The person's info or the user's following of them changed: the page's lists load anew. */
    public void updateInfo(PersonalInfo personalInfo, int followStatus) {
        // The adapter is null before onCreateView, so a call that early does nothing instead of
        // failing.
        if (adapter != null) {
            loadData();
        }
    }

    public void loadData() {
        tipsView.showLoadingView(true);
        if (LoginManager.getInstance().getUserAccount() != null) {
            try {
                LoginManager.getInstance().getUserAccount().getId();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Cleared before the new album request, so addFooter treats the person as albumless until
        // the reply says otherwise.
        hasAlbums = false;
        model = new UserAlbumListModel(personId);
        model.register(this);
        model.refreshData();

        adapter.loadData();
    }

    @Override
    public void onDestroyView() {
        if (tipsView != null) {
            tipsView.exitWithResetData();
        }
        super.onDestroyView();
    }

    @Override
    public void onResult(int errorCode, boolean isSucced, boolean hasNextPage, boolean isFirstPage) {

        tipsView.showLoadingView(false);
        refreshListView.onRefreshComplete(hasNextPage, errorCode);
        if (errorCode == 0) {
            //第一次刷新
            if (isFirstPage) {
                removeFooter();
                addFooter(isFirstPage);
            } else {
                removeFooter();
            }
            if (hasNextPage) {
                likeLayout.setVisibility(View.VISIBLE);
                removeFooter();
            } else if (isFirstPage) {//第一次刷新且没有下一页
                likeLayout.setVisibility(View.INVISIBLE);
                removeFooter();
                addFooter(isFirstPage);
            }

        } else {
            //拉取数据失败, 弹出Toast
            if (adapter == null || adapter.getCount() <= 0) {
                if (NetworkErrorUtils.isNetworkError(errorCode)) {
                    ToastUtils.showShort(getActivity(), "网络不给力" + '(' + errorCode + ')');
                } else {
                    ToastUtils.showShort(getActivity(), "数据获取失败" + '(' + errorCode + ')');
                }
            } else {
                ToastUtils.showShort(getActivity(), "拉取数据失败");
            }
        }
    }

    @Override
    public void onLoadFinish(BaseModel model, final int errorCode,
                             final boolean isSucceed, boolean isComplete, Object para) {
        // Any failure, missing response or empty item list hides the album area; only a reply with
        // items shows it.
        if (errorCode == 0) {
            if (model != null) {
                GetUserAlbumListResponse listResponse = ((UserAlbumListModel) model).getResponse();
                if (listResponse != null && listResponse.getErrCode() == 0) {
                    if (listResponse.getVideoItems() != null && listResponse.getVideoItems().size() > 0) {
                        hasAlbums = true;
                        albumLayout.setVisibility(View.VISIBLE);
                        albumAdapter.addItems(listResponse.getVideoItems());
                        try{
                            // Albums replace the no-data footer, which onResult may already have
                            // added.
                            if(listView.getFooterViewsCount()>0){
                                listView.removeFooterView(footerView);
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }

                    } else {
                        albumLayout.setVisibility(View.GONE);
                    }
                } else {
                    albumLayout.setVisibility(View.GONE);
                }
            } else {
                albumLayout.setVisibility(View.GONE);
            }
        } else {
            albumLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the footer's height in pixels. A first page uses a 70dp icon with a 30dp top margin,
     * counted as 100dp, giving 100dp plus 40dp, which is 140dp; a later page gives 30dp plus 40dp,
     * which is 70dp. It returns 0 when albums exist or when an exception comes before the offset
     * is set.
     */
    private int addFooter(boolean isFirst) {
        int offset = 0;
        if (hasAlbums){
            return offset;
        }
        try {
            // The footer is inflated once and reused on later adds.
            if (footerView == null) {
                footerView = LayoutInflater.from(getActivity()).inflate(R.layout.guest_footer_view, null);
            }
            footerView.findViewById(R.id.iconView).setBackgroundResource(R.drawable.ic_blankpage_novideo);
            TextView textView = (TextView) footerView.findViewById(R.id.noDataTextView);
            textView.setText(getResources().getString(R.string.no_more_like));

            int size = DisplayUtils.dp2px(getActivity(), 70.0F);
            if (!isFirst) {
                size = DisplayUtils.dp2px(getActivity(), 30.0F);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            if (isFirst) {
                params.topMargin = DisplayUtils.dp2px(getActivity(), 30.0F);
                size = DisplayUtils.dp2px(getActivity(), 100.0F);
            }
            footerView.findViewById(R.id.iconView).setLayoutParams(params);

            // Hides the pull-to-refresh list's own footer so only the no-data footer shows.
            refreshListView.getFooterView().setVisibility(View.GONE);
            listView.addFooterView(footerView);
            offset = size + DisplayUtils.dp2px(getActivity(), 40.0F);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return offset;
    }

    private void removeFooter() {
        // Does nothing when the footer was never inflated.
        if (footerView != null) {
            listView.removeFooterView(footerView);
        }
    }

    @Override
    protected ListView getListView() {
        // Null before onCreateView has created refreshListView.
        ListView lv = null;
        if (refreshListView != null) {
            lv = (ListView) refreshListView.getRefreshableView();
        }
        return lv;
    }

    @Override
    protected View onHeaderCreated() {
        return null;
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Scroll events before the first user scroll, such as those from layout, are not forwarded
        // to mScrollTabHolder.
        if (scrolled) {
            mScrollTabHolder.onScroll(view, firstVisibleItem,
                    visibleItemCount, totalItemCount, mPosition,
                    mCustomViewHolder);
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Image loading pauses while the list moves and resumes when it goes idle.
        if (scrollState == SCROLL_STATE_IDLE) {
            ImageLoader.getInstance().resume();
        } else if (scrollState == SCROLL_STATE_FLING
                || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            scrolled = true;
            ImageLoader.getInstance().pause();
        }
    }
}
