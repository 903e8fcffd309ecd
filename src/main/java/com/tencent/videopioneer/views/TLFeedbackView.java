/*
 * Shows a timeline card with a row of round user avatars and a caption line, fills it from a
 * RelevanceListModel, and fans the avatars out with a bounce animation. init inflates the layout,
 * builds the image options and calls refreshData, which registers this view with the model and
 * starts a request. When the model reports back, onLoadFinish passes its person group and error
 * code to addUserView, which rebuilds the avatar row and starts the animation half a second later.
 * The views list is shared between addUserView and doAinimation, and tapping the card opens
 * YoActivity and then tells the hide listener.
 */
package com.tencent.videopioneer.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.VideoPioneerResources;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.activity.YoActivity;
import com.tencent.videopioneer.ona.model.RelevanceListModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonGroup;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo;

import java.util.ArrayList;
import java.util.Random;

/**
 * 时间线-用户反馈（引流）view
 **/
public class TLFeedbackView extends RelativeLayout implements BaseModel.IModelListener {
    private RelativeLayout mHeaderLayout;
    /**
     * Avatar views built by the last addUserView(PersonGroup, int) call, in layout order;
     * doAinimation spreads exactly these views.
     */
    private ArrayList<View> views = new ArrayList<View>();
    private DisplayImageOptions options;
    /**
     * Placeholder avatars, loaded on first use by buildLocHeader.
     */
    private ArrayList<Drawable> mLocDrawableList;
    /**
     * Set by the first hide() call so that later calls do not restart the fade.
     */
    private boolean isHiding = false;
    private RelevanceListModel mRelevanceListModel;
    private String mGroup;
    private TextView tv_interest;
    private View rootView;

    public interface OnFeedBackHideListener{
        void onHide(TLFeedbackView view);
    }

    private OnFeedBackHideListener mOnFeedBackHideListener;

    public TLFeedbackView(Context context) {
        super(context);
        init(context, null);
    }

    public TLFeedbackView(Context context, int v) {
        super(context);
        init(context, null);
    }

    public TLFeedbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Creates and registers the model only on the first call, so repeated refreshes never add this
     * view as a listener twice. Every call starts a new request, and the answer arrives in
     * onLoadFinish.
     */
    public void refreshData(Context context){
    	if (null==mRelevanceListModel) {
			mRelevanceListModel = new RelevanceListModel(context);
			mRelevanceListModel.register(this);
		}
    	mRelevanceListModel.refreshData();                   
    }
    
    
    public void setOnFeedBackHideListener(OnFeedBackHideListener l){
        mOnFeedBackHideListener = l;
    }
    
