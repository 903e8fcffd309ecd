/*
 * Shows one recommended-video card: SetData takes an RmdVideoItem, and fillDataToView copies its
 * score, channel badge, algorithm tag, cover, title, watcher count, comments and collect state
 * into the inflated views. The collect button sends attend or cancel requests through the shared
 * AttentionModel singleton, which reports back through onLoadFinish to confirm or roll back the
 * button state. The more button looks up a recommend/delete panel on first use, animates it in
 * with staggered button slides, and posts a HIDE message that collapses it after five seconds.
 * Child actions are forwarded to the outer listener, and a preReadType 9 action also puts a new
 * reason at the head of the item's list.
 */
package com.tencent.videopioneer.ona.onaview;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.activity.VideoDetailActivity;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.model.VideoInfo;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.model.AttentionModel;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;
import com.tencent.videopioneer.ona.protocol.jce.VideoAttentOptionRequest;
import com.tencent.videopioneer.ona.protocol.jce.VideoAttentOptionResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RichReason;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.utils.ListUtils;
import com.tencent.videopioneer.ona.view.guest.StarView;
import com.tencent.videopioneer.views.SquareImageView;
import com.tencent.videopioneer.views.TLCommentView;

import java.util.ArrayList;

/**
 * Acts as the ViewActionListener for its children and as the ModelCallback for attention requests,
 * and implements IONAView so it can be filled through SetData.
 */
