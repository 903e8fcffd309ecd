/*
 * Represents one option of a multiple-choice question: its index, display text and the number of
 * users who chose it, as a JCE struct. writeTo and readFrom share tags 0 to 2, and only
 * answerIndex is required on read. answerDesc is written only when non-null, and its tag is
 * optional on read, so a stream without text still decodes. InterestTestQuestion uses an instance
 * of this class as the element template when it decodes its answers list.
 */
package com.tencent.videopioneer.ona.protocol.taste;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
* 选择题的一个答案选项
*/
public final class InterestTestAnswer extends JceStruct implements Cloneable
{

	/**
	* 答案选项的索引
	*/
	public int answerIndex = 0;

	/**
	* 答案文本展示描述
	*/
	public String answerDesc = "";

	/**
	* 选择了当前答案的用户个数
	*/
	public int chooseNum = 0;

	public InterestTestAnswer()
	{		
	}

	public InterestTestAnswer(int answerIndex, String answerDesc, int chooseNum)
	{
		this.answerIndex = answerIndex;
		this.answerDesc = answerDesc;
		this.chooseNum = chooseNum;
	}

	public String className()
	{
		return "taste.InterestTestAnswer";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.taste.InterestTestAnswer";
	}

	/**
	* 答案选项的索引
	*/
	public int getAnswerIndex()
	{
		return answerIndex;
	}

	/**
	* 答案选项的索引
	*/
	public void setAnswerIndex(int answerIndex)
	{
		this.answerIndex = answerIndex;
	}

	/**
	* 答案文本展示描述
	*/
	public String getAnswerDesc()
	{
		return answerDesc;
	}

	/**
	* 答案文本展示描述
	*/
	public void setAnswerDesc(String answerDesc)
	{
		this.answerDesc = answerDesc;
	}

	/**
	* 选择了当前答案的用户个数
	*/
	public int getChooseNum()
	{
		return chooseNum;
	}

	/**
	* 选择了当前答案的用户个数
	*/
	public void setChooseNum(int chooseNum)
	{
		this.chooseNum = chooseNum;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (null == obj)        		
			return false;
		InterestTestAnswer other = (InterestTestAnswer) obj;
		// Equality covers index, text and chooseNum, so the same option with a different vote
		// count is not equal.
		return
			JceUtil.equals(answerIndex, other.answerIndex) && 
			JceUtil.equals(answerDesc, other.answerDesc) && 
			JceUtil.equals(chooseNum, other.chooseNum);
	}

	@Override
	public int hashCode()
	{
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone()
	{         
		Object o = null;         
		try         
		{             
			o = super.clone();         
		}
		catch(CloneNotSupportedException e)         
		{             
			assert(false); // will never happen         
		}         
		return o;     
	}

	@Override
	public void writeTo(JceOutputStream _os) 
	{
		_os.write(answerIndex, 0);
		// A null answerDesc is skipped rather than written, which leaves tag 1 absent. For
		// example, an option with index 2, null text and 5 votes writes only tags 0 and 2.
		if(null != answerDesc)
		_os.write(answerDesc, 1);
		_os.write(chooseNum, 2);
	}

	@Override
	public void readFrom(JceInputStream _is) 
	{
		answerIndex = _is.read(answerIndex, 0, true);
		answerDesc = _is.readString(1, false);
		// chooseNum keeps its current value when tag 2 is absent, which is 0 on a new instance.
		chooseNum = _is.read(chooseNum, 2, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(answerIndex, "answerIndex");
		_ds.display(answerDesc, "answerDesc");
		_ds.display(chooseNum, "chooseNum");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(answerIndex, true);
		_ds.displaySimple(answerDesc, true);
		// The last field passes false, so no separator follows it.
		_ds.displaySimple(chooseNum, false);
	}

}
