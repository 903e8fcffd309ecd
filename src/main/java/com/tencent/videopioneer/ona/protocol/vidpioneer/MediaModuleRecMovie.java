/*
 * Holds a page of movies with paging state: the movie list, pageContext, a next-page flag, an
 * update string and a second-page flag, carried on JCE tags 0 to 4 in that order. readFrom
 * requires only the movie list; the other four are optional, and writeTo omits either string when
 * it is null. cache_movies, seeded with one RmdVideoItem in the static block, supplies the list's
 * element type to the decoder. equals and the display methods visit the fields in the same order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MediaModuleRecMovie extends JceStruct
	implements Cloneable
{

	public String className()
	{
		return "vidpioneer.MediaModuleRecMovie";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.MediaModuleRecMovie";
	}

	/**
	 * hasSecondPage defaults to true and hasNext to false. These are the values readFrom keeps
	 * when tags 4 and 2 are missing on a fresh object.
	 */
	public MediaModuleRecMovie()
	{
		movies = null;
		pageContext = "";
		hasNext = false;
		update = "";
		hasSecondPage = true;
	}

	public MediaModuleRecMovie(ArrayList movies, String pageContext, boolean hasNext, String update, boolean hasSecondPage)
	{
		this.movies = null;
		this.pageContext = "";
		this.hasNext = false;
		this.update = "";
		this.hasSecondPage = true;
		this.movies = movies;
		this.pageContext = pageContext;
		this.hasNext = hasNext;
		this.update = update;
		this.hasSecondPage = hasSecondPage;
	}

	public ArrayList getMovies()
	{
		return movies;
	}

	public void setMovies(ArrayList movies)
	{
		this.movies = movies;
	}

	public String getPageContext()
	{
		return pageContext;
	}

	public void setPageContext(String pageContext)
	{
		this.pageContext = pageContext;
	}

	public boolean getHasNext()
	{
		return hasNext;
	}

	public void setHasNext(boolean hasNext)
	{
		this.hasNext = hasNext;
	}

	public String getUpdate()
	{
		return update;
	}

	public void setUpdate(String update)
	{
		this.update = update;
	}

	public boolean getHasSecondPage()
	{
		return hasSecondPage;
	}

	public void setHasSecondPage(boolean hasSecondPage)
	{
		this.hasSecondPage = hasSecondPage;
	}

	public boolean equals(Object obj)
	{
		if(obj == null)
		{
			return false;
		} else
		{
			MediaModuleRecMovie other = (MediaModuleRecMovie)obj;
			return JceUtil.equals(movies, other.movies) && JceUtil.equals(pageContext, other.pageContext) && JceUtil.equals(hasNext, other.hasNext) && JceUtil.equals(update, other.update) && JceUtil.equals(hasSecondPage, other.hasSecondPage);
		}
	}

	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * super.clone copies field references, so the clone and the original share one movies list.
	 */
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch(CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}

	/**
	 * Tag numbers here must match readFrom and the peer's schema. movies is written without a null
	 * check and the no-arg constructor leaves it null, so it must be set first.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(movies, 0);
		if(pageContext != null)
			_os.write(pageContext, 1);
		_os.write(hasNext, 2);
		if(update != null)
			_os.write(update, 3);
		_os.write(hasSecondPage, 4);
	}

	/**
	 * Passing hasNext and hasSecondPage as fallbacks keeps their current values when the stream
	 * lacks tag 2 or 4. The true on tag 0 makes the movie list mandatory.
	 */
	public void readFrom(JceInputStream _is)
	{
		movies = (ArrayList)_is.read((Object)cache_movies, 0, true);
		pageContext = _is.readString(1, false);
		hasNext = _is.read(hasNext, 2, false);
		update = _is.readString(3, false);
		hasSecondPage = _is.read(hasSecondPage, 4, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(movies, "movies");
		_ds.display(pageContext, "pageContext");
		_ds.display(hasNext, "hasNext");
		_ds.display(update, "update");
		_ds.display(hasSecondPage, "hasSecondPage");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(movies, true);
		_ds.displaySimple(pageContext, true);
		_ds.displaySimple(hasNext, true);
		_ds.displaySimple(update, true);
		_ds.displaySimple(hasSecondPage, false);
	}

	public ArrayList movies;
	public String pageContext;
	public boolean hasNext;
	public String update;
	public boolean hasSecondPage;
	static ArrayList cache_movies = new ArrayList();

	static 
	{
		RmdVideoItem _tmp = new RmdVideoItem();
		cache_movies.add(_tmp);
	}
}
