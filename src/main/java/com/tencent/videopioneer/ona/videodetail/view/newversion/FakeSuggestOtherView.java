/*
 * Shows a recommendation bullet from another user, with an avatar, text, a like count and a like
 * button, bound from a MyComment inside a FakeBulletViewTool.ItemHolder. SetData decides whether
 * the like button can be used, loads the avatar and then calls setLickedStatus, which merges the
 * locally stored like count with the server's praise count. Taps on the avatar or the like button
 * become an Action, which is passed with the comment to the listener set through
 * setOnActionListener.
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

public class FakeSuggestOtherView extends RelativeLayout implements IONAView,View.OnClickListener{

    private DisplayImageOptions options;
    public TextView tvContent;
    public TextView tvLikeNum;
    public TextView tvName;
    public ImageView mHeadImg;
    public View addAnim;
    public View layoutView;
    
    private Context mContext;
    private MyComment mComment;
    private ViewActionListener mActionListener;
    
    public FakeSuggestOtherView(Context context) {
        super(context);
        initView(context);
    }
    
    public FakeSuggestOtherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    private void initView(Context context){
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_detail_bullet_c, this);
        tvContent = (TextView) view.findViewById(R.id.tv_content) ;
        mHeadImg = (ImageView) view.findViewById(R.id.head_view_img) ;
        addAnim = view.findViewById(R.id.tv_like_one) ;
        tvLikeNum = (TextView) view.findViewById(R.id.tv_like_num) ;
        layoutView = view.findViewById(R.id.layout_content) ;
        
        // The avatar is always clickable, while the like button's listener is set for each item in
        // SetData.
        mHeadImg.setOnClickListener(this);
        // Unlike the own-comment view, these options also show the default user image while the
        // avatar is still loading.
        options = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.default_user_image)
        .showImageOnFail(R.drawable.default_user_image)
        .showImageOnLoading(R.drawable.default_user_image)
        .resetViewBeforeLoading(true)
        .cacheOnDisk(true)
        .cacheInMemory(true)
        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
    }
    @Override
    public void setOnActionListener(ViewActionListener l) {
        mActionListener = l;

    }

    @Override
    public void setThemeStyle(UIStyle style) {

    }

    @Override
    public void SetData(Object struct) {
        
        if (struct == null || !(struct instanceof FakeBulletViewTool.ItemHolder)) {
            return;
        }

        FakeBulletViewTool.ItemHolder item = (FakeBulletViewTool.ItemHolder) struct;
        // The holder's data must be a MyComment, or this cast throws.
        mComment = (MyComment) item.data;
        // The like button is shown and clickable only when the comment has a positive uin and a
        // uSource of 1. Otherwise the button is hidden with INVISIBLE, so it keeps its space in
        // the layout. Its listener and the content area's listener are also cleared, so a reused
        // view does not keep an old handler.
        if(mComment.getUin()>0 && mComment.getuSource() == 1){
            addAnim.setVisibility(View.VISIBLE);
            addAnim.setOnClickListener(this);
        }else{
            layoutView.setOnClickListener(null);
            addAnim.setOnClickListener(null);
            addAnim.setVisibility(View.INVISIBLE);
        }
        
        ImageLoader.getInstance().displayImage(mComment.getHeadUrl(),mHeadImg, options);
        tvContent.setText("推荐 : "+mComment.getContent());
        setLickedStatus(mComment.getBulletKey());
    }

    /**
     * Reads the like state stored under the bullet key and the comment id, with the id passed as a
     * decimal string.
     */
    public void setLickedStatus(String bulletKey){
        int likeNum = AppSPUtils.getDMLikedNum(bulletKey, mComment.getCommentId()+"");
        // Shows the larger of the stored count and the server praise count. Stored 5 with praise 3
        // shows 5, and stored 2 with praise 3 shows 3.
        likeNum = (likeNum <= mComment.getPraiseCount()) ? mComment.getPraiseCount() : likeNum;
        tvLikeNum.setText(likeNum+"");
        // The pressed icon is shown only when AppSPUtils records a like for this comment under
        // this bullet key.
        if(!AppSPUtils.hasDMLiked(bulletKey, mComment.getCommentId()+"")){
            addAnim.setBackgroundResource(R.drawable.video_bullet_like_icon);
        }else{
            addAnim.setBackgroundResource(R.drawable.video_bullet_like_icon_pre); 
        }
    }

    @Override
    public ArrayList<Action> getActionList() {
        return null;
    }
    @Override
    public void onClick(View v) {
        // preReadType tells the listener which control was tapped. It is 1 for the avatar, passed
        // with the content area as the view, and 3 for the like button, passed with the like view
        // itself.
        Action mAction = new Action();
        switch (v.getId()) {
        case R.id.head_view_img:
            mAction.preReadType = 1;
            if(mActionListener !=null ){
                mActionListener.onViewActionClick(mAction, layoutView, mComment);
            }
            break;
        case R.id.tv_like_one:
            mAction.preReadType = 3;
            if(mActionListener !=null ){
                mActionListener.onViewActionClick(mAction, addAnim, mComment);
            }
            break;

        default:
            break;
        }
    }
}
