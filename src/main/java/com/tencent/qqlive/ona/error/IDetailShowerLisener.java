package com.tencent.qqlive.ona.error;

import java.util.List;

/**
 * A shower listener that also sees each error before it is shown, with the errors on show now,
 * and may hold it back by returning true.
 */
public interface IDetailShowerLisener extends IShowerLisener {
	boolean beforeExceptionInfoShow(List<ShowInfo> displayingShowInfos, ShowInfo showInfo);
}
