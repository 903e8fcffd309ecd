/*
 * Shows the opening greeting of a chat from a ChatLocalMessage: the message text, wrapped after 13
 * characters, and its post time formatted as month, day, hour and minute. setOnActionListener
 * stores the listener, but nothing in this class reads it.
 */
package com.tencent.videopioneer.ona.view.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.model.chat.ChatLocalMessage;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;
import com.tencent.videopioneer.ona.utils.QQLiveLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ChatInitHelloView extends RelativeLayout implements IONAView{

	private Context mContext;
	private ViewActionListener mIActionListener;
	private TextView mHelloVideoText;
	private TextView mEnterTimeView;
	
	public ChatInitHelloView(Context context) {
		super(context);
		initView(context);
	}

	public ChatInitHelloView(Context context, AttributeSet attrs) {
		super(context,attrs);
		initView(context);
	}

	public ChatInitHelloView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context){
		this.mContext = context;
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View parentView = inflater.inflate(R.layout.chat_init_hello_view, this);
		mHelloVideoText = (TextView)parentView.findViewById(R.id.hello_static_view);
		mEnterTimeView = (TextView)parentView.findViewById(R.id.enter_time);
	}
	
	@Override
	public void setOnActionListener(ViewActionListener l) {
		this.mIActionListener = l;
	}

	@Override
	public void SetData(Object struct) {
		// Null or non-ChatLocalMessage input is ignored; strContent must be non-null, or length()
		// throws.
		if(struct != null && struct instanceof ChatLocalMessage){
			ChatLocalMessage chatLocalMessage = (ChatLocalMessage) struct;
			String str = chatLocalMessage.getChatMsg().strContent;
			// A line break is forced after the 13th character. A 20-character text becomes 13
			// characters, a newline, then 7; a text of exactly 13 characters stays on one line.
			if(str.length() > 13){
				String firstLine = str.substring(0, 13);
				String secondLine = str.substring(13);
				mHelloVideoText.setText(firstLine + "\n" + secondLine);
			}else{
				mHelloVideoText.setText(str);
			}
			
			// The post time is treated as seconds and scaled to milliseconds for Date; the long
			// literal keeps the product in long arithmetic, so 1,700,000,000 becomes
			// 1,700,000,000,000 ms.
			long dTime = chatLocalMessage.getChatMsg().ddwPostTime * 1000L;
			try {
				// The date is formatted in the device's default locale and time zone; if
				// formatting throws, the time view keeps its previous text.
				SimpleDateFormat sdf = new SimpleDateFormat("MM月dd HH:mm");
	            Date netDate = (new Date(dTime));
	            mEnterTimeView.setText(sdf.format(netDate));
	            QQLiveLog.d("chat", "hello hello  hello  is"+dTime+"     str"+sdf.format(netDate));
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
			
		}
	}

	@Override
	public void setThemeStyle(UIStyle style) {
	}

	@Override
	public ArrayList<Action> getActionList() {
		return null;
	}

}
