/*
 * Interest-tag card: tag name, follower count with the suffix "人感兴趣", a follow button
 * (CommonAttendView) and, for some tags, a logo and description. setData picks one of two layouts
 * from the item's type, while bindTagItem always uses the logo layout. The card height in both,
 * and the width in bindTagItem, come from the last setImageWidth call and are 0 until it is made.
 * The follow button reports back through attendBtnClicked, which refreshes the count text.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.util.DensityUtil;
import com.tencent.videopioneer.util.ImageLoaderUtils;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;
import com.tencent.videopioneer.ona.utils.StringUtils;
import com.tencent.videopioneer.views.CommonAttendView;

public class InterestTagListItem extends IListItemBaseView implements CommonAttendView.IAttendBtnClickListener{

    private TextView tagNameView;
    private TextView  personNumView;
    private CommonAttendView attendView;
    private int imageWidth;
    private int imageHeight;

    private ImageView vLogoView;
    private TextView vTitleView;
    private RelativeLayout contentContainer;
    private TagDiscoverItem tagItem;
    private View blinkView;
    private View blinkViewRight;
    private Context context;

    /**
     * The icon_v_touxiang image stands in for the logo while loading, on failure and for an empty
     * URL.
     */
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.icon_v_touxiang).showImageOnFail(R.drawable.icon_v_touxiang).showImageOnLoading(R.drawable.icon_v_touxiang).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();


    public InterestTagListItem(Context context) {
        super(context);
        initView(context);
    }



    /**
     * Used when the card is inflated from XML; builds the same children as the one-argument
     * constructor.
     */
    public InterestTagListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Attaches the layout to this view, so later findViewById calls on this view reach the
        // same children.
        View convertView = LayoutInflater.from(context).inflate(R.layout.interest_list_item_layout, this);

        tagNameView = (TextView)convertView.findViewById(R.id.tag_name);
        personNumView = (TextView)convertView.findViewById(R.id.person_num);
        attendView = (CommonAttendView) convertView.findViewById(R.id.detail_attend);
        vLogoView = (ImageView) convertView.findViewById(R.id.v_logo);
        vTitleView = (TextView)convertView.findViewById(R.id.v_title);
        blinkView = convertView.findViewById(R.id.blink_view);
        blinkViewRight = convertView.findViewById(R.id.blink_view_right);
        contentContainer = (RelativeLayout)convertView.findViewById(R.id.content_container);
        // Registers this card as the button's IAttendBtnClickListener, through which
        // attendBtnClicked is delivered.
        attendView.setIsOurProgress(true);
        attendView.setAttendBtnClickListener(this);
    }

    @Override
    public void setData(Object object) {
        // Other types or null leave the card unchanged.
        if (object != null && object instanceof TagDiscoverItem) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tagItem = (TagDiscoverItem)object;
            // TextUtils.equals is null-safe, so a null type takes the plain branch. Type "7" shows
            // logo and description, sets a 300 dp width and places the content 15 dp right of the
            // logo; any other type hides both, uses 240 dp and aligns the content to the parent's
            // left.
            if (TextUtils.equals(tagItem.type, "7") ) {
                vTitleView.setVisibility(View.VISIBLE);
                vLogoView.setVisibility(View.VISIBLE);
                vTitleView.setText(tagItem.desc);
                ImageLoaderUtils.displayWithOptions(tagItem.iconUrl, vLogoView, imageOptions);
                imageWidth = DensityUtil.dpToPx(context, 300.0F);
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.v_logo);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.leftMargin = DensityUtil.dpToPx(context, 15.0F);

                // setCompoundDrawables draws with each drawable's own bounds, hence the 15 dp
                // square set first; the plain branch drops the right icon so a recycled card does
                // not keep it.
                Drawable[] drawable = tagNameView.getCompoundDrawables();
                Drawable rightDrawable = getResources().getDrawable(R.drawable.icon_v);
                rightDrawable.setBounds(0, 0, DensityUtil.dpToPx(context, 15.0F), DensityUtil.dpToPx(context, 15.0F));
                tagNameView.setCompoundDrawables(drawable[0], drawable[0], rightDrawable, drawable[0]);
            } else {
                Drawable[] drawable = tagNameView.getCompoundDrawables();
                tagNameView.setCompoundDrawables(drawable[0], drawable[0], null, drawable[0]);
                imageWidth = DensityUtil.dpToPx(context, 240.0F);
                vTitleView.setVisibility(View.GONE);
                vLogoView.setVisibility(View.GONE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.leftMargin = DensityUtil.dpToPx(context, 0.0F);
                contentContainer.setLayoutParams(layoutParams);
            }

            contentContainer.setLayoutParams(layoutParams);
            tagNameView.setText(tagItem.strTagName);
            personNumView.setText(StringUtils.formatPlayCount(tagItem.ddwFollowNum) + "人感兴趣");
            // Width was chosen by type above; height is whatever setImageWidth stored. For
            // example, after setImageWidth(500, 200) a type "7" card is 300 dp converted to pixels
            // wide and 200 px tall.
            setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageHeight));
            // Refreshes the follow button with isLogin false.
            updateAttendArea(false);

        }
    }

    /**
     * Binds without looking at the type: always the logo layout with the icon, 15 dp margin and
     * right-hand badge; the description gets a 200 dp cap but its view ends hidden. Unlike
     * setData, width and height both come from setImageWidth.
     */
    public void bindTagItem(TagDiscoverItem tagItem) {
        this.tagItem = tagItem;
        vTitleView.setVisibility(View.VISIBLE);
        vLogoView.setVisibility(View.VISIBLE);
        vTitleView.setText(this.tagItem.desc);
        vTitleView.setMaxWidth(DensityUtil.dpToPx(context, 200.0F));
        vTitleView.setVisibility(View.GONE);
        ImageLoaderUtils.displayWithOptions(this.tagItem.iconUrl, vLogoView, imageOptions);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.v_logo);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.leftMargin = DensityUtil.dpToPx(context, 15.0F);
        contentContainer.setLayoutParams(layoutParams);

        Drawable[] drawable = tagNameView.getCompoundDrawables();
        Drawable rightDrawable = getResources().getDrawable(R.drawable.icon_v);
        rightDrawable.setBounds(0, 0, DensityUtil.dpToPx(context, 15.0F), DensityUtil.dpToPx(context, 15.0F));
        tagNameView.setCompoundDrawables(drawable[0], drawable[0], rightDrawable, drawable[0]);
        tagNameView.setText(this.tagItem.strTagName);
        personNumView.setText(StringUtils.formatPlayCount(this.tagItem.ddwFollowNum) + "人感兴趣");
        setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageHeight));
        updateAttendArea(false);
        //将右侧button的background去掉
        findViewById(R.id.right_view).setBackgroundDrawable(null);
    }



    /**
     * Only stores the pixel sizes; nothing is resized until the next setData or bindTagItem.
     */
    public void setImageWidth(int width, int height) {
        imageWidth = width;
        imageHeight = height;
    }

    /**
     * Does nothing before a tag is bound. Otherwise hands the tag and login flag to the follow
     * button under the module name "interestInfoArea" and rewrites the count from ddwFollowNum,
     * formatted by StringUtils.formatPlayCount.
     */
    public void updateAttendArea(boolean isLogin) {
        if(tagItem != null) {
            attendView.setModuleType("interestInfoArea");
            attendView.setData(tagItem, isLogin);

            if (tagItem != null) {
                personNumView.setText(StringUtils.formatPlayCount(tagItem.ddwFollowNum) + "人感兴趣");
            }
        }
    }

    /**
     * blinkView is shown in both cases; only blinkViewRight depends on the flag.
     */
    public void setIsLastItem(boolean isLastItem) {
        if(isLastItem) {
            blinkViewRight.setVisibility(View.VISIBLE);
            blinkView.setVisibility(View.VISIBLE);
        } else {
            blinkViewRight.setVisibility(View.GONE);
            blinkView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void attendBtnClicked(TagDiscoverItem tagItem) {
        if (tagItem != null) {
            personNumView.setText(StringUtils.formatPlayCount(tagItem.ddwFollowNum) + "人感兴趣");
        }
    }

}
