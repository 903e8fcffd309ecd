/*
 * Models a flat JCE struct of eighteen boolean, int and long fields at tags 0 to 17. writeTo
 * always emits every tag, and readFrom treats every tag as optional. readFrom passes each field's
 * current value as the fallback, so any tag missing from the stream keeps whatever the instance
 * already held. Because of that, the non-zero defaults below matter to anyone decoding into a
 * fresh instance. There are no cache_ templates because no field is a struct or a list.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/** 
* com.tencent.videopioneer.ona.protocol.vidpioneer.VideoItemExtInfo
*/
public final class VideoItemExtInfo extends JceStruct implements Cloneable
{

	/**
	 * Tag 0. Defaults to true, and a stream without tag 0 leaves it true on a fresh instance.
	 */
	public boolean book = true;

	/**
	 * Tag 1. The long counters at tags 1, 4, 5, 6 and 7 all default to 0.
	 */
	public long commentNum = 0;

	public boolean recommend = false;

	/**
	 * Tag 3. Defaults to true, unlike recommend at tag 2, which defaults to false.
	 */
	public boolean watched = true;

	public long watchedCount = 0;

	public long watchingCount = 0;

	public long recommendnum = 0;

	public long sharenum = 0;

	/**
	 * Tag 8, an int.
	 */
	public int nowindex = 0;

	public int istrailer = 0;

	/**
	 * Tag 10. Defaults to true.
	 */
	public boolean delRecMsgBox = true;

	public int operationType = 0;

	/**
	 * Tag 12. Defaults to false.
	 */
	public boolean drm = false;

	public int stat = 0;

	public boolean trailer = false;

	/**
	 * Tag 15. Defaults to 1. If tag 15 is absent from the stream, a fresh instance keeps 1, while
	 * a reused instance that had 0 keeps 0.
	 */
	public int online = 1;

	/**
	 * Tag 16. Defaults to 1, and the same fallback rule as online applies.
	 */
	public int isLong = 1;

	/**
	 * Tag 17, the highest tag. Any new field needs tag 18 or above in writeTo, readFrom and both
	 * display methods.
	 */
	public int serial = 0;

	public VideoItemExtInfo()
	{
	}

	/**
	 * Arguments follow tag order 0 to 17. Any value passed here overrides the field defaults.
	 */
	public VideoItemExtInfo(boolean book, long commentNum, boolean recommend, boolean watched, long watchedCount, long watchingCount, long recommendnum, long sharenum, int nowindex, int istrailer, boolean delRecMsgBox, int operationType, boolean drm, int stat, boolean trailer, int online, int isLong, int serial)
	{
		this.book = book;
		this.commentNum = commentNum;
		this.recommend = recommend;
		this.watched = watched;
		this.watchedCount = watchedCount;
		this.watchingCount = watchingCount;
		this.recommendnum = recommendnum;
		this.sharenum = sharenum;
		this.nowindex = nowindex;
		this.istrailer = istrailer;
		this.delRecMsgBox = delRecMsgBox;
		this.operationType = operationType;
		this.drm = drm;
		this.stat = stat;
		this.trailer = trailer;
		this.online = online;
		this.isLong = isLong;
		this.serial = serial;
	}

	public boolean getBook()
	{
		return book;
	}

	public void setBook(boolean book)
	{
		this.book = book;
	}

	public long getCommentNum()
	{
		return commentNum;
	}

	public void setCommentNum(long commentNum)
	{
		this.commentNum = commentNum;
	}

	public boolean getRecommend()
	{
		return recommend;
	}

	public void setRecommend(boolean recommend)
	{
		this.recommend = recommend;
	}

	public boolean getWatched()
	{
		return watched;
	}

	public void setWatched(boolean watched)
	{
		this.watched = watched;
	}

	public long getWatchedCount()
	{
		return watchedCount;
	}

	public void setWatchedCount(long watchedCount)
	{
		this.watchedCount = watchedCount;
	}

