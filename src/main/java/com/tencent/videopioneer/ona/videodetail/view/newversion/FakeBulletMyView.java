/*
 * Shows the user's own bullet comment as a round avatar, a nickname and the comment text, inflated
 * from item_video_detail_bullet_b. SetData unwraps a MyComment from a
 * FakeBulletViewTool.ItemHolder and fills the three views. The avatar loads through the shared
 * ImageLoader, with a default user image for an empty URL, while loading and on failure. No click
 * listeners are set and setOnActionListener discards its argument, so the view only displays.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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
import com.tencent.videopioneer.views.CircularImageView;

import java.util.ArrayList;

public class FakeBulletMyView extends RelativeLayout implements IONAView {

    public View addAnim; //点赞动画view
    public TextView tvContent; //发布的弹幕
    public TextView tvName; //姓名
    public View layoutView;
    public TextView tvLikeNum; //点赞数
    private Context mContext; //上下文
    public CircularImageView mHeadImg;
    private MyComment mComment; //保存数据

    private DisplayImageOptions options;

    public FakeBulletMyView(Context context) {
        super(context);
        initView(context);
    }

    public FakeBulletMyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Inflating with this as the root attaches the layout directly, so the lookups on view
        // search this view's children.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_detail_bullet_b, this);

        tvContent = (TextView)view. findViewById(R.id.tv_content);
        tvName = (TextView)view. findViewById(R.id.tv_name);
        mHeadImg = (CircularImageView)view.findViewById(R.id.head_view_img);
        layoutView = view.findViewById(R.id.layout_content);

        // One option set, built once and reused for every avatar load. The default user image
        // covers an empty URL, loading and failure, and resetViewBeforeLoading clears a recycled
        // view's previous avatar.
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

    }

    @Override
    public void SetData(Object data) {
        // Null data or any type other than ItemHolder returns early, so the comment shown before
        // stays on screen.
        if (data == null || !(data instanceof FakeBulletViewTool.ItemHolder)) {
            return;
        }
        // The holder's data field must hold a MyComment, or the cast fails.
        mComment = (MyComment)((FakeBulletViewTool.ItemHolder) data).data;
        // The avatar starts loading before the text is set; the text updates straight away while
        // the image arrives later.
        ImageLoader.getInstance().displayImage(mComment.getHeadUrl(), mHeadImg, options);
        tvName.setText(mComment.getNick());
        tvContent.setText(mComment.getContent());
    }

    @Override
    public void setThemeStyle(UIStyle uistyle) {

    }

	@Override
	public ArrayList<Action> getActionList() {
		return null;
	}
}
