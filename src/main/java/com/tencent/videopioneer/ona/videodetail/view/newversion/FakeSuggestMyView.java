/*
 * Shows a recommendation bullet written by the current user, as an avatar and a line of text,
 * filled from a MyComment wrapped in a FakeBulletViewTool.ItemHolder. Both constructors inflate
 * the layout and build the image options, and then SetData binds the comment. The action listener
 * is stored, but this view sets up no click handlers.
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

import java.util.ArrayList;

public class FakeSuggestMyView extends RelativeLayout implements IONAView {

    /**
     * One set of image options per view, built once in initView and used for every avatar load.
     */
    private DisplayImageOptions options;
    public TextView tvContent;
    public TextView tvLikeNum;
    public TextView tvName;
    public ImageView mHeadImg;
    public View addAnim;
    public View layoutView;
    private Context mContext;
    private MyComment mComment;
    private ViewActionListener listener;
    
    public FakeSuggestMyView(Context context) {
        super(context);
        initView(context);
    }
    public FakeSuggestMyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    private void initView(Context context){
        mContext = context;
        // Inflating with this as root attaches the layout's children to this RelativeLayout, so
        // the lookups below search this view's own tree.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_detail_bullet_d, this);
        tvContent = (TextView) view.findViewById(R.id.tv_content) ;
        mHeadImg = (ImageView) view.findViewById(R.id.head_view_img) ;
        addAnim = view.findViewById(R.id.tv_like_one) ;
        tvLikeNum = (TextView) view.findViewById(R.id.tv_like_num) ;
        layoutView = view.findViewById(R.id.layout_content) ;
        
        // An empty or failed avatar URI falls back to the default user image.
        // resetViewBeforeLoading clears the previous avatar before loading, and RGB_565 uses two
        // bytes per pixel instead of four.
        options = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.default_user_image)
        .showImageOnFail(R.drawable.default_user_image)
        .resetViewBeforeLoading(true)
        .cacheOnDisk(true)
        .cacheInMemory(true)
        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
    }
    @Override
    public void setOnActionListener(ViewActionListener l) {
        this.listener = l;

    }

    @Override
    public void setThemeStyle(UIStyle style) {

    }

    @Override
    public void SetData(Object struct) {
        
        // Input of any other type is ignored, and the view keeps whatever it showed before.
        if (struct == null || !(struct instanceof FakeBulletViewTool.ItemHolder)) {
            return;
        }

        FakeBulletViewTool.ItemHolder item = (FakeBulletViewTool.ItemHolder) struct;
        // The holder's data must be a MyComment, or this cast throws ClassCastException.
        mComment = (MyComment) item.data;
        if (mComment == null)
            return;

        ImageLoader.getInstance().displayImage(mComment.getHeadUrl(),mHeadImg, options);
        // Puts a fixed label in front of the comment text.
        tvContent.setText("推荐 : "+mComment.getContent());
    }

    @Override
    public ArrayList<Action> getActionList() {
        return null;
    }

}
