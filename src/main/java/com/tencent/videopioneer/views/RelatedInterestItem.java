/*
 * A View subclass used as a holder for one related-interest row: initView inflates and returns the
 * row layout, and setData then fills in the tag name, the follow button state and the follower
 * count. Tapping the row opens SecondClassActivity. Tapping the button toggles the follow state.
 * When offline, the UI and count change at once, a TagAttendEvent is posted and the operation is
 * saved through InterestReportManager. When online, the item's cIsAddByUser flag is flipped and
 * sent through WriteUsrInterForCommonModel, and onLoadFinish applies the UI change on success or
 * reverts the flag on failure. initView must run before setData or any click, because both use the
 * views it looks up.
 */
package com.tencent.videopioneer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.event.TagAttendEvent;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.activity.RelatedInterestActivity;
import com.tencent.videopioneer.ona.activity.SecondClassActivity;
import com.tencent.videopioneer.ona.report.InterestReportManager;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.model.WriteUsrInterForCommonModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;
import com.tencent.videopioneer.ona.utils.NumberFormatUtils;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * 兴趣部分样板
 */
public class RelatedInterestItem extends View implements View.OnClickListener, BaseModel.IModelListener
{
    //点击进入二级页
    private View mView;
    //兴趣名
    private TextView mInterestName;
    //感兴趣人数
    private TextView mTag;
    //上下文参数
    private Context mContext;
    //单个兴趣样板
    private TagDiscoverItem mItem;
    //添加兴趣操作
    private TextView mAddInterest;
    //视频类型
    private int mVideoType;
    //添加兴趣标签提交数据
    ArrayList<TagDiscoverItem> tList = new ArrayList<TagDiscoverItem>();
    /**
     * 写用户兴趣标签的model
     */
    private WriteUsrInterForCommonModel mModel;

    public RelatedInterestItem(Context context)
    {
        this(context, null);
    }

