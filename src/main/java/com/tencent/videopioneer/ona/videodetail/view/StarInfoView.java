/*
 * Tile showing one person's face. SetData takes a PersonalInfo, hides the name text and loads the
 * face into faceView. A tap anywhere on the tile sends an action with the actor id to the listener
 * given through setOnActionListener.
 */
package com.tencent.videopioneer.ona.videodetail.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo;
import com.tencent.videopioneer.util.ImageLoaderUtils;

import java.util.ArrayList;

public class StarInfoView extends FrameLayout implements View.OnClickListener, IONAView {
	
	private Context 			context;
	private View 				rootView;
	private ImageView 			faceView;
	private TextView 			nameView;
	private int 				imageWidth;
	private ViewActionListener actionListener;
	private PersonalInfo		info;

	public StarInfoView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews() {
		rootView = LayoutInflater.from(context).inflate(R.layout.star_info_layout, this);
		faceView = (ImageView) rootView.findViewById(R.id.headImageView);
		nameView = (TextView) rootView.findViewById(R.id.star_name_text);
		// The listener sits on the tile itself, so a tap anywhere on it reaches onClick.
		setOnClickListener(this);
	}

    @Override
    public void onClick(View v) {
		// Without a listener a tap does nothing; with one, SetData must already have set info,
		// because its actorId is read here.
		if (null != actionListener) {
			Action action = new Action();
			action.preReadType = 10;
			actionListener.onViewActionClick(action, v, info.actorId);
		}
	}

	public int getImageWidth() {
		return imageWidth;
	}

	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	@Override
	public void setOnActionListener(ViewActionListener l) {
		this.actionListener = l;
		
	}

	@Override
	public void SetData(Object obj) {
		// The object is cast to PersonalInfo, so any other type throws ClassCastException; null
		// clears info and leaves the views as they were.
		info = (PersonalInfo) obj;
		
		if (null != info) {
		    
		    if (imageWidth != 0){
		        
		    }
			nameView.setVisibility(View.GONE);
			ImageLoaderUtils.displayImage(info.faceImageUrl, faceView);
		}
	}

	@Override
	public ArrayList getActionList() {
		return null;
	}

	@Override
	public void setThemeStyle(UIStyle style) {
		
	}

    
}
