/*
 * Renders one outgoing chat message: the logged-in user's avatar, the text, and a send-state area
 * that shows a spinner while sending and a retry icon on failure. SetData binds a ChatLocalMessage
 * and sets the state area from its send flag. setMsgId and updateView write back into that same
 * message object, so the state survives a later rebind. Tapping the retry icon switches to the
 * spinner and passes a ChatPostRequestParams, built from the message and this view's position, to
 * the ViewActionListener. SetData must come before setMsgId, updateView and any retry tap, because
 * all of them dereference the bound message.
 */
package com.tencent.videopioneer.ona.view.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.model.chat.ChatLocalMessage;
import com.tencent.videopioneer.ona.model.chat.ChatPostRequestParams;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.protocol.chat.ChatMsg;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo;
import com.tencent.videopioneer.views.CircularImageView;

import java.util.ArrayList;

/**
 *  自己聊天的view
 */
public class SelfChatView extends RelativeLayout implements IONAView, View.OnClickListener {

    private ViewActionListener mActionListener;
    private Context mContext;
    private CircularImageView mSelfImageView;
    private TextView mSelfChatContentView;
    private DisplayImageOptions options;
    /**
     * This is kept apart from the message's own ddwMsgId and is set only through setMsgId.
     */
    private long mMsgId;
    private ChatLocalMessage mChatMsg;
    private ImageView mRetryImageView;//发送失败重试标志
    private ProgressBar mRetryLoadingView;//进度条
    private RelativeLayout mSendStateLayout;//发送状态的layout

    /**
     * Set by setPosition and copied into the retry parameters. It stays 0 if setPosition is never
     * called.
     */
    private int mPosition;//第几个

    public SelfChatView(Context context) {
        super(context);
        initView(context);
    }

    public SelfChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SelfChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        mContext = context;

        View containerView = LayoutInflater.from(mContext).inflate(R.layout.chat_self_view_layout, this);

        mSelfImageView = (CircularImageView)containerView.findViewById(R.id.self_user);
        mSelfChatContentView = (TextView)containerView.findViewById(R.id.self_content);
        mSendStateLayout = (RelativeLayout)containerView.findViewById(R.id.send_state_layout);
        mRetryLoadingView = (ProgressBar)containerView.findViewById(R.id.retry_loading);
        mRetryImageView =(ImageView)containerView.findViewById(R.id.retry_error) ;
        mRetryImageView.setOnClickListener(this);
        // The state area starts hidden until SetData or updateView decides what to show.
        mSendStateLayout.setVisibility(GONE);

        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.pic_bkd_default)
                .showImageOnFail(R.drawable.pic_bkd_default)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public void setPosition(int position){
        mPosition = position;
    }
    /**
     * The id is stored on the view, but the send time goes into the bound ChatMsg's ddwPostTime.
     * Called before SetData, this throws a NullPointerException.
     */
    public void setMsgId(long msgid,long sendTime){
        mMsgId = msgid;
        mChatMsg.getChatMsg().ddwPostTime = sendTime;
    }

    public long getMsgId(){
        return mMsgId;
    }
    /**
     * 1 hides the state area and 2 shows the retry icon. Any other value changes no views but is
     * still saved on the message. A later SetData then shows the spinner for 0 and hides the area
     * for any other value.
     */
    public void updateView(int issendSuccess){
        if(issendSuccess ==1){
            mSendStateLayout.setVisibility(GONE);
        }else if(issendSuccess ==2){
            mSendStateLayout.setVisibility(VISIBLE);
            mRetryLoadingView.setVisibility(GONE);
            mRetryImageView.setVisibility(VISIBLE);
        }
        mChatMsg.setIsSendSuccess(issendSuccess);
    }

    @Override
    public void setOnActionListener(ViewActionListener listener) {
        mActionListener = listener;
    }

    @Override
    public void SetData(Object struct) {
        if(struct == null || !(struct instanceof ChatLocalMessage)){
            return;
        }
        mChatMsg = (ChatLocalMessage)struct;

        ChatMsg chatMsg = mChatMsg.getChatMsg();
        PersonalInfo publisher = chatMsg.stPublisher;

        if(publisher != null){
            // The avatar comes from LoginManager, not from the publisher. The publisher only gates
            // whether the avatar and text are updated, so a message without one keeps the previous
            // text.
            ImageLoader.getInstance().displayImage(LoginManager.getInstance().getUserHeadUrl(), mSelfImageView, options);
            mSelfChatContentView.setText(chatMsg.strContent);
        }
        if(mChatMsg.getIsSendSuccess()==0){     //发送中
            mSendStateLayout.setVisibility(VISIBLE);
            mRetryLoadingView.setVisibility(VISIBLE);
            mRetryImageView.setVisibility(GONE);
        }else if(mChatMsg.getIsSendSuccess()==2){       //失败
            mSendStateLayout.setVisibility(VISIBLE);
            mRetryLoadingView.setVisibility(GONE);
            mRetryImageView.setVisibility(VISIBLE);
        }else {
            mSendStateLayout.setVisibility(GONE);
        }
    }

    /**
     * This only changes what is shown. The resend itself is requested by onClick.
     */
    public void retrySendMessage(){
        mRetryLoadingView.setVisibility(VISIBLE);
        mRetryImageView.setVisibility(GONE);
    }

    @Override
    public ArrayList<Action> getActionList() {
        return null;
    }

    @Override
    public void setThemeStyle(UIStyle theme) {

    }

    @Override
    public void onClick(View v) {
        // Only the retry icon registers this listener, so its id is the only case handled.
        switch (v.getId()){
            //重试发送
            case R.id.retry_error:
                retrySendMessage();
                Action action = new Action();
                action.preReadType = 1;

                // The message's local ddwMsgId is passed as the fake message id, together with its
                // content, cid, vid and this view's list position.
                ChatPostRequestParams chatPostRequestParams = new ChatPostRequestParams();
                ChatMsg chatMsg = mChatMsg.getChatMsg();
                chatPostRequestParams.setPosition(this.mPosition);
                chatPostRequestParams.setFakeMsgId(chatMsg.ddwMsgId);
                chatPostRequestParams.setsContent(chatMsg.strContent);
                chatPostRequestParams.setCid(chatMsg.strCid);
                chatPostRequestParams.setVid(chatMsg.strVid);

                // This throws a NullPointerException if setOnActionListener was never called.
                mActionListener.onViewActionClick(action,this, chatPostRequestParams);
                break;
        }
    }
}
