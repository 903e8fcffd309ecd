/*
 * Lays out a title so that an icon (the ic_cover_next drawable) sits at the end of its text.
 * setText(String) stores the raw title and requests layout. onLayout then measures the resulting
 * Layout and picks one of three paths: a two-line title is rewritten with an explicit break and
 * the icon ending line one; a short title gets the icon appended; a one-line title that nearly
 * fills the width sets isSpecial, and the split happens in the next onDraw. Both paths use
 * lineOneStrNum, the character count of the first laid-out line, which onLayout recomputes on each
 * pass.
 */
package com.tencent.videopioneer.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.onaview.HotItemView;

public class TitleTextView extends TextView {
	
    /**
     * Raw text last passed to setText(String). The styled text handed to super.setText is always
     * rebuilt from this, so a later layout starts from the unstyled title.
     */
    private String title;
    /**
     * Sentinel returned by checkEnglish when no word-boundary cut applies.
     */
    private static final int NOT_ENGLISH = -1;
    
    /**
     * Set by onLayout when a one-line title comes within two character widths of the view width;
     * onDraw consumes it and clears it.
     */
    private boolean isSpecial = false;
    
    private Context mContext;
    
    private int lineOneStrNum;
	public TitleTextView(Context context) {
		super(context);
		init(context);
	}
	
	public TitleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	@Override
	public void setTextSize(int unit, float size) {
		super.setTextSize(unit, size);
	}
	
	private void init(Context context) {
		mContext = context;
	}
	
