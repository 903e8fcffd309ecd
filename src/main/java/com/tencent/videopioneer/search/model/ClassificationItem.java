package com.tencent.videopioneer.search.model;

import com.tencent.videopioneer.ona.protocol.vidpioneer.ClassificationLable;

/**
 * One interest row of the search discovery page. status 1 marks a follow request in progress.
 */
public class ClassificationItem {
    public ClassificationLable label;
    public int status;

    public ClassificationItem(ClassificationLable label, int status) {
        this.label = label;
        this.status = status;
    }
}
