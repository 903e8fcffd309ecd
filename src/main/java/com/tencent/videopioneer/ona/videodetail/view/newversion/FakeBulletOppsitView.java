/*
 * Shows another user's bullet comment with an avatar, nickname, text and a like button, and
 * reports taps to a ViewActionListener. initView wires the content area and avatar to onClick.
 * SetData unwraps a MyComment from a FakeBulletViewTool.ItemHolder, enables or disables liking for
 * that comment and fills the views. It then sets the like button's background from the like state
 * stored through AppSPUtils. onClick tags a new Action with preReadType 1 for an avatar tap, or 2
 * for a content or like tap, and passes it with the comment to the listener. SetData must run
 * before any tap, because onClick and setLickedStatus read mComment.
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

public class FakeBulletOppsitView extends RelativeLayout implements IONAView, View.OnClickListener {

    public View addAnim; //点赞动画view
    public TextView tvContent; //发布的弹幕
    public TextView tvName; //姓名
    public View layoutView;
    public TextView tvLikeNum; //点赞数
    private Context mContext; //上下文
    private ViewActionListener mActionListener;
    public ImageView mHeadImg;
    private MyComment mComment; //保存数据

    private DisplayImageOptions options;

    public FakeBulletOppsitView(Context context) {
        super(context);
        initView(context);
    }

    public FakeBulletOppsitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_detail_bullet_a, this);

        tvContent = (TextView)view. findViewById(R.id.tv_content);
        tvName = (TextView)view. findViewById(R.id.tv_name);
        mHeadImg = (ImageView)view.findViewById(R.id.head_view_img);
        // addAnim is the like button; its id is the tv_like_one case handled in onClick.
        addAnim = view.findViewById(R.id.tv_like_one);
        layoutView = view.findViewById(R.id.layout_content);
        // Set here. SetData clears the content listener for guest comments and sets it again for
        // comments that may be liked.
        layoutView.setOnClickListener(this);
        // The avatar listener is never cleared, so avatar taps still reach onClick for guest
        // comments.
        mHeadImg.setOnClickListener(this);
        options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.default_user_image)
		.showImageOnFail(R.drawable.default_user_image)
		.showImageOnLoading(R.drawable.default_user_image)
		.resetViewBeforeLoading(true).cacheOnDisk(true)
		.cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565).build();

    }

    @Override
    public void setOnActionListener(ViewActionListener actionListener) {
        this.mActionListener = actionListener;
    }

    @Override
    public void SetData(Object data) {
        if (data == null || !(data instanceof FakeBulletViewTool.ItemHolder)) {
            return;
        }
        // The holder's data field must hold a MyComment, or the cast fails.
        mComment = (MyComment)((FakeBulletViewTool.ItemHolder) data).data;
        // Only a positive uin with uSource 1 may like; its addAnim shows the like state through its
        // background.
        if(mComment.getUin() > 0 && mComment.getuSource() == 1) {
            addAnim.setVisibility(View.VISIBLE);
            layoutView.setOnClickListener(this);
            addAnim.setOnClickListener(this);
        } else {//游客只能看，不能点赞
            layoutView.setOnClickListener(null);
            addAnim.setOnClickListener(null);
            // INVISIBLE rather than GONE keeps the button's space, so the row keeps the same
            // layout for guest and other comments.
            addAnim.setVisibility(View.INVISIBLE);
        }
        // A head URL equal to default.png shows a bundled drawable instead of loading. Calling
        // equals on the literal also sends a null URL to the else branch without failing.
        if ("default.png".equals(mComment.getHeadUrl())) {
            mHeadImg.setImageResource(R.drawable.ic_jiatouxiang);
        } else {
            ImageLoader.getInstance().displayImage(mComment.getHeadUrl(), mHeadImg, options);
        }
        tvName.setText(mComment.getNick());
        tvContent.setText(mComment.getContent());
        // Runs for guest comments too, so the hidden button still carries the matching background.
        setLickedStatus(mComment.getBulletKey());
    }

    /**
     * Looks up the like flag by the bullet key and the comment id turned into a string, so comment
     * id 42 gives "42". Not liked gives the video_detail_item_yo background and liked gives
     * video_detail_item_yo_n. mComment must already be set by SetData.
     */
    public void setLickedStatus(String bulletKey) {
        if(!AppSPUtils.hasDMLiked(bulletKey, mComment.getCommentId() + "")) {
        	addAnim.setBackgroundResource(R.drawable.video_detail_item_yo);
        } else {
        	addAnim.setBackgroundResource(R.drawable.video_detail_item_yo_n);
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
        // A new Action is made for each tap and carries only preReadType, which, with the view
        // passed, tells the listener which tap happened.
        Action action = new Action();
        switch (v.getId()) {
            case R.id.head_view_img:
                action.preReadType = 1;
                if (mActionListener != null) {
                    // An avatar tap passes layoutView, while content and like taps pass addAnim.
                    // Without a listener, taps are dropped.
                    mActionListener.onViewActionClick(action, layoutView, mComment);
                }
                break;
            case R.id.layout_content:
                action.preReadType = 2;
                if (mActionListener != null) {
                    // Content taps and like taps send identical calls, so the listener cannot tell
                    // them apart.
                    mActionListener.onViewActionClick(action, addAnim, mComment);
                }
                break;
            case R.id.tv_like_one:
                action.preReadType = 2;
                if (mActionListener != null) {
                    mActionListener.onViewActionClick(action, addAnim, mComment);
                }
                break;
        }
    }
}
