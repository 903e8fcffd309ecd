/*
 * Shows a bullet comment with avatar, name and prefixed text, and treats a tap on the content area
 * as a like. SetData binds a BulletComment from a FakeBulletViewTool.ItemHolder, then
 * updateLikeCount raises the comment's like count to the value PrefsUtils stores under its cache
 * key when that value is higher. onClick increments the count on the same model object before
 * handing an Action to the listener. The model, not this view, carries the count, and the row
 * itself displays none.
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
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;
import com.tencent.videopioneer.util.ImageLoaderUtils;
import com.tencent.videopioneer.util.PrefsUtils;

import java.util.ArrayList;

public class BulletWatchItemView extends RelativeLayout implements View.OnClickListener, IONAView {

    public ImageView headView;
    public TextView nameView;
    public TextView contentView;
    public View contentLayout;

    private Context context;
    private ViewActionListener listener;

    private BulletComment bullet;

    private DisplayImageOptions imageOptions;

    public BulletWatchItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_video_detail_bullet_watch, this);

        contentView = (TextView) itemView.findViewById(R.id.tv_content);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        headView = (ImageView) itemView.findViewById(R.id.head_view_img);
        contentLayout = itemView.findViewById(R.id.layout_content);

        // The whole content area is the like target, wired once for the life of the view.
        contentLayout.setOnClickListener(this);

        // No loading image is set, so the avatar is blank while it loads.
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
        this.listener = listener;
    }

    @Override
    public void SetData(Object o) {

        if (o == null || !(o instanceof FakeBulletViewTool.ItemHolder)) {
            return;
        }
        bullet = (BulletComment) ((FakeBulletViewTool.ItemHolder) o).data;

        ImageLoaderUtils.displayWithOptions(bullet.getHeadUrl(), headView, imageOptions);

        nameView.setText(bullet.getUserName());
        contentView.setText("推荐 : " + bullet.getContent());

        updateLikeCount(bullet.getCacheKey());
    }

    /**
     * Changes the model rather than the view: stored 7 and model 4 sets the model to 7, while
     * stored 2 leaves 4 in place. Reads the bullet field, so it must run after SetData.
     */
    public void updateLikeCount(String key) {

        int likeCoutn = PrefsUtils.getCachedInt(key, bullet.getId() + "");

        if (likeCoutn > bullet.getLikeCount()) {
            bullet.setLikeCount(likeCoutn);
        }
    }

    @Override
    public ArrayList getActionList() {
        return null;
    }


    @Override
    public void setThemeStyle(UIStyle style) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_content: {

                // Each tap adds one to the bound comment's count before the listener is notified,
                // so the listener sees the updated count. bullet must already have been set by
                // SetData.
                int likeCount = bullet.getLikeCount();
                likeCount++;
                bullet.setLikeCount(likeCount);

                Action action = new Action();
                action.preReadType = 277;
                if (listener != null) {
                    listener.onViewActionClick(action, contentLayout, bullet);
                }
                break;
            }

            default:
                break;
        }

    }

}
