/*
 * Holds the row holders of a media detail screen and edits the comment threads inside them in
 * place. Comment-item rows carry a CommentWrapper in data[0], whose reply lists nest up to two
 * levels deep, and the comment-edit row carries an Integer count in data[0]. Removal, insertion
 * and reply attachment call notifyDataSetChanged afterwards. updateCommentId and
 * markCommentDeleted change wrappers without notifying. Only removeCommentById and
 * insertItemAfterEdit lock on items, and subclasses supply getCount, getView and the rest of
 * BaseAdapter.
 */
package com.tencent.videopioneer.ona.adapter;

import android.view.View;
import android.widget.BaseAdapter;

import com.tencent.videopioneer.ona.model.comment.CommentWrapper;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RecLikeDetail;
import com.tencent.videopioneer.ona.videodetail.view.MediaDetailViewFactory;
import com.tencent.videopioneer.ona.videodetail.view.newversion.VideoDetailViewType;

import java.util.ArrayList;

/**
 * 评论信息的adapter
 * 
 */
public abstract class CommentListAdapter extends BaseAdapter {

	/**
	 * Every entry is expected to be a MediaDetailViewFactory.ItemHolder, since each method below
	 * casts to it without checking.
	 */
	protected ArrayList items = new ArrayList();

	public ArrayList getItems() {
		return items;
	}

	/**
	 * Does nothing here; subclasses may override it to react to a like or unlike.
	 */
	public void applyLikeDetail(RecLikeDetail detail, boolean isLike) {

	}

	/**
	 * 删除评论
	 * 
	 * @param commentId
	 */
	public void removeCommentById(long commentId) {
		// Id 0 is treated as "no comment" and never matches.
		if (commentId == 0) {
			return;
		}
		// Searches top-level comments, then their replies, then replies to those replies, and
		// stops at the first match. Each removal breaks out right away, so the shifted indices
		// after remove are never reused.
		synchronized (items) {
			for (int position = 0; position < items.size(); position++) {
				MediaDetailViewFactory.ItemHolder itemHolder = (MediaDetailViewFactory.ItemHolder) items.get(position);
				if (itemHolder.type == VideoDetailViewType.VIDEO_DETAIL_COMMENT_ITEM) {
					if (itemHolder.data != null && itemHolder.data.length > 0) {
						if (itemHolder.data[0] instanceof CommentWrapper) {
							CommentWrapper commentWrapper = (CommentWrapper) itemHolder.data[0];
							boolean isFind = false;
							// Ids are stored as strings, so the number is turned into its decimal
							// text, for example 12345 becomes "12345".
							String commentIdStr = "" + commentId;
							if (commentWrapper.getComment().strCommentId.equals(commentIdStr)) {
								isFind = true;
								commentWrapper.setRemoved(true);
								// A matched top-level comment loses its whole row, replies
								// included, and is also flagged removed on the wrapper.
								items.remove(position);
								CommentListAdapter.this.notifyDataSetChanged();
							} else {
								ArrayList<Object> replyList = commentWrapper.getReplyList();
								if (replyList != null && replyList.size() > 0) {
									// 第一层子评论列表
									for (int i = 0; i < replyList.size(); i++) {
										CommentWrapper tmpCommentWrapper = (CommentWrapper) replyList.get(i);
										// 有哪个id相等时，删除
										if (tmpCommentWrapper.getComment().strCommentId.equals(commentIdStr)) {
											isFind = true;
											tmpCommentWrapper.setRemoved(true);
											// Only the matching first-level reply is taken out of
											// its parent's list; the row itself stays.
											replyList.remove(i);
											CommentListAdapter.this.notifyDataSetChanged();
											break;
										}
										// 处理第二层评论
										ArrayList<Object> replyList2 = tmpCommentWrapper.getReplyList();
										if (replyList2 != null && replyList2.size() > 0) {
											for (int j = 0; j < replyList2.size(); j++) {
												CommentWrapper tmpCommentWrapper2 = (CommentWrapper) replyList2.get(j);
												if (tmpCommentWrapper2.getComment().strCommentId.equals(commentIdStr)) {
													isFind = true;
													tmpCommentWrapper2.setRemoved(true);
													replyList2.remove(j);
													CommentListAdapter.this.notifyDataSetChanged();
													break;
												}
											}
										}
										// Set when a second-level reply matched, so the
										// first-level loop stops as well.
										if (isFind) {
											break;
										}
									}
								}

							}

							if (isFind) {
								break;
							}
						}

					}

				}

			}
		}

	}

