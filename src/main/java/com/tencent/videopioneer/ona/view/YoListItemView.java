/*
 * Shows one nearby-user row: an avatar, a user name, a video title and a coloured description, all
 * taken from a NearbyItem. initView inflates the layout, keeps references to the child views and
 * sends taps on the avatar, title and yo image to onClick. SetData stores the item in mNearbyItem,
 * and onClick reads that same field later. A tap on the avatar builds a txvp URL for that person
 * and passes it to ActionManager. When the item has no person or no video, a tap shows a retry
 * toast.
 */
package com.tencent.videopioneer.ona.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.manager.ActionManager;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;
import com.tencent.videopioneer.ona.protocol.vidpioneer.NearbyItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.views.CircularBorderImageView;

import java.util.ArrayList;

public class YoListItemView extends RelativeLayout implements IONAView, View.OnClickListener{

	private Context mContext;
	private CircularBorderImageView mHeader;
	private TextView mUserName;
	private TextView mTitle;
	private TextView mDescView;
	private NearbyItem mNearbyItem;
	/**
	 * Avatar loading options: the default user image is shown when the URL is empty or the load
	 * fails, the view is reset before each load, results are cached in memory and on disk, and
	 * bitmaps are decoded as RGB_565.
	 */
	private DisplayImageOptions options;
	private ImageView mYoView;
	
	public YoListItemView(Context context) {
		super(context);
		initView(context);
	}

	public YoListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public YoListItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context){
		this.mContext = context;
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View parentView = inflater.inflate(R.layout.yo_listview_item, this);
		mHeader = (CircularBorderImageView)parentView.findViewById(R.id.item_header);
		mUserName = (TextView)parentView.findViewById(R.id.name);
		mTitle = (TextView)parentView.findViewById(R.id.title);
		mDescView = (TextView)parentView.findViewById(R.id.desc);
		mYoView = (ImageView) parentView.findViewById(R.id.yo_view);
		
		// All three click targets go to onClick, which tells them apart by view id.
		mHeader.setOnClickListener(this);
		mTitle.setOnClickListener(this);
		mYoView.setOnClickListener(this);
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_user_image)
				.showImageOnFail(R.drawable.default_user_image).resetViewBeforeLoading(true).cacheOnDisk(true)
				.cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	@Override
	public void setOnActionListener(ViewActionListener l) {
		
	}

	@Override
	public void SetData(Object struct) {
		// Null or non-NearbyItem input is ignored, so the row keeps whatever it showed before.
		if(struct != null && struct instanceof NearbyItem){
			mNearbyItem = (NearbyItem) struct;
			if(mNearbyItem.person != null){
				ImageLoader.getInstance().displayImage(mNearbyItem.person.faceImageUrl, mHeader, options);
				mUserName.setText(mNearbyItem.person.actorName);
			}else{
				// With a null URL the empty-URI placeholder is shown, which also replaces an
				// avatar left over from an earlier item.
				ImageLoader.getInstance().displayImage(null, mHeader, options);
				mUserName.setText("");
			}
			
			if(mNearbyItem.video != null){
				mTitle.setText(mNearbyItem.video.title);
			}else{
				mTitle.setText("");
			}
			
			String descString = "";
			// Entries with an empty desc are skipped; type 1 entries are coloured blue and all
			// others grey, in list order. For example, ("Hi",1) and ("you",0) become a blue "Hi"
			// followed by a grey "you". If every entry is empty, the text is cleared and the
			// fallback is not used.
			if(mNearbyItem.descList != null && mNearbyItem.descList.size() > 0){
				for(int i = 0; i < mNearbyItem.descList.size(); i++){
					String desctmpString =  mNearbyItem.descList.get(i).desc;
					if(!TextUtils.isEmpty(desctmpString)){
						if (mNearbyItem.descList.get(i).type == 1){
							desctmpString = "<font size=24 color=#009cff>"+desctmpString+"</font>";
							descString = descString + desctmpString;
						}
						else{
							desctmpString = "<font size=24 color=#75787f>"+desctmpString+"</font>";
							descString = descString + desctmpString;
						}
					}
				}
				mDescView.setText(Html.fromHtml(descString));	
			}else{
				// The fallback line is used only when descList is null or empty.
				mDescView.setText("相逢不如偶遇，一起聊聊吧~");
			}
		}
	}

	@Override
	public ArrayList<Action> getActionList() {
		return null;
	}

	@Override
	public void setThemeStyle(UIStyle style) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_header:
			 // The URL is filled by String.format, so %d needs actorId to be an integral type. The
			 // name and the face URL go through Uri.encode so that characters such as & or spaces
			 // do not break the query string.
			 if(mNearbyItem != null && mNearbyItem.person != null){
				Action action = new Action();
				StringBuilder personUrl = new StringBuilder();
				personUrl.append("txvp://v.qq.com/GuestPageActivity?personId=%d&personName=%s&personHead=%s");
				action.url = String.format(personUrl.toString(), mNearbyItem.person.actorId, Uri.encode(mNearbyItem.person.actorName), Uri.encode(mNearbyItem.person.faceImageUrl));
				ActionManager.doAction(action, mContext);
			}else{
				Toast.makeText(mContext, "跳转失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
			break;
		// A tap on the yo image and a tap on the title take the same path.
		case R.id.yo_view:
		case R.id.title:
			if(mNearbyItem != null && mNearbyItem.video != null){
				RmdVideoItem item = mNearbyItem.video;
			}else{
				Toast.makeText(mContext, "跳转失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

}
