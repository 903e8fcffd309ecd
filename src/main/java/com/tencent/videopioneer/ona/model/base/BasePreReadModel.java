/*
 * Holds bookkeeping for models: creation time in mLastUsedTime, a model key, a strong-reference
 * flag, and an empty prefetch hook for subclasses.
 */
package com.tencent.videopioneer.ona.model.base;

//带预读信息的model基类
public class BasePreReadModel {
	public long mLastUsedTime = 0;
	public BasePreReadModel(){
		mLastUsedTime = System.currentTimeMillis();
	}
	public String mModelKey = "";
	public boolean mIsStrongReference = false;
	
	//具体item的预读拉取数据实现，由各个Model继承
	public void doRreRead(){}
}