    /**
     * Shows only the logged-in user's own avatar with the single-user caption. It does not touch
     * the views list or start the spread animation.
     */
    public void addUserView() {
    	if (null!=tv_interest) {
            tv_interest.setText("1人同时在线");
        }
		mHeaderLayout.removeAllViews();
		String url = LoginManager.getInstance().getUserAccount().getHeadImgUrl();
        mHeaderLayout.addView(buildHeader(url));
	}
    
    
    public void addUserView(PersonGroup personGroup,int errCode){
    	
    	if (null!=tv_interest) {
    		if (errCode == 0) {
    			tv_interest.setText(personGroup.group);
			} else {
				tv_interest.setText("1人同时在线");
			}
        }
    	
    	
    	 // Clears old avatars before adding new ones, so a second load replaces the row instead of
    	 // adding to it.
    	 mHeaderLayout.removeAllViews();
    	 views.clear();
    	 
    	int count = 0;
    	if (errCode==0) {
    	
	        if(null!=personGroup && null!=personGroup.persons){
	        	   
	            for(PersonalInfo person:personGroup.persons){
	                // Stops once seven server avatars have been added, since the break only
	                // happens when count reaches 7.
	                if(count>6){
	                    break;
	                }
	                String url = person.faceImageUrl;
	                View view = buildHeader(url);
	                mHeaderLayout.addView(view);
	                views.add(view);
	                ++count;
	            } 
	            
	        }
	
	        // Pads the row with placeholders up to five. For example, with two persons num is 3,
	        // and if index is 4 the placeholders use 4, 5 and 6, which buildLocHeader wraps to 4,
	        // 5 and 0. With five or more persons num is zero or less and none are added.
	        int num = 5 - count;
	        int index = new Random().nextInt(5);
	        if(num>0){
	            for(int i=0;i<num;++i){
	                View view = buildLocHeader(i+index);
	                mHeaderLayout.addView(view);
	                views.add(view);
	            }
	        }
        
    	} else {     	    
    		
		    // On a failed load the row holds just the logged-in user's avatar, so the animation
		    // below has one view with a zero offset.
		    String url = LoginManager.getInstance().getUserAccount().getHeadImgUrl();
		    View view = buildHeader(url);
		    mHeaderLayout.addView(view);
		    views.add(view);	    	   
		}
        
        // The animation is delayed by 500 ms so the new children have been laid out and have real
        // widths and x positions when doAinimation reads them.
        mHeaderLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                doAinimation();
            }
        }, 500);
        
        
    }

    public void hide(){
        // One Animation object is shared by the header row and the caption, so both fade together.
        if(!isHiding){
            isHiding = true;
            Animation anim = AnimationUtils.loadAnimation(getContext(),R.anim.th_fade_out);
            mHeaderLayout.startAnimation(anim);
            tv_interest.startAnimation(anim);
        }
    }

    private void init(Context context,AttributeSet attrs) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_timeline_feedback, this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, VideoPioneerResources.StyleableIds.HorizontalImageViews);
		if (a!=null) {
			a.recycle();
		}
        mHeaderLayout =  (RelativeLayout)findViewById(R.id.layout_recommend);
        tv_interest = (TextView)findViewById(R.id.tv_interest);
        // Empty or failed URLs fall back to the default user image. Loaded bitmaps are cached on
        // disk, decoded as RGB_565 and faded in over 500 ms.
        options = new DisplayImageOptions.Builder()
                        .showImageForEmptyUri(R.drawable.default_user_image)
                        .showImageOnFail(R.drawable.default_user_image)
                        .resetViewBeforeLoading(true)
                        .cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .displayer(new FadeInBitmapDisplayer(500))
                        .build();                     
        
        refreshData(context);
        mHeaderLayout.setVisibility(View.VISIBLE);
        tv_interest.setVisibility(View.VISIBLE);        
        setOnClickListener(new OnClickListener() {    		
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), YoActivity.class);
				getContext().startActivity(intent);
				// The hide listener is called 100 ms after the activity is started, not at once.
				postDelayed(new Runnable() {
					@Override
					public void run() {
						hideView();
					}
				}, 100);
			}
		});
    }
    
    private void hideView(){
        if(null!=mOnFeedBackHideListener){
            mOnFeedBackHideListener.onHide(this);
        }
    }

    /**
     * Loads the image at url asynchronously into a fresh avatar view that has no parent yet.
     */
    private View buildHeader(String url){
        View view = View.inflate(getContext(), R.layout.th_image_layout, null);
        CircularImageView imageView = (CircularImageView)view.findViewById(R.id.picView);
        ImageLoader.getInstance().displayImage(url,imageView,options);
        return view;
    }

    private View buildLocHeader(int index) {
        View view = View.inflate(getContext(), R.layout.th_image_layout, null);
        CircularImageView imageView = (CircularImageView)view.findViewById(R.id.picView);
        if(null==mLocDrawableList){
            mLocDrawableList = new ArrayList<Drawable>();
            mLocDrawableList.add(getContext().getResources().getDrawable(R.drawable.recommend_header_1));
            mLocDrawableList.add(getContext().getResources().getDrawable(R.drawable.recommend_header_2));
            mLocDrawableList.add(getContext().getResources().getDrawable(R.drawable.recommend_header_3));
            mLocDrawableList.add(getContext().getResources().getDrawable(R.drawable.recommend_header_4));
            mLocDrawableList.add(getContext().getResources().getDrawable(R.drawable.recommend_header_5));
            mLocDrawableList.add(getContext().getResources().getDrawable(R.drawable.recommend_header_6));
        }
        // Wraps any non-negative index onto the six placeholders; addUserView passes at most 8,
        // which maps to 2.
        int i = index%6;
        imageView.setImageDrawable(mLocDrawableList.get(i));
        return view;
    }

    @SuppressLint("NewApi")
    private void doAinimation()
    {
        float size = views.size();
        if(size==0){
            return;
        }
        ArrayList<ObjectAnimator> arrayListObjectAnimators = new ArrayList<ObjectAnimator>();
        for (int i = 0; i < size; i++)
        {
            View child = views.get(i);
            float iconFinalLeft = child.getWidth() * 1.8f;
            //镜像对其
            float oldLeft = child.getX();
            // Offset of child i from the centre of the row, in child slots. With five views fix is
            // -2, -1, 0, 1 and 2, so the middle view stays put and the others spread
            // symmetrically. With four views it is -1.5, -0.5, 0.5 and 1.5.
            float fix = ((float)i)-size/2.0f +0.5f;
            ObjectAnimator arrobjanimFlyIn = ObjectAnimator.ofFloat(child, "x",
                    new float[] { oldLeft, (int)(iconFinalLeft*fix)+oldLeft });
            // Views farther from the centre move longer: with five views the outer pair take 200 +
            // 400 * 2 = 1000 ms and the middle one takes 200 ms.
            arrobjanimFlyIn.setDuration(200l + (long) (400 * Math.abs(fix)));
            arrayListObjectAnimators.add(arrobjanimFlyIn);
        }

        ObjectAnimator[] arrObjAnims = arrayListObjectAnimators
                .toArray(new ObjectAnimator[arrayListObjectAnimators.size()]);
        AnimatorSet animatorSetFlyInXY = new AnimatorSet();
        animatorSetFlyInXY.playTogether(arrObjAnims);
        animatorSetFlyInXY.setInterpolator(new BounceInterpolator());
        animatorSetFlyInXY.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {

            }

        });
        animatorSetFlyInXY.start();
    }

    @Override
    public void onLoadFinish(BaseModel model, int errCode, boolean isFirstPage, boolean isHaveNextPage, Object object) {
    	//请求完成回调
    	PersonGroup group = mRelevanceListModel.getPersonGroup();
    	addUserView(group, errCode);
	}
}
