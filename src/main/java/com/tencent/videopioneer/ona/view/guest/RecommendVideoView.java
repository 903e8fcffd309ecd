/*
 * A recommended-video card whose layout depends on the page it is shown on. SetData binds an
 * RmdVideoItem: the cover and title always, then either a star score with a play icon or a quoted
 * recommendation reason, depending on pageIndex. Tapping lickView sends an attention request
 * through the shared VideoAttentModel, with a loading dialog. onLoadFinish reports a successful
 * option-2 result to the FollowListener and posts a RecommendUnregisterTask to leave the model's
 * listeners 100 ms later. PersonalAlbumItemView uses FollowListener, declared here, for the same
 * callback.
 */
package com.tencent.videopioneer.ona.view.guest;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.ui.LoginDialog;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.model.VideoAttentModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.model.base.BaseModel.IModelListener;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;
import com.tencent.videopioneer.ona.protocol.jce.VideoAttentOptionResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.utils.ToastUtils;
import com.tencent.videopioneer.util.ImageLoaderUtils;

import java.util.ArrayList;

public class RecommendVideoView extends RelativeLayout
        implements View.OnClickListener, IModelListener , IONAView{
    private Context context;

    private ViewActionListener  actionListener;

    private TextView    titleView;
    private ImageView   coverView;
    private StarView    scoreView;
    private TextView    labelView;
    private ImageView   reasonIcon;
    private TextView    reasonView;
    private ImageView   playIcon;
    private RelativeLayout  bottomLayout;

    private RmdVideoItem    videoItem;
    /**
     * Selects the layout in SetData, so it has to be set before the data.
     */
    private int             pageIndex;

    private DisplayImageOptions displayOptions;

    public interface FollowListener{
        /**
         * Receives the item whose follow request succeeded.
         */
        void onFollowSuccess(RmdVideoItem item);
    }
    private FollowListener    listener;

    protected RecommendVideoView() {
        super(null);
    }

    @Override
    public void setOnActionListener(ViewActionListener listener) {
        actionListener = listener;
    }

    public void setPageIndex(int index) {
        pageIndex = index;
    }

    @Override
    public void SetData(Object data) {
        // Null data leaves the previous item shown.
        if (data != null) {
            videoItem = (RmdVideoItem)data;
            // The placeholder shows until the loader delivers the cover.
            coverView.setImageResource(R.drawable.bg_profile_video_none);
            ImageLoaderUtils.displayWithOptions(videoItem.imageUrl, coverView, displayOptions);
            titleView.setText(videoItem.title);

            // Page 1 hides the label with INVISIBLE, so it keeps its space, and shows stars and
            // the play icon. Any index other than 1 or 2 updates only the cover and title, leaving
            // visibilities as they were.
            if (pageIndex == 1){
                labelView.setVisibility(View.INVISIBLE);
                scoreView.setStar(videoItem.score);
                bottomLayout.setVisibility(View.GONE);
                reasonIcon.setVisibility(View.GONE);
                reasonView.setVisibility(View.GONE);
                playIcon.setVisibility(View.VISIBLE);
            } else if (pageIndex == 2) {
                labelView.setVisibility(View.GONE);
                scoreView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                reasonIcon.setVisibility(View.VISIBLE);
                reasonView.setVisibility(View.VISIBLE);
                // Only the first reason is shown, wrapped in quotes; for example, content abc is
                // shown as "abc". Empty content clears the text. An empty list leaves the reason
                // text as it was.
                if (videoItem.richReasonList.size() > 0) {
                    if (TextUtils.isEmpty(videoItem.richReasonList.get(0).content))
                        reasonView.setText("");
                    else
                        reasonView.setText("\"" + videoItem.richReasonList.get(0).content + "\"");
                }
                playIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public ArrayList getActionList() {
        return null;
    }

    @Override
    public void setThemeStyle(UIStyle style) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The click is ignored until data is bound. The option 2 here matches the check in
            // onLoadFinish.
            case R.id.lickView:
                if (videoItem != null) {
                    VideoAttentModel.getInstance().register(this);
                    LoginDialog.showLoading();
                    VideoAttentModel.getInstance().requestAttentOption(2, videoItem.operateData.bookKey);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadFinish(BaseModel model, int errCode, boolean isReload, boolean hasNext, Object reserves) {
        // A null model only closes the dialog and schedules removal from the listeners.
        if (model != null) {
            if (errCode != 0) {
                // The toast text is the numeric error code.
                ToastUtils.showToast(getContext(), String.valueOf(errCode), 1);
            } else {
                VideoAttentOptionResponse response = ((VideoAttentModel) model).getResponse();
                // Both the callback errCode and the response errCode must be 0, and the option
                // must be 2, before the listener is told.
                if (response != null && response.errCode == 0) {
                    if (((VideoAttentModel) model).getOption() == 2) {
                        if (listener != null) {
                            listener.onFollowSuccess(videoItem);
                        }
                    }
                }
            }
        }
        // Closes the loading dialog on every path.
        LoginDialog.dismiss();
        // Deferred by 100 ms through this view's handler, so removal happens after this callback
        // returns.
        postDelayed(new RecommendUnregisterTask(this), 100L);
    }
}