	/**
	 * 插入评论
	 * 
	 * @param itemHolder
	 */
	public void insertItemAfterEdit(MediaDetailViewFactory.ItemHolder itemHolder) {
		// If no edit row exists, addIndex stays 0 and the new item goes to the top with no count
		// change. Example: an edit row at position 2 with count 5 becomes 6, and the item is
		// inserted at position 3.
		synchronized (items) {
			// 编辑框的计数加一，新评论插在编辑框之后
			int addIndex = 0;
			for (int position = 0; position < items.size(); position++) {
				MediaDetailViewFactory.ItemHolder editCommentHolder = (MediaDetailViewFactory.ItemHolder) items.get(position);
				if (editCommentHolder.type == VideoDetailViewType.VIDEO_DETAIL_COMMENT_EDIT) {
					editCommentHolder.data[0] = (Integer) editCommentHolder.data[0] + 1;
					addIndex = position + 1;
					break;
				}
			}
			items.add(addIndex, itemHolder);
			notifyDataSetChanged();
		}

	}

	/**
	 * Attaches a freshly posted reply to its parent in place, without adding a row. A null view or
	 * wrapper makes it return before any count changes.
	 */
	public void addReplyItem(CommentWrapper mCommentWrapper, View view) {
		if (view == null) {
			return;
		}
		if (mCommentWrapper == null) {
			return;
		}
		// 评论时的父id和根id
		String strReplyParentId = mCommentWrapper.getComment().strParentId;
		// Parent and root ids equal to a top-level comment's id mean a direct reply to that
		// comment; otherwise the reply is nested further down.
		String strReplyRootId = mCommentWrapper.getComment().strRootId;

		// 将数据直接加入列表
		CommentWrapper commentWrapper = null;
		for (int position = 0; position < items.size(); position++) {
			MediaDetailViewFactory.ItemHolder itemHolder = (MediaDetailViewFactory.ItemHolder) items.get(position);
			// 编辑框的计数加一
			if (itemHolder.type == VideoDetailViewType.VIDEO_DETAIL_COMMENT_EDIT) {
				// Only rows reached before a match breaks the loop are visited, so the count rises
				// only when the edit row lies ahead of the matched comment.
				itemHolder.data[0] = (Integer) itemHolder.data[0] + 1;
				continue;
			}
			if (itemHolder.type == VideoDetailViewType.VIDEO_DETAIL_COMMENT_ITEM) {
				if (itemHolder.data[0] instanceof CommentWrapper) {
					// commentWrapper is declared outside the loop, so a row whose data[0] is
					// another type keeps the wrapper from an earlier row.
					commentWrapper = (CommentWrapper) itemHolder.data[0];
				}
				if (commentWrapper == null) {
					continue;
				}
				if (commentWrapper != null && commentWrapper.getComment() != null) {
					String commentId = commentWrapper.getComment().strCommentId;
					// 回复的是评论, 则将回复的内容放在父评论的子评论集合中
					if (commentId.equals(strReplyParentId) && commentId.equals(strReplyRootId)) {
						if (commentWrapper.getReplyList() == null) {
							commentWrapper.setReplyList(new ArrayList<Object>());
						}
						// 新评论的用户名和用户id
						mCommentWrapper.setReplyNick(commentWrapper.getComment().stUserInfo.strNick);
						mCommentWrapper.setReplyUin(commentWrapper.getComment().stUserInfo.ddwUin);
						// The reply target's nick and uin are copied onto the new wrapper before
						// it is appended to the end of the reply list.
						commentWrapper.getReplyList().add(mCommentWrapper);
						break;
					} else {
						// 回复的是回复, 则找到子评论放进二级子评论的集合中
						ArrayList<Object> replayList = commentWrapper.getReplyList();
						if (replayList != null) {
							boolean isFinded = false;
							for (int position2 = 0; position2 < replayList.size(); position2++) {
								CommentWrapper commentWrapper2 = (CommentWrapper) replayList.get(position2);
								String commentId2 = commentWrapper2.getComment().strCommentId;
								// 回复的是父评论
								if (commentId2.equals(strReplyParentId)) {
									isFinded = true;
									if (commentWrapper2.getReplyList() == null) {
										commentWrapper2.setReplyList(new ArrayList<Object>());
									}
									// 新评论的用户名和用户id
									mCommentWrapper.setReplyNick(commentWrapper2.getComment().stUserInfo.strNick);
									mCommentWrapper.setReplyUin(commentWrapper2.getComment().stUserInfo.ddwUin);
									commentWrapper2.getReplyList().add(mCommentWrapper);
									break;
								} else if (commentWrapper2.getReplyList() != null && commentWrapper2.getReplyList().size() > 0) {
									// 二级评论中查，如果找到就添加至二级子评论集合
									ArrayList<Object> replyList = commentWrapper2.getReplyList();
									for (int position3 = 0; position3 < replyList.size(); position3++) {
										CommentWrapper commentWrapper3 = (CommentWrapper) replyList.get(position3);
										String commentId3 = commentWrapper3.getComment().strCommentId;
										// 回复的是父评论
										if (commentId3.equals(strReplyParentId)) {
											isFinded = true;
											// 新评论的用户名和用户id
											mCommentWrapper.setReplyNick(commentWrapper3.getComment().stUserInfo.strNick);
											mCommentWrapper.setReplyUin(commentWrapper3.getComment().stUserInfo.ddwUin);
											// A reply to a second-level reply is appended to the
											// same second-level list, so nesting never grows past
											// two levels.
											commentWrapper2.getReplyList().add(mCommentWrapper);
											break;
										}
									}
								}
								// 如果在二级子评论中找到了，退出一级子评论循环
								if (isFinded) {
									break;
								}
							}
						}
					}
				}
			}

		}
		// Runs even when no parent was found, so the edit count change still reaches the view.
		CommentListAdapter.this.notifyDataSetChanged();
	}

