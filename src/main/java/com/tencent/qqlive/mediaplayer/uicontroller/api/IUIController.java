package com.tencent.qqlive.mediaplayer.uicontroller.api;

import android.content.Context;
import android.view.ViewGroup;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;

/**
 * The player's own controls over a video view: the player tells them of its surface, the app
 * attaches them to a player.
 */
public interface IUIController {
    void initController(Context context, TVK_UserInfo userInfo, TVK_PlayerVideoInfo videoInfo, String posterPath,
            long cacheTime, long definitionPeriodTime);

    void attachTo(ViewGroup view, TVK_IMediaPlayer player);

    void setOnControllerClickListener(TVK_IMediaPlayer.OnControllerClickListener listener);

    void informJustStart(boolean isAdOnly);

    void onSurfaceCreated();

    void onSurfaceDestoryed();

    void informPreLoad();

    boolean getIsRecommand();

    void InformShowRecommend();

    void dealMiniWindow(boolean isMin);

    void resetUI();
}
