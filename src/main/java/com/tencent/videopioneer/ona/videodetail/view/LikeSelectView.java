package com.tencent.videopioneer.ona.videodetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.model.RecommendModel;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RecLikeDetail;
import com.tencent.videopioneer.ona.videodetail.controller.DetailListviewController;

/**
 * The panel that opens when the user likes ("recommends") a video: the like is sent when it
 * opens, and the user may write why, take the like back, or close it. It tells its action
 * listener through Action.preReadType: 0 closed, 16 write a reason, 17 show the user's own
 * reason (data: the text; url: whether to count one like more), 18 like taken back, and
 * DetailListviewController.ON_LIKE_UP_CLICK to send the reason (data: a RecLikeDetail).
 */
public class LikeSelectView extends LinearLayout implements View.OnClickListener {
    public static final int FROM_DETAIL = 1;
    public static final int FROM_DYNAMIC = 2;
    /** The tab a detail page opened after a like is told. */
    public static String likeType = "like";

    /** Told when the user closes the panel and no action listener is set. */
    public interface LikeSelectShowListener {
        void likeViewDissmissCallback();

        void onResultShow(int resultNum);
    }

    private final TextView likeNumView;
    private final TextView reasonView;
    private final TextView cancelView;
    private final TextView closeView;
    private final RecommendModel likeModel = new RecommendModel();
    private ViewActionListener actionListener;
    private LikeSelectShowListener showListener;
    private int from = FROM_DETAIL;
    private String likeKey;
    private boolean reasonSent;

    public LikeSelectView(Context context) {
        this(context, null);
    }

    public LikeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        likeNumView = addText(context, "");
        reasonView = addText(context, context.getString(R.string.like_write_reason));
        cancelView = addText(context, context.getString(R.string.like_cancel));
        closeView = addText(context, context.getString(R.string.like_close));
    }

    private TextView addText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setPadding(24, 24, 24, 24);
        view.setOnClickListener(this);
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    public void setOnActionListener(ViewActionListener listener) {
        actionListener = listener;
    }

    public void setShowListener(LikeSelectShowListener listener) {
        showListener = listener;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setDetailBG() {
        setBackgroundResource(R.color.color_act_bg);
    }

    public void setLikeNum(long num) {
        likeNumView.setText(num > 0 ? String.valueOf(num) : "");
        if (showListener != null) {
            showListener.onResultShow((int) num);
        }
    }

    /**
     * Opens the panel for a video; when the user has not liked it yet (recommend false) the like
     * is sent under likeKey.
     */
    public void showSuggest(boolean recommend, String id, byte cIdType, String likeKey) {
        this.likeKey = likeKey;
        reasonSent = false;
        setVisibility(VISIBLE);
        if (!recommend) {
            likeModel.requestRecommend(likeKey, (String) null, (byte) 2);
        }
    }

    private void sendAction(int type, Object data, String url) {
        if (actionListener != null) {
            Action action = new Action();
            action.preReadType = type;
            action.url = url;
            actionListener.onViewActionClick(action, this, data);
        }
    }

    /** Sends the user's reason for the like; a blank reason is refused (false). */
    public boolean sendLikeReason(String reason) {
        if (reason == null || reason.trim().length() == 0) {
            return false;
        }
        RecLikeDetail detail = new RecLikeDetail();
        detail.strContent = reason;
        detail.strLikeKey = "";
        sendAction(DetailListviewController.ON_LIKE_UP_CLICK, detail, null);
        sendAction(17, reason, String.valueOf(false));
        reasonSent = true;
        closeView();
        return true;
    }

    public void onEmoticonSent(String reason) {
        sendLikeReason(reason);
    }

    public void submitComment(String reason) {
        sendLikeReason(reason);
    }

    /** The reason input closed: the panel shows again unless the reason was sent. */
    public void dismissInput() {
        if (!reasonSent) {
            setVisibility(VISIBLE);
        }
    }

    public void onInputDismiss() {
        dismissInput();
    }

    public void onEmoticonDismissed() {
        dismissInput();
    }

    public void closeView() {
        setVisibility(GONE);
    }

    /** Forgets the video the panel was last opened for, so a reused card starts clean. */
    public void reset() {
        likeKey = null;
        reasonSent = false;
        likeNumView.setText("");
    }

    @Override
    public void onClick(View v) {
        if (v == reasonView) {
            sendAction(16, null, null);
        } else if (v == cancelView) {
            likeModel.requestRecommend(likeKey, (String) null, (byte) 3);
            sendAction(18, null, null);
            closeView();
        } else if (v == closeView) {
            closeView();
            if (actionListener != null) {
                sendAction(0, null, null);
            } else if (showListener != null) {
                showListener.likeViewDissmissCallback();
            }
        }
    }
}
