/*
 * Shows a grid of selectable items in the player's sidebar, backed by a SelectionGridAdapter that
 * is built only after detail info with playable, VIP-only data arrives. onEvent caches player,
 * video and detail info from numbered events and creates, refreshes or clears the adapter. It also
 * tells the adapter the current vid and scrolls to the position the adapter reports, then passes
 * every event on to the PlayerSidebarController. Tapping a cell other than the current video or
 * cover dispatches a request through the PlayerEventProxy given to setEventProxy.
 */
package com.tencent.qqlive.ona.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.tencent.qqlive.ona.player.PlayerInfo;
import com.tencent.qqlive.ona.player.VideoInfo2;
import com.tencent.qqlive.ona.player.VideoStreamInfo;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.event.PlayerEventListener;
import com.tencent.qqlive.ona.player.event.PlayerEventProxy;
import com.tencent.qqlive.ona.player.view.adapter.SelectionGridAdapter;
import com.tencent.qqlive.ona.player.view.controller.PlayerSidebarController;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.protocol.jce.CoverItemData;
import com.tencent.videopioneer.ona.protocol.jce.VideoItemData;

public class PlayerSelectionGridView extends FrameLayout implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PlayerEventListener {
    private Context context;
    private GridView grid;
    private PlayerEventProxy eventProxy;
    private SelectionGridAdapter selectionGridAdapter;
    private VideoInfo2 videoInfo;
    private VideoStreamInfo detailInfo;
    private PlayerInfo playerInfo;
    
    private PlayerSidebarController playerSidebarController;

    public PlayerSelectionGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public PlayerSelectionGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    public PlayerSelectionGridView(Context context) {
        super(context);
        initView(context);
    }
    
    private void initView(Context context) {
        this.context = context;
        // The controller receives this view itself and the Selection_Grid show type.
        playerSidebarController = new PlayerSidebarController(context, this, PlayerControllerView.ShowType.Selection_Grid);
        View view = LayoutInflater.from(context).inflate(R.layout.ona_layout_player_selected_grid_view, this);
        grid = (GridView)view.findViewById(R.id.player_selection_grid_view);
        grid.setOnItemClickListener(this);
        grid.setOnScrollListener(this);
    }

    @Override
    public boolean onEvent(PlayerEvent event) {
        switch(event.getType()){
            case 1:
                // Used only when the adapter is constructed, so it must arrive before the 20002
                // event that builds it; later values are not passed to an existing adapter.
                playerInfo = (PlayerInfo)event.getData();
                break;
            case 2:
                videoInfo = (VideoInfo2)event.getData();
                // Single-item videos leave the adapter's vid unchanged; otherwise the grid scrolls
                // smoothly to the adapter's position for the new vid, and a position of -1 skips
                // the scroll.
                if (selectionGridAdapter != null && videoInfo != null && !videoInfo.isSingleItem()) {
                    String vid = videoInfo != null ? videoInfo.getVid() : "";
                    selectionGridAdapter.setVid(vid);
                    if (selectionGridAdapter.getCurrentVideoPosition() > -1) {
                        grid.smoothScrollToPosition(selectionGridAdapter.getCurrentVideoPosition());
                    }
                }
                break;
            case 10006:
                PlayerControllerView.ShowType showType = (PlayerControllerView.ShowType)event.getData();
                if(showType == PlayerControllerView.ShowType.Selection_Grid && selectionGridAdapter != null) {
                    int currentVideoPosition = selectionGridAdapter.getCurrentVideoPosition();
                    // Jumps without animation when the grid is opened; position -1 leaves the grid
                    // where it is.
                    if(currentVideoPosition > -1) {
                        if(grid != null){
                            grid.setSelection(currentVideoPosition);
                        }
                    }
                }
                break;
            case 30003:
                // Redraws the cells from the adapter's current data; before the adapter exists the
                // event is ignored.
                if(selectionGridAdapter != null){
                    selectionGridAdapter.notifyDataSetChanged();
                }
                break;
            case 20200:
            case 20003:
                Boolean clearAll = (Boolean)event.getData();
                // A payload of Boolean true drops the cached info and detaches the adapter, so the
                // next 20002 event builds a fresh one; null or false leaves the grid as it is.
                if (clearAll != null && clearAll) {
                    videoInfo = null;
                    detailInfo = null;
                    grid.setAdapter(null);
                    selectionGridAdapter = null;
                }
                break;
            case 20002:
                detailInfo = (VideoStreamInfo)event.getData();
                // The payload must be non-null because it is dereferenced here. Detail that is not
                // both playable and VIP-only is still stored but leaves any existing adapter
                // untouched.
                if(detailInfo.hasPlayableData() && detailInfo.isVipOnly()) {
                    // Built once and reused across detail events until a clearing event sets it
                    // back to null.
                    if (selectionGridAdapter == null) {
                        selectionGridAdapter = new SelectionGridAdapter(context, playerInfo);
                        grid.setAdapter(selectionGridAdapter);
                    }
                    // The vid is set before the new detail info, and for single-item videos it is
                    // left unchanged.
                    if(videoInfo != null && !videoInfo.isSingleItem()) {
                        selectionGridAdapter.setVid(videoInfo.getVid());
                    }
                    selectionGridAdapter.setDetailInfo(detailInfo);
                    int currentVideoPosition = selectionGridAdapter.getCurrentVideoPosition();
                    if(currentVideoPosition > -1) {
                        grid.smoothScrollToPosition(selectionGridAdapter.getCurrentVideoPosition());
                    }
                }
                break;
        }
        // Runs after this view's own handling, so the controller sees the state already updated;
        // the result is always false.
        playerSidebarController.onEvent(event);
        return false;
    }

    public void setEventProxy(PlayerEventProxy eventProxy) {
        this.eventProxy = eventProxy;
        if(playerSidebarController != null){
            playerSidebarController.setEventProxy(eventProxy);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A touch scroll sends 10012 and the idle state sends 10013 through the proxy; the fling
        // state sends nothing.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            if (eventProxy != null) {
                eventProxy.dispatch(PlayerEvent.create(10012));
            }
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (eventProxy != null) {
                eventProxy.dispatch(PlayerEvent.create(10013));
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Disabled cells, and taps before the adapter exists, are ignored. A VideoItemData cell
        // dispatches 10105 unless its vid matches the playing video, and a CoverItemData cell
        // dispatches 10106 unless its cid matches; with no current video, both always dispatch.
        if (selectionGridAdapter != null && view.isEnabled()) {
            Object data = selectionGridAdapter.getItem(position);
            if (data instanceof VideoItemData) {
                VideoItemData itemData = (VideoItemData)data;
                if (videoInfo == null || !itemData.vid.equals(videoInfo.getVid())) {
                    if (eventProxy != null) {
                        eventProxy.dispatch(PlayerEvent.create(10105, itemData));
                    }
                }
            } else if (data instanceof CoverItemData) {
                CoverItemData coverItem = (CoverItemData)data;
                if (videoInfo == null || !coverItem.cid.equals(videoInfo.getCid())) {
                    if (eventProxy != null) {
                        eventProxy.dispatch(PlayerEvent.create(10106, coverItem));
                    }
                }
            }
        }
    }
    
}
