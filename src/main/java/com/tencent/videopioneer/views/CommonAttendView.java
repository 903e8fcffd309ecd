/*
 * Shows a follow/unfollow button for one tag and keeps it in step with other instances. setData
 * seeds the selected state and the shared TagAttendManager set. A click in onClick swaps the label
 * for a spinner. sendTagAttendRequest then flips the state through processView, posts a
 * TagAttendEvent on the default EventBus, and either queues an offline action or sends an
 * INTERESTED or UNINTERESTED request. onLoadFinish reports a success or, on an expired login,
 * flips everything back; each attached instance gets the event in onEvent and restyles itself when
 * the tag id matches.
 */
package com.tencent.videopioneer.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.event.TagAttendEvent;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.activity.HomeActivity;
import com.tencent.videopioneer.ona.activity.ParentActivity;
import com.tencent.videopioneer.ona.tag.TagAttendManager;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.model.WriteUsrInterForCommonModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.ona.utils.ToastUtils;
import com.tencent.videopioneer.ona.utils.TraceInfo;
import com.tencent.videopioneer.ona.utils.ReportUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CommonAttendView extends RelativeLayout implements View.OnClickListener, BaseModel.IModelListener, IONAView {
    /**
     * Called from onEvent with the view's own tag item, after its state and count have been
     * updated.
     */
    public interface IAttendBtnClickListener {
        public void attendBtnClicked(TagDiscoverItem item);
    }

    private Context mContext;
    TextView mTextView;
    ProgressBar mProgressBar;
    ImageView mProgressBarOur;
    /**
     * Current follow state; processView and processLoginInvalid flip it before any server answer
     * arrives.
     */
    private boolean mIsSelected = false;
    private TagDiscoverItem mTagItem;
    /**
     * Created lazily on the first request and reused after that.
     */
    private WriteUsrInterForCommonModel mInterForCommonModel;
    private IAttendBtnClickListener mAttendBtnClickListener;
    private boolean eventSendBySelf; // 判断EventBus是否由自己发出传递的标记
    private String fromModule = null;
    private String module;
    /**
     * When true, the rotating ImageView is shown instead of the ProgressBar while a click is
     * pending.
     */
    private boolean isOurProgress = false;
    private RotateAnimation mAnimation;

    public static final int UPDATE_ATTEND_NUM = 0;

    public CommonAttendView(Context context) {
        super(context);
        initView(context);
    }

    public CommonAttendView(Context context, AttributeSet sets) {
        super(context, sets);
        initView(context);
    }

    /**
     * Inflates attend_button_layout into this layout and routes label taps to onClick; the custom
     * spinner starts hidden and its rotate animation is loaded once for reuse.
     */
    private void initView(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.attend_button_layout, this);
        mTextView = (TextView) view.findViewById(R.id.attent_btn);
        mProgressBar = (ProgressBar) view.findViewById(R.id.attend_bar);
        mProgressBarOur = (ImageView) view.findViewById(R.id.attend_bar_our);
        mProgressBarOur.setVisibility(View.INVISIBLE);
        mTextView.setOnClickListener(this);
        mAnimation = (RotateAnimation) AnimationUtils.loadAnimation(mContext, R.anim.rotate_progress);

    }


    /**
     * Runs the same onClick path as a user tap.
     */
    public void setClick() {
        if(mTextView!=null){
            mTextView.performClick();
        }


    }

    @Override
    public void setOnActionListener(ViewActionListener listener){

    }

    /*************************************************
     * @param updateAttendNumNeeded
     *            是否需要更新关注人数
     *************************************************/
    public void setData(TagDiscoverItem tagItem, boolean updateAttendNumNeeded) {
        // The view stores what clone() returns, and every later state and count change is made on
        // that object; most methods read mTagItem, which only this method assigns.
        this.mTagItem = (TagDiscoverItem) tagItem.clone();
        if (mTagItem == null) {
            return;
        }
        
        // cIsAddByUser equal to 1 means followed; the shared attended set is updated to match in
        // either branch.
        mIsSelected = mTagItem.cIsAddByUser == 1;
        if (mIsSelected) {
            TagAttendManager.getInstance().addAttendedTag(mTagItem.strTagId);
            mTextView.setBackgroundResource(R.drawable.bt_search_follow_selected);
            mTextView.setText("已关注");
            // Example: a followed tag arriving with ddwFollowNum 10 and updateAttendNumNeeded true
            // is stored with 11.
            if (updateAttendNumNeeded) {
                mTagItem.ddwFollowNum++;
            }
        } else {
            TagAttendManager.getInstance().removeAttendedTag(mTagItem.strTagId);
            mTextView.setBackgroundResource(R.drawable.bt_search_follow_nor);
            mTextView.setText("关注");

            if (updateAttendNumNeeded) {
                mTagItem.ddwFollowNum--;
            }
        }
    }

    @Override
    public void SetData(Object object) {
    }

    public void setModuleType(String moduleType) {
        this.module = moduleType;

    }

    /**
     * Null or empty values are ignored, so an earlier non-empty fromModule is kept.
     */
    public void setFromModule(String module) {
        if(!TextUtils.isEmpty(module)){
           this.fromModule=module;
        }
    }

    public void setIsOurProgress(boolean b) {
        isOurProgress = b;
    }

    public void setAttendBtnClickListener(IAttendBtnClickListener listener) {
        mAttendBtnClickListener = listener;
    }

    /*************************************************
     * @param visible
     *            是否显示已关注按钮的样式
     *************************************************/
    private void updateAttendBtn(boolean visible) {

        // Writes the state into both mIsSelected and the item's cIsAddByUser (1 or 0) so the two
        // agree after each call, then restyles the label.
        if (visible) {
            mTagItem.cIsAddByUser = 1;
            mIsSelected = true;
            mTextView.setBackgroundResource(R.drawable.bt_search_follow_selected);
            mTextView.setText("已关注");

        } else {
            mTagItem.cIsAddByUser = 0;
            mIsSelected = false;
            mTextView.setBackgroundResource(R.drawable.bt_search_follow_nor);
            mTextView.setText("关注");

        }

    }

    public boolean isAttendSelected() {
        return mIsSelected;
    }

    /**
     * Restyles only; the follow count, the shared tag set and the server are untouched.
     */
    public void setAttendSelected(boolean selected) {
        mIsSelected = selected;
        updateAttendBtn(mIsSelected);
    }

    @Override
    protected void onAttachedToWindow() {
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // re-attach from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    // 这里告诉EventBus 声明所有订阅者接收事件的方法
    public void onEvent(TagAttendEvent event) {
        // A detached view that still receives an event unregisters itself and ignores the event.
        if(!isAttachedToWindow()){
            EventBus.getDefault().unregister(this);
            return;
        }
        // Only events for this view's tag id are applied; the state changes even without a
        // listener, but the count only changes when one is set.
        if (event != null && mTagItem != null && TextUtils.equals(mTagItem.strTagId, event.getTagId())) {
            updateAttendBtn(event.isAttended());
            if (mAttendBtnClickListener != null) {

                // EventBus delivers onEvent synchronously on the posting thread by default, so
                // while this view posts, the flag is true and the count that processView already
                // changed is not changed twice. Other views showing the same tag see false and
                // adjust their own copy: 10 becomes 11 on a follow.
                if (!eventSendBySelf) {
                    if (event.isAttended()) {
                        mTagItem.ddwFollowNum++;
                    }else {
                        mTagItem.ddwFollowNum--;
                    }
                }
                mAttendBtnClickListener.attendBtnClicked(mTagItem);
            }
        }
    }

    /**
     * isAttended is the state before the click. processView flips it first, so true leads to an
     * UNINTERESTED request and false to an INTERESTED one.
     */
    public void sendTagAttendRequest(boolean isAttended) {
        if(mInterForCommonModel == null){
            mInterForCommonModel = new WriteUsrInterForCommonModel();
        }
        
        // Registered before sending so the answer reaches onLoadFinish.
        mInterForCommonModel.register(this);
        
        if(mTagItem != null){
           
            processView();
            String tagId = mTagItem.strTagId;
            // Without a network, only the action is queued (1 when the tag was followed before the
            // click, 2 when it was not) and no request is sent.
            if (!NetworkUtil.isNetworkAvailable(mContext)) {

                int actionType = isAttended ? 1 : 2;
                TagAttendManager.getInstance().saveOfflineAction(tagId,(byte)actionType);
            } else {

                try {

                    // Long.valueOf throws NumberFormatException for a null or non-numeric user id.
                    // The catch then skips the request, while the toggled view state stays.
                    long uId = Long.valueOf(LoginManager.getInstance().getUserId());
                    if (isAttended) {
                        // The shared tag set is updated before the server answers, matching the
                        // state processView already showed.
                        TagAttendManager.getInstance().removeAttendedTag(tagId);
                       ArrayList list = new ArrayList();
                        list.add(mTagItem);
                        mInterForCommonModel.setRequest(uId, WriteUsrInterForCommonModel.TYPE.UNINTERESTED, list);
                        mInterForCommonModel.sendRequest();
                    } else {
                        TagAttendManager.getInstance().addAttendedTag(tagId);
                        ArrayList list = new ArrayList();
                        list.add(mTagItem);
                        mInterForCommonModel.setRequest(uId, WriteUsrInterForCommonModel.TYPE.INTERESTED, list);
                        mInterForCommonModel.sendRequest();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public ArrayList getActionList() {
        return null;
    }

    @Override
    public void setThemeStyle(UIStyle uiStyle) {

    }

    /**
     * When true, onClick asks a ParentActivity context whether clicks are currently disabled.
     */
    boolean isNeedDiableClick = false;

    public void setNeedClick(boolean b) {
        isNeedDiableClick = b;
    }

    /**
     * With recAlgInfo present, it is parsed into a TraceInfo and reported with the tag id.
     * Otherwise a plain attend report carries the item type as a string.
     */
    private void mtaReport(boolean selected) {

        String action = "unselected";
        if (selected) {
            action = "selected";
        }
        if (TextUtils.isEmpty(mTagItem.recAlgInfo)) {
            ReportUtils.reportAttend(module, action,mTagItem.type+"",fromModule);
        } else {
            TraceInfo traceInfo = new TraceInfo();
            traceInfo.parseJson(mTagItem.recAlgInfo);
            ReportUtils.reportFollowWithStats(module, action, traceInfo, mTagItem.strTagId,fromModule);
        }
    }
    @Override
    public void onLoadFinish(BaseModel baseModel, int errCode, boolean isSuc, boolean isFinal, Object object) {
        // Only answers from the follow-write model are handled. mIsSelected already holds the new
        // state, so a success reports that state; other error codes leave the state as it is.
        if(baseModel instanceof WriteUsrInterForCommonModel){
            if(errCode == 0){
               if(baseModel != null){
                   mtaReport(mIsSelected);
               }
            }else if (errCode == 1015006) { // 1015006 登录失效
               processLoginInvalid();
               return;
            }
        }
    }
    /**
     * Undoes processView by flipping the state and count back, re-syncing the shared tag set and
     * broadcasting the reverted state. Example: a tag moved from 10 to 11 followers on click
     * returns to 10.
     */
    private void processLoginInvalid() {
        
        if (mIsSelected) {
            mIsSelected = false;
            mTagItem.ddwFollowNum --;
        }else {
            mIsSelected = true;
            mTagItem.ddwFollowNum ++;
        }
        updateAttendBtn(mIsSelected);
        if (mIsSelected) {
            TagAttendManager.getInstance().addAttendedTag(mTagItem.strTagId);
        } else {
            TagAttendManager.getInstance().removeAttendedTag(mTagItem.strTagId);
        }
        // Keeps this view's own synchronous onEvent call from adjusting the count a second time.
        eventSendBySelf = true;
        EventBus.getDefault().post(new TagAttendEvent(mTagItem.strTagId, mIsSelected, mTagItem.ddwFollowNum));
        eventSendBySelf = false;
        
    }
    
    /**
     * Toggles state and count ahead of the server answer. It shows a toast only when the new state
     * is followed, with a different string for type "7", and broadcasts the change.
     */
    private void processView() {
        if (mIsSelected) {
            mIsSelected = false;
            mTagItem.ddwFollowNum --;
        }else {
            mIsSelected = true;
            mTagItem.ddwFollowNum ++;
        }
        updateAttendBtn(mIsSelected);
        if(mIsSelected){
            if("7".equals(mTagItem.type)){
                ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.recommend_more_later_vplus));
            }else{
                ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.recommend_more_later));
            }
        }
        eventSendBySelf = true;
        EventBus.getDefault().post(new TagAttendEvent(mTagItem.strTagId, mIsSelected, mTagItem.ddwFollowNum));
        eventSendBySelf = false;
        
        // A zero delay runs after the current click handling ends, hiding both spinners and
        // showing the label again.
        postDelayed(new Runnable() {
            
            @Override
            public void run() {

                mProgressBar.setVisibility(View.GONE);
                mProgressBarOur.setVisibility(View.INVISIBLE);
                mProgressBarOur.clearAnimation();
                mTextView.setVisibility(View.VISIBLE);
            }
        }, 0);
        // The label stays disabled for 800 ms after the toggle, so repeat taps in that window are
        // ignored.
        postDelayed(new Runnable() {
            
            @Override
            public void run() {
                mTextView.setEnabled(true); 
                
            }
        }, 800);
      
    }
    @Override
    public void onClick(View v) {
        // If setNeedClick(true) was called and the ParentActivity reports clicks disabled, the tap
        // is dropped before any state changes.
        if (v.getId() == R.id.attent_btn) {

            try {
                if (isNeedDiableClick) {

                    if (getContext() instanceof ParentActivity) {

                        if (((ParentActivity) mContext).isClickDisabled()) {
                            return;
                        }
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // Hides and disables the label and shows the spinner chosen by setIsOurProgress;
            // processView restores them.
            mTextView.setEnabled(false);
            mTextView.setVisibility(View.INVISIBLE); 
            if(isOurProgress){
                
                mProgressBarOur.setVisibility(View.VISIBLE);
                mProgressBarOur.startAnimation(mAnimation);
            }else{
                mProgressBar.setVisibility(View.VISIBLE);  
            }
            
            sendTagAttendRequest(mIsSelected);
            // mIsSelected already holds the new state here, so this runs when a type "7" tag has
            // just been followed. The isFirstAttentVplus preference is cleared on the first such
            // follow, so the guide is tried only once, and only in a HomeActivity with no guide
            // showing.
            if(mIsSelected && "7".equals(mTagItem.type)){
                if(AppUtils.getValueFromPrefrences("isFirstAttentVplus", true)){
                    AppUtils.setValueToPrefrences("isFirstAttentVplus", false);
                    if(mContext instanceof HomeActivity){
                        if(!((HomeActivity)mContext).isGuideShowing()){
                            ((HomeActivity)mContext).showGuide();
                        }
                    }
                }
            }
        }
    }

}