public class ONABulletinBoardView extends LinearLayout implements ViewActionListener
                                                                    , BaseModel.ModelCallback
                                                                    , IONAView {

    private Context mContext;
    private ViewActionListener mListener;
    private View mBottomLayout;
    private SquareImageView mVideoIcon;
    private TextView mVideoCommentCount;
    private ImageView mCollection;
    private ImageView mMore;
    private TLCommentView mCommentView;
    private ViewGroup mCommentGroupView;

    /**
     * Built from the current item in fillDataToView; the click handlers and onLoadFinish read its
     * vid, bookKey and other keys, so they expect SetData to have run first.
     */
    private VideoInfo mVideoInfo;
    private TextView mTitle;
    /**
     * Holds the last item accepted by SetData as Object; it is cast back to RmdVideoItem where it
     * is used.
     */
    private Object structHolder;

    private DisplayImageOptions options;

    private MyViewsOnClickListener onClickListener;
    private ProgressBar mLoadingProgresBar;
    private TextView mChannelTypeView;
    private AttentionModel attentModel;
    private StarView star_view;
    private ImageView algo_iamgeview;
    private TextView algo_textview;
	private TextView mTips;
	private ImageView mTipsArrow;
    private int mIsEighteen;
    /**
     * Name of the preferences file, and the boolean key inside it, that record whether the
     * one-time tip still has to be shown.
     */
    public static final String TIPS = "tips";
	public static final String SHOW = "show";

    /**
     * What-codes for handler messages; handleMessage acts only on HIDE, and since HIDE is 0 the
     * removeMessages(0) calls in the click handler cancel a pending auto-hide.
     */
    public static final int HIDE  = 0x00;
    public static final int RECOMMEND = 0x01;
    public static final int DELETE = 0x02;
    
    public ONABulletinBoardView(Context context) {
        this(context , null);
    }
    
    /**
     * Both constructors end in init, so every card is built the same way.
     */
    public ONABulletinBoardView(Context context, AttributeSet attrs) {
        super(context , attrs);
        init(context , attrs);
    }

    private void init(Context context,AttributeSet attrs) {
    	setOrientation(LinearLayout.VERTICAL);
        // View.inflate with this as root attaches the layout to this view and returns this, so
        // view.findViewById and findViewById find the same children.
        View view= View.inflate(context , R.layout.ona_layout_hot_item, this);
        mContext = context;
        // One option set serves both the cover and the algorithm icon: a placeholder for an empty
        // URL or a failed load, reset before loading, memory and disk caching, subsampled
        // decoding, and RGB_565 to use 2 bytes per pixel instead of 4.
        options = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.timeline_default_bg)
        .showImageOnFail(R.drawable.timeline_default_bg)
        .resetViewBeforeLoading(true)
        .cacheOnDisk(true)
        .cacheInMemory(true)
        .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
        // Registering with the singleton means onLoadFinish receives results for every card's
        // requests, which is why it filters them by vid.
        attentModel = AttentionModel.getInstance();
        attentModel.registerListener(this);
        onClickListener = new MyViewsOnClickListener();
        mChannelTypeView = (TextView)view.findViewById(R.id.channelTypeView);
        mVideoIcon = (SquareImageView)view.findViewById(R.id.video_icon);
        mVideoCommentCount = (TextView)view.findViewById(R.id.video_comment_count);
        mCommentGroupView = (ViewGroup)view.findViewById(R.id.thumb_container);
        mCommentView = (TLCommentView)view.findViewById(R.id.tl_comment);
        mTitle = (TextView)view.findViewById(R.id.video_title);
        mBottomLayout = view.findViewById(R.id.bottom_layout);
        mMore = (ImageView)view.findViewById(R.id.more);
        mCollection = (ImageView)view.findViewById(R.id.collection);
        mVideoCommentCount.setOnClickListener(onClickListener);
        mBottomLayout.setOnClickListener(onClickListener);
        mMore.setOnClickListener(onClickListener);
        mCollection.setOnClickListener(onClickListener);
        mTitle.setOnClickListener(onClickListener);
    	// Runs only after inflation, because showTips finds the tip views inside the inflated
    	// layout.
    	showTips(view );
        mLoadingProgresBar = (ProgressBar)findViewById(R.id.loading_progressbar);
        star_view=(StarView) findViewById(R.id.star_view);
        algo_iamgeview=(ImageView) findViewById(R.id.algo_iamgeview);
        algo_textview=(TextView) findViewById(R.id.algo_textview);
        
    }
    
    
    /**
     * 功能/技能的提示，只显示一次
     * @param view
     */
	private void showTips( View view ) {
		// The flag defaults to true, so the first card ever built shows the tip and arrow and
		// stores false; later cards read false, skip the lookup and leave mTips null, which the
		// more handler checks.
		SharedPreferences preferences = mContext.getSharedPreferences( TIPS,
				Context.MODE_PRIVATE );
		boolean isShow = preferences.getBoolean( SHOW, true );

		if ( isShow ) {
			mTips = (TextView) view.findViewById( R.id.tips );
			mTipsArrow = (ImageView) view.findViewById( R.id.tips_arrow );

			mTips.setVisibility( View.VISIBLE );
			mTipsArrow.setVisibility( View.VISIBLE );

			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean( SHOW, false );
			// commit writes synchronously, so the next card built reads the stored false and does
			// not show the tip again.
			editor.commit();
		}
	}
    

    private void setBackgroundDrawable(int flag){
    }
    
    @Override
    public void setThemeStyle(UIStyle theme) {
        
    }    

    @Override
    public void setOnActionListener(ViewActionListener l) {
        mListener = l;
    }
    
    @Override
    public ArrayList getActionList() {
        if (structHolder != null && structHolder instanceof RmdVideoItem) {
            RmdVideoItem holder = (RmdVideoItem)structHolder;
            ArrayList actions = new ArrayList();

            if (!ListUtils.isEmpty(actions)) {
                return actions;
            }
        }
        
        return null;
    }

    @Override
    public void SetData(Object holder) {

        // Null or non-RmdVideoItem input is ignored and the previous content stays; for a new
        // item, a panel opened for the earlier item is collapsed.
        if (holder != null && holder instanceof RmdVideoItem) {
            structHolder = holder;
            fillDataToView((RmdVideoItem) structHolder);
            
            
            if (mRecommendLayout != null)
                mRecommendLayout.setVisibility(View.GONE);
        }
    }

    private void fillDataToView(RmdVideoItem holder) {
        if (holder != null) {
            mIsEighteen = holder.sourceId;
            mVideoInfo = VideoInfo.fromRmdVideoItem(holder);
            // TextUtils.isEmpty covers null as well as "", so a missing score hides the star
            // rating.
            if(TextUtils.isEmpty(holder.score)){
            	star_view.setVisibility(View.GONE);
            }else{
            	star_view.setVisibility(View.VISIBLE);
            	star_view.setStar(holder.score);
            }
            
            // channelType 1 and 2 choose different badge backgrounds with the channel title as
            // text; any other value hides the badge.
            if(holder.channelType== 1){
                mChannelTypeView.setBackgroundResource(R.drawable.bg_timeline_film);
                mChannelTypeView.setText(holder.channelTitle);
                mChannelTypeView.setVisibility(View.VISIBLE);
            }else if(holder.channelType==2){
                mChannelTypeView.setBackgroundResource(R.drawable.bg_timeline_tv);
                mChannelTypeView.setText(holder.channelTitle);
                mChannelTypeView.setVisibility(View.VISIBLE);
            }else{
                mChannelTypeView.setVisibility(View.GONE);
            }
            
            // Without algoInfo both the icon and the label are hidden; with it, the icon loads
            // through the same image options as the cover.
            if(holder.algoInfo != null)
            {
            	 algo_iamgeview.setVisibility(View.VISIBLE);
            	 algo_textview.setVisibility(View.VISIBLE);
            	 ImageLoader.getInstance().displayImage(holder.algoInfo.iconUrl, algo_iamgeview, options);
            	 algo_textview.setText(holder.algoInfo.name);
            }
            else
            {
            	algo_iamgeview.setVisibility(View.GONE);
            	algo_textview.setVisibility(View.GONE);
            }
            ImageLoader.getInstance().displayImage(holder.imageUrl, mVideoIcon, options);

            // Only the first space becomes a line break, so "Name Part 2" shows "Name" above "Part
            // 2"; a null title would throw here.
            mTitle.setText(holder.title.replaceFirst(" ", "\n"));
            // The count stays 0 when the item carries no extended info.
            long watchingCount = 0;
            if (holder.vidItemExtInfo != null)
                watchingCount = holder.vidItemExtInfo.watchingCount;

            // From 10000 upward the count is shown in units of 10000 with one decimal and a w
            // suffix: 12345 gives "1.2w人", while 9999 gives "9999人".
            if(watchingCount >= 10000){
                mVideoCommentCount.setText(String.format("%.1f", watchingCount/10000.0)+"w人");
            }else{
                mVideoCommentCount.setText(watchingCount+"人");
            }

            mCommentView.setData(holder);
            
            // With an empty bookKey, the collect button keeps whatever selected state it already
            // had.
            if(!TextUtils.isEmpty(mVideoInfo.bookKey)){
                // The state is read from the shared model, so the button matches whatever earlier
                // attend or cancel requests left there.
                if(AttentionModel.getInstance().isAttended(mVideoInfo.bookKey)){
                    mCollection.setSelected(true);
                }else{
                    mCollection.setSelected(false);
                }
            }
            
            // Binding new data hides the progress bar that a preReadType 11 action shows.
            mLoadingProgresBar.setVisibility(View.GONE);
            
        }
    }
    
    
    /**
     * These stay null until the first more click looks them up; the HIDE message and the panel
     * button clicks only happen after that, because the message is posted and the listeners are
     * attached there.
     */
    View mRecommendView;
    View mDeleteView;
    View mRecommendLayout;
    
    /**
     * Handler() binds to the looper of the thread that builds the view, so HIDE runs on that
     * thread, normally the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HIDE:
                    // Puts the panel back in its collapsed state: both buttons invisible and the
                    // panel gone, the same three steps used by the panel background click and by
                    // the second more click.
                    mRecommendView.setVisibility(View.INVISIBLE);
                    mDeleteView.setVisibility(View.INVISIBLE);
                    mRecommendLayout.setVisibility(View.GONE);
                    break;
            }
        }
    };
    
    /**
     * Finds the panel and its two buttons and sends their clicks to the shared listener; a click
     * on the panel background itself collapses it.
     */
    private void initRecommentAndDeleteView() {
        mRecommendLayout = findViewById(R.id.action_viewstub);
        mRecommendView = (View)findViewById(R.id.recommend_view);
        mDeleteView = (View)findViewById(R.id.delete_view);;
       
        mRecommendLayout.setOnClickListener(onClickListener);
        mRecommendView.setOnClickListener(onClickListener);
        mDeleteView.setOnClickListener(onClickListener);
    }
    
    @Override
    public void onViewActionClick(Action action, View v, Object obj) {
        if (mListener != null) {
            mListener.onViewActionClick(action, v, obj);
        }
        
        // 9: 新增一条推荐理由，obj 为其内容
        if (action.preReadType == 9) {
            // Assumes SetData stored an RmdVideoItem and obj is the reason text; the new reason
            // carries the user's avatar URL when an account exists, is inserted at index 0, and is
            // added to the comment view at once.
            final RmdVideoItem holder = (RmdVideoItem)structHolder;
            final RichReason rich = new RichReason();
            rich.content = (String)obj;
            PersonalInfo mInfo = new PersonalInfo();
            if(LoginManager.getInstance().getUserAccount() != null) {
                mInfo.faceImageUrl = LoginManager.getInstance().getUserAccount().getHeadImgUrl();
            }
            rich.person = mInfo;
            if (holder.richReasonList == null) {
                holder.richReasonList = new ArrayList<RichReason>();
            }
            holder.richReasonList.add(0, rich);
            mCommentView.addComment((String)obj);
        }
        
        // Both types collapse the panel if it exists; type 11 also shows the progress bar, which
        // the next fillDataToView hides again.
        if (action.preReadType == 11 || action.preReadType == 9) {
            
            if (mRecommendLayout != null)
                mRecommendLayout.setVisibility(View.GONE);
            
            if (action.preReadType == 11) {
                mLoadingProgresBar.setVisibility(View.VISIBLE);
            }
        }

    }
    
    public View getCommentParentView() {
        // Falls back to a fresh lookup when the field is null.
        return mCommentGroupView != null ? mCommentGroupView:findViewById(R.id.thumb_container);
    }
    
    public void animateComments(){
        mCommentView.animateComments();
    }
    
    @Override
    public void onLoadFinish(BaseModel model, int errCode, boolean isSuccess, boolean hasNext, Object object) {
        VideoAttentOptionRequest videoAttentOptionRequest = null;
        if(object instanceof VideoAttentOptionRequest){
            videoAttentOptionRequest = (VideoAttentOptionRequest)object;
        }
        // Needs a non-empty attentKeyList and a bound mVideoInfo, because get(0) and
        // mVideoInfo.vid are read without further checks.
        if(videoAttentOptionRequest != null && videoAttentOptionRequest.attentKeyList != null 
            && TextUtils.equals(videoAttentOptionRequest.attentKeyList.get(0).vid,mVideoInfo.vid)){
            
            if (errCode == 0 && model != null) {
                AttentionModel attentMode = (AttentionModel) model;
                VideoAttentOptionResponse rsp = attentMode.getResponse();
                if (rsp != null && rsp.errCode == 0) {
                    if(AttentionModel.getInstance().isAttended(videoAttentOptionRequest.attentKeyList.get(0).attentKey)){
                        mCollection.setSelected(true);
                    }else{
                        mCollection.setSelected(false);
                    }
                }
            }else {
                // 请求失败时还原收藏按钮状态
                Toast.makeText(mContext, "网络错误，请稍后重试", Toast.LENGTH_LONG).show();
                mCollection.setSelected(!mCollection.isSelected());
            }
        }
    }

    
    /*
     * 自定义事件监听器
     */
    public class MyViewsOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Dispatches on the id of the clicked child; every child listed here shares this one
            // listener.
            switch (v.getId()) {
                case R.id.bottom_layout:
                {
                    if(mRecommendLayout != null){
                        mRecommendLayout.setVisibility(View.GONE); 
                    }
                }
                break;
                
                // The button is toggled before the request is sent, so the screen changes at once
                // and onLoadFinish corrects it later; only the collect path also tells the outer
                // listener, using an Action with preReadType 1.
                case R.id.collection:
                {
                    // 2: 取消收藏, 1: 收藏
                    if(mCollection.isSelected()){
                        mCollection.setSelected(false);
                        attentModel.doAttentOption(2, mVideoInfo.bookKey);
                    }else{
                        mCollection.setSelected(true);
                        attentModel.doAttentOption(1, mVideoInfo.bookKey);
                        
                        if (mListener != null){
                            Action action = new Action();
                            action.preReadType = 1;
                            mListener.onViewActionClick(action, mCollection, null);
                        }
                    }
                }
                break;
                
                case R.id.video_title:
                case R.id.video_comment_count:
                {
                    
                    // While the panel is open, a tap on the title or count only closes it; with
                    // the panel closed or never created, the tap opens the detail page.
                    if(mRecommendLayout != null && mRecommendLayout.getVisibility() == View.VISIBLE){
                        mRecommendLayout.setVisibility(View.GONE);
                    }else{
                        VideoDetailActivity.launch(mContext, mVideoInfo ,"");
                    }
                }
                break;
                
                // A tap on the panel background collapses it; the recommend and delete buttons
                // reuse this through performClick.
                case R.id.action_viewstub:
                {
                    mRecommendView.setVisibility(View.INVISIBLE);
                    mDeleteView.setVisibility(View.INVISIBLE);
                    mRecommendLayout.setVisibility(View.GONE);
                }
                break;
                
                case R.id.recommend_view:
                    {
                        if (!TextUtils.isEmpty(mVideoInfo.recommendKey)) {

                        }
                        // performClick runs the action_viewstub case to collapse the panel, and
                        // the pending auto-hide is then cancelled, since there is nothing left for
                        // it to hide.
                        mRecommendLayout.performClick();
                        handler.removeMessages(0);
                    }
                    break;
                    
                 case R.id.delete_view:
                    {
                        if (!TextUtils.isEmpty(mVideoInfo.deleteKey)) {

                        }
                        mRecommendLayout.performClick();
                        handler.removeMessages(0);
                    }
                    break;
                
                case R.id.more:
                    {
                    	// The first tap on more also dismisses the one-time tip, which is non-null
                    	// only on the card that showed it.
                    	if (mTips != null && mTips.getVisibility() == View.VISIBLE) {
        					mTips.setVisibility( View.GONE );
        					mTipsArrow.setVisibility( View.GONE );

        					
        				}
                        
                        // A pending auto-hide is cancelled before toggling, so an older timer
                        // cannot close a panel that is reopened within five seconds.
                        handler.removeMessages(0);
                        if (mRecommendLayout == null) {
                            // The panel views are looked up on the first tap only and kept for
                            // later taps.
                            initRecommentAndDeleteView();
                        }
                        
                        // Opening grows the panel from its bottom edge (pivot at 1 relative to
                        // itself, height scale 0 to 1) over 300 ms, and the animation listener
                        // then slides the two buttons in.
                        if (mRecommendLayout.getVisibility() == View.GONE) {
                            mRecommendLayout.setVisibility(View.VISIBLE);
                            ScaleAnimation animation = new ScaleAnimation(1f, 1f, 0, 1f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
                            animation.setAnimationListener(new RecommendLayoutAnimationListener());
                            animation.setDuration(300);
                            mRecommendLayout.startAnimation(animation);
                            // 5 秒后自动收起
                            handler.sendEmptyMessageDelayed(HIDE, 5000);
                        } else {
                            // A second tap while the panel is open closes it at once, with no
                            // animation.
                            handler.removeMessages(0);
                            mRecommendView.setVisibility(View.INVISIBLE);
                            mDeleteView.setVisibility(View.INVISIBLE);
                            mRecommendLayout.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
        }
    }
    
    /**
     * Second stage of the delete button's entry, started when its rise from below ends.
     */
    public class DeleteAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
            
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The button is made visible and settles with a 300 ms decelerating move from 10% of
            // the parent's height above its place down to its place, so together with the first
            // stage it overshoots and then settles.
            mDeleteView.setVisibility(View.VISIBLE);
            TranslateAnimation trans = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, 
                    Animation.RELATIVE_TO_PARENT, -0.1f, Animation.RELATIVE_TO_PARENT, 0.0f);
            trans.setInterpolator(new DecelerateInterpolator());
            trans.setDuration(300);
            mDeleteView.startAnimation(trans);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            
        }
        
    }
    
    /**
     * Second stage of the recommend button's entry: the same overshoot-and-settle move as the
     * delete button, run when the button's rise from below ends.
     */
    public class RecommendAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
            
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            mRecommendView.setVisibility(View.VISIBLE);
            TranslateAnimation trans = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, 
                    Animation.RELATIVE_TO_PARENT, -0.1f, Animation.RELATIVE_TO_PARENT, 0.0f);
            trans.setInterpolator(new DecelerateInterpolator());
            trans.setDuration(300);
            mRecommendView.startAnimation(trans);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            
        }
        
    }
    
    /**
     * When the panel starts to grow, the recommend button's slide begins 200 ms later and the
     * delete button's 280 ms later, so the two appear one after the other. Each slide runs 300 ms
     * from 90% of the parent's height below to 10% above, without fill-after, and its listener
     * then runs the settle move to the final place.
     */
    class RecommendLayoutAnimationListener implements Animation.AnimationListener {

        private RecommendLayoutAnimationListener() {
        }

        @Override
        public void onAnimationStart(Animation animation) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TranslateAnimation trans = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, 
                            Animation.RELATIVE_TO_PARENT, 0.9f, Animation.RELATIVE_TO_PARENT, -0.1f);
                    trans.setInterpolator(new DecelerateInterpolator());
                    trans.setDuration(300);
                    trans.setAnimationListener(new RecommendAnimationListener());
                    trans.setFillAfter(false);
                    mRecommendView.startAnimation(trans);
                }
            }, 200);
            
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TranslateAnimation trans = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, 
                            Animation.RELATIVE_TO_PARENT, 0.9f, Animation.RELATIVE_TO_PARENT, -0.1f);
                    trans.setDuration(300);
                    trans.setInterpolator(new DecelerateInterpolator());
                    trans.setAnimationListener(new DeleteAnimationListener());
                    trans.setFillAfter(false);
                    mDeleteView.startAnimation(trans);
                }
            }, 280);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            
        }    
    }
    
    /**
     * Returns null until SetData has bound an item.
     */
    public String getVid() {
        return mVideoInfo != null ? mVideoInfo.vid : null;
    }
}
