/*
 * Single process-wide Observable, created by the holder class on the first getInstance call; the
 * private constructor blocks other instances.
 */
package com.tencent.videopioneer.search;

import java.util.Observable;

public class SearchObservable extends Observable {

	private static class InstanceHolder{
		static SearchObservable INSTANCE= new SearchObservable();
	}
	private SearchObservable(){}

	public  static SearchObservable getInstance(){
		return InstanceHolder.INSTANCE;
	}



}
