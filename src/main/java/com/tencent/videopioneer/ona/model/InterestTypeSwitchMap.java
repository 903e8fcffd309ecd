/*
 * Maps the ordinal of each WriteUsrInterForCommonModel.TYPE constant to a fixed case number,
 * INTERESTED to 1 and UNINTERESTED to 2, so a switch can branch on these numbers.
 */
package com.tencent.videopioneer.ona.model;

class InterestTypeSwitchMap {
    static final int[] $SwitchMap$com$tencent$videopioneer$ona$model$WriteUsrInterForCommonModel$TYPE = new int[WriteUsrInterForCommonModel.TYPE.values().length];

    static {
        // Each entry is set in its own try, so a NoSuchFieldError for one constant leaves only
        // that slot at 0.
        try {
            $SwitchMap$com$tencent$videopioneer$ona$model$WriteUsrInterForCommonModel$TYPE[WriteUsrInterForCommonModel.TYPE.INTERESTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tencent$videopioneer$ona$model$WriteUsrInterForCommonModel$TYPE[WriteUsrInterForCommonModel.TYPE.UNINTERESTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
