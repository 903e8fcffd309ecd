/*
 * Carries a list of RmdVideoItem episodes together with pageContext, hasNext, hasSecondPage, an
 * update string and a total, as a JCE struct. writeTo emits the six fields under tags 0 to 5, and
 * readFrom reads them back by the same tags, so both methods and any peer must agree on the
 * numbering. Only the episode list at tag 0 is required; the other tags are optional on read.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MediaModuleVariety extends JceStruct implements Cloneable {

	/**
	 * Prototype list whose one element tells the decoder to build RmdVideoItem entries for tag 0.
	 */
	static ArrayList<RmdVideoItem> cache_episode = new ArrayList<RmdVideoItem>();
	static {
		RmdVideoItem tmp = new RmdVideoItem();
		cache_episode.add(tmp);
	}

	public String className() {
		return "vidpioneer.MediaModuleVariety";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.MediaModuleVariety";
	}

	public MediaModuleVariety() {
		super();
		this.episode = null;
		this.pageContext = "";
		this.hasNext = false;
		this.update = "";
		// hasSecondPage is the only field that defaults to true. Because readFrom passes the
		// current value as the default for tag 4, an object built here and decoded from data
		// without tag 4 keeps true.
		this.hasSecondPage = true;
		this.total = 0;
	}

	public MediaModuleVariety(ArrayList<RmdVideoItem> episode,
			String pageContext, boolean hasNext, String update,
			boolean hasSecondPage, int total) {
		super();
		this.episode = episode;
		this.pageContext = pageContext;
		this.hasNext = hasNext;
		this.update = update;
		this.hasSecondPage = hasSecondPage;
		this.total = total;
	}

	@Override
	public void display(StringBuilder sb, int level) {
		JceDisplayer displayer = new JceDisplayer(sb, level);
		displayer.display(this.episode, "episode");
		displayer.display(this.pageContext, "pageContext");
		displayer.display(this.hasNext, "hasNext");
		displayer.display(this.update, "update");
		displayer.display(this.hasSecondPage, "hasSecondPage");
		displayer.display(this.total, "total");

	}

	@Override
	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer displayer = new JceDisplayer(sb, level);
		// Each value but the last passes true, which adds a separator after it; total passes
		// false, so the compact dump ends without one.
		displayer.displaySimple(this.episode, true);
		displayer.displaySimple(this.pageContext, true);
		displayer.displaySimple(this.hasNext, true);
		displayer.displaySimple(this.update, true);
		displayer.displaySimple(this.hasSecondPage, true);
		displayer.displaySimple(this.total, false);
	}

	public void setEpisode(ArrayList<RmdVideoItem> episode) {
		this.episode = episode;
	}
	public ArrayList<RmdVideoItem> getEpisode() {
		return this.episode;
	}
	public void setPageContext(String pageContext) {
		this.pageContext = pageContext;
	}
	public String getPageContext() {
		return this.pageContext;
	}
	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}
	public boolean getHasNext() {
		return this.hasNext;
	}
	public void setUpdate(String update) {
		this.update = update;
	}
	public String getUpdate() {
		return this.update;
	}
	public void setHasSecondPage(boolean hasSecondPage) {
		this.hasSecondPage = hasSecondPage;
	}
	public boolean getHasSecondPage() {
		return this.hasSecondPage;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public int getTotal() {
		return this.total;
	}

	@Override
	public boolean equals(Object oThat) {
		if (null == oThat) {
			return false;
		}
		MediaModuleVariety o = (MediaModuleVariety) oThat;
		// Compares the six fields in order with JceUtil.equals and stops at the first mismatch; a
		// null argument gives false.
		return (JceUtil.equals(this.episode, o.episode)
				&& JceUtil.equals(this.pageContext, o.pageContext)
				&& JceUtil.equals(this.hasNext, o.hasNext)
				&& JceUtil.equals(this.update, o.update)
				&& JceUtil.equals(this.hasSecondPage, o.hasSecondPage) && JceUtil.equals(
				this.total, o.total));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		};
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false; // impossible

		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.episode, 0);
		// Null strings are skipped rather than written, so tags 1 and 3 are absent from the output
		// and readFrom takes its optional-read path for them.
		if (null != this.pageContext) {
			_os.write(this.pageContext, 1);
		}
		_os.write(this.hasNext, 2);
		if (null != this.update) {
			_os.write(this.update, 3);
		}
		_os.write(this.hasSecondPage, 4);
		_os.write(this.total, 5);

	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.episode = (ArrayList<RmdVideoItem>) _is.read((Object) (cache_episode),
				0, true);

		this.pageContext = _is.readString(1, false);

		// For the primitive optional fields, the current value is passed as the default, so a
		// missing tag leaves the field unchanged instead of resetting it.
		this.hasNext = _is.read(this.hasNext, 2, false);

		this.update = _is.readString(3, false);

		this.hasSecondPage = _is.read(this.hasSecondPage, 4, false);

		this.total = _is.read(this.total, 5, false);

	}

	public ArrayList<RmdVideoItem> episode;

	public String pageContext;

	public boolean hasNext;

	public String update;

	public boolean hasSecondPage;

	public int total;
}
