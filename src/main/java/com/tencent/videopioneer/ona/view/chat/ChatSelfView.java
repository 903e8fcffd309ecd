/*
 * Renders one chat message sent by the local user: the signed-in user's avatar, the message text,
 * and a send-state area that shows a spinner while sending or a retry icon after a failure. The
 * message's send state is an int that this view both reads and writes: 0 means sending, 1 success
 * and 2 failure. SetData must run before setMsgId, setSendState or a retry tap, because each of
 * those reads the stored ChatLocalMessage. Tapping the retry icon switches back to the spinner and
 * passes a ChatPostRequestParams built from the message to the registered ViewActionListener.
 */
package com.tencent.videopioneer.ona.view.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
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
import com.tencent.videopioneer.util.ImageLoaderUtils;
import com.tencent.videopioneer.views.CircularImageView;

import java.util.ArrayList;

/**
 * <展示自己的聊天的界面>
 *
 */
public class ChatSelfView extends RelativeLayout implements View.OnClickListener,IONAView{

	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * 用户头像
	 */
	private CircularImageView userHead;
	
	/**
	 * 聊天的内容
	 */
	private TextView contentText;
	
	/**
	 * Holds the spinner and the retry icon; it is hidden whenever the message counts as sent.
	 */
	private RelativeLayout sendStateLayout;
	
	private ProgressBar retryLoading;
	
	private ImageView retryError;
	
	/**
	 * Local id stored by setMsgId and returned by getMsgId.
	 */
	private long msgId;
	
	/**
	 * Avatar options: a placeholder while loading and for an empty URL, memory and disk caching,
	 * and RGB_565 bitmaps, which use 2 bytes per pixel instead of the 4 of ARGB_8888.
	 */
	private DisplayImageOptions displayOptions;
	
	/**
	 * Row position in the list; it is copied into the retry request params.
	 */
	private int position;
	
	/**
	 * Receives the retry action; onClick calls it directly, so it must be set before the retry
	 * icon can be tapped.
	 */
	private ViewActionListener actionManager;
	
	/**
	 * 当前数据
	 */
	private ChatLocalMessage message;
	
	
	public ChatSelfView(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context){
		this.context = context;
		View v = LayoutInflater.from(this.context).inflate(R.layout.chat_self_view_layout, this);
		this.userHead = (CircularImageView)v.findViewById(R.id.self_user);
		this.contentText = (TextView)v.findViewById(R.id.self_content);
		this.sendStateLayout = (RelativeLayout)v.findViewById(R.id.send_state_layout);
		this.retryLoading = (ProgressBar)v.findViewById(R.id.retry_loading);
		this.retryError = (ImageView)v.findViewById(R.id.retry_error);
		this.retryError.setOnClickListener(this);
		// Starts hidden; SetData then sets visibility from the message's state.
		this.sendStateLayout.setVisibility(View.GONE);
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.pic_bkd_default).showImageForEmptyUri(R.drawable.pic_bkd_default).cacheInMemory(true).cacheOnDisk(true)
		.considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	public void setPosition(int pos){
		this.position = pos;
	}
	
	/**
	 * Stores the id and writes sendTime into the wrapped ChatMsg's post time; it dereferences
	 * message, so SetData must have run first.
	 */
	public void setMsgId(long localId, long sendTime){
		this.msgId = localId;
		message.getChatMsg().ddwPostTime = sendTime;
	}
	
	public long getMsgId(){
		return this.msgId;
	}
	
	/**
	 * 设置发送的状态
	 * @param state 1: 发送成功, 2: 发送失败
	 */
	public void setSendState(int state){
		// 1 hides the area and 2 shows the retry icon in place of the spinner; any other value
		// leaves the views as they are but is still saved on the message.
		if(state == 1){
			this.sendStateLayout.setVisibility(View.GONE);
		}else if(state == 2){
			this.sendStateLayout.setVisibility(View.VISIBLE);
			this.retryLoading.setVisibility(View.GONE);
			this.retryError.setVisibility(View.VISIBLE);
		}
		// Saved on the message so that a later SetData of the same message redraws the same state.
		message.setIsSendSuccess(state);
	}
	/**
	 * 设置请求监听的类
	 * @param actionManager
	 */
	@Override
	public void setOnActionListener(ViewActionListener actionManager){
		this.actionManager = actionManager;
	}
	
	@Override
	public void SetData(Object obj) {
		// Null or any other type is ignored, and the row keeps showing its previous content.
		if (obj == null || !(obj instanceof ChatLocalMessage)){
			return;
		}
		this.message = (ChatLocalMessage) obj;
		ChatMsg msg = this.message.getChatMsg();
		if(msg.stPublisher != null){
			// The avatar always comes from the logged-in account, not from the publisher, because
			// this row shows only the user's own messages; the text is updated only when a
			// publisher is present.
			ImageLoaderUtils.displayWithOptions(LoginManager.getInstance().getUserHeadUrl(), userHead, displayOptions);
			this.contentText.setText(msg.strContent);
		}
		
		// 0: 发送中, 2: 发送失败
		if(this.message.getIsSendSuccess() == 0){
			this.sendStateLayout.setVisibility(View.VISIBLE);
			this.retryLoading.setVisibility(View.VISIBLE);
			this.retryError.setVisibility(View.GONE);
		}else if(this.message.getIsSendSuccess() == 2){
			this.sendStateLayout.setVisibility(View.VISIBLE);
			this.retryLoading.setVisibility(View.GONE);
			this.retryError.setVisibility(View.VISIBLE);
		}else{
			// Any other state, including 1, hides the send-state area.
			this.sendStateLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Swaps only the inner icons; sendStateLayout is already visible whenever the retry icon can
	 * be tapped.
	 */
	public void showLoading(){
		this.retryLoading.setVisibility(View.VISIBLE);
		this.retryError.setVisibility(View.GONE);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.retry_error:
			//点击重试
			showLoading();
			// The params copy the message id, content, cid and vid plus this row's position, so
			// the listener gets everything needed to send the same content again.
			Action action = new Action();
			action.preReadType = 1;
			ChatPostRequestParams params = new ChatPostRequestParams();
			ChatMsg msg = this.message.getChatMsg();
			params.setPosition(this.position);
			params.setFakeMsgId(msg.ddwMsgId);
			params.setsContent(msg.strContent);
			params.setCid(msg.strCid);
			params.setVid(msg.strVid);
			this.actionManager.onViewActionClick(action, this, params);
			break;
		}
	}
	
	@Override
	public ArrayList getActionList() {
		// Null: this row exposes no action list.
		return null;
	}
	@Override
	public void setThemeStyle(UIStyle style) {
		
	}

	
}
