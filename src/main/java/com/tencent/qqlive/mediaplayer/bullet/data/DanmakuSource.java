/*
 * Builds the display list of danmaku from a PageComments source. updateComments creates the
 * Danmakus list on first use. Then, under that list's write lock, it passes a time cutoff to
 * removeOrders and turns each comment into a BaseDanmaku through DanmakuFactory. Display time,
 * text, head image, colours and priority are set from the comment's flags. parse and
 * setPageComments both go through updateComments.
 */
package com.tencent.qqlive.mediaplayer.bullet.data;

import android.graphics.Color;

import com.tencent.qqlive.mediaplayer.bullet.controller.Comment;
import com.tencent.qqlive.mediaplayer.bullet.controller.DanmakuExternalData;
import com.tencent.qqlive.mediaplayer.bullet.controller.PageComments;
import com.tencent.qqlive.mediaplayer.bullet.entity.BaseDanmaku;
import com.tencent.qqlive.mediaplayer.bullet.logic.DanmakuFactory;
import com.tencent.qqlive.mediaplayer.bullet.utils;

import java.util.concurrent.locks.Lock;

/**
 * 弹幕资源解析类， 使用PageComments，转换为弹幕Danmakus。
 */
public class DanmakuSource extends BaseDanmakuParser {    
	/** 弹幕条目的重复显示时间（单位 毫秒） */
	public static final int REPEAT_TIME = 2000; //普通用户时间
	public static final int FRIEND_REPEAT_TIME = 4000; //QQ好友时间
	public static final int SOP_REPEAT_TIME = 7000; //版权方时间
	public static final int SELF_REPEAT_TIME = 9000; //自己时间
	public static final int MAX_REPEAT_TIME = 15000;
	Danmakus mDanmakus;
	 private PageComments mPageComments = null;

    public void clear(){
    	if( mDanmakus != null)
    		mDanmakus.clear();
    }

    private boolean debug = false;

    /**
     * 设置评论源
     * @param pageComments
     */
    public void setPageComments(PageComments pageComments) {
        // Before the first parse there is no list yet, so only the source is stored, and parse
        // builds the list later.
        this.mPageComments = pageComments;
        if(mDanmakus != null) {
        	updateComments(mPageComments);
        }
    }

    /**
     * 用户在配置面板对当前弹幕大小进行了修改，需要更新弹幕的大小
     */
    public void resetOldDanmaTextSize() {
        if(mDanmakus != null) {
            mDanmakus.resetOldDanmaTextSize();
        }
    }
    
    /**
     * A null source still creates an empty list and returns it, without taking the lock.
     */
    private Danmakus updateComments(PageComments pageComments) {
    	if( mDanmakus == null )
    		mDanmakus = new Danmakus();
    	if (pageComments == null) {
        	return mDanmakus;
        }
        int count = pageComments.getCount();

        BaseDanmaku item = null;
        Comment comment = null;
        Lock wLock = mDanmakus.getwLock();
        wLock.lock();
        try {
        	// The cutoff is the timer's current millisecond minus 2000 times the configured move
        	// time. For example, 60000 and a move time of 5 give 50000.
        	mDanmakus.removeOrders(mTimer.currMillisecond - 2000 * Config.getBaseConfig().getMoveTime());
			for (int i = 0; i < count; i++) {
				comment = pageComments.getComment(i);
				item = DanmakuFactory.createDanmaku(comment.getType());
				if (item != null) {
					// Comment time points are in seconds, so 12 becomes 12000 ms.
					item.time = comment.getTimePoint() * 1000L;
					item.textSize = Config.getBaseConfig().getTextSize();
					item.danmakuId = comment.getCommentId();

					// With debug on, the text is prefixed with the time point formatted by
					// utils.string2Time.
					if (debug) {
						item.text = utils.string2Time(comment.getTimePoint()) + ":" + comment.getContent();
					} else {
						item.text = comment.getContent();
					}

					item.headImageUrl = comment.getHeadUrl();
					// Comments of type 10 get head shape 0, and all others get shape 1.
					if (comment.getType() == 10) {
						item.headImageShape = 0;
					} else {
						item.headImageShape = 1;
					}

					// Users can't praise their own comments.
					item.canPraise = !comment.isSelf();
					item.externalData = new DanmakuExternalData(comment.isSelf(), comment.isOp(), comment.isFriend());
					item.minorPrioriy = comment.getPraiseCount();
					item.textColor = comment.getColor();
					if (comment.isSelf()) {
						item.majorPriority = 3;
						item.repeatTime = SELF_REPEAT_TIME;
						item.textColor = Color.WHITE;
						item.borderColor = Color.WHITE;
					} else if (comment.isOp() != 0) {
						item.majorPriority = 2;
						item.repeatTime = SOP_REPEAT_TIME;
					} else if (comment.isFriend()) {
						item.majorPriority = 1;
						item.repeatTime = FRIEND_REPEAT_TIME;
					} else {
						item.majorPriority = 0;
						item.repeatTime = REPEAT_TIME;
					}

					item.setTimer(mTimer);
				}

				mDanmakus.addItem(item);
			}
		} finally {
        	wLock.unlock();
        }
        
        return mDanmakus;
	}

    
   
    @Override
    protected Danmakus parse() {
    	return updateComments(mPageComments);
    }
}
