/*
 * Renders a bullet comment row with avatar, name, text and a like button, and forwards taps to a
 * ViewActionListener as Action objects. initView inflates the layout and routes head and content
 * taps to this view. SetData binds a BulletComment from a FakeBulletViewTool.ItemHolder and uses
 * its server id and status to decide whether the row is interactive. It then paints the like
 * button from what PrefsUtils has stored under the comment's cache key. onClick tags each tap with
 * a preReadType code and hands the Action, an anchor view and the bound comment to the listener.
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

public class BulletItemAView extends RelativeLayout implements View.OnClickListener, IONAView {

    public ImageView headView;
    public TextView nameView;
    public TextView contentView;
    public View likeView;
    public View contentLayout;

    private Context context;

    private BulletComment bullet;
    private ViewActionListener listener;

    private DisplayImageOptions imageOptions;

    public BulletItemAView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_video_detail_bullet_a, this);

        contentView = (TextView) itemView.findViewById(R.id.tv_content);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        headView = (ImageView) itemView.findViewById(R.id.head_view_img);
        likeView = itemView.findViewById(R.id.tv_like_one);
        contentLayout = itemView.findViewById(R.id.layout_content);

        // This constructor installs the content listener. SetData removes it for
        // non-confirmed bullets and adds it back when a confirmed bullet is bound.
        contentLayout.setOnClickListener(this);
        // The avatar stays clickable for every bullet, because SetData never removes this
        // listener.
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
        // Stored for onClick; with no listener set, a tap builds an Action and drops it.
        this.listener = listener;
    }

    @Override
    public void SetData(Object o) {

        if (o == null || !(o instanceof FakeBulletViewTool.ItemHolder)) {
            return;
        }
        bullet = (BulletComment) ((FakeBulletViewTool.ItemHolder) o).data;
        // Only a comment with a server id above zero and status 1 gets a visible, clickable like
        // button and clickable text. For example, server id 0 with status 1 takes the else branch.
        if (bullet.getServerId() > 0L && bullet.getStatus() == 1) {
            likeView.setVisibility(View.VISIBLE);
            contentLayout.setOnClickListener(this);
            likeView.setOnClickListener(this);
        } else {
            // INVISIBLE keeps the button's space in the layout. Both branches set visibility and
            // both listeners because a recycled row may still carry the other branch's settings.
            contentLayout.setOnClickListener(null);
            likeView.setOnClickListener(null);
            likeView.setVisibility(View.INVISIBLE);
        }

        // A head URL of exactly "default.png" shows a bundled drawable instead of going through
        // the image loader.
        if ("default.png".equals(bullet.getHeadUrl())) {
            headView.setImageResource(R.drawable.ic_jiatouxiang);
        } else {
            ImageLoaderUtils.displayWithOptions(bullet.getHeadUrl(), headView, imageOptions);
        }

        nameView.setText(bullet.getUserName());
        contentView.setText(bullet.getContent());

        updateLikeBackground(bullet.getCacheKey());
    }

    /**
     * Reads the bullet field, so it must run after SetData. A stored entry for this comment's id
     * under the given key selects the alternate like drawable. Being public, it can repaint the
     * button without a full rebind.
     */
    public void updateLikeBackground(String key) {

        if (!PrefsUtils.containsItem(key, bullet.getId() + "")) {
            likeView.setBackgroundResource(R.drawable.video_detail_item_yo);
        } else {
            likeView.setBackgroundResource(R.drawable.video_detail_item_yo_n);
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

            // Head taps send code 275 with contentLayout, not the avatar, as the anchor view.
            case R.id.head_view_img: {
                action.preReadType = 275;
                if (listener != null) {
                    listener.onViewActionClick(action, contentLayout, bullet);
                }
                break;
            }

            // Content taps and like taps both send code 276 with likeView as the anchor, so the
            // listener receives identical arguments for the two.
            case R.id.layout_content: {
                action.preReadType = 276;
                if (listener != null) {
                    listener.onViewActionClick(action, likeView, bullet);
                }
                break;
            }

            case R.id.tv_like_one: {
                action.preReadType = 276;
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
