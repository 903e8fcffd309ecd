/*
 * Section title row of the detail list. setData takes a MediaDetailViewFactory.ItemHolder whose
 * first data element is a CommonTitleInfo, shows its trimmed title and, when showRightView is set,
 * the right-hand text, then shows the separator line on every row but position 0.
 * TitleClickListener, attached in initView, reads the package-private titleInfo and actionListener
 * to report clicks.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.videodetail.entity.CommonTitleInfo;
import com.tencent.videopioneer.ona.videodetail.view.MediaDetailViewFactory;

public class TitleItemView extends IListItemBaseView {

    private TextView titleView;
    private TextView rightView, attendNumView;
    private ImageView attendImage;
    private View lineView;
    private RelativeLayout subtitleLayout;
    private TextView subtitleView;

    ViewActionListener actionListener;

    public TitleItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.detail_cell_title_view, this);
        rightView = (TextView)itemView.findViewById(R.id.right_view);
        titleView = (TextView)itemView.findViewById(R.id.comment_static);
        subtitleLayout = (RelativeLayout)itemView.findViewById(R.id.subtitle_layout);
        subtitleView = (TextView) itemView.findViewById(R.id.subtitle);
        attendImage = (ImageView) itemView.findViewById(R.id.title_attend_img);
        attendNumView = (TextView)itemView.findViewById(R.id.attend_num_view);
        lineView = itemView.findViewById(R.id.seperator_line);
        itemView.setOnClickListener(new TitleClickListener(this));
    }

    @Override
    public void setOnActionListener(ViewActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void setData(Object object) {
        // A non-null object of another class throws ClassCastException at the cast.
        if (object != null) {
            MediaDetailViewFactory.ItemHolder itemHolder = (MediaDetailViewFactory.ItemHolder)object;
            // If the first element is not a CommonTitleInfo, only the right view is hidden;
            // titleInfo and the title text keep the previous row's values.
            if (itemHolder != null && itemHolder.data != null && itemHolder.data.length > 0
                    && itemHolder.data[0] instanceof CommonTitleInfo) {
                titleInfo = (CommonTitleInfo) itemHolder.data[0];
                if (titleInfo == null) return;
                // A null title throws NullPointerException at trim.
                titleView.setText(titleInfo.title.trim());
                if (rightView != null) {
                    if (titleInfo.showRightView) {
                        rightView.setText(titleInfo.rightText);
                        rightView.setVisibility(View.VISIBLE);
                    } else {
                        rightView.setVisibility(View.GONE);
                    }
                }
            } else {
                if (rightView != null) {
                    rightView.setVisibility(View.GONE);
                }
            }
        }

        // Runs even for null input: position 0 hides seperator_line, any other position shows it.
        if (getPosition() == 0) {
            findViewById(R.id.seperator_line).setVisibility(View.GONE);
        } else {
            findViewById(R.id.seperator_line).setVisibility(View.VISIBLE);
        }
    }

    /**
     * state is a View visibility constant such as View.GONE. lineView is the seperator_line view,
     * so the next setData overrides whatever is set here.
     */
    public void setLineStatus(int state) {
        if (lineView != null)
            lineView.setVisibility(state);
    }

    /**
     * Null until the first CommonTitleInfo is bound; TitleClickListener does nothing while it is
     * null.
     */
    CommonTitleInfo titleInfo;
}
