/*
 * Row that shows avatars of users who watched the same video, a formatted count of distinct
 * watchers and a ticker that flips bullet-comment notices from bottom to top. setData or
 * setWatchers turns the watcher list into avatar URLs, removes duplicates, pads the list to six
 * and hands it to HorizontalImageViews. It then counts the real faces and refreshes the ticker.
 * The ticker is scheduled by a Handler posting rollRunnable, while showNextNotice fills one of two
 * flipper children in turn and flips to it. Avatar clicks and row clicks go through two package
 * listeners that read actionListener from this view.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.activity.VideoDetailActivity;
import com.tencent.videopioneer.ona.model.BulletComment;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo;
import com.tencent.videopioneer.ona.utils.StringUtils;
import com.tencent.videopioneer.ona.videodetail.view.HorizontalImageViews;
import com.tencent.videopioneer.component.login.LoginManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 详情评论页 中的 看过的人和滚动条样式
 */
public class WatchSameView extends IListItemBaseView {
    private Context context;
    /**
     * watchUsers and actionListener are package-visible because the click listeners read them.
     */
    HorizontalImageViews watchUsers;
    ViewActionListener actionListener;
    private TextView rightView;
    private TextView personInText;
    /**
     * Holds exactly the URLs given to watchUsers, including duplicate and padding placeholders.
     */
    private ArrayList<String> avatarUrls = new ArrayList<String>();
    /**
     * After setWatchers this is the number of distinct real face URLs, the value shown as the
     * count.
     */
    private long avatarCount = 0;
    private long lastTime = 0;
    private ViewFlipper flipper;
    /**
     * Set on the first roll so later data refreshes do not restart the ticker.
     */
    private boolean rollStarted = false;
    /**
     * noticeIndex is the next notice to show and wraps to 0 at notices.size(). currentIndex is the
     * flipper child, 0 or 1, that the next step fills.
     */
    private int noticeIndex = 0;
    private int currentIndex;
    private ArrayList<BulletComment> notices;
    private RelativeLayout chatItemView;
    private TextView userNameView;
    private TextView userContentView;
    /**
     * The last accepted watcher list, used to skip updates whose entries are all already present.
     */
    private ArrayList<PersonalInfo> watchers;
    Handler handler;
    private long rollDelay = 0l;

