/*
 * Builds the interest-tag module of a detail page from the first MediaModuleTag in a
 * MediaDetailViewFactory.ItemHolder. A first tag of the special type goes into the
 * InterestTagListItem header with an InterestTagClickListener. Each remaining tag becomes a
 * TLTagView in a FilterFlowLayout wired to SecondClassificationClickListener. The top blink view
 * is hidden when this item's list position is zero. Inflation and binding both catch any exception
 * and print it, so a failure leaves the view partly bound.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.onaview.TLTagView;
import com.tencent.videopioneer.ona.protocol.vidpioneer.MediaModuleTag;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;
import com.tencent.videopioneer.ona.videodetail.view.MediaDetailViewFactory;
import com.tencent.videopioneer.ona.view.FilterFlowLayout;
import com.tencent.videopioneer.util.DensityUtil;

import java.util.ArrayList;

public class InterestTagListView extends IListItemBaseView {

    private InterestTagListItem tagItem;
    private FilterFlowLayout tagLayout;
    private View blinkView;
    /**
     * Package-private; InterestTagClickListener reads it to start its action.
     */
    Context context;
    private View topBlinkView;
    private ViewActionListener listener;

    public InterestTagListView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        try {
            this.context = context;
            View tagListLayout = LayoutInflater.from(this.context).inflate(R.layout.detail_interest_new_tag_layout, this);
            tagItem = (InterestTagListItem) tagListLayout.findViewById(R.id.interest_tag_info);
            tagLayout = (FilterFlowLayout) tagListLayout.findViewById(R.id.tag_list);
            blinkView = findViewById(R.id.blink_view);
            topBlinkView = findViewById(R.id.top_blink_view);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setOnActionListener(ViewActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setData(Object o) {
        try {
            if (o != null && o instanceof MediaDetailViewFactory.ItemHolder) {
                MediaDetailViewFactory.ItemHolder holderData = (MediaDetailViewFactory.ItemHolder) o;
                if (holderData.data != null && holderData.data.length > 0) {
                    MediaModuleTag moduleTag = (MediaModuleTag) holderData.data[0];
                    ArrayList<TagDiscoverItem> tagItemList = moduleTag.getTags();
                    // size counts all tags, and pos is the index of the first tag for the flow
                    // layout: 1 when the header took tag 0, otherwise 0.
                    int size = 0;
                    int pos = 0;
                    // With a null or empty list, size stays 0, the header keeps its visibility
                    // from any earlier bind, and an empty flow layout is shown.
                    if (tagItemList != null && tagItemList.size() > 0) {
                        size = tagItemList.size();
                        TagDiscoverItem item = tagItemList.get(0);
                        // a first tag of type "7" is shown in the header item instead of the flow layout
                        if (TextUtils.equals(item.type, "7")) {
                            tagItem.setVisibility(View.VISIBLE);
                            blinkView.setVisibility(View.VISIBLE);
                            tagItem.setImageWidth(DensityUtil.getScreenWidth(), DensityUtil.dipToPxInt(context, 60));
                            tagItem.bindTagItem(item);
                            tagItem.setOnClickListener(new InterestTagClickListener(this, item));
                            pos++;
                        } else {
                            tagItem.setVisibility(View.GONE);
                            blinkView.setVisibility(View.GONE);
                        }
                    }
                    // Clearing first stops a recycled view from keeping tags from an earlier bind.
                    tagLayout.removeAllViews();
                    tagLayout.setVerticalGap(DensityUtil.dipToPx(context, 10.0F));
                    // A single tag that went to the header leaves nothing for the flow layout, so
                    // it is hidden along with the blink view. For example, [type 7, A, B] shows
                    // the header plus A and B, while [A, B] shows both in the flow layout.
                    if (size == 1 && pos == 1) {
                        tagLayout.setVisibility(View.GONE);
                        blinkView.setVisibility(View.GONE);
                    } else {
                        for (int i = pos; i < size; i++) {
                            TLTagView leftView = new TLTagView(context);
                            TagDiscoverItem item = tagItemList.get(i);
                            leftView.setData(item);
                            leftView.setOnClickListener(new SecondClassificationClickListener(this, item));
                            tagLayout.addView(leftView);
                        }
                        tagLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Runs even when the data was not a usable holder.
            if (getPosition() == 0) {
                topBlinkView.setVisibility(View.GONE);
            } else {
                topBlinkView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
