package com.tencent.feedback.eup;

/**
 * Stand-in for the crash reporting SDK's settings (com.tencent.feedback.eup).
 */
public class CrashStrategyBean {
    private boolean merged;

    public void setMerged(boolean merged) {
        this.merged = merged;
    }
}
