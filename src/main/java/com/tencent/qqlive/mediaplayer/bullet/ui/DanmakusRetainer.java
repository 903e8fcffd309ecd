/*
 * Assigns each incoming danmaku a horizontal row (a top coordinate) so that it does not collide
 * with the danmaku last placed in that row. The static fix dispatches on danmaku.getType(): 1 goes
 * to a lazily created R2LDanmakusRetainer and 10 to a SceneDanmakusRetainer, each of which keeps
 * one slot per row holding the latest occupant. Row tops are computed as marginTop plus row index
 * times the rounded-up line height. clear empties the slots, and release also drops the instances
 * so the next fix builds fresh ones.
 */
package com.tencent.qqlive.mediaplayer.bullet.ui;

import com.tencent.qqlive.mediaplayer.bullet.data.Config;
import com.tencent.qqlive.mediaplayer.bullet.entity.BaseDanmaku;
import com.tencent.qqlive.mediaplayer.bullet.logic.DanmakuTimer;
import com.tencent.qqlive.mediaplayer.bullet.logic.DrawTask;
import com.tencent.qqlive.mediaplayer.bullet.paint.AndroidDisplayer;
import com.tencent.qqlive.mediaplayer.bullet.paint.IDisplayer;

public class DanmakusRetainer {

    /**
     * One lazily created retainer per dispatched type, shared by every call to the static fix
     * until release nulls it.
     */
    private static IDanmakusRetainer rldrInstance = null;
    private static IDanmakusRetainer lrdrInstance = null;
    private static IDanmakusRetainer ftdrInstance = null;
    private static IDanmakusRetainer fbdrInstance = null;
    private static IDanmakusRetainer srldrInstance = null;

    public static interface IDanmakusRetainer {
        public abstract boolean fix(BaseDanmaku danmaku, IDisplayer disp, DanmakuTimer timer, DrawTask task);
        public abstract void clear();
    }

    public static class R2LDanmakusRetainer implements IDanmakusRetainer {
        /**
         * These fields are static, so every R2LDanmakusRetainer instance shares one row layout and
         * one set of slots; they are first read from the base config when the class loads.
         */
        private static int marginTop = Config.getBaseConfig().getMarginTop();
        private static int lineCount = Config.getBaseConfig().getRowCount();
        /**
         * Top y coordinate of each row, indexed like danmakus.
         */
        private static int topos[] = new int[lineCount];
        /**
         * Most recently placed danmaku per row, compared against new arrivals to detect
         * collisions.
         */
        private static BaseDanmaku[] danmakus = new BaseDanmaku[lineCount];
        private final int NOT_CARE = -1;
        
        public R2LDanmakusRetainer() {
            // Adding 0.99999f before truncating rounds up: a line height of 20.3 gives 21, while
            // an exact 20.0 stays 20.
            final int lineHeight = (int) (AndroidDisplayer.getLineHeight() + 0.99999f);
            for (int i = 0; i < lineCount; i++) {
                // With marginTop 10 and lineHeight 21, rows sit at 10, 31, 52 and so on.
                topos[i] = i * lineHeight + marginTop;
            }
        }
        
        /**
         * Recomputes the shared row tops from the current base config margin and line height;
         * slots and lineCount are left unchanged.
         */
        public static void requestNewMargin() {
            marginTop = Config.getBaseConfig().getMarginTop();
            final int lineHeight = (int) (AndroidDisplayer.getLineHeight() + 0.99999f);
            for (int i = 0; i < lineCount; i++) {
                topos[i] = i * lineHeight + marginTop;
            }
        }
        
        /**
         * Resizes both shared arrays to the config row count; lineCount and topos must be replaced
         * before requestNewMargin, which fills topos up to lineCount.
         */
        public static void requestChangeLineCount() {
            int pre = lineCount;
            lineCount = Config.getBaseConfig().getRowCount();
            topos = null;
            topos = new int[lineCount];
            requestNewMargin();
            BaseDanmaku[] newer = new BaseDanmaku[lineCount];
            // Existing occupants keep their row index: going from 3 rows to 5 keeps slots 0 to 2
            // and leaves 3 and 4 empty, while going from 5 to 2 drops slots 2 to 4.
            for (int i = 0; i < lineCount; i++) {
                newer[i] = (i < pre ? danmakus[i] : null);
            }
            danmakus = null;
            danmakus = newer;
        }
        