    public RelatedInterestItem(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public RelatedInterestItem(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * 设置类型
     */
    public void setVideoType(int type)
    {
        mVideoType = type;
    }

    /**
     * 初始化布局
     */
    public View initView(Context context, ViewGroup root)
    {
        // The returned inflated root is what gets displayed, not this View instance; the stored
        // context is later cast to RelatedInterestActivity on row clicks.
        this.mContext = context;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View viewRoot = mInflater.inflate(R.layout.related_interest_item, root, false);
        //人员基本信息样板
        mView = viewRoot.findViewById(R.id.person_info_view);
        //兴趣标签
        mInterestName = (TextView) viewRoot.findViewById(R.id.name);
        //感兴趣人数
        mTag = (TextView) viewRoot.findViewById(R.id.tag);
        //添加兴趣
        mAddInterest = (TextView) viewRoot.findViewById(R.id.add_interest_view);
        //单个位置点击进二级页
        mView.setOnClickListener(this);
        //添加兴趣点击事件
        mAddInterest.setOnClickListener(this);
        return viewRoot;
    }
    /**
     * 设置填充数据
     *
     * @param item    填充的item
     */
    public void setData(TagDiscoverItem item)
    {
        if (item == null)
        {
            return;
        }
        mItem = item;
        mInterestName.setText(item.strTagName);
        // 0 shows the unfollowed label; any other value shows the followed, selected state.
        if (item.cIsAddByUser == 0)
        {
            mAddInterest.setSelected(false);
            mAddInterest.setText("关注");
        }
        else
        {
            mAddInterest.setSelected(true);
            mAddInterest.setText("已关注");
        }
        this.setTagNum(item.ddwFollowNum);
    }

    /**
     * 设置感兴趣人数
     */
    private void setTagNum(Long num)
    {
        // 10000 and above go through formatCountCn; 0 or below shows 0; otherwise the raw count is
        // shown. For example, 9999 gives "9999人感兴趣" and -1 gives "0人感兴趣".
        if (num >= 10000L)
        {
            String count = NumberFormatUtils.formatCountCn(num.longValue());
            mTag.setText(count + "人感兴趣");
        }
        else if (num <= 0)
        {
            mTag.setText("0人感兴趣");
        }
        else
        {
            mTag.setText(num + "人感兴趣");
        }
    }

    /**
     * 根据填入参数不同处理不同的逻辑
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.person_info_view:
                // A video type of 3 is reported as "Label_Related"; every other type is reported
                // as "SecondHotFragment_Related".
                MTAReport.reportUserEvent("video_pioneer_click", "click_type",
                        "related_interest",
                        "video_from", mVideoType == 3 ? "Label_Related" : "SecondHotFragment_Related");
                // Integer.parseInt throws if the tag's type is not numeric, and the cast fails
                // unless the context passed to initView is a RelatedInterestActivity.
                SecondClassActivity.launch((RelatedInterestActivity) mContext, mItem.strTagId, mItem.strTagName, Integer.parseInt(mItem.type));
                break;
            case R.id.add_interest_view: // 添加兴趣点击事件
                doClickOperation();
                break;
            default:
                break;
        }
    }

    /**
     * 添加兴趣按钮点击事件
     */
    private void doClickOperation()
    {
        // Offline, the button state is the source of truth: it flips at once and no server request
        // is made.
        if (!NetworkUtil.isNetworkConnected(mContext))
        {
            byte addFlag;
            String tagId = mItem.strTagId;
            //兴趣生效点击事件资料
            if (mAddInterest.isSelected())
            {
                mAddInterest.setSelected(false);
                mAddInterest.setText("关注");
                // The count is changed locally so that listeners of the event receive the new
                // number.
                mItem.ddwFollowNum -= 1;
                this.setTagNum(mItem.ddwFollowNum);
                TagAttendEvent event=new TagAttendEvent(mItem.strTagId,false,mItem.ddwFollowNum);
                addFlag = 0x01;
                // 发送我关注的修改通知
                EventBus.getDefault().post(event);
            }
            else
            {
                mAddInterest.setSelected(true);
                mAddInterest.setText("已关注");
                mItem.ddwFollowNum += 1;
                this.setTagNum(mItem.ddwFollowNum);
                TagAttendEvent event=new TagAttendEvent(mItem.strTagId,true,mItem.ddwFollowNum);
                addFlag = 0x02;
                // 发送我关注的修改通知
                EventBus.getDefault().post(event);
            }
            InterestReportManager.getInstance().saveOfflineOperation(tagId, addFlag);
        }
        else
        {
            // Online, the button is left unchanged here; only cIsAddByUser is flipped, and
            // onLoadFinish reads it to decide which way to update the button.
            tList = new ArrayList<TagDiscoverItem>();
            tList.add(mItem);

            // The model is created and registered lazily and reused until onLoadFinish drops it,
            // so a second tap before the reply reuses the same model.
            if (mModel == null)
            {
                mModel = new WriteUsrInterForCommonModel();
                mModel.register(this);
            }
            String reportType;
            if (mAddInterest.isSelected())
            {
                mItem.cIsAddByUser = 0;
                reportType = "cancel_interest";
                // Long.parseLong throws if the logged-in user id is null or not numeric.
                mModel.setRequest(Long.parseLong(LoginManager.getInstance().getUserId()), WriteUsrInterForCommonModel.TYPE.UNINTERESTED, tList);
            }
            else
            {
                mItem.cIsAddByUser = 1;
                reportType = "add_interest";
                mModel.setRequest(Long.parseLong(LoginManager.getInstance().getUserId()), WriteUsrInterForCommonModel.TYPE.INTERESTED, tList);
            }
            MTAReport.reportUserEvent("video_pioneer_click", "click_type",
                    reportType,
                    "video_from", mVideoType == 3 ? "Label_Related" : "SecondHotFragment_Related");
            mModel.sendRequest();
        }
    }

    @Override
    public void onLoadFinish(BaseModel loader, int errCode, boolean isFirstPage, boolean isFullData, Object data)
    {
        if (errCode == 0 && loader != null)
        {
            // The flag set before the request gives the direction. For example, tapping an
            // unfollowed tag sets it to 1, so success here selects the button and raises the count
            // by one.
            if (mItem.cIsAddByUser == 1)
            {
                mAddInterest.setSelected(true);
                mAddInterest.setText("已关注");
                mItem.ddwFollowNum += 1;
                this.setTagNum(mItem.ddwFollowNum);
                TagAttendEvent event=new TagAttendEvent(mItem.strTagId,true,mItem.ddwFollowNum);
                // 发送我关注的修改通知
                EventBus.getDefault().post(event);
            }
            else
            {
                mAddInterest.setSelected(false);
                mAddInterest.setText("关注");
                mItem.ddwFollowNum -= 1;
                this.setTagNum(mItem.ddwFollowNum);
                TagAttendEvent event=new TagAttendEvent(mItem.strTagId,false,mItem.ddwFollowNum);
                // 发送我关注的修改通知
                EventBus.getDefault().post(event);
            }
        }
        else
        {
            // On failure the flag is flipped back to its value before the tap, which again matches
            // the unchanged button.
            mItem.cIsAddByUser = (byte) (mItem.cIsAddByUser == 0 ? 1 : 0);
        }
        if (mModel != null)
        {
            // Unregistering and clearing the model means the next click builds a fresh model and
            // registers it.
            mModel.unregister(this);
            mModel = null;
        }
    }
}
