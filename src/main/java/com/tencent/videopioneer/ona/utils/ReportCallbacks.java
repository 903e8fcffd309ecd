/*
 * Declares report callbacks. The display and stat callbacks receive a count with success and
 * interaction flags; the classification callback receives either a raw object or a classification
 * label.
 */
package com.tencent.videopioneer.ona.utils;

import com.tencent.videopioneer.ona.protocol.vidpioneer.ClassificationLable;

public class ReportCallbacks {

    public interface DisplayCallback {
        void onResult(int count, boolean isSuc, boolean isFollow, boolean isLikes);

    }

    public interface ClassificationCallback {
        void onObject(Object obj);

        void onClassification(ClassificationLable classificationLable);
    }

    public interface StatCallback {
        void onResult(int count, boolean isFollow, boolean isLikes, boolean isComment, boolean isFavorite);
    }
}
