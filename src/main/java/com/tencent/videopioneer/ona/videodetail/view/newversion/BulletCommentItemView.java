/*
 * Shows one bullet comment as a row with a circular avatar and the comment text, inflated from its
 * own layout into this RelativeLayout. The constructor finds the child views and builds the avatar
 * image options once. SetData then binds a BulletComment taken from a
 * FakeBulletViewTool.ItemHolder and starts the avatar load through ImageLoaderUtils. The name view
 * is hidden at creation, so the user name written on each bind is not visible unless a caller
 * shows that public view.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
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
import com.tencent.videopioneer.views.CircularBorderImageView;

import java.util.ArrayList;

public class BulletCommentItemView extends RelativeLayout implements IONAView {

    public CircularBorderImageView headView;
    public TextView nameView;
    public TextView contentView;
    public View layoutContent;

    private Context context;

    private BulletComment bullet;

    private DisplayImageOptions imageOptions;

    public BulletCommentItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_video_detail_bullet_b, this);

        contentView = (TextView) itemView.findViewById(R.id.tv_content);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        // This class hides the name view here and never shows it again, though SetData still
        // writes the name into it.
        nameView.setVisibility(View.GONE);
        headView = (CircularBorderImageView) itemView.findViewById(R.id.head_view_img);
        layoutContent = itemView.findViewById(R.id.layout_content);

        // Built once per view and reused on every bind. Resetting before load clears a recycled
        // row's previous avatar, and RGB_565 stores two bytes per pixel instead of four.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_user_image)
                .showImageOnFail(R.drawable.default_user_image)
                .showImageOnLoading(R.drawable.default_user_image)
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

        // Any other argument, including null, leaves the row showing whatever it was last bound
        // to.
        if (o != null && o instanceof FakeBulletViewTool.ItemHolder) {
            bullet = (BulletComment) ((FakeBulletViewTool.ItemHolder) o).data;

            ImageLoaderUtils.displayWithOptions(bullet.getHeadUrl(), headView, imageOptions);
            nameView.setText(bullet.getUserName());
            contentView.setText(bullet.getContent());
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
