/*
 * A pull-to-refresh list that always reports auto up-refresh mode, adds a timeline footer with tip
 * texts and a loading indicator, and animates rows into their new places after a row or a header
 * goes away. Both row animations share mItemIdTopMap. Each visible row's top is first stored under
 * its adapter item id. Each row is then offset by its change in top and animated back to zero over
 * MOVE_DURATION. animateRemoval does the comparison on the next pre-draw pass, while
 * animateHeader1 does it at once and removes the remembered header when the first animation ends.
 * animateComments starts comment animation on bulletin rows whose comment area is wholly on
 * screen.
 */
package com.tencent.videopioneer.views;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.onaview.ONABulletinBoardView;

import java.util.HashMap;

public class PullToRefreshTLListView extends PullToRefreshSimpleListView{

    private Context mContext;
    /**
     * Views found in the inflated footer layout; updateProgress changes the two tip texts.
     */
    private TextView footer_tip_text1;
    private TextView footer_tip_text2;
    private ImageView mLoadingView ;
    private TextView mRefresh ;
    /**
     * Shared between the record and replay steps of both animations, mapping an adapter item id to
     * that row's top in pixels before the change. The replay steps on API 11 and up clear it after
     * use.
     */
    HashMap<Long, Integer> mItemIdTopMap = new HashMap<Long, Integer>();
    /**
     * Length in milliseconds of every slide-back animation started here.
     */
    private static final int MOVE_DURATION = 1500 ;
    /**
     * Full display height in pixels from DisplayMetrics, used by animateComments as the lower
     * on-screen bound.
     */
    private int mScreenHeight ;
    /**
     * Last view passed to addHeaderView; onDeleteAnimateComplete removes it and resets this to
     * null.
     */
    private View mHeader ;
    
    public PullToRefreshTLListView(Context context) {
        super(context);
        init(context) ;
    }

    public PullToRefreshTLListView(Context context, int mode) {
        super(context, mode);
        init(context) ;
    }

