/*
 * Shows a watch-entry bullet comment with an avatar, nickname and labelled text, and counts a like
 * when the content area is tapped. SetData unwraps a MyComment from a
 * FakeBulletViewTool.ItemHolder and fills the views. It also raises the comment's praise count to
 * the like count stored through AppSPUtils. onClick adds one to that count in the comment object,
 * then passes an Action with preReadType 3 and the comment to the listener. SetData must run
 * before a tap, because onClick reads mComment.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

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
import com.tencent.videopioneer.ona.bullet.MyComment;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;
import com.tencent.videopioneer.utils.AppSPUtils;

import java.util.ArrayList;

public class FakeBulletWatchEnter extends RelativeLayout implements IONAView, View.OnClickListener {

    private ViewActionListener mIActionListener;
    public TextView tvContent; //发布的弹幕
    public TextView tvName; //姓名
    public View layoutView;
    private Context mContext; //上下文
    public ImageView mHeadImg;
    private MyComment mComment; //保存数据

    private DisplayImageOptions options;

    public FakeBulletWatchEnter(Context context) {
        super(context);
        initView(context);
    }

    public FakeBulletWatchEnter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_detail_bullet_watch, this);
        tvContent = (TextView)view. findViewById(R.id.tv_content);
        tvName = (TextView)view. findViewById(R.id.tv_name);
        mHeadImg = (ImageView)view.findViewById(R.id.head_view_img);

        layoutView = view.findViewById(R.id.layout_content);
        // Only the content area gets a click listener; avatar and name taps are not handled.
        layoutView.setOnClickListener(this);
        // No loading placeholder is set, so resetViewBeforeLoading leaves the avatar empty while
        // it loads. The default user image appears only for an empty URL or a failed load.
        options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.default_user_image)
		.showImageOnFail(R.drawable.default_user_image)
		.resetViewBeforeLoading(true).cacheOnDisk(true)
		.cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565).build();

    }

    @Override
    public void setOnActionListener(ViewActionListener actionListener) {
        this.mIActionListener =  actionListener;
    }

    @Override
    public void SetData(Object data) {
        // Null data or any type other than ItemHolder returns early and keeps the previous comment
        // on screen.
        if (data == null || !(data instanceof FakeBulletViewTool.ItemHolder)) {
            return;
        }
        mComment = (MyComment)((FakeBulletViewTool.ItemHolder) data).data;

        ImageLoader.getInstance().displayImage(mComment.getHeadUrl(), mHeadImg, options);
        tvName.setText(mComment.getNick());
        // A fixed label is placed before the comment text.
        tvContent.setText("推荐 : " + mComment.getContent());
        // Changes only the count held in mComment; nothing shown in this view displays it.
        setLickedStatus(mComment.getBulletKey());
    }

    public void setLickedStatus(String bulletKey) {
        // The stored count is keyed by the bullet key and the comment id turned into a string.
        int likenum = AppSPUtils.getDMLikedNum(bulletKey, mComment.getCommentId() + "");
        // The count only rises: a stored 5 over a comment count of 3 gives 5, while a stored 2
        // leaves 3 unchanged.
        if(likenum > mComment.getPraiseCount()) {
        	mComment.setPraiseCount(likenum);
        }
    }

    @Override
    public void setThemeStyle(UIStyle uistyle) {

    }

	@Override
	public ArrayList<Action> getActionList() {
		return null;
	}

    @Override
    public void onClick(View v) {
        // Every tap on the content adds one to the comment's praise count before the listener is
        // told, so two taps on a count of 3 give 5.
        switch (v.getId()) {
            case R.id.layout_content:
            	//更新点赞数
            	mComment.setPraiseCount(mComment.getPraiseCount() + 1);
            	//点赞逻辑
                Action action = new Action();
                action.preReadType = 3;
                // With no listener set, the count still rises but nothing is reported.
                if (mIActionListener != null) {
                    mIActionListener.onViewActionClick(action, layoutView, mComment);
                }
                break;
        }
    }


}
