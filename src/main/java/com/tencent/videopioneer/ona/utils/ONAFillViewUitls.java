/*
 * Fits poster titles, subtitles, a corner tag and a play count into a fixed pixel width by
 * measuring text with each TextView's paint and trimming it with an ending ellipsis.
 * setThreeLinesTextView reads an HPosterHolder and decides which of three line views to show and
 * how many lines each gets; autoFit3LinesText does the same for a title and subtitle pair. Both
 * use createWorkingLayout to count wrapped lines and getShowText to trim. The width budget for
 * trimming is the per-line width times the line count, minus the space kept for the count or tag.
 */
package com.tencent.videopioneer.ona.utils;

import android.graphics.Color;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.videopioneer.R;

public class ONAFillViewUitls {
    private static final String ELLIPSIS = "...";

    /**
     * Pixel sizes resolved once at class load through AppUtils from theme attributes; they are
     * public and not final, so a change affects every later call.
     */
    public static int PIX_10 = AppUtils.getCurrentDimensionPixelSize(new int[] { R.attr.spacedp_10 }, 20);
    public static int PIX_5 = AppUtils.getCurrentDimensionPixelSize(new int[] { R.attr.spacedp_5 }, 10);
    public static int PIX_3 = AppUtils.getCurrentDimensionPixelSize(new int[] { R.attr.spacedp_3 }, 6);
    public static int PIX_2 = AppUtils.getCurrentDimensionPixelSize(new int[] { R.attr.spacedp_2 }, 4);
    /**
     * One and a half of this gap is added to the play count width in autoFit3LinesText; if PIX_5
     * were 10 and PIX_10 were 20 it would be 10*2+20+24 = 64.
     */
    private static int DEFAULT_GAP = PIX_5 * 2 + PIX_10 + 24;

    /**
     * Spacing arguments for each StaticLayout from createWorkingLayout; line breaks, and so the
     * line counts read from those layouts, depend on width and paint, not on these.
     */
    private static float lineSpacingMultiplier = 1.0f;
    private static float lineAdditionalVerticalPadding = 4.0f;

    /**
     * Bundles the three line views, the optional corner tag and play count views, and the strings
     * and count to put in them; setThreeLinesTextView may replace a null firstLine.
     */
    public static class HPosterHolder {
        public TextView firstLineView;
        public TextView secondLineView;
        public TextView thirdLineView;
        public TextView cornerTagView;
        public TextView playCountView;

        public String firstLine;
        public String secondLine;
        public String thirdLine;
        public String cornerTag;
        public long playCount;

        /**
         * The fifth view argument is the play count view and c is the corner tag text;
         * setThreeLinesTextView tolerates null for those two views but uses the three line views
         * directly.
         */
        public HPosterHolder(TextView tv1, TextView tv2, TextView tv3, TextView cornerTagView, TextView tv4, String t1,
                String t2, String t3, String c, long playCount) {
            firstLineView = tv1;
            secondLineView = tv2;
            thirdLineView = tv3;
            this.cornerTagView = cornerTagView;
            playCountView = tv4;

            firstLine = t1;
            secondLine = t2;
            thirdLine = t3;
            cornerTag = c;
            this.playCount = playCount;
        }
    }

