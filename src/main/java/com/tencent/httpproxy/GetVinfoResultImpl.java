/*
 * Wraps another IGetvinfoResult and forwards every getter to it, while absorbing failures. Each
 * method checks the wrapped object for null and returns its value if it is present. On any
 * Throwable the method prints the stack trace and falls through to a default: 0 for numeric
 * getters, false for isSuccess and null for String, list and logo getters. The wrapped reference
 * is set once in the constructor and never reassigned, so a null source makes every call return
 * its default.
 */
package com.tencent.httpproxy;

import com.tencent.httpproxy.apiinner.IGetvinfoResult;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

import java.util.ArrayList;

public class GetVinfoResultImpl  implements IGetvinfoResult {
	/**
	 * Delegate for all getters; it may be null, in which case each method skips the call and
	 * returns its default.
	 */
	private IGetvinfoResult mGetvinfoResult = null;

	public GetVinfoResultImpl(IGetvinfoResult source)
	{
		mGetvinfoResult = source;
	}
	@Override
	public int getDownloadType() {
		// Catching Throwable rather than Exception also swallows Errors raised by the delegate, so
		// the caller gets the default below instead of a propagated failure.
		try{
			if(mGetvinfoResult!=null)
			{
				return mGetvinfoResult.getDownloadType();
			}
		}catch(Throwable e)
		{
			e.printStackTrace();
		}
		// Reached when the delegate is null or threw. A 0 here cannot be told apart from a real
		// download type of 0.
		return 0;
	}

	@Override
	public boolean isSuccess() {
		try{
			if(mGetvinfoResult!=null)
			{
				return mGetvinfoResult.isSuccess();
			}
		}catch(Throwable e)
		{
			e.printStackTrace();
		}
		// false stands both for a real unsuccessful result and for a missing or failing delegate.
		return false;
	}

	@Override
	public int getErrorCode() {
		try{
			if(mGetvinfoResult!=null)
			{
				return mGetvinfoResult.getErrorCode();
			}
		}catch(Throwable e)
		{
			e.printStackTrace();
		}
		// The same 0 comes back whether the delegate reports 0 or is absent, so this value alone
		// does not prove that a result exists.
		return 0;
	}

	@Override
	public int getFragmentCount() {
		try{
			if(mGetvinfoResult!=null)
			{
				return mGetvinfoResult.getFragmentCount();
			}
		}catch(Throwable e)
		{
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public String getClipMp4Xml() {
		try{
			if(mGetvinfoResult!=null)
			{
				return mGetvinfoResult.getClipMp4Xml();
			}
		}catch(Throwable e)
		{
			e.printStackTrace();
		}
		// Null from this and the later object getters means either the delegate returned null, or
		// it was absent or threw.
		return null;
	}

	@Override
	public String getPlayClipXml() {
		try{
			if(mGetvinfoResult!=null)
			{
				return mGetvinfoResult.getPlayClipXml();
			}
		}catch(Throwable e)
		{
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String getPlayClipXmlOnline() {
		try{
			if(mGetvinfoResult!=null)
			{
				return mGetvinfoResult.getPlayClipXmlOnline();
			}
		}catch(Throwable e)
		{
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public long getFileSize() {
		try{
			if(mGetvinfoResult!=null)
			{
				return mGetvinfoResult.getFileSize();
			}
		}catch(Throwable e)
		{
			e.printStackTrace();
		}
		// A 0 size is also what a missing or failing delegate yields, so a caller dividing by it
		// must guard against zero.
		return 0;
	}

	@Override
	public int getProgType() {
		try{
			if(mGetvinfoResult!=null)
			{
				return mGetvinfoResult.getProgType();
			}
		}catch(Throwable e)
		{
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public int getPaych() {
		try{
			if(mGetvinfoResult!=null)
			{
				return mGetvinfoResult.getPaych();
			}
		}catch(Throwable e)
		{
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public int getDuration() {
		try{
			if(mGetvinfoResult!=null)
			{
				return mGetvinfoResult.getDuration();
			}
		}catch(Throwable e)
		{
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public int getVideoFormat() {
		try{
			if(mGetvinfoResult!=null)
			{
				return mGetvinfoResult.getVideoFormat();
			}
		}catch(Throwable e)
		{
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public String getCDNID() {
		try{
			if(mGetvinfoResult!=null)
			{
				return mGetvinfoResult.getCDNID();
			}
		}catch(Throwable e)
		{
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String getPlayURL() {
		try{
			if(mGetvinfoResult!=null)
			{
				return mGetvinfoResult.getPlayURL();
			}
		}catch(Throwable e)
		{
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String getXml() {
		try{
			if(mGetvinfoResult!=null)
			{
				return mGetvinfoResult.getXml();
			}
		}catch(Throwable e)
		{
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public VideoInfo.logoInfo getLogoInfo() {
		try{
			if(mGetvinfoResult!=null)
			{
				return mGetvinfoResult.getLogoInfo();
			}
		}catch(Throwable e)
		{
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public ArrayList getFormatList() {
		try{
			if(mGetvinfoResult!=null)
			{
				return mGetvinfoResult.getFormatList();
			}
		}catch(Throwable e)
		{
			e.printStackTrace();
		}
		return null;
	}

}
