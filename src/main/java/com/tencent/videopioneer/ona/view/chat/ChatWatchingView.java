/*
 * Shows the chat peer's last video as a card inside the chat screen, using a fixed layout whose
 * child views are looked up once and kept in fields. showLoading hides the bottom area and shows a
 * loading view. The next SetData call always hides that loading view, then fills the card only
 * when given a ChatMsgListResponse: cover image, title, star score, time text, a watching-state
 * label and a timestamp. Clicks on the container reach onClick, which does nothing.
 */
package com.tencent.videopioneer.ona.view.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.protocol.chat.ChatMsgListResponse;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.view.guest.StarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 聊天界面中的视频view
 */
public class ChatWatchingView extends RelativeLayout implements IONAView, View.OnClickListener {

    private ViewActionListener mIActionListener;
    private Context mContext;
    private ImageView mVideoImageView;
    private TextView mVideoNameView;
    private StarView mStarView;
    private TextView mTimeView;
    private DisplayImageOptions options;
    private RelativeLayout mBottonView;
    private TextView mWatchingTimeView;
    private RelativeLayout mLoadingView;
    private RmdVideoItem mRmdVideoItem;
    private View mContainerView;
    private TextView mFlagTextView;

    public ChatWatchingView(Context context) {
        super(context);
        initView(context);
    }

    public ChatWatchingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatWatchingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors call this, so every construction path ends with the same child
     * references and image options.
     */
    private void initView(Context context){
        mContext = context;

        // Inflating with this as the root attaches the layout to this view and returns this view,
        // so the lookups below search the inflated children.
        mContainerView = LayoutInflater.from(mContext).inflate(R.layout.chat_watching_view_layout, this);
        mVideoImageView = (ImageView)mContainerView.findViewById(R.id.left_image_view);
        mVideoNameView = (TextView)mContainerView.findViewById(R.id.video_name);
        mStarView = (StarView)mContainerView.findViewById(R.id.starView);
        mTimeView = (TextView)mContainerView.findViewById(R.id.time_view);
        //是否正在看
        mFlagTextView = (TextView)mContainerView.findViewById(R.id.flag_text_view);
        //聊天时间
        mWatchingTimeView = (TextView)mContainerView.findViewById(R.id.watch_time);
        mLoadingView = (RelativeLayout)mContainerView.findViewById(R.id.loading_view);
        mBottonView = (RelativeLayout)mContainerView.findViewById(R.id.bottom_view);

        mContainerView.setOnClickListener(this);
        // An empty URL and a failed load both fall back to the black default photo. The view is
        // reset before each load, so a reused card does not keep showing the previous cover while
        // the new one loads. RGB_565 stores no alpha and uses half the memory per pixel of
        // ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_photo_black)
                .showImageOnFail(R.drawable.default_photo_black)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * SetData undoes this on its next call, even when the data passed to it is unusable.
     */
    public void showLoading(){
        mBottonView.setVisibility(GONE);
        mLoadingView.setVisibility(VISIBLE);
    }

    @Override
    public void setOnActionListener(ViewActionListener listener) {
        mIActionListener = listener;
    }

    @Override
    public void SetData(Object struct) {
        // This runs before the type check. Passing null or another type still ends the loading
        // state but leaves the bottom area hidden.
        if(mLoadingView.getVisibility() == VISIBLE){
            mLoadingView.setVisibility(GONE);
        }
        if(struct==null || !(struct instanceof ChatMsgListResponse)){
            return ;
        }
        mBottonView.setVisibility(VISIBLE);
        ChatMsgListResponse chatMsgResponse = (ChatMsgListResponse)struct;
        mRmdVideoItem = chatMsgResponse.stPeerLastVideo;
        // Only the value 1 selects the currently-watching label. Any other value, including 0,
        // selects the already-watched label.
        if(chatMsgResponse.bLastWatchFlag == 1){
            mFlagTextView.setText("TA正在看");
        }else {
            mFlagTextView.setText("TA看过");
        }

        // The image loads asynchronously, so the title and the other text fields below are set
        // before the cover appears.
        ImageLoader.getInstance().displayImage(mRmdVideoItem.imageUrl, mVideoImageView, options);
        mVideoNameView.setText(mRmdVideoItem.title);
        // A new formatter is built on each call. The shown time is the moment of binding, not a
        // value taken from the response.
        SimpleDateFormat df = new SimpleDateFormat("MM月dd HH:mm");//设置日期格式
        String watchTime = df.format(new Date());// new Date()为获取当前系统时间
        mWatchingTimeView.setText(watchTime);
        mStarView.setStar(mRmdVideoItem.score);
        mTimeView.setText(mRmdVideoItem.timeDesc);
    }

    /**
     * This view contributes no actions and returns null rather than an empty list.
     */
    @Override
    public ArrayList<Action> getActionList() {
        return null;
    }

    @Override
    public void setThemeStyle(UIStyle theme) {

    }

    /**
     * Container clicks are wired in initView and land here without any effect.
     */
    @Override
    public void onClick(View v) {

    }
}
