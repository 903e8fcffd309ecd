/*
 * Renders a compact bullet comment row with avatar, prefixed text, a like button and a like count,
 * and reports avatar and like taps to a ViewActionListener. SetData binds a BulletComment from a
 * FakeBulletViewTool.ItemHolder and enables the like button only for confirmed comments.
 * refreshLikeState then combines the comment's own count with the count PrefsUtils holds under its
 * cache key. onClick builds an Action tagged with a preReadType code and passes it with an anchor
 * view and the bound comment.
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

public class BulletItemCView extends RelativeLayout implements View.OnClickListener, IONAView {

    public ImageView headView;
    public TextView contentView;
    public View likeView;

    public TextView likeCountView;

    public View contentLayout;

    private Context context;

    private BulletComment bullet;

    private DisplayImageOptions imageOptions;

    private ViewActionListener listener;

    public BulletItemCView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_video_detail_bullet_c, this);

        contentView = (TextView) itemView.findViewById(R.id.tv_content);
        headView = (ImageView) itemView.findViewById(R.id.head_view_img);
        likeView = itemView.findViewById(R.id.tv_like_one);
        likeCountView = (TextView) itemView.findViewById(R.id.tv_like_num);
        contentLayout = itemView.findViewById(R.id.layout_content);

        // Only the avatar is wired here. The like button gets its listener on each bind in
        // SetData, and this class never makes the content area clickable.
        headView.setOnClickListener(this);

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
        this.listener = listener;
    }

    @Override
    public void SetData(Object o) {

        if (o == null || !(o instanceof FakeBulletViewTool.ItemHolder)) {
            return;
        }
        bullet = (BulletComment) ((FakeBulletViewTool.ItemHolder) o).data;
        // Both a server id above zero and status 1 are required. Otherwise the like button is
        // hidden but keeps its space, and its listener is removed so a recycled row cannot fire a
        // like.
        if (bullet.getServerId() > 0L && bullet.getStatus() == 1) {
            likeView.setVisibility(View.VISIBLE);
            likeView.setOnClickListener(this);
        } else {
            contentLayout.setOnClickListener(null);
            likeView.setOnClickListener(null);
            likeView.setVisibility(View.INVISIBLE);
        }

        ImageLoaderUtils.displayWithOptions(bullet.getHeadUrl(), headView, imageOptions);
        // The content is always shown after a fixed prefix string.
        contentView.setText("推荐 : " + bullet.getContent());
        refreshLikeState(bullet.getCacheKey());
    }

    /**
     * Shows the larger of the stored count and the bullet's own count: stored 5 and bullet 3 shows
     * 5, while stored 2 and bullet 3 shows 3. Must run after SetData, because it reads the bullet
     * field.
     */
    public void refreshLikeState(String key) {
        int likeCoutn = PrefsUtils.getCachedInt(key, bullet.getId() + "");
        int like = 0;
        if (likeCoutn > bullet.getLikeCount()) {
            like = likeCoutn;
        } else {
            like = bullet.getLikeCount();
        }

        likeCountView.setText(like + "");

        // A stored entry for this comment's id under the key selects the _pre like icon; otherwise
        // the plain icon is used.
        if (!PrefsUtils.containsItem(key, bullet.getId() + "")) {
            likeView.setBackgroundResource(R.drawable.video_bullet_like_icon);
        } else {
            likeView.setBackgroundResource(R.drawable.video_bullet_like_icon_pre);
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
        Action action = new Action();
        switch (view.getId()) {

            case R.id.head_view_img: {
                action.preReadType = 275;
                if (listener != null) {
                    listener.onViewActionClick(action, contentLayout, bullet);
                }
                break;
            }

            // Like taps use code 277, unlike the 276 that BulletItemAView sends for its like
            // button.
            case R.id.tv_like_one: {

                action.preReadType = 277;
                if (listener != null) {
                    listener.onViewActionClick(action, likeView, bullet);
                }
                break;
            }

            default:
                break;
        }

    }

}
