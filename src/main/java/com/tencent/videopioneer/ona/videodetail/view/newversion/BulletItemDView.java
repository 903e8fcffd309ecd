/*
 * Displays a bullet comment as an avatar and prefixed text only, with no click handling. The
 * constructor inflates the layout and builds the image options once. SetData binds a BulletComment
 * from a FakeBulletViewTool.ItemHolder and loads its head URL through ImageLoaderUtils. The like
 * button, like count and content layout are looked up but never changed after that.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.model.BulletComment;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;
import com.tencent.videopioneer.util.ImageLoaderUtils;

import java.util.ArrayList;

public class BulletItemDView extends RelativeLayout implements IONAView {

    public ImageView headView;
    public TextView contentView;
    public View likeView;

    public TextView likeCountView;

    public View contentLayout;

    private Context context;

    private BulletComment bullet;

    private DisplayImageOptions imageOptions;

    public BulletItemDView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_video_detail_bullet_d, this);

        contentView = (TextView) itemView.findViewById(R.id.tv_content);
        headView = (ImageView) itemView.findViewById(R.id.head_view_img);
        likeView = itemView.findViewById(R.id.tv_like_one);
        likeCountView = (TextView) itemView.findViewById(R.id.tv_like_num);
        contentLayout = itemView.findViewById(R.id.layout_content);

        // Unlike BulletItemAView and BulletItemCView, these options set no loading image. With
        // resetViewBeforeLoading on, the avatar is therefore cleared to empty while the new one
        // loads.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_user_image)
                .showImageOnFail(R.drawable.default_user_image)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public void setOnActionListener(ViewActionListener listener) {

    }

    @Override
    public void SetData(Object o) {

        // Null or any other type returns early and leaves the previous binding on screen.
        if (o == null || !(o instanceof FakeBulletViewTool.ItemHolder)) {
            return;
        }
        bullet = (BulletComment) ((FakeBulletViewTool.ItemHolder) o).data;

        // The holder's data may be null. In that case the row keeps its old avatar and text while
        // the bullet field becomes null.
        if (bullet != null) {
            ImageLoaderUtils.displayWithOptions(bullet.getHeadUrl(), headView, imageOptions);
            contentView.setText("推荐 : " + bullet.getContent());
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
