/*
 * Shows the "watching together" row on the video detail page: a strip of viewer avatars padded to
 * at least six slots, a viewer count, and a two-slot ViewFlipper that cycles comments. SetData and
 * updateUserList replace the avatar list. addNewUser pushes an arriving viewer to the front, at
 * most once every 2 seconds, and updates the count. updateBullet stores comments and, through
 * updateDynamic and initRollNotice, starts a Handler runnable that reposts itself to flip to the
 * next comment every 10 seconds. stopListBulletRunnable and clearBulletList cancel that runnable
 * and reset isStarted, so the next comments restart it. Tapping the row or an avatar sends an
 * Action with preReadType 258 to the ViewActionListener.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.bullet.MyComment;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.protocol.chat.OnlineWatcherComingInfo;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo;
import com.tencent.videopioneer.ona.utils.StringFormatUtils;
import com.tencent.videopioneer.ona.videodetail.view.HorizontalImageViews;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class DetailSameWatchView extends RelativeLayout implements IONAView {

	private Context mContext;
	private ViewActionListener mActionListener;
	private TextView mPersonIn;
	/**
	 * The URLs handed to the avatar strip. After updateUserList the real URLs come first, followed
	 * by placeholders up to six. addNewUser keeps the length fixed by inserting at the front and
	 * dropping the last entry.
	 */
	private ArrayList<String> mLastUrls = new ArrayList<String>();
	private ArrayList<PersonalInfo> lists;
	private ArrayList<MyComment> buletList;
	private TextView mWatchUserNumView;
	private HorizontalImageViews mWatchUsersView;
	/**
	 * Serves two purposes: in updateUserList it holds the number of real avatar URLs, and in
	 * doAddAinimation it counts the child animations that have finished.
	 */
	private long count = 0;
	private long mWatchNum = 0;
	private ViewFlipper mViewFlipper;
	/**
	 * Which flipper child, 0 or 1, setView fills next. setView toggles it on each call.
	 */
	private int currentPos;
	private Handler mHandler;
	/**
	 * True while the rotation runnable is scheduled. It stops repeated updateBullet calls from
	 * restarting the 1-second first delay.
	 */
	private boolean isStarted = false;
	private TextView mUserNameView1;
	private TextView mUserContentView1;
	private RelativeLayout mChatView1;
	private RelativeLayout mChatView2;
	private TextView mUserNameView2;
	private TextView mUserContentView2;
	/**
	 * Position in buletList of the next comment to show. setView wraps it back to 0.
	 */
	private int index = 0;

	public DetailSameWatchView(Context context) {
		super(context);
		initView(context);
	}

	public DetailSameWatchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	/**
	 * Time of the last accepted addNewUser call, used for the 2-second throttle.
	 */
	private long mLastEAnim = 0;

	private void initView(Context context) {
		this.mContext = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.detail_watch_same_view_layout, this);
		mWatchUserNumView = (TextView) view.findViewById(R.id.right_view);
		mPersonIn = (TextView) view.findViewById(R.id.tv_person_in);
		mWatchUsersView = (HorizontalImageViews) view
				.findViewById(R.id.watch_users);
		mViewFlipper = (ViewFlipper) findViewById(R.id.chat_view_container);
	}

	@Override
	public void setOnActionListener(ViewActionListener actionListener) {
		this.mActionListener = actionListener;
	}

	/**
	 * Clears the viewer and comment lists and stops the rotation, then hides the flipper.
	 */
	public void clearBulletList() {
		if (lists != null)
			lists.clear();
		updateUserList(null);
		stopListBulletRunnable();
		if (buletList != null) {
			buletList.clear();
		}
		mViewFlipper.setVisibility(View.GONE);
	}

	public void updateBullet(ArrayList<MyComment> list) {
		Log.d("bullet", "--------updateBullet:" + list);
		if (list != null && list.size() > 0) {
			if (buletList == null) {
				buletList = new ArrayList<MyComment>();
			}
			// A batch is skipped only when every item in it is already held. Otherwise the whole
			// batch is appended, including items already present. A null or empty list clears the
			// stored comments, and updateDynamic then hides the flipper.
			if (buletList.containsAll(list)) {
				return;
			}
			buletList.addAll(list);
		} else {
			if (buletList != null)
				buletList.clear();
		}
		updateDynamic();
	}

	public ArrayList<MyComment> getWatchBulletData() {
		return buletList;
	}

	/**
	 * mPersonIn is hidden in both branches. When comments exist the flipper is shown, but the
	 * rotation starts only on the first call after a stop.
	 */
	private void updateDynamic() {
		if (buletList == null || buletList.size() == 0) {
			mViewFlipper.setVisibility(View.GONE);
			mPersonIn.setVisibility(View.GONE);
			Log.d("videoid", "updateDynamic  size o");
		} else {
			Log.d("videoid", "updateDynamic  size   " + buletList.size()
					+ "   visible " + mViewFlipper.getVisibility());
			mViewFlipper.setVisibility(View.VISIBLE);
			mPersonIn.setVisibility(View.GONE);
			if (isStarted == false) {
				Log.d("videoid", "initRollNotice");
				isStarted = true;
				initRollNotice();
			} else {
				Log.d("videoid", "initRollNotice  not");
				isStarted = true;
			}
		}
	}

	@Override
	public void SetData(Object struct) {
		if (struct == null)
			return;
		if (struct instanceof VideoDetailViewTool.ItemHolder) {
			VideoDetailViewTool.ItemHolder itemHolder = (VideoDetailViewTool.ItemHolder) struct;
			ArrayList<PersonalInfo> lists = (ArrayList<PersonalInfo>) itemHolder.data;
			updateUserList(lists);

		}

	}

	public void updateUserList(final ArrayList<PersonalInfo> list) {
		if (list != null) {
			// The stored list is replaced only when none exists yet or the new list has an entry
			// it lacks, as judged by equals. A list that is a subset of the current one changes
			// nothing.
			if (lists == null || !lists.containsAll(list)) {
				lists = list;
				if (mLastUrls != null) {
					mLastUrls.clear();
				}
				if (lists != null && mLastUrls != null) {
					for (int i = 0; i < lists.size(); i++) {
						mLastUrls.add(lists.get(i).faceImageUrl);
					}
				} else {
					try {
						mLastUrls.add(LoginManager.getInstance()
								.getUserAccount().getHeadImgUrl());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (mLastUrls != null) {
					// The count is taken before padding. For example, 3 viewers give a count of 3,
					// three placeholder URLs fill out six slots, and the text shows the formatted
					// 3.
					count = mLastUrls.size();
				} else {
					count = 0;
				}
				// pad to six slots with placeholder images
				if (mLastUrls != null) {
					for (int i = mLastUrls.size(); i < 6; ++i) {
						mLastUrls.add("http://error.png");
					}
				}
				mWatchUsersView.clearChilds();

				// Each avatar click sends action 258 with the strip as the source view.
				mWatchUsersView.addViews(mLastUrls, true, false,
						new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								if (mActionListener != null) {
									Action action = new Action();
									action.preReadType = 258;
									mActionListener.onViewActionClick(action,
											mWatchUsersView, null);
								}

							}
						});
				updateDynamic();
				setRightView(StringFormatUtils.formatViewCount(count));
			}
		}

	}

	public void addNewUser(OnlineWatcherComingInfo impl, long count) {
		// An arriving viewer whose head URL is already shown is ignored.
		if (impl == null || mLastUrls == null || mLastUrls.contains(impl.strHead)) {
			return;
		} else {
			long msgtime = System.currentTimeMillis();
			// Throttle: an arrival 1.5 s after the last accepted one is dropped, while one at 2.0
			// s or later is accepted.
			if (msgtime - mLastEAnim < 2000) {
				return;
			}
			mLastEAnim = msgtime;

			PersonalInfo newUserInfo = new PersonalInfo();
			newUserInfo.actorId = (impl.ddwUin);
			newUserInfo.actorName = (impl.strNick);
			newUserInfo.faceImageUrl = (impl.strHead);

			mWatchUsersView.clearChilds();
			if (lists != null) {
				// lists is the same object passed to updateUserList, so the caller's list also
				// gains the new viewer at index 0.
				lists.add(0, newUserInfo);
			}
			// Inserting at the front and removing the last entry keeps the size unchanged; with
			// six entries, the last one falls off.
			if (mLastUrls != null) {
				mLastUrls.add(0, newUserInfo.faceImageUrl);
				mLastUrls.remove(mLastUrls.size() - 1);
				if (mLastUrls != null && mLastUrls.size() > 0) {
					mWatchUsersView.addViews(mLastUrls, true, false);
				}
			}
			// Shows the given count plus one as a plain number, replacing the formatted text set
			// by setRightView.
			updateWatcherCount(count);
			updateDynamic();
		}
	}

	private int uniqUserSize(ArrayList<PersonalInfo> userList) {
		if (userList == null) {
			return 0;
		}

		if (userList == null && userList.size() >= 2) {
			Set<Object> set = new HashSet<Object>();
			int num = userList.size();

			Iterator<PersonalInfo> iter = userList.iterator();
			while (iter.hasNext()) {
				PersonalInfo element = iter.next();
				if (set.contains(element.actorId)) {
					--num;
				} else {
					set.add(element.actorId);
				}
			}
			if (num < 0) {
				num = 0;
			}
			return num;
		}
		return userList.size();
	}

	/**
	 * mWatchNum is stored as the given count plus one, so 41 is shown as 42.
	 */
	public void updateWatcherCount(long watcherCount) {
		this.mWatchNum = watcherCount + 1;
		Log.d("WatchCount", " mWatchNum=" + this.mWatchNum);
		mWatchUserNumView.setText(mWatchNum + "");
	}

	/**
	 * Assumes the strip's first child is the row of avatar slots. With fewer than five slots, the
	 * URL is loaded into the first slot at once and a new invisible first slot is inserted; with
	 * five or more, the slots slide right via doAddAinimation.
	 */
	private void startAddAnimation(final String url, int delay) {
		mWatchUsersView.clearChildAnimation();
		final ViewGroup linearLayout = (ViewGroup) mWatchUsersView
				.getChildAt(0);
		final int childcnt = linearLayout.getChildCount();
		if (childcnt > 5) {
			mWatchUsersView.removeLastView();
		}

		if (childcnt < 5) {
			ViewGroup view = (ViewGroup) linearLayout.getChildAt(0);
			ImageView imgView = (ImageView) view.getChildAt(0);
			imgView.setImageBitmap(null);
			ImageLoader.getInstance().displayImage(url, imgView);
			view.setVisibility(View.VISIBLE);
			mWatchUsersView.addNewViewAtFirst("", false);
			linearLayout.getChildAt(0).setVisibility(View.INVISIBLE);
		} else {
			doAddAinimation(url, linearLayout, delay);
		}

	}

	/**
	 * After the delay, the URL is loaded into the first slot and every slot slides right by the
	 * width of the second slot over 400 ms. A TranslateAnimation moves only the drawing, so each
	 * slot is laid out at its new position when its animation ends. count tracks finished slots;
	 * when all countT are done, the last slot is dropped if there were five, a new empty first
	 * slot is added, and count resets.
	 */
	private void doAddAinimation(final String url,
			final ViewGroup linearLayout, int delay) {
		postDelayed(new Runnable() {
			@Override
			public void run() {

				ViewGroup view = (ViewGroup) linearLayout.getChildAt(0);
				ImageView imgView = (ImageView) view.getChildAt(0);
				imgView.setImageBitmap(null);
				ImageLoader.getInstance().displayImage(url, imgView);
				final int width = linearLayout.getChildAt(1).getWidth();
				final int countT = linearLayout.getChildCount();
				for (int i = 0; i < countT; ++i) {
					final View childView = linearLayout.getChildAt(i);
					childView.setVisibility(View.VISIBLE);
					TranslateAnimation anima = new TranslateAnimation(0, width,
							0, 0);
					anima.setDuration(400);
					anima.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							count++;
							int left = childView.getLeft() + width;
							int top = childView.getTop();
							childView.clearAnimation();
							childView.layout(left, top, left + width,
									top + childView.getHeight());
							// once every child has finished shifting, insert the new first slot
							if (count == countT) {
								if (countT == 5) {
									mWatchUsersView.removeLastView();
								}
								mWatchUsersView.addNewViewAtFirst("", false);
								count = 0;
							}
						}
					});
					childView.clearAnimation();
					childView.startAnimation(anima);
				}
			}
		}, delay);
	}

	@Override
	public ArrayList<Action> getActionList() {
		return null;
	}

	@Override
	public void setThemeStyle(UIStyle stlye) {

	}

	private void setRightView(String num) {
		Log.d("WatchCount", " num=" + num);
		mWatchUserNumView.setText(num);
		// Each call installs a new row-wide click listener that sends action 258, replacing any
		// earlier one.
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mActionListener != null) {
					Action action = new Action();
					action.preReadType = 258;
					mActionListener.onViewActionClick(action, v, null);
				}

			}
		});
	}

	public void stopListBulletRunnable() {
		if (mHandler != null) {
			mHandler.removeCallbacks(runnable);
		}
		isStarted = false;
	}

	/**
	 * Removing pending callbacks first keeps at most one copy of the runnable queued. The first
	 * flip comes 1 second later.
	 */
	private void initRollNotice() {
		if (mHandler == null) {
			mHandler = new Handler();
		}
		this.mHandler.removeCallbacks(runnable);
		this.mHandler.postDelayed(runnable, 1000);
	}

	/**
	 * Reposts itself every 10 seconds until stopListBulletRunnable removes it. Each run fills the
	 * hidden flipper child and slides it in.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			moveNext();
			mHandler.postDelayed(runnable, 10000);
		}
	};

	/**
	 * Alternates slots: with currentPos 0 it fills child 0 and sets next to 1, then fills child 1
	 * on the following tick, before sliding bottom to top.
	 */
	private void moveNext() {
		if (currentPos == 0) {
			setView(0, 1);
		} else {
			setView(1, 0);
		}
		mViewFlipper
				.setInAnimation(mContext, R.anim.in_bottomtop);
		mViewFlipper.setOutAnimation(mContext,
				R.anim.out_bottomtop);
		mViewFlipper.showNext();
	}

	/**
	 * set the value inside Views
	 * 
	 * @param curr
	 *            : the view showing curretly
	 * @param next
	 *            : the next view show to the user
	 */
	private void setView(int curr, int next) {
		// New items are inflated until the flipper holds two children. After that, the child at
		// curr is reused, and the *1 fields point at whichever item is being filled.
		if (mViewFlipper.getChildCount() < 2) {
			LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.detail_view_flipper_item_layout, null);
			mChatView1 = (RelativeLayout) view.findViewById(R.id.chat_view1);
			mUserNameView1 = (TextView) view
					.findViewById(R.id.user_name_view1);
			mUserContentView1 = (TextView) view
					.findViewById(R.id.user_content1);
			Log.d("videoid", "setView   new ");
			mViewFlipper.addView(view);
		} else {
			Log.d("videoid", "setView   old ");
			View childView = mViewFlipper.getChildAt(curr);
			mChatView1 = (RelativeLayout) childView
					.findViewById(R.id.chat_view1);
			mUserNameView1 = (TextView) childView
					.findViewById(R.id.user_name_view1);
			mUserContentView1 = (TextView) childView
					.findViewById(R.id.user_content1);
		}
		// Wraps around the list: with 3 comments, index goes 0, 1, 2 and then back to 0.
		if (index >= buletList.size()) {
			index = 0;
		}
		if (buletList == null || index >= buletList.size()
				|| buletList.get(index) == null) {
			mChatView1.setVisibility(View.GONE);
			Log.d("videoid", "setView   set data  null ");
		} else {
			mUserNameView1.setText(buletList.get(index).getNick());
			mUserContentView1.setText(buletList.get(index).getContent());
			mChatView1.setVisibility(View.VISIBLE);
			Log.d("videoid", "setView   set data ");
		}

		// The index advances even when the slot was hidden for a missing comment.
		index++;
		currentPos = next;
	}

}