	public long getWatchingCount()
	{
		return watchingCount;
	}

	public void setWatchingCount(long watchingCount)
	{
		this.watchingCount = watchingCount;
	}

	public long getRecommendnum()
	{
		return recommendnum;
	}

	public void setRecommendnum(long recommendnum)
	{
		this.recommendnum = recommendnum;
	}

	public long getSharenum()
	{
		return sharenum;
	}

	public void setSharenum(long sharenum)
	{
		this.sharenum = sharenum;
	}

	public int getNowindex()
	{
		return nowindex;
	}

	public void setNowindex(int nowindex)
	{
		this.nowindex = nowindex;
	}

	public int getIstrailer()
	{
		return istrailer;
	}

	public void setIstrailer(int istrailer)
	{
		this.istrailer = istrailer;
	}

	public boolean getDelRecMsgBox()
	{
		return delRecMsgBox;
	}

	public void setDelRecMsgBox(boolean delRecMsgBox)
	{
		this.delRecMsgBox = delRecMsgBox;
	}

	public int getOperationType()
	{
		return operationType;
	}

	public void setOperationType(int operationType)
	{
		this.operationType = operationType;
	}

	public boolean getDrm()
	{
		return drm;
	}

	public void setDrm(boolean drm)
	{
		this.drm = drm;
	}

	public int getStat()
	{
		return stat;
	}

	public void setStat(int stat)
	{
		this.stat = stat;
	}

	public boolean getTrailer()
	{
		return trailer;
	}

	public void setTrailer(boolean trailer)
	{
		this.trailer = trailer;
	}

	public int getOnline()
	{
		return online;
	}

	public void setOnline(int online)
	{
		this.online = online;
	}

	public int getIsLong()
	{
		return isLong;
	}

	public void setIsLong(int isLong)
	{
		this.isLong = isLong;
	}

	public int getSerial()
	{
		return serial;
	}

	public void setSerial(int serial)
	{
		this.serial = serial;
	}

	/**
	 * Compares all eighteen fields with JceUtil.equals. The cast assumes o is a VideoItemExtInfo.
	 */
	public boolean equals(Object o)
	{
		if (o == null)
			return false;
		VideoItemExtInfo t = (VideoItemExtInfo) o;
		return (JceUtil.equals(this.book, t.book) && JceUtil.equals(this.commentNum, t.commentNum) && JceUtil.equals(this.recommend, t.recommend) && JceUtil.equals(this.watched, t.watched) && JceUtil.equals(this.watchedCount, t.watchedCount) && JceUtil.equals(this.watchingCount, t.watchingCount) && JceUtil.equals(this.recommendnum, t.recommendnum) && JceUtil.equals(this.sharenum, t.sharenum) && JceUtil.equals(this.nowindex, t.nowindex) && JceUtil.equals(this.istrailer, t.istrailer) && JceUtil.equals(this.delRecMsgBox, t.delRecMsgBox) && JceUtil.equals(this.operationType, t.operationType) && JceUtil.equals(this.drm, t.drm) && JceUtil.equals(this.stat, t.stat) && JceUtil.equals(this.trailer, t.trailer) && JceUtil.equals(this.online, t.online) && JceUtil.equals(this.isLong, t.isLong) && JceUtil.equals(this.serial, t.serial));
	}

