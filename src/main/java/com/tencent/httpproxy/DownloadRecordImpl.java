/*
 * Wraps another IDownloadRecord and forwards each getter and setter to it, with a null check on
 * the delegate and a catch of any Throwable around every call. When there is no delegate or the
 * call fails, getters return a fixed default: 0 for numbers, false for the boolean and null for
 * strings. Setters do nothing in that case. The wrapper holds no state of its own besides the
 * delegate, so all values live in the wrapped record.
 */
package com.tencent.httpproxy;

import com.tencent.httpproxy.api.IDownloadRecord;

public class DownloadRecordImpl implements IDownloadRecord
{
	/**
	 * Set only by the constructor and may be null; with null, every getter yields its default and
	 * every setter is a no-op.
	 */
	private IDownloadRecord mRecord;

	/**
	 * The record is stored as given, without a null check.
	 */
	public DownloadRecordImpl(IDownloadRecord record) {
		mRecord = record;
	}
	
	public int getTaskId()
	{
		// 0 is returned both when there is no delegate and when the delegate throws, so a caller
		// cannot tell a real id of 0 from a failure.
		int ret = 0;
		try {
			if (mRecord != null) {
				ret =  mRecord.getTaskId();
			} 
		} catch (Throwable e) {
			// The Throwable is only printed and never rethrown, so even an Error raised inside the
			// delegate stops here and the default above is returned.
			e.printStackTrace();
		}
		return ret;
	}

	public long getCurrFileSize()
	{
		long ret = 0;
		try {
			if (mRecord != null) {
				ret =  mRecord.getCurrFileSize();
			} 
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * With a null or throwing delegate the value is dropped, so a later getCurrFileSize returns 0
	 * rather than what was passed.
	 */
	public void setCurrFileSize(long currFileSize)
	{
		try {
			if (mRecord != null) {
				mRecord.setCurrFileSize(currFileSize);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public long getTotalFileSize()
	{
		long ret = 0;
		try {
			if (mRecord != null) {
				ret = mRecord.getTotalFileSize();
			} 
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ret;
	}

	public void setTotalFileSize(long totalFileSize)
	{
		try {
			if (mRecord != null) {
				mRecord.setTotalFileSize(totalFileSize);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	

	public int getCurrState()
	{
		int ret = 0;
		try {
			if (mRecord != null) {
				ret = mRecord.getCurrState();
			} 
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ret;
	}

	public void setCurrState(int currState)
	{
		try {
			if (mRecord != null) {
				mRecord.setCurrState(currState);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public String getCoverId()
	{
		// String getters default to null, not an empty string, so callers must handle null both on
		// failure and when there is no delegate.
		String ret = null;
		try {
			if (mRecord != null) {
				ret = mRecord.getCoverId();
			} 
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ret;
	}

	public void setCoverId(String coverId)
	{
		try {
			if (mRecord != null) {
				mRecord.setCoverId(coverId);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public String getEpisodeId()
	{
		String ret = null;
		try {
			if (mRecord != null) {
				ret = mRecord.getEpisodeId();
			} 
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ret;
	}

	public void setEpisodeId(String episodeId)
	{
		try {
			if (mRecord != null) {
				mRecord.setEpisodeId(episodeId);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public String getVideoName()
	{
		String ret = null;
		try {
			if (mRecord != null) {
				ret = mRecord.getVideoName();
			} 
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ret;
	}

	public void setVideoName(String videoName)
	{
		try {
			if (mRecord != null) {
				mRecord.setVideoName(videoName);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public String getImageUrl()
	{
		String ret = null;
		try {
			if (mRecord != null) {
				ret = mRecord.getImageUrl();
			} 
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ret;
	}

	public void setImageUrl(String iamgeUrl)
	{
		try {
			if (mRecord != null) {
				mRecord.setImageUrl(iamgeUrl);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public int getModuleId()
	{
		int ret = 0;
		try {
			if (mRecord != null) {
				ret = mRecord.getModuleId();
			} 
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ret;
	}

	public void setModuleId(int moduleId)
	{
		try {
			if (mRecord != null) {
				mRecord.setModuleId(moduleId);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Like getStorage, getCreateTimestamp, getDownloadSpeed and getDuration, this has no setter in
	 * the wrapper, so it can only change through the delegate itself.
	 */
	public String getRecordId()
	{
		String ret = null;
		try {
			if (mRecord != null) {
				ret = mRecord.getRecordId();
			} 
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ret;
	}

	public int getSCReason()
	{
		int ret = 0;
		try {
			if (mRecord != null) {
				ret = mRecord.getSCReason();
			} 
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ret;
	}

	public void setSCReason(int sc_reason)
	{
		try {
			if (mRecord != null) {
				mRecord.setSCReason(sc_reason);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	public String getEpisodeUrl()
	{
		String ret = null;
		try {
			if (mRecord != null) {
				ret = mRecord.getEpisodeUrl();
			} 
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ret;
	}
	public void setEpisodeUrl(String url)
	{
		try {
			if (mRecord != null) {
				mRecord.setEpisodeUrl(url);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	public String getEpisodeName()
	{
		String ret = null;
		try {
			if (mRecord != null) {
				ret = mRecord.getEpisodeName();
			} 
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ret;
	}
	public void setEpisodeName(String name)
	{
		try {
			if (mRecord != null) {
				mRecord.setEpisodeName(name);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	public String getFormat()
	{
		String ret = null;
		try {
			if (mRecord != null) {
				ret = mRecord.getFormat();
			} 
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ret;
	}
	public void setFormat(String format)
	{
		try {
			if (mRecord != null) {
				mRecord.setFormat(format);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	public int getType()
	{
		int ret = 0;
		try {
			if (mRecord != null) {
				ret = mRecord.getType();
			} 
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ret;
	}
	public void setType(int type)
	{
		try {
			if (mRecord != null) {
				mRecord.setType(type);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	public String getVideoPath()
	{
		String ret = null;
		try {
			if (mRecord != null) {
				ret = mRecord.getVideoPath();
			} 
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ret;
	}
	public void setVideoPath(String videoPath)
	{
		try {
			if (mRecord != null) {
				mRecord.setVideoPath(videoPath);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	public String getStorage()
	{
		String ret = null;
		try {
			if (mRecord != null) {
				ret = mRecord.getStorage();
			} 
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ret;
	}
	/**
	 * A missing delegate or a failure reads as 0, which cannot be told apart from a genuine zero
	 * timestamp.
	 */
	public long getCreateTimestamp()
	{
		long ret = 0;
		try {
			if (mRecord != null) {
				ret = mRecord.getCreateTimestamp();
			} 
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	public int getDownloadSpeed()
	{
		int ret = 0;
		try {
			if (mRecord != null) {
				ret = mRecord.getDownloadSpeed();
			} 
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	public int getDuration()
	{
		int ret = 0;
		try {
			if (mRecord != null) {
				ret = mRecord.getDuration();
			} 
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public void setCharge(boolean charge) {
		try {
			if (mRecord != null) {
				mRecord.setCharge(charge);
			} 
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean getCharge() {
		// On failure or with no delegate, getCharge reports false.
		boolean ret = false;
		try {
			if (mRecord != null) {
				ret = mRecord.getCharge();
			} 
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return ret;
	}
}