    public WatchSameView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context ctx) {
        this.context = ctx;
        View root = LayoutInflater.from(ctx).inflate(R.layout.detail_watch_same_view_layout, this);
        rightView = (TextView) root.findViewById(R.id.right_view);
        personInText = (TextView) root.findViewById(R.id.tv_person_in);
        watchUsers = (HorizontalImageViews) root.findViewById(R.id.watch_users);
        flipper = (ViewFlipper) findViewById(R.id.chat_view_container);
    }

    @Override
    public void setOnActionListener(ViewActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * With no notices, the ticker and the person-in text are hidden. Otherwise the ticker becomes
     * visible and startRoll runs only on the first such call. personInText is hidden in both
     * branches.
     */
    private void updateDynamic() {
        if (notices == null || notices.size() == 0) {
            flipper.setVisibility(View.GONE);
            personInText.setVisibility(View.GONE);
            VideoDetailActivity.logStatus("videoid", "updateDynamic  size o");
        } else {
            VideoDetailActivity.logStatus("videoid", "updateDynamic  size   " + notices.size() + "   visible " + flipper.getVisibility());
            flipper.setVisibility(View.VISIBLE);
            personInText.setVisibility(View.GONE);
            if (!rollStarted) {
                VideoDetailActivity.logStatus("videoid", "initRollNotice");
                rollStarted = true;
                startRoll();
            } else {
                VideoDetailActivity.logStatus("videoid", "initRollNotice  not");
                rollStarted = true;
            }
        }
    }

    @Override
    public void setData(Object data) {
        // The holder's data is cast to a PersonalInfo list and handed to setWatchers.
        if (data != null && data instanceof VideoDetailViewTool.ItemHolder) {
            VideoDetailViewTool.ItemHolder holder = (VideoDetailViewTool.ItemHolder) data;
            setWatchers((ArrayList<PersonalInfo>) holder.data);
        }
    }

    /**
     * A null list is ignored. The update is also skipped when the current list already contains
     * every new entry: with current [A, B, C], a new [A, B] changes nothing, while a new [A, D]
     * rebuilds the avatars.
     */
    public void setWatchers(ArrayList<PersonalInfo> watchers) {
        if (watchers != null) {
            //更新数据的情况：  1当前人为空，新传入的数据不为空
            //              2 当前人不为空，包含性判断，极端情况： 相等的长度，但是内容不一样 ，暂不考虑
            if (this.watchers == null || !this.watchers.containsAll(watchers)) {
            } else {
                return;
            }
            this.watchers = watchers;
            if (avatarUrls != null) {
                avatarUrls.clear();
            }
            if (this.watchers == null || avatarUrls == null) {
                try {  //数据取不到的兜底
                    avatarUrls.add(LoginManager.getInstance().getUserHeadUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Each watcher adds its faceImageUrl in list order, duplicates included.
                for (int i = 0; i < this.watchers.size(); i++) {
                    avatarUrls.add(this.watchers.get(i).faceImageUrl);
                }
            }
            // Deduplication runs before padding, so its error placeholders count toward the six
            // slots filled below.
            removeDuplicateAvatars();
            if (avatarUrls != null) {
                avatarCount = avatarUrls.size();
            } else {
                avatarCount = 0;
            }

            //加满头像
            if (null != avatarUrls)
            {
                // Pads to at least six entries with the default avatar; longer lists are left as
                // they are. For example, three faces plus two error placeholders make five, so one
                // default image is added.
                for (int i = avatarUrls.size(); i < 6; i++) {
                    avatarUrls.add("drawable://" + R.drawable.default_person_image);
                }
            }

            watchUsers.clear();
            if (null != avatarUrls)
            {
                watchUsers.setImages(avatarUrls, true, false, new WatchSameAvatarClickListener(this));
            }

            // Replaces the count taken from avatarUrls with the number of distinct faces, leaving
            // out placeholders and default images.
            Set<String> faces = new HashSet<String>(avatarUrls);
            faces.remove("http://error.png");
            faces.remove("drawable://" + R.drawable.default_person_image);
            // For example, faces a, b and c with two error placeholders and one default avatar
            // leave a count of 3.
            avatarCount = faces.size();
            updateDynamic();
            // The count goes through StringUtils.formatPlayCount before it is shown.
            String strCount = StringUtils.formatPlayCount(avatarCount);
            showPersonCount(strCount);
        }
    }

    /**
     * 去掉重复头像，并在末尾补上等量的占位地址
     */
    private void removeDuplicateAvatars() {
        // Keeps the first occurrence of each URL in order; lists shorter than two are left alone.
        // For example, [a, b, a, c, b] becomes [a, b, c] plus two error placeholders, so the
        // length never changes.
        if (avatarUrls != null) {
            if (avatarUrls.size() >= 2) {
                Set<String> set = new HashSet<String>();
                Iterator<String> it = avatarUrls.iterator();
                int count = 0;
                while (it.hasNext()) {
                    String str = it.next();
                    if (set.contains(str)) {
                        // Removing through the iterator lets the list shrink during the walk
                        // without a ConcurrentModificationException.
                        it.remove();
                        count++;
                    } else {
                        set.add(str);
                    }
                }
                for (int i = 0; i < count; i++) {
                    avatarUrls.add("http://error.png");
                }
            }
        }
    }

    /**
     * Writes the formatted count and installs a new WatchSameRollClickListener on the whole row on
     * every call.
     */
    private void showPersonCount(String personCount) {
        rightView.setText(personCount);
        setOnClickListener(new WatchSameRollClickListener(this));
    }

    /**
     * Creates the Handler on first use, tied to the calling thread's Looper. Any pending
     * rollRunnable is removed before one is posted 1000 ms ahead, so two calls in a row still
     * queue only one step from here.
     */
    private void startRoll() {
        if (handler == null) {
            handler = new Handler();
        }
        handler.removeCallbacks(rollRunnable);
        handler.postDelayed(rollRunnable, 1000);
    }

    /**
     * One RefreshRunnable bound to this view. This is the instance startRoll cancels and posts
     * again.
     */
    Runnable rollRunnable = new RefreshRunnable(this);

    /**
     * currentIndex toggles 0, 1, 0 and so on across calls, so the two flipper children take turns
     * being filled before each flip.
     */
    final void showNextNotice() {
        if (currentIndex == 0) {
            setView(0, 1);
        } else {
            setView(1, 0);
        }
        flipper.setInAnimation(context, R.anim.in_bottomtop);
        flipper.setOutAnimation(context, R.anim.out_bottomtop);
        flipper.showNext();
    }

    /**
     * Points chatItemView, userNameView and userContentView at the child being filled, then writes
     * the notice at noticeIndex into it. With three notices, successive calls show notices 0, 1
     * and 2; then noticeIndex reaches 3, is reset to 0 and notice 0 is shown again.
     */
    private void setView(int curIndex, int nextIndex) {
        View inflate;
        // While fewer than 2 children exist, each call inflates and adds a new one. After that,
        // existing children are reused by index.
        if (flipper.getChildCount() < 2) {

            // While fewer than two children exist, a new child is added whatever curIndex is. The
            // first two calls therefore build children 0 and 1, and later calls reuse them.
            inflate = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.detail_view_flipper_item_layout, null);
            chatItemView = (RelativeLayout) inflate.findViewById(R.id.chat_view1);
            userNameView = (TextView) inflate.findViewById(R.id.user_name_view1);
            userContentView = (TextView) inflate.findViewById(R.id.user_content1);
            VideoDetailActivity.logStatus("videoid", "setView   new ");
            flipper.addView(inflate);
        } else {
            inflate = flipper.getChildAt(curIndex);
            VideoDetailActivity.logStatus("videoid", "setView   old ");
            chatItemView = (RelativeLayout) inflate.findViewById(R.id.chat_view1);
            userNameView = (TextView) inflate.findViewById(R.id.user_name_view1);
            userContentView = (TextView) inflate.findViewById(R.id.user_content1);
        }
        if (noticeIndex == notices.size()) {
            noticeIndex = 0;
        }

        // A null notice hides the chat item but still advances noticeIndex, so the next call moves
        // on to the following notice.
        if (notices == null || noticeIndex >= notices.size() || notices.get(noticeIndex) == null) {
            chatItemView.setVisibility(View.GONE);
            VideoDetailActivity.logStatus("videoid", "setView   set data  null ");
        } else {
            userNameView.setText(notices.get(noticeIndex).getUserName());
            userContentView.setText(notices.get(noticeIndex).getContent());
            chatItemView.setVisibility(View.VISIBLE);
            VideoDetailActivity.logStatus("videoid", "setView   set data ");
        }

        noticeIndex++;
        // nextIndex decides which child the following call fills.
        currentIndex = nextIndex;
    }
}