    /**
     * Does nothing for a null holder. A non-empty formatted play count is measured to get the
     * width kept free at the end of the last text line; a corner tag with a view keeps its own
     * width free on the first line.
     */
    public static void setThreeLinesTextView(HPosterHolder holder, int aviableWidth) {
        if (holder != null) {
            final boolean isSecEp = TextUtils.isEmpty(holder.secondLine);
            final boolean isThrEp = TextUtils.isEmpty(holder.thirdLine);
            int viewCountWidth = 0;
            if (holder.playCountView != null) {
                String videoCount = StringFormatUtils.formatVideoView(holder.playCount);
                if (!TextUtils.isEmpty(videoCount)) {
                    holder.playCountView.setText(videoCount);
                    holder.playCountView.setVisibility(View.VISIBLE);

                    // measure(0, 0) passes UNSPECIFIED specs, so the measured width is the text's
                    // natural width, not limited by the parent.
                    holder.playCountView.measure(0, 0);
                    viewCountWidth = holder.playCountView.getMeasuredWidth();
                } else {
                    holder.playCountView.setVisibility(View.GONE);
                }
            }
            String showtext;
            // A null first line becomes a fixed default string so the measuring below has text; an
            // empty string is kept.
            holder.firstLine = holder.firstLine == null ? "示例应用" : holder.firstLine;
            if (TextUtils.isEmpty(holder.cornerTag) || (holder.cornerTagView == null)) {

                if (holder.cornerTagView != null) {
                    holder.cornerTagView.setVisibility(View.GONE);
                }
                holder.firstLineView.setEllipsize(TextUtils.TruncateAt.END);

                // Only a title: it may wrap over three lines, trimmed to three widths minus the
                // count width; width 200 and count width 40 give 560 px.
                if (isSecEp && isThrEp) {
                    holder.firstLineView.setSingleLine(false);
                    holder.firstLineView.setMaxLines(3);
                    showtext = getShowText(holder.firstLineView, 3, aviableWidth, viewCountWidth, holder.firstLine);

                    holder.firstLineView.setText(showtext);
                    holder.secondLineView.setVisibility(View.GONE);
                    holder.thirdLineView.setVisibility(View.GONE);
                } else if (!isSecEp && !isThrEp) {
                    holder.firstLineView.setSingleLine(true);
                    holder.firstLineView.setText(holder.firstLine);

                    holder.secondLineView.setVisibility(View.VISIBLE);
                    holder.secondLineView.setSingleLine(true);
                    holder.secondLineView.setText(holder.secondLine);

                    holder.thirdLineView.setVisibility(View.VISIBLE);
                    holder.thirdLineView.setSingleLine(true);
                    showtext = getShowText(holder.thirdLineView, 1, aviableWidth, viewCountWidth, holder.thirdLine);
                    holder.thirdLineView.setText(showtext);

                } else {
                    // Exactly one of second and third is set; the title's untrimmed line count
                    // decides whether it keeps two lines (one left for the other text) or one (two
                    // left).
                    Layout mLayout = createWorkingLayout(aviableWidth, holder.firstLine, holder.firstLineView);
                    int lc = mLayout.getLineCount();

                    int leftLines;
                    holder.thirdLineView.setVisibility(View.GONE);
                    holder.secondLineView.setVisibility(View.VISIBLE);
                    if (lc > 1) {
                        holder.firstLineView.setSingleLine(false);
                        holder.firstLineView.setMaxLines(2);
                        holder.firstLineView.setText(holder.firstLine);
                        holder.secondLineView.setSingleLine(true);
                        leftLines = 1;
                    } else {
                        holder.firstLineView.setSingleLine(true);
                        holder.firstLineView.setText(holder.firstLine);
                        holder.secondLineView.setSingleLine(false);
                        holder.secondLineView.setMaxLines(2);
                        leftLines = 2;
                    }

                    // Whichever string is set is trimmed to the remaining lines and shown in the
                    // second line view; the third string is measured with the third view's paint.
                    if (isThrEp) {
                        showtext = getShowText(holder.secondLineView, leftLines, aviableWidth, viewCountWidth,
                                holder.secondLine);
                    } else {
                        showtext = getShowText(holder.thirdLineView, leftLines, aviableWidth, viewCountWidth,
                                holder.thirdLine);
                    }
                    holder.secondLineView.setText(showtext);
                }
            } else {

                // Html.fromHtml strips markup so width counts only visible characters, while the
                // tag view gets the styled text; PIX_5 and twice PIX_2 are added as padding.
                String temp = Html.fromHtml(holder.cornerTag).toString();
                int cornerWidth = getDesiredWidth(temp, holder.cornerTagView) + PIX_5 + PIX_2 * 2;
                cornerWidth = cornerWidth < 0 ? 0 : cornerWidth;
                holder.cornerTagView.setVisibility(View.VISIBLE);
                holder.cornerTagView.setText(Html.fromHtml(holder.cornerTag));

                holder.firstLineView.setSingleLine(true);
                // With a tag the title stays on one line: getShowText trims its end to the width
                // minus the tag width, and MIDDLE ellipsize applies only if the view still has to
                // cut.
                holder.firstLineView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                showtext = getShowText(holder.firstLineView, 1, aviableWidth, cornerWidth, holder.firstLine);
                holder.firstLineView.setText(showtext);

                if (isThrEp && isSecEp) {
                    holder.secondLineView.setVisibility(View.GONE);
                    holder.thirdLineView.setVisibility(View.GONE);
                } else if (isThrEp) {
                    showtext = getShowText(holder.secondLineView, 2, aviableWidth, viewCountWidth, holder.secondLine);
                    holder.thirdLineView.setVisibility(View.GONE);
                    holder.secondLineView.setVisibility(View.VISIBLE);
                    holder.secondLineView.setSingleLine(false);
                    holder.secondLineView.setMaxLines(2);
                    holder.secondLineView.setText(showtext);
                } else if (isSecEp) {
                    // Only the third string is set, so it is shown in the second line view with up
                    // to two lines.
                    showtext = getShowText(holder.secondLineView, 2, aviableWidth, viewCountWidth, holder.thirdLine);
                    holder.thirdLineView.setVisibility(View.GONE);
                    holder.secondLineView.setVisibility(View.VISIBLE);
                    holder.secondLineView.setSingleLine(false);
                    holder.secondLineView.setMaxLines(2);
                    holder.secondLineView.setText(showtext);
                } else {
                    holder.secondLineView.setVisibility(View.VISIBLE);
                    holder.secondLineView.setSingleLine(true);
                    holder.secondLineView.setText(holder.secondLine);

                    holder.thirdLineView.setVisibility(View.VISIBLE);
                    holder.thirdLineView.setSingleLine(true);
                    showtext = getShowText(holder.thirdLineView, 1, aviableWidth, viewCountWidth, holder.thirdLine);
                    holder.thirdLineView.setText(showtext);
                }
            }

        }
    }

