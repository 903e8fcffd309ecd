package com.tencent.videopioneer.ona.videodetail.controller;

import android.text.TextUtils;
import android.view.View;

import com.tencent.qqlive.ona.utils.CommonToast;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.emoticon.EmoticonInputDialog;
import com.tencent.videopioneer.emoticon.EmoticonInputView;
import com.tencent.videopioneer.ona.activity.ParentActivity;
import com.tencent.videopioneer.ona.manager.ActionManager;
import com.tencent.videopioneer.ona.manager.IActionListener;
import com.tencent.videopioneer.ona.model.MediaDetailModel;
import com.tencent.videopioneer.ona.model.SendCommentModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.model.comment.CommentWrapper;
import com.tencent.videopioneer.ona.model.comment.GetDetailCommentListModel;
import com.tencent.videopioneer.ona.protocol.comment.Comment;
import com.tencent.videopioneer.ona.protocol.comment.GetCommentResponse;
import com.tencent.videopioneer.ona.protocol.comment.UserInfo;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.videodetail.view.MediaDetailViewFactory;
import com.tencent.videopioneer.ona.videodetail.view.newversion.VideoDetailViewType;
import com.tencent.videopioneer.views.TLDetailPageView;

import java.util.ArrayList;

/**
 * Loads what a TLDetailPageView shows: the detail of its detail key (MediaDetailModel), then the
 * comments of that video page by page (GetDetailCommentListModel), and hands each result to
 * TLDetailPageView.updateUI. It is also the action listener of the page's rows, and sends what is
 * written in the comment input that the 写评论 row opens.
 */
public class TlCommentController implements IActionListener, BaseModel.IModelListener,
        EmoticonInputView.OnMessageSendListener {

    /** The row of the playing video, kept so that the list can scroll back to it. */
    public int playingPosition = -1;
    public boolean needScrollToPlaying = false;

    private final TLDetailPageView pageView;
    private final MediaDetailModel detailModel = new MediaDetailModel();
    private final GetDetailCommentListModel commentModel = new GetDetailCommentListModel();
    private String commentKey;
    private String videoDetailKey;
    private String locationCommentId = "";
    private String lastCommentId = "";
    private RmdVideoItem boundItem;
    private EmoticonInputDialog inputDialog;
    private final SendCommentModel sendModel = new SendCommentModel((byte) 0);

    public TlCommentController(TLDetailPageView pageView) {
        this.pageView = pageView;
        detailModel.register(this);
        commentModel.register(this);
    }

    /** A null key keeps the one set before. */
    public void setDetailKeys(String commentKey, String videoDetailKey) {
        if (commentKey != null) {
            this.commentKey = commentKey;
        }
        if (videoDetailKey != null) {
            this.videoDetailKey = videoDetailKey;
        }
    }

    public void onDetailItemBound(RmdVideoItem item) {
        boundItem = item;
    }

    public void refreshData() {
        if (!TextUtils.isEmpty(videoDetailKey)) {
            detailModel.loadDetail(videoDetailKey);
        }
    }

    /** Loads the first page of comments of the detail's video. */
    public void loadCommentData() {
        lastCommentId = "";
        requestComments();
    }

    public void loadMoreComments() {
        requestComments();
    }

    private void requestComments() {
        RmdVideoItem item = detailModel.getVideoItem() != null ? detailModel.getVideoItem() : boundItem;
        if (item != null) {
            commentModel.getCommentList(item.vid, item.cIdType, lastCommentId);
        }
    }

    public MediaDetailModel getDetailData() {
        return detailModel;
    }

    public void setLocationCommentId(String commentId) {
        locationCommentId = commentId != null ? commentId : "";
    }

    public String getLocationCommentId() {
        return locationCommentId;
    }

    /** The 写评论 row's count: the total that the comment list answered, -1 before any answer. */
    public int getEditCommentPosition() {
        GetCommentResponse response = commentModel.getResponseData();
        return response != null ? response.dwTotal : -1;
    }

    public void reportTagSelected(ArrayList tags) {
    }

    public void release() {
        detailModel.unregister(this);
        commentModel.unregister(this);
    }

    @Override
    public void onViewActionClick(Action action, View view, Object data) {
        if (action != null && !TextUtils.isEmpty(action.url)) {
            ActionManager.doAction(action, pageView.getContext());
        } else if (data instanceof RmdVideoItem && pageView.getContext() instanceof ParentActivity) {
            // a related video's tap shows its detail in this page, whose answer starts it (updateUI)
            ((ParentActivity) pageView.getContext()).getDetailFragment().refreshDetailItem((RmdVideoItem) data);
        } else if (action != null && action.preReadType == DetailListviewController.SHOW_SHOW_EMOTION_DIALOG) {
            // 写评论: the comment input, as the detail page's (DetailListviewController) opens it
            if (inputDialog == null) {
                inputDialog = new EmoticonInputDialog(pageView.getContext(), this);
            }
            if (!inputDialog.isShowing()) {
                inputDialog.getEmoticonInputView().ctrlEmotionBtn(true);
                inputDialog.show();
            }
        }
    }

    /**
     * A blank comment is refused with a toast, as the detail page does. Otherwise it is sent as an
     * original comment on the video whose comments the page lists, and listed after the 写评论 row.
     */
    @Override
    public boolean onSend(View view, String message) {
        if (message.trim().length() == 0) {
            CommonToast.showToastLong(pageView.getContext(), R.string.suggest_text_empty);
            return false;
        }
        RmdVideoItem item = detailModel.getVideoItem() != null ? detailModel.getVideoItem() : boundItem;
        sendModel.postCommentForDetail("0", item.vid, item.cIdType, (byte) 0, message, "", 0);
        Comment comment = new Comment();
        comment.strContent = message;
        comment.ddwPostTime = System.currentTimeMillis() / 1000;
        comment.stUserInfo = new UserInfo("", "", LoginManager.getInstance().getUserNickname(),
                LoginManager.getInstance().getUserHeadUrl(), 0);
        CommentWrapper wrapper = new CommentWrapper();
        wrapper.setRootComment(comment);
        pageView.addNewItem(new MediaDetailViewFactory.ItemHolder(VideoDetailViewType.VIDEO_DETAIL_COMMENT_ITEM, wrapper));
        return true;
    }

    @Override
    public boolean onLBSClick(View view) {
        return false;
    }

    @Override
    public boolean onPicPickerClick(View view) {
        return false;
    }

    @Override
    public void onLoadFinish(BaseModel model, int errCode, boolean firstPage, boolean hasNextPage, Object data) {
        if (model == detailModel) {
            pageView.updateUI(errCode == 0 ? detailModel.getResponse() : null, errCode, true, true);
            if (errCode == 0) {
                loadCommentData();
            }
        } else if (model == commentModel) {
            GetCommentResponse response = commentModel.getResponseData();
            ArrayList<Comment> comments = response != null ? response.vecComments : null;
            if (comments != null && !comments.isEmpty()) {
                lastCommentId = comments.get(comments.size() - 1).strCommentId;
            }
            boolean more = response != null && response.hasNextPage;
            pageView.updateUI(errCode == 0 ? (comments != null ? comments : new ArrayList()) : null, errCode,
                    firstPage, more);
        }
    }
}