	/**
	 * Replaces a temporary id with the server-assigned id and post time. Only top-level comments
	 * and their first-level replies are searched, and oldCommentId must not be null.
	 */
	public void updateCommentId(String id, long postTime, String oldCommentId) {
		for (int position = 0; position < items.size(); position++) {
			MediaDetailViewFactory.ItemHolder itemHolder = (MediaDetailViewFactory.ItemHolder) items.get(position);
			if (itemHolder.type == VideoDetailViewType.VIDEO_DETAIL_COMMENT_ITEM && itemHolder.data[0] instanceof CommentWrapper) {
				CommentWrapper commentWrapper = (CommentWrapper) itemHolder.data[0];
				if (commentWrapper == null) {
					continue;
				}
				if (commentWrapper != null && commentWrapper.getComment() != null) {
					String commentId = commentWrapper.getComment().strCommentId;
					// 找到了评论
					if (oldCommentId.equals(commentId)) {
						commentWrapper.getComment().strCommentId = id;
						commentWrapper.getComment().ddwPostTime = postTime;
						break;
					} else {
						ArrayList<Object> replayList = commentWrapper.getReplyList();
						if (replayList != null) {
							for (int position2 = 0; position2 < replayList.size(); position2++) {
								CommentWrapper commentWrapper2 = (CommentWrapper) replayList.get(position2);
								String commentId2 = commentWrapper2.getComment().strCommentId;
								// 找到了子评论
								if (oldCommentId.equals(commentId2)) {
									commentWrapper2.getComment().strCommentId = id;
									commentWrapper2.getComment().ddwPostTime = postTime;
									break;
								}
							}
						}
					}

				}
			}
		}
	}

	/**
	 * Flags a comment as deleted but keeps its row and list entry, and does not notify the view.
	 * Second-level replies are not searched.
	 */
	public void markCommentDeleted(CommentWrapper mCommentWrapper) {
		if (mCommentWrapper != null) {
			String commentId = mCommentWrapper.getComment().strCommentId;

			for (int position = 0; position < items.size(); position++) {
				MediaDetailViewFactory.ItemHolder itemHolder = (MediaDetailViewFactory.ItemHolder) items.get(position);
				if (itemHolder.type == VideoDetailViewType.VIDEO_DETAIL_COMMENT_ITEM) {
					if (itemHolder.data != null && itemHolder.data.length > 0) {
						if (itemHolder.data[0] instanceof CommentWrapper) {
							CommentWrapper commentWrapper = (CommentWrapper) itemHolder.data[0];
							if (commentWrapper != null && commentWrapper.getComment() != null) {
								if (commentId.equals(commentWrapper.getComment().strCommentId)) {
									commentWrapper.setDeleted(true);
									// The outer loop stops only on a top-level match; after a
									// reply match, later rows are still checked.
									break;
								} else {
									if (commentWrapper.getReplyList() != null) {
										ArrayList<Object> replayList = commentWrapper.getReplyList();
										for (int i = 0; i < replayList.size(); i++) {
											if (commentId.equals(((CommentWrapper) replayList.get(i)).getComment().strCommentId)) {
												((CommentWrapper) replayList.get(i)).setDeleted(true);
												break;
											}
										}
									}
								}
							}

						}

					}

				}
			}
		}
	}
}