    /**
     * Unwrapped single-line width of the whole string in the view's paint, truncated to int.
     */
    public static int getDesiredWidth(String temp, TextView titleView) {
        return (int) Layout.getDesiredWidth(temp, 0, temp.length(), titleView.getPaint());
    }

    /**
     * Throwaway layout at the given width, used only to count lines and find line ends; includepad
     * false leaves font padding out.
     */
    public static Layout createWorkingLayout(int mWidth, String workingText, TextView titleView) {

        return new StaticLayout(workingText, titleView.getPaint(), mWidth, Layout.Alignment.ALIGN_NORMAL,
                lineSpacingMultiplier, lineAdditionalVerticalPadding, false);
    }

    /**
     * A "#" prefix goes to Color.parseColor, which throws IllegalArgumentException for a malformed
     * color; a string AppUtils.isNumeric accepts is parsed as a resource id; anything else, or
     * empty, uses defaultId.
     */
    public static void setViewBackground(View view, String bgInfo, int defaultId) {
        if (!TextUtils.isEmpty(bgInfo)) {
            if (bgInfo.startsWith("#")) {
                view.setBackgroundColor(Color.parseColor(bgInfo));
            } else if (AppUtils.isNumeric(bgInfo)) {
                view.setBackgroundResource(Integer.parseInt(bgInfo));
            } else {
                view.setBackgroundResource(defaultId);
            }
        } else {
            view.setBackgroundResource(defaultId);
        }
    }

    /**
     * Fixes the height before setting text: line height times lines plus PIX_2 between lines; line
     * height 30, 2 lines and PIX_2 4 give 30*2+4 = 64 px.
     */
    public static void resetTextView(TextView titleView, int lines, String showText) {
        // 重设TextView的最大行数
        if (lines > 1) {
            titleView.setSingleLine(false);
            titleView.setMaxLines(lines);
        } else {
            titleView.setSingleLine(true);
        }

        int realHeight = titleView.getLineHeight() * lines + (lines - 1) * PIX_2;
        titleView.setHeight(realHeight);
        titleView.setText(showText);

    }

    // 三行
    /*
     * 当 提供标题和字幕时，规则如下： 1、先看标题需要多少行 2、如果标题恰好 2行，标题2行，字幕 1行 3、如果标题超过 2行，标题截断为2行，去掉字幕
     * 4、如果 1 行，先判断第一行字符可见长度，如果 等于 标题，字幕两行，如果不等于， 标题2行，字幕一行
     */

