/*
 * A RelativeLayout for one interest tag, holding its follow state, follower count and the
 * TagDiscoverItem behind it. It listens for model results. When a WriteUsrInterForCommonModel
 * write succeeds, it adds the tag to or removes it from the shared PersonalInterestTagsModel,
 * flips its selected state and reports the click. When the write's response carries an error, it
 * redraws the current state unchanged. setCount stores the count and, once a count view exists,
 * shows it shortened by formatCount and followed by a localized suffix.
 */
package com.tencent.videopioneer.ona.view.guest;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.activity.HomeActivity;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.model.PersonalInterestTagsModel;
import com.tencent.videopioneer.ona.model.WriteUsrInterForCommonModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.model.base.BaseModel.IModelListener;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;

import java.text.DecimalFormat;

public class FollowTagView extends RelativeLayout implements IModelListener {
    private final static String TAG = FollowTagView.class.getSimpleName();

    public interface TagListener {

    }

    private Context     context;
    private TextView    countView;

    /**
     * Whether the tag is followed. onLoadFinish reads it before flipping it, so during a write it
     * still holds the state from before the request.
     */
    private boolean     selected;
    /**
     * The id lives here rather than in the View superclass, through the getId and setId overrides
     * below.
     */
    private int         tagId;
    private long        count;

    private TagDiscoverItem tagItem;

    private void resetState() {

    }

    private void refreshView() {
        resetState();
    }

    public void setCount(long count) {
        this.count = count;
        // The count is stored either way; the text changes only once countView exists.
        if (this.countView != null) {
            countView.setText(formatCount(count) + this.context.getResources().getString(R.string.interest_followed_count));
        }
    }

    // Counts from ten thousand on are shown in units of 万, from a hundred million on in units of 亿
    private String formatCount(long count) {
        String rect = "";
        if (count < 10000) {
            rect = String.valueOf(count);
        } else {
            // The pattern ".0" keeps one decimal. For example, 123456 / 10000 = 12.3456 is shown
            // as "12.3" with the ten-thousand unit, and 150000000 / 100000000 = 1.5 is shown as
            // "1.5" with the hundred-million unit. Below 10000, 9999 stays "9999".
            DecimalFormat df = new DecimalFormat(".0");
            if (count < 100000000)
                rect = df.format(count / 10000f) + "万";
            else {
                rect = df.format(count / 100000000f) + "亿";
            }
        }
        return rect;
    }

    public void setTagItem(TagDiscoverItem tagItem) {
        this.tagItem = tagItem;
    }

    public void setTagSelected(boolean isSelected) {
        this.selected = isSelected;
        refreshView();
    }

    @Override
    public int getId(){
        return tagId;
    }

    @Override
    public void setId(int id){
        tagId = id;
    }

    @Override
    public void onLoadFinish(BaseModel model, int errCode, boolean isReload, boolean hasNext, Object reserves) {
        if (model instanceof WriteUsrInterForCommonModel) {
            // A non-zero response errCode leaves selected unchanged and only redraws it.
            if (((WriteUsrInterForCommonModel) model).getResponse().errCode != 0) {
                setTagSelected(selected);
            } else {
                String from_page = "";
                if (context instanceof HomeActivity) {
                    from_page = "HotFragment";
                }
                String click_type = "", num_type = "";
                // click_type and num_type come from the state before setTagSelected(!selected)
                // below, so "cancel_interest" means the tag was followed until this write
                // succeeded.
                if (selected) {
                    click_type = "cancel_interest";
                    num_type = "cancel_num";
                    PersonalInterestTagsModel.getInstance().removeTag(tagItem);
                } else {
                    click_type = "add_interest";
                    num_type = "add_num";
                    PersonalInterestTagsModel.getInstance().addTag(tagItem);
                }
                setTagSelected(!selected);
                // The event records the action, a count of "1", and the source page, which is
                // empty unless the context is HomeActivity.
                MTAReport.reportUserEvent("video_pioneer_click",
                        "click_type", click_type,
                        num_type, "1",
                        "video_from", from_page);
            }
        }
    }

    protected FollowTagView() {
        super(null);
    }
}