	/**
	 * Clears isSpecial so that a pending draw-time split from the previous title is not applied to
	 * the new one.
	 */
	public void setText(String txt){
		super.setText(txt);
		title = txt;
		isSpecial = false;
		requestLayout();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(isSpecial && title != null && title.length() != 0) {
			// The cut points below are lineOneStrNum - 2 and lineOneStrNum - 3, so at least three
			// first-line characters are needed.
			if(lineOneStrNum < 3) {
				return;
			}
		   	SpannableStringBuilder style = null;
			try {
			   	HotItemView.VerticalImageSpan span = new HotItemView.VerticalImageSpan(mContext, R.drawable.ic_cover_next);
			   	style = new SpannableStringBuilder();
		    	// Same split as in onLayout but without the word check. For a one-line title of 12
		    	// characters, title_0 is chars 0–9 and title_1 is chars 9–11, so line one shows
		    	// chars 0–8, a space and the icon.
		    	String title_0 = title.substring(0,lineOneStrNum-2);
		    	String title_1 = title.substring(lineOneStrNum-3);
		    	title_0 = title_0.substring(0,title_0.length()-1) + " " + title_0.substring(title_0.length()-1,title_0.length());
		    	SpannableString title_style_0 = new SpannableString(title_0);
		    	SpannableString title_style_1 = new SpannableString(title_1);
		    	title_style_0.setSpan(span, title_style_0.length() -1, title_style_0.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		    	
		    	style.append(title_style_0);
		    	style.append("\n");
		    	style.append(title_style_1);
		    } catch (Exception e) {
		    	e.printStackTrace();
		    }
			isSpecial = false;
			super.setText(style);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		Layout textLayout = getLayout();
		lineOneStrNum = 0;
		if(textLayout != null) {
			try {
				if(title == null || title.length() == 0) {
					return;
				}
				
				int line = textLayout.getLineCount();
				
				lineOneStrNum = textLayout.getLineEnd(0) - textLayout.getLineStart(0);
				HotItemView.VerticalImageSpan span = new HotItemView.VerticalImageSpan(mContext, R.drawable.ic_cover_next);
				// title_0 keeps chars 0 to n-3 and title_1 starts at n-3, so that character
				// appears in both and the icon later covers its first copy. For n = 10, line one
				// shows chars 0–6, a space and the icon, and line two starts at char 7.
				if(line == 2 && lineOneStrNum >= 3) {
			    	SpannableStringBuilder style = new SpannableStringBuilder();
			    	String title_0 = title.substring(0,lineOneStrNum-2);
			    	String title_1 = title.substring(lineOneStrNum-3);
			    	// If line two would begin with a Latin letter, crossIndex is the last
			    	// non-letter before it. The cut then moves to just after it, so the word goes
			    	// whole to line two, and its first letter is duplicated at the end of title_0
			    	// for the icon to cover.
			    	int crossIndex = checkEnglish(title_0,title_1);
			    	
			    	if(crossIndex != NOT_ENGLISH && title.length() >= crossIndex + 2) {
			    		title_0 = title.substring(0, crossIndex + 2);
			    		title_1 = title.substring(crossIndex + 1);
			    	}
			    	
			    	// The last character is kept but set off by a space. The image span then
			    	// replaces that character, so the icon shows in its place.
			    	title_0 = title_0.substring(0,title_0.length()-1) + " " + title_0.substring(title_0.length()-1,title_0.length());
			    	SpannableString title_style_0 = new SpannableString(title_0);
			    	SpannableString title_style_1 = new SpannableString(title_1);
			    	title_style_0.setSpan(span, title_style_0.length() -1, title_style_0.length(),  Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			    	
			    	style.append(title_style_0);
			    	style.append("\n");
			    	style.append(title_style_1);
			    	super.setText(style);
				} else {
					// Otherwise the title's full width is compared with the view width, using the
					// bounds of the first character as the width of one character.
					Paint textPaint = getPaint(); 
					float textWidth = textPaint.measureText(title);
					float widthLeft = getMeasuredWidth();
					
					Rect bounds = new Rect(); 
			        textPaint.getTextBounds(String.valueOf(title.charAt(0)), 0, 1, bounds);
			        int onecharWidth = bounds.width();
			        
			        // There is too little room for the icon, so the work is left to onDraw, which
			        // forces a break using this pass's lineOneStrNum.
			        if(Math.abs(widthLeft - textWidth) <= 2*onecharWidth) {
						isSpecial = true;
					} else {
						SpannableStringBuilder style = new SpannableStringBuilder(title);
				    	SpannableStringBuilder spaceBuilder = new SpannableStringBuilder("  ");
				    	// The first space is a gap; the span turns the second space into the icon.
				    	spaceBuilder.setSpan(span, 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				    	
				    	style.append(spaceBuilder);
				    	super.setText(style);
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * @return 如果需要对齐，标题该从第几个位置拆分
	 */
    public int checkEnglish(String strBeforeLineBreak, String strAfterLineBreak) {
    	// Returns -1 when either part is empty, when the first part has fewer than 2 characters,
    	// or when the second part does not begin with an ASCII letter.
    	if(strBeforeLineBreak == null || strBeforeLineBreak.length() == 0
    			|| strAfterLineBreak == null || strAfterLineBreak.length() == 0) {
    		return NOT_ENGLISH;
    	}
    	
    	if(strBeforeLineBreak.length() < 2) {
    		return NOT_ENGLISH;
    	}
    	
    	char b = strAfterLineBreak.charAt(0);
    	
    	boolean isEnglish = (b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z');
    	
    	if(!isEnglish) {
    		return NOT_ENGLISH;
    	}
    	
    	// The last character of strBeforeLineBreak is the one duplicated onto line two, so the
    	// scan starts one before it. Example: for "ab cd", the scan checks 'c', then index 2 (the
    	// space) and returns 2.
    	int length = strBeforeLineBreak.length() - 2;// 从倒数第二位开始
    	while(length >= 0 )
    	{
    		b = strBeforeLineBreak.charAt(length);
    		boolean isAfterEnglish = (b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z');
    		if(!isAfterEnglish) {
	    		return length;
	    	}
    		length--;
    	}
    	
    	// Every scanned character is a letter, so one word spans the whole line and there is no
    	// better cut.
    	return NOT_ENGLISH;
    }
}
