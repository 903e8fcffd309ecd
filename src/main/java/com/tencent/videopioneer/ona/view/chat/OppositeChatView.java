/*
 * Renders one incoming chat message as the sender's circular avatar and the message text. SetData
 * accepts only a ChatLocalMessage and keeps it in a field. A later tap on the avatar reads the
 * publisher's id, name and avatar from that stored message, builds a guest-page action URL from
 * them, and hands it to ActionManager. The listener given to setOnActionListener is dropped;
 * navigation goes through ActionManager with the Context captured at construction.
 */
package com.tencent.videopioneer.ona.view.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.manager.ActionManager;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.model.chat.ChatLocalMessage;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.protocol.chat.ChatMsg;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo;
import com.tencent.videopioneer.ona.utils.QQLiveLog;
import com.tencent.videopioneer.views.CircularImageView;

import java.util.ArrayList;

/**
 * 对方聊天的view
 */
public class OppositeChatView extends RelativeLayout implements IONAView, View.OnClickListener {

    private Context mContext;
    private CircularImageView mOppsitUserView;
    private TextView mChatContentView;
    private DisplayImageOptions options;
    private ChatLocalMessage mChatMsg;

    public OppositeChatView(Context context) {
        super(context);
        initView(context);
    }

    public OppositeChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OppositeChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        mContext = context;

        // Inflating with this as the root attaches the layout here, so the lookups below find its
        // children.
        View containerView = LayoutInflater.from(mContext).inflate(R.layout.chat_oppsite_view, this);
        mOppsitUserView = (CircularImageView)containerView.findViewById(R.id.oppsite_user);
        mChatContentView = (TextView)containerView.findViewById(R.id.oppsite_content);

        // Only the avatar is clickable. Taps on the message text never reach onClick.
        mOppsitUserView.setOnClickListener(this);
        // An empty or failed avatar URL shows the default background picture. The view is reset
        // before each load, so a reused row does not flash another sender's face.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.pic_bkd_default)
                .showImageOnFail(R.drawable.pic_bkd_default)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public void setOnActionListener(ViewActionListener listener) {

    }

    @Override
    public void SetData(Object struct) {
         // Wrong input returns early, so the previously bound message and its views stay as they
         // were.
         if(struct == null || !(struct instanceof ChatLocalMessage)){
             return;
         }
        mChatMsg = (ChatLocalMessage)struct;
        ChatMsg chatMsg = mChatMsg.getChatMsg();
        PersonalInfo publisher = chatMsg.stPublisher;

        // Without a publisher, no load is started, and the avatar view keeps whatever it last
        // showed.
        if(publisher != null){
            ImageLoader.getInstance().displayImage(publisher.faceImageUrl, mOppsitUserView, options);
        }
        if(TextUtils.isEmpty(chatMsg.strContent)){
        }
        QQLiveLog.d("chat", "000000000000000000000000000"+chatMsg.strContent);
        mChatContentView.setText(chatMsg.strContent);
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
        // This guards taps that come before SetData, or a message that has no ChatMsg.
        if(mChatMsg == null || mChatMsg.getChatMsg() == null){
            return;
        }
        Action action = new Action();
        PersonalInfo publisher = mChatMsg.getChatMsg().stPublisher;
        if(publisher == null){
            return;
        }
        // The name and the avatar URL pass through Uri.encode, so spaces, & or = in them cannot
        // break the query. For example, actorId 42 and name "A B" give
        // personId=42&personName=A%20B. %d requires actorId to be an integral type.
        action.url = String.format("txvp://v.qq.com/GuestPageActivity?personId=%d&personName=%s&personHead=%s",
                publisher.actorId, Uri.encode(publisher.actorName), Uri.encode(publisher.getFaceImageUrl()));
        // The action is dispatched with the Context stored in initView, not with the clicked
        // view's context.
        ActionManager.doAction(action, mContext);
    }
}
