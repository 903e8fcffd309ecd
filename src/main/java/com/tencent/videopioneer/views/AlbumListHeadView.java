/*
 * Header for a video album page, showing the title, the creator's avatar and name, and like,
 * share, close and download actions. It uses either a full layout or a compact half layout, chosen
 * by fromType == 1 together with setHalfHeader. setData binds an RmdVideoItem and refreshes the
 * like state. onClick routes taps by view id to a creator page jump, finishing the host Activity,
 * the download listener, the ShareController, or a local like toggle. That toggle updates the
 * item, calls LikeController and posts an AttendChangeEvent. Call setFromType before setData,
 * because setData and setLikeData read it, and call setData before any click that reads mItem.
 */
package com.tencent.videopioneer.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.event.AttendChangeEvent;
import com.tencent.videopioneer.ona.controller.LikeController;
import com.tencent.videopioneer.ona.controller.ShareController;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.ona.utils.StringUtils;
import com.tencent.videopioneer.ona.utils.ToastUtils;
import com.tencent.videopioneer.util.ImageLoaderUtils;

import de.greenrobot.event.EventBus;

public class AlbumListHeadView extends FrameLayout implements View.OnClickListener, LikeController.LikeListener {

    private View mRootView;
    private TextView mTitleTV;
    private CircularBorderImageView mHeadIV;
    private TextView mAlbumNameTV;
    private ImageView mVplusIconIV;
    private ImageView mLikeIV;
    private ImageView mDownloadImageView;
    private View mShareView;
    private RmdVideoItem mItem;
    private TextView mLikeCountTV;
    private View mBackView;
    private Context mContext;
    private LikeController mLikeController;
    private ShareController mShareController;
    private AlbumHeadDownloadListener mListener;
    private RelativeLayout mHalfRelativeLayout;
    private ImageView mHalfCloseView;
    private TextView mHalfTitleView;
    private ImageView mHalfShareImageView;
    private ImageView mHalfUserImg;
    private View mCreateNameLayout;

    /**
     * Options for creators whose usrType is not 0: the same placeholder is shown while loading, on
     * failure and for an empty URL. RGB_565 uses two bytes per pixel instead of four.
     */
    private static DisplayImageOptions optionVplus;

    static {
        optionVplus = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.icon_v_touxiang)
                .showImageOnFail(R.drawable.icon_v_touxiang)
                .showImageOnLoading(R.drawable.icon_v_touxiang)
                .resetViewBeforeLoading(false)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Same settings, but with the interest placeholder, which is used when usrType is 0.
     */
    private static DisplayImageOptions optionInterest;

    static {
        optionInterest = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.icon_xingqu_default)
                .showImageOnFail(R.drawable.icon_xingqu_default)
                .showImageOnLoading(R.drawable.icon_xingqu_default)
                .resetViewBeforeLoading(false)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public AlbumListHeadView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public AlbumListHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        // Inflating with this view as root attaches the layout directly, so findViewById on this
        // view and on mRootView search the same tree.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.albumlist_headview, this);
        mBackView = mRootView.findViewById(R.id.close);
        mTitleTV = (TextView) mRootView.findViewById(R.id.tv_title);
        mHeadIV = (CircularBorderImageView) mRootView.findViewById(R.id.userHeadView);
        mCreateNameLayout = mRootView.findViewById(R.id.ll);
        mAlbumNameTV = (TextView) mRootView.findViewById(R.id.tv_album_name);
        mVplusIconIV = (ImageView) mRootView.findViewById(R.id.iv_icon);
        mLikeIV = (ImageView) mRootView.findViewById(R.id.iv_like);
        mLikeCountTV = (TextView) mRootView.findViewById(R.id.tv_like_count);
        mShareView = mRootView.findViewById(R.id.share);

        mHalfRelativeLayout = (RelativeLayout) findViewById(R.id.half_header_layout);
        mHalfCloseView = (ImageView) findViewById(R.id.half_close);
        mHalfTitleView = (TextView) findViewById(R.id.half_title);
        mHalfShareImageView = (ImageView) findViewById(R.id.half_share);
        mHalfUserImg = (ImageView) findViewById(R.id.user_img);
        mDownloadImageView = (ImageView) findViewById(R.id.download_icon);

