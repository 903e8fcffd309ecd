/*
 * Each draw call takes the danmakus timed from BaseDanmaku.DURATION ago up to now, places each one
 * not outside on a row through DanmakusRetainer.fix, keeps those shown, then draws them.
 */
package com.tencent.qqlive.mediaplayer.bullet.logic;

import com.tencent.qqlive.mediaplayer.bullet.data.Danmakus;
import com.tencent.qqlive.mediaplayer.bullet.data.IDanmakus;
import com.tencent.qqlive.mediaplayer.bullet.data.IDanmakusVisitor;
import com.tencent.qqlive.mediaplayer.bullet.entity.BaseDanmaku;
import com.tencent.qqlive.mediaplayer.bullet.paint.IDisplayer;
import com.tencent.qqlive.mediaplayer.bullet.ui.DanmakusRetainer;

import java.util.LinkedList;

/**
 * Stand-in for the engine's draw task: all danmakus of the parser and those added now, in one
 * list; each frame it draws those whose time has come, each on a free row.
 */
public class DrawTask {
    public final Danmakus danmakus;
    public final Danmakus danmakuList = new Danmakus(1);
    public final LinkedList<BaseDanmaku> danmakuQueue = new LinkedList<BaseDanmaku>();
    private final DanmakuTimer timer;

    public DrawTask(Danmakus danmakus, DanmakuTimer timer) {
        this.danmakus = danmakus != null ? danmakus : new Danmakus();
        this.timer = timer;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        danmaku.setTimer(timer);
        danmakus.addItem(danmaku);
    }

    public void clear() {
        danmakus.clear();
        danmakuQueue.clear();
        DanmakusRetainer.clear();
    }

    public void draw(final IDisplayer disp) {
        danmakuList.clear();
        IDanmakus now = danmakus.sub(timer.currMillisecond - BaseDanmaku.DURATION, timer.currMillisecond + 1);
        if (now == null) {
            return;
        }
        now.traverse(new IDanmakusVisitor() {
            @Override
            public boolean beforeVisit(int size) {
                return true;
            }

            @Override
            public int visitDanmaku(int index, BaseDanmaku danmaku) {
                if (danmaku.getTimer() == null) {
                    danmaku.setTimer(timer);
                }
                if (!danmaku.isOutside()) {
                    DanmakusRetainer.fix(danmaku, disp, timer, DrawTask.this);
                    if (danmaku.isShown()) {
                        danmakuList.addItem(danmaku);
                    }
                }
                return 0;
            }

            @Override
            public void afterVisit() {
            }
        });
        for (BaseDanmaku danmaku : danmakuList.items) {
            disp.draw(danmaku);
        }
    }
}
