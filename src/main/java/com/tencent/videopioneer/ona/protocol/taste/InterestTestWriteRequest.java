/*
 * Request that submits answers for an interest test: a test id plus a list of answer items,
 * serialized under Jce tags 0 and 1. To decode the list, the reader needs a sample list holding
 * one InterestTestQuestion, which tells it the element type. readFrom builds that sample once in
 * the static cache_questionList on its first call and reuses it afterwards. Both tags are required
 * when reading.
 */
package com.tencent.videopioneer.ona.protocol.taste;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/** 写入答题结果请求结构
*/
public final class InterestTestWriteRequest extends JceStruct implements Cloneable
{
	/** 测试id */
	public int testId = 0;

	/** 答案集合 */
	public ArrayList questionList = null;


	public String className()
	{
		return "taste.InterestTestWriteRequest";
	}


	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.taste.InterestTestWriteRequest";
	}


	public InterestTestWriteRequest()
	{
	}


	/**
	 * Keeps the given list reference itself, so later changes to that list show up in this
	 * request.
	 */
	public InterestTestWriteRequest(int testId, ArrayList questionList)
	{
		this.testId = testId;
		this.questionList = questionList;
	}

	/**
	 * 测试id
	 * 
	 * @return int
	 */
	public int getTestId()
	{
		return testId;
	}


	/**
	 * 测试id
	 * 
	 * @param testId
	 */
	public void setTestId(int testId)
	{
		this.testId = testId;
	}

	/**
	 * 答案集合
	 * 
	 * @return ArrayList
	 */
	public ArrayList getQuestionList()
	{
		return questionList;
	}


	/**
	 * 答案集合
	 * 
	 * @param questionList
	 */
	public void setQuestionList(ArrayList questionList)
	{
		this.questionList = questionList;
	}


	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}

		InterestTestWriteRequest t = (InterestTestWriteRequest) o;
		// The lists are compared through their own equals, which for ArrayList means the same
		// elements in the same order.
		return (JceUtil.equals(this.testId, t.testId) && JceUtil.equals(this.questionList, t.questionList));
	}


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


	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false; // impossible
		}
		return o;
	}


	public void writeTo(JceOutputStream _os)
	{
		_os.write(testId, 0);
		// questionList goes out under tag 1 as is, so it should be set before serializing;
		// readFrom expects it at the same tag.
		_os.write(questionList, 1);
	}


	/**
	 * Prototype shared by all instances; only the type of its single element matters to the
	 * reader, and it is not itself returned as data.
	 */
	static ArrayList cache_questionList = null;

	public void readFrom(JceInputStream _is)
	{
		this.testId = _is.read(this.testId, 0, true);

		// Built on the first decode rather than at class load; every later readFrom reuses the
		// same prototype.
		if (null == cache_questionList)
		{
			cache_questionList = new ArrayList();
			InterestTestQuestion question = new InterestTestQuestion();
			cache_questionList.add(question);
		}
		// Tag 1 is required, so a message without the answer list fails to decode instead of
		// leaving questionList null.
		this.questionList = (ArrayList) _is.read((Object) cache_questionList, 1, true);
	}


	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(testId, "testId");
		_ds.display(questionList, "questionList");
	}


	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(testId, true);
		_ds.displaySimple(questionList, false);
	}
}