        mHeadIV.setOnClickListener(this);
        mCreateNameLayout.setOnClickListener(this);
        mAlbumNameTV.setOnClickListener(this);

        mBackView.setOnClickListener(this);
        mShareView.setOnClickListener(this);
        mLikeIV.setOnClickListener(this);
        mLikeCountTV.setOnClickListener(this);

        mHalfShareImageView.setOnClickListener(this);
        mHalfUserImg.setOnClickListener(this);
        mDownloadImageView.setOnClickListener(this);
    }

    /**
     * A value of 1 selects the compact half-header display; any other value, including the default
     * 0, selects the full header.
     */
    private int fromType;

    public void setListener(AlbumHeadDownloadListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userHeadView:
            case R.id.ll:
            case R.id.tv_album_name:
            case R.id.user_img:
                // usrType 1 opens the second-level classification page with the creator's id, name
                // and a fixed "7". Any other type reports the avatar click and opens the profile
                // page, passing the creator's url as the third argument.
                if (mItem.stCreatorInfo.usrType == 1) {

                    JumpUrlUtils.startAction("secondclassification", mContext, new
                            String[]{mItem.stCreatorInfo.usrId, mItem.stCreatorInfo.name, "7"});

                } else {
                    ReportUtils.reportClick("interestInfoHeader", "avatarBtn");
                    String cid = mItem.stCreatorInfo.url;
                    JumpUrlUtils.startAction("profile", mContext, new
                            String[]{mItem.stCreatorInfo.usrId, mItem.stCreatorInfo.name, cid});
                }
                break;
            case R.id.close:
                ((Activity) mContext).finish();
                break;

            case R.id.download_icon:
                if (mListener != null) {
                    ReportUtils.reportClick("interestInfoHeader", "downloadBtn");
                    mListener.onAlbumHeadDownloadClick();
                }
                break;

            case R.id.half_share:
            case R.id.share:
                // With no share controller, or one that reports it cannot share, a short error
                // toast is shown instead.
                if (mShareController != null && mShareController.canShare()) {
                    mShareController.share();
                } else {
                    Toast.makeText(mContext, "出错了，稍后再试", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.iv_like:
            case R.id.tv_like_count:
                // The like controller is created on the first like tap, bound to the vid of the
                // item at that moment, and reused for every later tap.
                if (mLikeController == null) {
                    mLikeController = new LikeController(mContext, mItem.vid);
                    mLikeController.setListener(this);
                }
                // The icon's selected state decides the direction. Selected means unlike:
                // recommend becomes false and the count drops by one, e.g. from 12 to 11. The
                // server call (type 3 for unlike, 2 for like) is made only when operateData
                // exists, while the local flag and count change either way.
                if (mLikeIV.isSelected()) {
                    mLikeIV.setSelected(false);
                    mItem.vidItemExtInfo.recommend = false;
                    mItem.vidItemExtInfo.recommendnum--;
                    if (mItem.operateData != null) {
                        mLikeController.sendLike(mItem.operateData.likeKey, (byte) 3);
                    }
                    ReportUtils.reportClickWithSubtype("interestInfoHeader", "likeBtn", "unselected");

                } else {
                    if (mItem.operateData != null) {
                        mLikeController.sendLike(mItem.operateData.likeKey, (byte) 2);
                    }
                    mItem.vidItemExtInfo.recommend = true;
                    mItem.vidItemExtInfo.recommendnum++;
                    ToastUtils.showShort(mContext, "我会持续努力更新好视频滴~");
                    mLikeIV.setSelected(true);
                    ReportUtils.reportClickWithSubtype("interestInfoHeader", "likeBtn", "selected");
                }


                //通知点赞状态改变
                EventBus.getDefault().post(new AttendChangeEvent(mItem.id, mItem.vidItemExtInfo.recommend));
                // Re-renders the count from the updated item so the label follows the toggle.
                setLikeData(mItem);
                break;
            default:
                break;
        }
    }

    /**
     * A null item is stored, but nothing is rendered, so the previous display stays.
     */
    public void setData(RmdVideoItem item) {

        this.mItem = item;
        if (this.mItem != null) {
            // The V icon is shown for every creator type except 0.
            if (mItem.stCreatorInfo.usrType == 0) {
                mVplusIconIV.setVisibility(View.GONE);
            } else {
                mVplusIconIV.setVisibility(View.VISIBLE);
            }

            // The full header gets the title, the "created by" name and the round avatar, while
            // the half header gets only the title and the small user image. Both pick their
            // placeholder options by usrType.
            if (fromType != 1) {
                mTitleTV.setText(mItem.title);
                mAlbumNameTV.setText(mItem.stCreatorInfo.name + " 创建");
                if (mItem.stCreatorInfo.usrType == 0) {
                    ImageLoaderUtils.displayWithOptions(mItem.stCreatorInfo.url, mHeadIV, optionInterest);
                } else {
                    ImageLoaderUtils.displayWithOptions(mItem.stCreatorInfo.url, mHeadIV, optionVplus);
                }
            } else {
                mHalfTitleView.setText(mItem.title);
                if (mItem.stCreatorInfo.usrType == 0) {
                    ImageLoaderUtils.displayWithOptions(mItem.stCreatorInfo.url, mHalfUserImg, optionInterest);
                } else {
                    ImageLoaderUtils.displayWithOptions(mItem.stCreatorInfo.url, mHalfUserImg, optionVplus);
                }
            }

            if (mItem.vidItemExtInfo.recommend) {
                mLikeIV.setSelected(true);
            } else {
                mLikeIV.setSelected(false);
            }
            setLikeData(mItem);
        }

    }

    /**
     * Switches to the compact layout: the half bar is shown with the caller's close listener, and
     * the full header, creator row and title are hidden. Taps on the half close button go to that
     * listener, not to this class's onClick.
     */
    public void setHalfHeader(String halfTitle, OnClickListener closeClick) {
        mHalfTitleView.setText(halfTitle);
        mHalfCloseView.setOnClickListener(closeClick);
        mHalfRelativeLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.header_layout).setVisibility(View.GONE);
        findViewById(R.id.ll).setVisibility(View.GONE);

        mTitleTV.setVisibility(View.GONE);
    }

    public View getHalfTitleView(){
        return mHalfRelativeLayout;
    }

    private void setLikeData(RmdVideoItem item) {

        long likedNum = item.vidItemExtInfo.recommendnum;
        if (fromType != 1 && likedNum > 0) {
            mLikeCountTV.setVisibility(View.VISIBLE);
        } else if (fromType == 1 && likedNum >= 0) {
            mLikeCountTV.setVisibility(View.VISIBLE);
        } else {
            mLikeCountTV.setVisibility(View.INVISIBLE);
        }

        // This block sets the final visibility in every branch, so the label shows only for counts
        // above 0. For example, 15000 uses the formatted play-count text plus the suffix, 42 shows
        // as "42人喜欢", and 0 or below hides the label.
        if (item.vidItemExtInfo.recommendnum >= 10000) {
            mLikeCountTV.setText(StringUtils.formatPlayCount(item.vidItemExtInfo.recommendnum) + "人喜欢");
            mLikeCountTV.setVisibility(View.VISIBLE);
        } else if (item.vidItemExtInfo.recommendnum > 0) {
            mLikeCountTV.setText(item.vidItemExtInfo.recommendnum + "人喜欢");
            mLikeCountTV.setVisibility(View.VISIBLE);
        } else {
            mLikeCountTV.setVisibility(View.GONE);
        }


    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setShareController(ShareController shareController) {
        mShareController = shareController;
    }

    /**
     * Of the LikeController callbacks, only updateLikeKey acts: it stores the new key on the
     * current item so the next sendLike uses it.
     */
    @Override
    public void updateLikeData() {

    }

    @Override
    public void delVideo() {

    }

    @Override
    public void updateLikeKey(String likeKey) {
        mItem.operateData.likeKey = likeKey;
    }

    @Override
    public void likeResult(int ret) {
    }

    public interface AlbumHeadDownloadListener {
        void onAlbumHeadDownloadClick();
    }
}
