/*
 * Expand/collapse button row of the detail list. setData reads the expanded flag from a
 * MediaDetailViewFactory.ItemHolder, and refreshButton redraws label and arrow to match. Clicks go
 * to SpreadButtonClickListener, which reads the package-private expanded and actionListener fields
 * and reports the current flag; the view never flips expanded itself, so a new state shows only
 * after the list rebinds it through setData.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.util.DensityUtil;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.videodetail.view.MediaDetailViewFactory;

public class SpreadButtonView extends IListItemBaseView implements View.OnClickListener {
    private TextView spreadButton; //展开按钮
    public static int EXPAND_STATE = 1;//展开状态
    public static int COLLAPSE_STATE = 0;//收起状态

    ViewActionListener actionListener;
    private Context context;
    /**
     * Stays false until setData delivers a Boolean; until then the layout's own label remains,
     * since refreshButton has not run.
     */
    boolean expanded = false;
    public SpreadButtonView(Context context) {
        super(context);
        this.context = context;

        initView(this.context);
    }

    private void initView(Context context) {
        View spreadView = LayoutInflater.from(context).inflate(R.layout.detail_spread_button_layout, this);
        spreadButton = (TextView) spreadView.findViewById(R.id.spread_button);
        setOnClickListener(new SpreadButtonClickListener(this));
    }

    @Override
    public void setOnActionListener(ViewActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void setData(Object object) {
        // Anything but an ItemHolder with a non-empty data array whose first element is a Boolean
        // is ignored, keeping the previous state and label.
        if (object != null && object instanceof MediaDetailViewFactory.ItemHolder) {
            MediaDetailViewFactory.ItemHolder itemHolder = (MediaDetailViewFactory.ItemHolder) object;
            if (itemHolder.data != null && itemHolder.data.length > 0) {
                if (itemHolder.data[0] instanceof Boolean) {
                    expanded = (Boolean) itemHolder.data[0];
                    refreshButton();
                }

            }
        }
    }

    /**
     * false gives the ic_details_morevedio_up icon with "收起", true gives ic_details_morevedio with
     * "展开更多". Only the right drawable is replaced, keeping left, top and bottom, and it gets 12 dp
     * square bounds because setCompoundDrawables uses bounds as given.
     */
    private void refreshButton() {
        if (expanded == false) {
            Drawable[] drawable = spreadButton.getCompoundDrawables();
            Drawable rightDrawable = context.getResources().getDrawable(R.drawable.ic_details_morevedio_up);
            rightDrawable.setBounds(0, 0, DensityUtil.dpToPx(context, 12.0F), DensityUtil.dpToPx(context, 12.0F));
            spreadButton.setCompoundDrawables(drawable[0], drawable[1], rightDrawable, drawable[3]);
           spreadButton.setText("收起");

        } else {
            Drawable[] drawable = spreadButton.getCompoundDrawables();
            Drawable rightDrawable = context.getResources().getDrawable(R.drawable.ic_details_morevedio);
            rightDrawable.setBounds(0, 0, DensityUtil.dpToPx(context, 12.0F), DensityUtil.dpToPx(context, 12.0F));
            spreadButton.setCompoundDrawables(drawable[0], drawable[1], rightDrawable, drawable[3]);
            spreadButton.setText("展开更多");
        }
    }

    /**
     * Clicks on this view are handled by the SpreadButtonClickListener set in initView, not by
     * this method.
     */
    @Override
    public void onClick(View v) {

    }
}