	/**
	 * Every instance hashes to 0, and a stack trace is printed on each call.
	 */
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Delegates to super.clone(). It returns null only if cloning is refused.
	 */
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}

	/**
	 * Every field is written, including ones that still hold their defaults, so the reader sees
	 * all eighteen tags.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.book, 0);
		_os.write(this.commentNum, 1);
		_os.write(this.recommend, 2);
		_os.write(this.watched, 3);
		_os.write(this.watchedCount, 4);
		_os.write(this.watchingCount, 5);
		_os.write(this.recommendnum, 6);
		_os.write(this.sharenum, 7);
		_os.write(this.nowindex, 8);
		_os.write(this.istrailer, 9);
		_os.write(this.delRecMsgBox, 10);
		_os.write(this.operationType, 11);
		_os.write(this.drm, 12);
		_os.write(this.stat, 13);
		_os.write(this.trailer, 14);
		_os.write(this.online, 15);
		_os.write(this.isLong, 16);
		_os.write(this.serial, 17);
	}

	/**
	 * The false flag makes each tag optional. The value passed in is returned when the tag is
	 * missing. For example, decoding a stream with only tags 0 to 14 into a new instance leaves
	 * online at 1, isLong at 1 and serial at 0.
	 */
	public void readFrom(JceInputStream _is)
	{
		this.book = _is.read(this.book, 0, false);
		this.commentNum = _is.read(this.commentNum, 1, false);
		this.recommend = _is.read(this.recommend, 2, false);
		this.watched = _is.read(this.watched, 3, false);
		this.watchedCount = _is.read(this.watchedCount, 4, false);
		this.watchingCount = _is.read(this.watchingCount, 5, false);
		this.recommendnum = _is.read(this.recommendnum, 6, false);
		this.sharenum = _is.read(this.sharenum, 7, false);
		this.nowindex = _is.read(this.nowindex, 8, false);
		this.istrailer = _is.read(this.istrailer, 9, false);
		this.delRecMsgBox = _is.read(this.delRecMsgBox, 10, false);
		this.operationType = _is.read(this.operationType, 11, false);
		this.drm = _is.read(this.drm, 12, false);
		this.stat = _is.read(this.stat, 13, false);
		this.trailer = _is.read(this.trailer, 14, false);
		this.online = _is.read(this.online, 15, false);
		this.isLong = _is.read(this.isLong, 16, false);
		this.serial = _is.read(this.serial, 17, false);
	}

	/**
	 * Writes one labeled line per field in tag order. Update it together with writeTo when fields
	 * change.
	 */
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.book, "book");
		_ds.display(this.commentNum, "commentNum");
		_ds.display(this.recommend, "recommend");
		_ds.display(this.watched, "watched");
		_ds.display(this.watchedCount, "watchedCount");
		_ds.display(this.watchingCount, "watchingCount");
		_ds.display(this.recommendnum, "recommendnum");
		_ds.display(this.sharenum, "sharenum");
		_ds.display(this.nowindex, "nowindex");
		_ds.display(this.istrailer, "istrailer");
		_ds.display(this.delRecMsgBox, "delRecMsgBox");
		_ds.display(this.operationType, "operationType");
		_ds.display(this.drm, "drm");
		_ds.display(this.stat, "stat");
		_ds.display(this.trailer, "trailer");
		_ds.display(this.online, "online");
		_ds.display(this.isLong, "isLong");
		_ds.display(this.serial, "serial");
	}

	/**
	 * Writes values only, with a separator after each. Only serial, the last field, passes false.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.book, true);
		_ds.displaySimple(this.commentNum, true);
		_ds.displaySimple(this.recommend, true);
		_ds.displaySimple(this.watched, true);
		_ds.displaySimple(this.watchedCount, true);
		_ds.displaySimple(this.watchingCount, true);
		_ds.displaySimple(this.recommendnum, true);
		_ds.displaySimple(this.sharenum, true);
		_ds.displaySimple(this.nowindex, true);
		_ds.displaySimple(this.istrailer, true);
		_ds.displaySimple(this.delRecMsgBox, true);
		_ds.displaySimple(this.operationType, true);
		_ds.displaySimple(this.drm, true);
		_ds.displaySimple(this.stat, true);
		_ds.displaySimple(this.trailer, true);
		_ds.displaySimple(this.online, true);
		_ds.displaySimple(this.isLong, true);
		_ds.displaySimple(this.serial, false);
	}

	/**
	 * Short struct name; fullClassName returns the package-qualified form.
	 */
	public String className()
	{
		return "vidpioneer.VideoItemExtInfo";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.VideoItemExtInfo";
	}

}