        @Override
        public boolean fix(BaseDanmaku danmaku, IDisplayer disp, DanmakuTimer timer, DrawTask task) {
            if (danmaku.isOutside())
                return false;
            if (!danmaku.isShown()) {
                // First pass takes the first row that is empty or whose occupant will not be hit
                // within this danmaku's duration from its timer's current millisecond; the lower
                // index wins.
                for (int i = 0; i < lineCount; i++) {
                    if (danmakus[i] == null) {
                        danmakus[i] = danmaku;
                        danmaku.layout(disp, danmaku.getLeft(), topos[i]);
                        return false;
                    } else if (!DanmakuUtils.willHitInDuration(disp, danmakus[i], danmaku, danmaku.getDuration(), danmaku.getTimer().currMillisecond)) {
                        danmakus[i] = danmaku;
                        danmaku.layout(disp, danmaku.getLeft(), topos[i]);
                        return false;
                    }
                }
                // When no row is free, each true result of repeat() triggers another scan of all
                // rows, and a row found this way also enqueues the danmaku on the task's queue
                // unless it is already there.
                while (danmaku.repeat()) {
                    for (int i = 0; i < lineCount; i++) {
                        if (!DanmakuUtils.willHitInDuration(disp, danmakus[i], danmaku, danmaku.getDuration(), danmaku.getTimer().currMillisecond)) {
                            danmakus[i] = danmaku;
                            danmaku.layout(disp, danmaku.getLeft(), topos[i]);
                            if (!task.danmakuQueue.contains(danmaku)) {
                                task.danmakuQueue.offer(danmaku);
                            }
                            return true;
                        }
                    }
                }
            } else {
                // An already shown danmaku keeps its row; -1 is passed as the top instead of a row
                // position.
                danmaku.layout(disp, danmaku.getLeft(), NOT_CARE);
                return false;
            }
            return true;
        }

        @Override
        public void clear() {
            for (int i = 0; i < lineCount; i++) {
                danmakus[i] = null;
            }
        }
    }
    
    static class SceneDanmakusRetainer implements IDanmakusRetainer {
        /**
         * Unlike the R2L retainer, these values are per instance, read from Config.getConfig(10)
         * once at construction, with no resize methods; a new row count takes effect only after
         * release lets a new instance be built.
         */
        private final int marginTop = Config.getConfig(10).getMarginTop();
        private final int lineCount = Config.getConfig(10).getRowCount();
        private final int topos[] = new int[lineCount];
        private final BaseDanmaku[] danmakus = new BaseDanmaku[lineCount];
        private final int NOT_CARE = -1;
        
        public SceneDanmakusRetainer() {
            final int lineHeight = (int) (AndroidDisplayer.getLineHeight() + 0.99999f);
            for (int i = 0; i < lineCount; i++) {
                topos[i] = i * lineHeight + marginTop;
            }
        }

        @Override
        public boolean fix(BaseDanmaku danmaku, IDisplayer disp, DanmakuTimer timer, DrawTask task) {
            if (danmaku.isOutside())
                return false;
            if (!danmaku.isShown()) {
                for (int i = 0; i < lineCount; i++) {
                    if (danmakus[i] == null) {
                        danmakus[i] = danmaku;
                        danmaku.layout(disp, danmaku.getLeft(), topos[i]);
                        return false;
                    } else if (!DanmakuUtils.willHitInDuration(disp, danmakus[i], danmaku, danmaku.getDuration(), danmaku.getTimer().currMillisecond)) {
                        danmakus[i] = danmaku;
                        danmaku.layout(disp, danmaku.getLeft(), topos[i]);
                        return false;
                    }
                }
                while (danmaku.repeat()) {
                    for (int i = 0; i < lineCount; i++) {
                        if (!DanmakuUtils.willHitInDuration(disp, danmakus[i], danmaku, danmaku.getDuration(), danmaku.getTimer().currMillisecond)) {
                            danmakus[i] = danmaku;
                            danmaku.layout(disp, danmaku.getLeft(), topos[i]);
                            if (!task.danmakuQueue.contains(danmaku)) {
                                task.danmakuQueue.offer(danmaku);
                            }
                            return true;
                        }
                    }
                }
            } else {
                danmaku.layout(disp, danmaku.getLeft(), NOT_CARE);
                return false;
            }
            return true;
        }

        @Override
        public void clear() {
            for (int i = 0; i < lineCount; i++) {
                danmakus[i] = null;
            }
        }
    }
    
    /**
     * Types other than 1 and 10 get no retainer, so the call returns false without laying the
     * danmaku out.
     */
    public static boolean fix(BaseDanmaku danmaku, IDisplayer disp, DanmakuTimer timer, DrawTask task) {
        IDanmakusRetainer retainer = null;
        switch (danmaku.getType()) {
        case 1:
            if (rldrInstance == null) {
                rldrInstance = new R2LDanmakusRetainer();
            }
            retainer = rldrInstance;
            break;
        case 10:
            if (srldrInstance == null) {
                srldrInstance = new SceneDanmakusRetainer();
            }
            retainer = srldrInstance;
            break;
        default:
            break;
        }
        if (retainer != null) {
            return retainer.fix(danmaku, disp, timer, task);
        }
        return false;
    }
    
    /**
     * Empties the row slots of each retainer that exists, keeping the instances and their row
     * positions.
     */
    public static void clear() {
        if (rldrInstance != null) {
            rldrInstance.clear();
        }
        if (lrdrInstance != null) {
            lrdrInstance.clear();
        }
        if (ftdrInstance != null) {
            ftdrInstance.clear();
        }
        if (fbdrInstance != null) {
            fbdrInstance.clear();
        }
        if (srldrInstance != null) {
            srldrInstance.clear();
        }
    }
    
    /**
     * After release, the next fix builds a new retainer; for R2L the constructor refreshes the
     * shared row tops, but its static lineCount keeps its last value.
     */
    public static void release() {
        clear();
        rldrInstance = null;
        lrdrInstance = null;
        ftdrInstance = null;
        fbdrInstance = null;
        srldrInstance = null;
    }
}
