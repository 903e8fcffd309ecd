/*
 * Row view for the comment entry box in the detail list: it shows the signed-in user's avatar, the
 * formatted comment count, and a hint text chosen by whether that count is zero. Taps anywhere on
 * the inflated layout go to EditClickListener, which reads the package-visible onActionListener
 * field, so taps are forwarded only after setOnActionListener has been called. setData accepts
 * either list row holder type and converts the newer one first.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.utils.StringUtils;
import com.tencent.videopioneer.ona.videodetail.view.MediaDetailViewFactory;
import com.tencent.videopioneer.util.ImageLoaderUtils;

/**
 * 评论输入入口
 */
public class CommentEditView extends IListItemBaseView {

    private View linkView;
    private TextView commentNumView;
    private View editView;
    private TextView editTextView;
    private ImageView selfHeadView;
    private Context context;

    /**
     * Package-visible so EditClickListener can read it; it stays null until setOnActionListener
     * runs, and until then taps are ignored.
     */
    ViewActionListener onActionListener;

    public CommentEditView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }


    //初始化，并设置评论入口的点击事件
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.comment_edit_layout, this);
        linkView = view.findViewById(R.id.link);
        commentNumView = (TextView) view.findViewById(R.id.comment_num);
        editTextView = (TextView) view.findViewById(R.id.edit_text_view);
        editView = view.findViewById(R.id.edittext);
        selfHeadView = (ImageView) view.findViewById(R.id.self_head);
        // inflate with a root attaches the layout to this view and returns it, so the listener
        // covers the whole row.
        view.setOnClickListener(new EditClickListener(this));
    }

    @Override
    public void setOnActionListener(ViewActionListener actionListener) {
        this.onActionListener = actionListener;

    }


    //设置评论数和页头头像（回复框里需要头像）
    @Override
    public void setData(Object obj) {
        ImageLoaderUtils
                .displayImage(LoginManager.getInstance().getUserHeadUrl(), selfHeadView);
        // Rows from VideoDetailViewTool are rewrapped as MediaDetailViewFactory.ItemHolder, so the
        // rest of the method handles only one holder type.
        if (obj instanceof VideoDetailViewTool.ItemHolder) { // the new detail list's row
            VideoDetailViewTool.ItemHolder row = (VideoDetailViewTool.ItemHolder) obj;
            obj = new MediaDetailViewFactory.ItemHolder(row.viewType, row.data);
        }
        if (obj != null) {
            MediaDetailViewFactory.ItemHolder item = (MediaDetailViewFactory.ItemHolder) obj;
            mType = item.type;
            // The count must be an Integer in data[0]; anything else leaves the count text and the
            // hint unchanged.
            if (item.data != null && item.data.length > 0
                    && item.data[0] instanceof Integer) {
                int commentNum = (Integer) item.data[0];
                // A count of zero or less shows blank text rather than a number.
                if (commentNum > 0) {
                    commentNumView.setText(StringUtils.formatPlayCount(commentNum));
                } else {
                    commentNumView.setText("");
                }

                if (context != null) {
                    if (commentNum == 0) {
                        editTextView.setText(context.getResources().getString(
                                R.string.detail_comment_new_hint_0));
                    } else {
                        editTextView.setText(context.getResources().getString(
                                R.string.detail_comment_new_hint));
                    }
                }
            }
        }

        // The view with id link is hidden only at list position 0 and shown everywhere else.
        if (getPosition() == 0) {
            findViewById(R.id.link).setVisibility(View.GONE);
        } else {
            findViewById(R.id.link).setVisibility(View.VISIBLE);
        }

    }

    public void setLineStatus(int status) {


    }

}