    public PullToRefreshTLListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context) ;
    }
    
    /**
     * Each of the three constructors calls this, so the display height is read and the footer
     * views exist before any other method uses them.
     */
    private void init(Context context) {
        mContext = context ;
        DisplayMetrics dm = getResources().getDisplayMetrics() ;
        mScreenHeight = dm.heightPixels ;
                
        View view = View.inflate(context, R.layout.layout_timeline_footer, null);
        footer_tip_text1 = (TextView) view.findViewById(R.id.footer_tip_text1);
        footer_tip_text2 = (TextView) view.findViewById(R.id.footer_tip_text2);
        mLoadingView = (ImageView) view.findViewById(R.id.page_indicator);
        mRefresh = (TextView) view.findViewById(R.id.refresh);
        
        // The footer goes on mRefreshableView, the inner list, not on this wrapper.
        mRefreshableView.addFooterView(view);

    }

    /**
     * Always true, replacing whatever the base class would report.
     */
    @Override
    public boolean isAutoUPRefreshMode() {
        
        return true;
    }


    /**
     * Switches the first footer line to the timeline tip string and makes the second line visible.
     */
    public void updateProgress(int bufferIndex) {
        footer_tip_text1.setText(getResources().getString(R.string.timeline_footer_tip));
        footer_tip_text2.setVisibility(View.VISIBLE);
        footer_tip_text2.setVisibility(View.VISIBLE);
    }
    
    /**
     * Slides the remaining rows into place after viewToRemove leaves the list. Tops are recorded
     * now, and the comparison runs in a pre-draw listener on the next draw, so rows move only if
     * the adapter's data changes between this call and that draw. Returns at once if either
     * argument is null.
     */
    public void animateRemoval(final BaseAdapter adapter , View viewToRemove){
        if(adapter == null || viewToRemove == null)return ;
        int firstVisiblePosition = mRefreshableView.getFirstVisiblePosition() ;
        for(int i = 0 ; i < mRefreshableView.getChildCount() ; ++ i){
            final View child = mRefreshableView.getChildAt(i) ;
            if(child != viewToRemove){
                // Child index i is taken as adapter position first + i minus the list headers;
                // header and footer rows are skipped.
                int position = firstVisiblePosition + i - mRefreshableView.getHeaderViewsCount() ;
                // Example: first visible position 0, one list header and 5 children give positions
                // -1 to 3, so child 0 is skipped and children 1 to 4 are stored.
                if(position < 0 || position >= adapter.getCount()) continue ;
                long itemId = adapter.getItemId(position) ;
                mItemIdTopMap.put(itemId , child.getTop()) ;
            }
        }
        final int itemHeaderCount = getHeaderViewsCount();
        final int  listHeaderCount = mRefreshableView.getHeaderViewsCount();
        int index = mRefreshableView.getPositionForView(viewToRemove) - itemHeaderCount - listHeaderCount;
        // View property animations need API 11 (Honeycomb)
        if (Build.VERSION.SDK_INT < 11) {
            // Without property animations there is nothing to wait for, so the list is re-enabled
            // at once and the recorded tops stay in the map.
            mRefreshableView.setEnabled(true) ;
        }else{
            final ViewTreeObserver observer = mRefreshableView.getViewTreeObserver();
            // Runs on the next pre-draw, after the layout reflects the changed data.
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @SuppressLint("NewApi")
                public boolean onPreDraw() {
                    // Removes itself first so the setup runs once, not on every later frame.
                    observer.removeOnPreDrawListener(this);
                    boolean firstAnimation = true ;
                    int firstVisiblePosition = mRefreshableView.getFirstVisiblePosition();
                    
                    for (int i = 0; i < mRefreshableView.getChildCount(); ++i) {
                        Log.d("ssssssssss" , " i = "+i) ;
                        Log.d("ssssssssss" , " mRefreshableView.getChildCount() = "+mRefreshableView.getChildCount()) ;
                        final View child = mRefreshableView.getChildAt(i);
                        // Same child-to-position mapping as the record pass, so a row's id finds
                        // the top it had before.
                        int position = firstVisiblePosition + i - mRefreshableView.getHeaderViewsCount();
                        if(position < 0 || position >= adapter.getCount()) continue ;
                        long itemId = adapter.getItemId(position);
                        Integer startTop = mItemIdTopMap.get(itemId);
                        int top = child.getTop();
                        int delta = 0 ;
                        // A row seen before is shifted by its old top minus its new top and slides
                        // back to zero. Example: old top 300 and new top 500 give translationY
                        // -200, so the row starts where it was and glides down 200 px.
                        if(startTop != null){
                            Log.d("ssssssssss" , " startTop = "+startTop) ;
                            if(startTop != top){
                                Log.d("ssssssssss" , "startTop != top  top = "+top) ;
                                delta = startTop - top ;
                                child.setTranslationY(delta);
                                child.animate().setDuration(MOVE_DURATION).translationY(0);
                                // Only the first animation started gets the listener that
                                // re-enables the list; every animation here runs for the same
                                // MOVE_DURATION.
                                if(firstAnimation){
                                    child.animate().setListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) { }
                    
                                        @Override
                                        public void onAnimationRepeat(Animator animation) { }
                    
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                           ((ListView)mRefreshableView).setEnabled(true) ;
                                        }
                    
                                        @Override
                                        public void onAnimationCancel(Animator animation) { }
                                    }) ;
                                    firstAnimation = false ;
                                }
                
                            }
                        }else{
                            // A row with no recorded top has just come into view, so it is offset
                            // by its height plus the divider, downward, or upward for child 0.
                            // Example: height 200 and divider 2 give +202, or -202 at child 0.
                            delta = child.getHeight() + mRefreshableView.getDividerHeight() ;
                            if(i <= 0){
                                delta = - delta ;
                            }
                            // Adding delta to top and subtracting it again leaves delta as
                            // computed above.
                            Integer startTop2 = top + delta ;
                            delta = startTop2 - top ;
                            Log.d("ssssssssss" , "startTop == null  delta = "+delta) ;
                            child.setTranslationY(delta);
                            child.animate().setDuration(MOVE_DURATION).translationY(0);
                            if(firstAnimation){
                                
                                child.animate().setListener(new Animator.AnimatorListener() {
                                
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                    }
                                    
                                    @Override
                                    public void onAnimationRepeat(Animator animation) {
                                    }
                                    
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        ((ListView)mRefreshableView).setEnabled(true) ;
                                    }
                                    
                                    @Override
                                    public void onAnimationCancel(Animator animation) {
                                    }
                                }) ;
                                firstAnimation = false ;
                            }
                            
                        }
                        
                    }
                    // Emptied so the next animation starts with no stale tops.
                    mItemIdTopMap.clear();
                    // Returning true lets this frame draw with the offsets already applied.
                    return true;
                }
            });
        }
    }
    
    
    /**
     * Keeps the header it was last given so a later header animation can remove it; only the most
     * recent header is remembered.
     */
    @Override
    public void addHeaderView(View v) {
        super.addHeaderView(v);
        mHeader = v ;
    }

    /**
     * Runs when the header animation ends or is skipped. removeHeaderView is called only for a
     * non-null header, and mHeader is cleared either way.
     */
    private void onDeleteAnimateComplete(){
        if(mHeader != null){
            removeHeaderView(mHeader);
        }
        mHeader = null ;
    }
    
    /**
     * Records the tops of all children except mHeader, then offsets and animates each child back
     * in the same call. The header is removed and the list re-enabled when the first started
     * animation ends, or at once below API 11 or when no row moves. adapter must not be null.
     */
    public void animateHeader1(final BaseAdapter adapter) {
        
        // Positions here are first visible plus child index, with no list headers subtracted,
        // unlike animateRemoval.
        int firstn = mRefreshableView.getFirstVisiblePosition() ;
        for(int i = 0 ; i < mRefreshableView.getChildCount() ; ++ i){
            final View child = mRefreshableView.getChildAt(i) ;
            if(child != mHeader){
                int position = firstn + i ;
                long itemId = adapter.getItemId(position) ;
                mItemIdTopMap.put(itemId , child.getTop()) ;
            }
        }
        if (Build.VERSION.SDK_INT < 11) {
            mRefreshableView.setEnabled(true) ;
            onDeleteAnimateComplete() ;
        } else {
            {
                // No layout pass happens between the two loops, so a recorded child still has the
                // top it was stored with and gets no offset; only children whose item id was not
                // recorded take the slide-in branch.
                boolean firstAnimation = true ;
                int firstVisiblePosition = mRefreshableView.getFirstVisiblePosition();
                
                for (int i = 0; i < mRefreshableView.getChildCount(); ++i) {
                    final View child = mRefreshableView.getChildAt(i);
                    int position = firstVisiblePosition + i;
                    long itemId = adapter.getItemId(position);
                    Integer startTop = mItemIdTopMap.get(itemId);
                    int top = child.getTop();
                    int delta = 0 ;
                    if(startTop != null){
                        if(startTop != top){
                            delta = startTop - top ;
                            child.setTranslationY(delta);
                            child.animate().setDuration(MOVE_DURATION).translationY(0);
                            if(firstAnimation){
                                child.animate().setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) { }
            
                                @Override
                                public void onAnimationRepeat(Animator animation) { }
            
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    mRefreshableView.setEnabled(true) ;
                                    onDeleteAnimateComplete() ;
                                }
            
                                @Override
                                public void onAnimationCancel(Animator animation) { }
                            }) ;
                            firstAnimation = false ;
                            }
        
                        }
                    }else{
                        // Same slide-in offset as in animateRemoval: height plus divider, negated
                        // for child 0.
                        delta = child.getHeight() + mRefreshableView.getDividerHeight() ;
                        if(i <= 0){
                            delta = - delta ;
                        }
                        Integer startTop2 = top + delta ;
                        delta = startTop2 - top ;
                        child.setTranslationY(delta);
                        child.animate().setDuration(MOVE_DURATION).translationY(0);
                        if(firstAnimation){
                            
                            child.animate().setListener(new Animator.AnimatorListener() {
                            
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }
                                
                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }
                                
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    mRefreshableView.setEnabled(true) ;
                                    onDeleteAnimateComplete() ;
                                }
                                
                                @Override
                                public void onAnimationCancel(Animator animation) {
                                }
                            }) ;
                            firstAnimation = false ;
                        }
                        
                    }
                    
                }
                // firstAnimation still true means no listener was attached, so the completion work
                // runs here rather than waiting for an animation end.
                if(firstAnimation){
                    mRefreshableView.setEnabled(true) ;
                    onDeleteAnimateComplete() ;
                }
            }
            // Cleared only on API 11 and up; the older branch leaves the recorded tops in the map.
            mItemIdTopMap.clear();
        }
    }


    /**
     * Asks each ONABulletinBoardView row to animate its comments, but only when its comment area
     * has a positive height and lies wholly on screen. Example: with mScreenHeight 1920, an area
     * at y 100 that is 300 high ends at 400 and animates; one at y 1800 ends at 2100 and does not.
     */
    public void animateComments() {
        int count = mRefreshableView.getChildCount() ;
        for(int i = 0 ; i < count ; ++ i){
            View itemView = mRefreshableView.getChildAt(i) ;
            if(itemView == null) continue ;
            if(itemView != null && itemView instanceof ONABulletinBoardView){
                ONABulletinBoardView onaView = (ONABulletinBoardView) itemView;
                View dest = onaView.getCommentParentView() ; 
                if(dest != null){
                    int height = dest.getHeight() ;
                    if(height > 0){
                        int [] location = new int[2] ;
                        dest.getLocationOnScreen(location) ;
                        int y1 = location[1] ;
                        int y2 = y1 + height ;
                        // Both bounds are strict, so an area starting exactly at 0 or ending
                        // exactly at mScreenHeight is skipped.
                        if(y1 > 0 && y2 < mScreenHeight){
                            ((ONABulletinBoardView)onaView).animateComments();
                        }
                    }
                }
            }
        }
    }

}
