/*
 * Models a multiple-choice question as a JCE struct made of an id, a list of InterestTestAnswer
 * options and the question text. writeTo emits tags 0 to 2 and readFrom reads them back, with the
 * id and the answers list required and the text optional. Decoding the list relies on the static
 * cacheAnswers template, which the first readFrom call builds and every later call reuses across
 * all instances.
 */
package com.tencent.videopioneer.ona.protocol.taste;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
* 选择题结构体
*/
public final class InterestTestQuestion extends JceStruct implements Cloneable
{

	/**
	* 问题的ID
	*/
	public int questionId = 0;

	/**
	* 答案选项列表
	*/
	public ArrayList answers = null;

	/**
	* 问题文本
	*/
	public String questionDesc = "";

	public InterestTestQuestion()
	{		
	}

	/**
	 * answers is assigned by reference, so the caller's list and this object share the same list.
	 */
	public InterestTestQuestion(int questionId, ArrayList answers, String questionDesc)
	{
		this.questionId = questionId;
		this.answers = answers;
		this.questionDesc = questionDesc;
	}

	public String className()
	{
		return "taste.InterestTestQuestion";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.taste.InterestTestQuestion";
	}

	/**
	* 问题的ID
	*/
	public int getQuestionId()
	{
		return questionId;
	}

	/**
	* 问题的ID
	*/
	public void setQuestionId(int questionId)
	{
		this.questionId = questionId;
	}

	/**
	* 答案选项列表
	*/
	public ArrayList getAnswers()
	{
		return answers;
	}

	/**
	* 答案选项列表
	*/
	public void setAnswers(ArrayList answers)
	{
		this.answers = answers;
	}

	/**
	* 问题文本
	*/
	public String getQuestionDesc()
	{
		return questionDesc;
	}

	/**
	* 问题文本
	*/
	public void setQuestionDesc(String questionDesc)
	{
		this.questionDesc = questionDesc;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (null == obj)        		
			return false;
		InterestTestQuestion other = (InterestTestQuestion) obj;
		return
			JceUtil.equals(questionId, other.questionId) && 
			JceUtil.equals(answers, other.answers) && 
			JceUtil.equals(questionDesc, other.questionDesc);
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
		_os.write(questionId, 0);
		// answers is written under tag 1 as a JCE list.
		_os.write(answers, 1);
		// questionDesc is written only when non-null, so tag 2 can be missing from the output, and
		// readFrom accepts that.
		if(null != questionDesc)
		_os.write(questionDesc, 2);
	}

	// Template list telling the decoder the element type of answers
	static ArrayList cacheAnswers;

	@Override
	public void readFrom(JceInputStream _is) 
	{
		questionId = _is.read(questionId, 0, true);
		// The template is built only while it is still null. It holds one empty
		// InterestTestAnswer, which tells the decoder what type of element to create for each
		// entry.
		if(null == cacheAnswers)
		{
			cacheAnswers = new ArrayList();
			InterestTestAnswer tempcacheAnswers0 = new InterestTestAnswer();
			cacheAnswers.add(tempcacheAnswers0);
		}
		// The template serves only as a prototype. The decoded list that the call returns is what
		// gets stored in answers, and the required flag makes a missing tag 1 a decode failure.
		answers = (ArrayList) _is.read((Object) cacheAnswers, 1, true);
		// Tag 2 is optional, so a question without text still decodes.
		questionDesc = _is.readString(2, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(questionId, "questionId");
		_ds.display(answers, "answers");
		_ds.display(questionDesc, "questionDesc");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(questionId, true);
		_ds.displaySimple(answers, true);
		// Only questionDesc, the last field, passes false, so no separator follows it.
		_ds.displaySimple(questionDesc, false);
	}

}