    public static void autoFit3LinesText(int mWidth, TextView titleView, TextView subTitleView, TextView viewcountView,
            String title, String subtt, long viewCount) {

        // An empty or duplicate string collapses the pair to a title only: a non-empty subtitle
        // becomes the title, and the subtitle is cleared.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(subtt) || subtt.equals(title)) {

            title = TextUtils.isEmpty(subtt) ? title : subtt;
            subtt = "";

            // Nothing to show: both text views are hidden, but the play count is still set before
            // returning.
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
                subTitleView.setVisibility(View.GONE);
                if (viewcountView != null) {
                    String videoCount = AppUtils.formatVideoView(viewCount);
                    if (!TextUtils.isEmpty(videoCount)) {
                        viewcountView.setText(videoCount);
                        viewcountView.setVisibility(View.VISIBLE);
                    } else {
                        viewcountView.setVisibility(View.GONE);
                    }
                }
                return;
            }
        }
        titleView.setVisibility(View.VISIBLE);
        Layout mLayout = createWorkingLayout(mWidth, title, titleView);
        int lc = mLayout.getLineCount();

        int viewCountWidth = 0;
        if (viewcountView != null) {
            String videoCount = AppUtils.formatVideoView(viewCount);
            if (!TextUtils.isEmpty(videoCount)) {
                viewcountView.setText(videoCount);
                viewcountView.setVisibility(View.VISIBLE);
                viewcountView.measure(0, 0);
                // Count width 50 with a gap of 64 gives 50+96 = 146 px kept free.
                viewCountWidth = viewcountView.getMeasuredWidth() + DEFAULT_GAP * 3 / 2;
            } else {
                viewcountView.setVisibility(View.GONE);
            }
        }

        String tempStr;
        if (lc > 1) {

            // Two lines: if ellipsizing at two widths with no padding leaves the title unchanged,
            // it keeps two lines and the subtitle gets one line minus the count width.
            if (lc == 2) {
                String tempStr1 = getShowText(titleView, 2, mWidth, 0, title);
                if (title.equals(tempStr1)) {
                    resetTextView(titleView, 2, title);
                    if (!TextUtils.isEmpty(subtt)) {
                        subTitleView.setVisibility(View.VISIBLE);
                        tempStr1 = getShowText(subTitleView, 1, mWidth, viewCountWidth, subtt);
                        resetTextView(subTitleView, 1, tempStr1);
                    } else {
                        subTitleView.setVisibility(View.GONE);
                    }
                    return;
                }
            }

            // More than two lines, or two that failed the check: the title is trimmed to two
            // widths minus the count width and the subtitle is hidden.
            tempStr = getShowText(titleView, 2, mWidth, viewCountWidth, title);
            subTitleView.setVisibility(View.GONE);
            resetTextView(titleView, 2, tempStr);
            // 标题是两行，不需要显示字幕

        } else {

            // One line: if the title fits one width unchanged the subtitle gets two lines;
            // otherwise the untrimmed title spans two lines and the subtitle gets one.
            tempStr = getShowText(titleView, 1, mWidth, 0, title);
            if (title.equals(tempStr)) {
                resetTextView(titleView, 1, tempStr);
                // 显示字幕两行
                if (!TextUtils.isEmpty(subtt)) {
                    subTitleView.setVisibility(View.VISIBLE);
                    tempStr = getShowText(subTitleView, 2, mWidth, viewCountWidth, subtt);
                    resetTextView(subTitleView, 2, tempStr);
                } else {
                    subTitleView.setVisibility(View.GONE);
                }
            } else {
                // 标题 2 行 字幕 一行
                resetTextView(titleView, 2, title);

                if (!TextUtils.isEmpty(subtt)) {
                    subTitleView.setVisibility(View.VISIBLE);
                    tempStr = getShowText(subTitleView, 1, mWidth, viewCountWidth, subtt);
                    resetTextView(subTitleView, 1, tempStr);
                } else {
                    subTitleView.setVisibility(View.GONE);
                }
            }

        }

    }

    /**
     * Ellipsizes on a single line at lines times width minus extraPad rather than wrapping; width
     * 300, 2 lines and pad 96 give 504 px. Callers compare the result with the input via equals to
     * tell whether it was cut.
     */
    public static String getShowText(TextView titleView, int lines, int realWith, int extraPad, String oriText) {

        int availableTextWidth = realWith * lines - extraPad;
        String tempStr = (String) TextUtils.ellipsize(oriText, titleView.getPaint(), availableTextWidth,
                TextUtils.TruncateAt.END);

        return tempStr;
    }

    /**
     * Returns the title unchanged when lines is below 1, the title is empty, or it wraps within
     * lines. Otherwise it cuts at the end of the last allowed line and drops one character at a
     * time, building a new layout each step, until text plus "..." wraps within lines; if every
     * character goes the result is just "...".
     */
    public static String getShowText(TextView titleView, int lines, int mWidth, String title) {
        String tempStr = title;
        if (lines < 1 || TextUtils.isEmpty(title)) {
            return tempStr;
        }

        Layout mLayout = createWorkingLayout(mWidth, title, titleView);
        int lc = mLayout.getLineCount();

        if (lc > lines) {
            int position = mLayout.getLineEnd(lines - 1);
            tempStr = title.substring(0, position);
            // The cut point can be the full length, and then no ellipsis is added.
            if (title.equals(tempStr)) {
                return tempStr;
            }
            while (!TextUtils.isEmpty(tempStr) && tempStr.length() > 0) {
                Layout tempLayout = createWorkingLayout(mWidth, tempStr + ELLIPSIS, titleView);
                if (tempLayout.getLineCount() > lines) {
                    tempStr = tempStr.substring(0, tempStr.length() - 1);
                } else {
                    break;
                }
            }
            tempStr += ELLIPSIS;
        }

        return tempStr;
    }
}
