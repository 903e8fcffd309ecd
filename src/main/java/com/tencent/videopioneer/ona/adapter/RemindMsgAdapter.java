/*
 * Shows remind messages as rows with avatar, name, time, text, an optional quoted parent comment
 * and a cover image, plus an extra load-more footer row when more pages exist. Taps on row parts
 * go through ActionClickListener to either a profile or openMessage, which picks a destination
 * screen from the message type. The static bindRichText builds tappable text from at-mention nodes
 * for messages, feed items and comments.
 */
package com.tencent.videopioneer.ona.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.activity.FeedDetailActivity;
import com.tencent.videopioneer.ona.activity.MessageActivity;
import com.tencent.videopioneer.ona.activity.VideoDetailActivity;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.model.VideoInfo;
import com.tencent.videopioneer.ona.protocol.feed.CmtInfo;
import com.tencent.videopioneer.ona.protocol.feed.FeedItem;
import com.tencent.videopioneer.ona.protocol.feed.RemindMsg;
import com.tencent.videopioneer.ona.protocol.vidpioneer.AtNode;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.ona.utils.ProfileClickSpan;
import com.tencent.videopioneer.ona.utils.SafeSpannableStringBuilder;
import com.tencent.videopioneer.util.ImageLoaderUtils;
import com.tencent.videopioneer.views.CircularImageView;

import java.util.ArrayList;

public class RemindMsgAdapter extends BaseAdapter {
    /**
     * Package-visible so LoadMoreListener can reach the hosting activity through it.
     */
    Context context;
    /**
     * The caller's list of RemindMsg entries, stored as given by setData.
     */
    private ArrayList items;
    private LayoutInflater inflater;
    private DisplayImageOptions imageOptions;
    private DisplayImageOptions avatarOptions;
    /**
     * When true, one footer row is added after the messages.
     */
    private boolean hasMore;

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    public RemindMsgAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);

        // Cover images fall back to fixed drawables while loading, for an empty URL or on failure,
        // and are decoded as RGB_565 at two bytes per pixel.
        imageOptions = new DisplayImageOptions.Builder().
                showImageOnLoading(R.drawable.aio_image_default).
                showImageForEmptyUri(R.drawable.aio_image_default).
                showImageOnFail(R.drawable.aio_image_fail).
                cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).
                imageScaleType(ImageScaleType.IN_SAMPLE_INT).
                bitmapConfig(Bitmap.Config.RGB_565).build();

        // Avatars use the default user image for loading, empty and failed states alike.
        avatarOptions = new DisplayImageOptions.Builder().
                showImageOnLoading(R.drawable.default_user_image).
                showImageForEmptyUri(R.drawable.default_user_image).
                showImageOnFail(R.drawable.default_user_image).
                cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).
                imageScaleType(ImageScaleType.IN_SAMPLE_INT).
                bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Keeps the passed list itself, so later changes to it show after the next
     * notifyDataSetChanged.
     */
    public void setData(ArrayList items, boolean hasMore) {
        this.items = items;
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With 5 messages and hasMore true this returns 6, and position 5 becomes the footer.
        return items != null ? (hasMore ? items.size() + 1 : items.size()) : 0;
    }

    public RemindMsg getMessage(int position) {
        return items != null ? (RemindMsg) items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is only the position just past the last message, and only while hasMore is set.
        return hasMore && position == items.size() ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 1) {
            // The footer is inflated on every call and reset to show the button with the spinner
            // hidden, so a previous tap's loading state is not carried over.
            convertView = inflater.inflate(R.layout.item_dynamic_msg_more, null);
            convertView.findViewById(R.id.tv_load_more).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.pb_loading_more).setVisibility(View.GONE);
            // A fresh listener each time, since LoadMoreListener removes itself on the first tap.
            convertView.findViewById(R.id.tv_load_more).setOnClickListener(new LoadMoreListener(this));
        } else {
            ViewHolder holder = null;
            // A footer view, or any view without a tag, is replaced by a newly inflated message
            // row.
            if (convertView == null || convertView.getTag() == null) {
                convertView = inflater.inflate(R.layout.item_dynamic_msg, null);

                holder = new ViewHolder();
                holder.headView = (CircularImageView) convertView.findViewById(R.id.head_view_img);
                holder.coverView = (ImageView) convertView.findViewById(R.id.iv_video_cover);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
                holder.orgLayout = convertView.findViewById(R.id.org_layout);
                holder.orgContentView = (TextView) holder.orgLayout.findViewById(R.id.tv_org_content);
                holder.videoNameView = (TextView) holder.orgLayout.findViewById(R.id.tv_video_name);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            RemindMsg message = getMessage(position);
            if (message != null) {
                ImageLoaderUtils.displayWithOptions(message.person.faceImageUrl, holder.headView, avatarOptions);
                // Type 3 messages hide the cover and drop its click handler; all other types load
                // the cover and open the message on tap.
                if (3 == message.type) {
                    holder.coverView.setVisibility(View.INVISIBLE);
                    holder.coverView.setOnClickListener(null);
                } else {
                    ImageLoaderUtils.displayWithOptions(message.imgUrl, holder.coverView, imageOptions);
                    holder.coverView.setOnClickListener(new ActionClickListener(0, message));
                    holder.coverView.setVisibility(View.VISIBLE);
                }
                // Hidden first so a reused row does not keep an earlier video title; it is shown
                // again only below.
                holder.videoNameView.setVisibility(View.GONE);
                holder.nameView.setText(message.person.actorName);
                // Rich text is built only when the message carries at-mention nodes; otherwise the
                // plain comment is shown.
                if (message.atInfo != null && message.atInfo.size() > 0) {
                    bindRichText(context, holder.contentView, message);
                } else {
                    holder.contentView.setText(message.comment);
                }
                holder.timeView.setText(AppUtils.changeTimeToDesc(message.time));
                if (!TextUtils.isEmpty(message.parentCmt)) {
                    holder.orgLayout.setVisibility(View.VISIBLE);
                    holder.orgContentView.setText(message.parentCmt);
                    // Type 7 messages show the quoted parent comment without the source video
                    // line.
                    if (7 != message.type) {
                        holder.videoNameView.setVisibility(View.VISIBLE);
                        holder.videoNameView.setText("来自  " + message.videoTitle);
                    }
                } else {
                    holder.orgLayout.setVisibility(View.GONE);
                }
                // Avatar and name open the sender's profile; the quote, time and text open the
                // message itself.
                holder.headView.setOnClickListener(new ActionClickListener(message.person.actorId, null));
                holder.nameView.setOnClickListener(new ActionClickListener(message.person.actorId, null));
                holder.orgLayout.setOnClickListener(new ActionClickListener(0, message));
                holder.timeView.setOnClickListener(new ActionClickListener(0, message));
                holder.contentView.setOnClickListener(new ActionClickListener(0, message));
            }
        }
        return convertView;
    }

    /**
     * Carries either a message or an actor id; a non-null message takes priority, and an actor id
     * of 0 or less with no message makes the tap do nothing.
     */
    private class ActionClickListener implements View.OnClickListener {
        private RemindMsg message;
        private long actorId;

        public ActionClickListener(long actorId, RemindMsg message) {
            this.actorId = actorId;
            this.message = message;
        }

        @Override
        public void onClick(View v) {
            if (message != null) {
                openMessage(context, message, false);
            } else if (actorId > 0) {
                JumpUrlUtils.startAction("profile", context, new String[]{actorId + ""});
            }
        }
    }

    /**
     * Routes by message type: 1, 2 and 4 open the video detail; 3 opens the sender's profile; 5 to
     * 7 open the video detail when at-mention nodes exist and otherwise the feed detail for the
     * feed and comment ids; any other type opens the message list screen. A null message does
     * nothing.
     */
    public static void openMessage(Context context, RemindMsg message, boolean isFromNotification) {
        if (message != null) {
            switch (message.type) {
                case 1:
                case 2:
                case 4:
                    openVideoDetail(message, context);
                    break;

                case 3:
                    JumpUrlUtils.startAction("profile", context, new String[]{message.person.actorId + ""});
                    break;

                case 5:
                case 6:
                case 7:
                    if (message.getAtInfo() != null && message.getAtInfo().size() > 0) {
                        openVideoDetail(message, context);
                    } else {
                        FeedDetailActivity.launch(context, message.feedId, message.cmtId);
                    }
                    break;

                default:
                    context.startActivity(new Intent(context, MessageActivity.class));
                    break;
            }
        }
    }

    /**
     * Builds the video target from the message's detail key; only when the calling context's class
     * name contains MessageActivity is the parent comment id passed along as extra, otherwise
     * extra keeps the value VideoInfo gave it.
     */
    private static void openVideoDetail(RemindMsg message, Context context) {
        VideoInfo info = VideoInfo.fromVideoDetailKey(message.detailKey);
        if (context.getClass().getName().contains("MessageActivity")) {
            info.extra = message.parentCmtId + "";
        }
        VideoDetailActivity.launch(context, VideoInfo.toRmdVideoItem(info),
                info.extra, MessageActivity.class.getName(), -1);
    }

    /**
     * Caches a message row's child views.
     */
    private class ViewHolder {
        public CircularImageView headView;
        public ImageView coverView;
        public TextView nameView;
        public TextView timeView;
        public TextView contentView;
        public View orgLayout;
        public TextView orgContentView;
        public TextView videoNameView;
    }

    /**
     * Reads the at-mention nodes and text from a RemindMsg, FeedItem or CmtInfo; any other type
     * leaves the TextView unchanged, as does empty text with no node list. Only a CmtInfo gets a
     * prefix of the author's tappable name, an optional tappable parent author after the fixed
     * reply word, and a colon.
     */
    public static void bindRichText(Context context, TextView textView, JceStruct data) {
        ArrayList<AtNode> nodes = null;
        String content = null;
        boolean hasNickName = false;
        if (data instanceof RemindMsg) {
            nodes = ((RemindMsg) data).getAtInfo();
            content = ((RemindMsg) data).comment;
        } else if (data instanceof FeedItem) {
            nodes = ((FeedItem) data).getAtInfo();
            content = ((FeedItem) data).getContent();
        } else if (data instanceof CmtInfo) {
            nodes = ((CmtInfo) data).getAtInfo();
            content = ((CmtInfo) data).getContent();
            hasNickName = true;
        }
        if (!TextUtils.isEmpty(content) || nodes != null) {
            SpannableStringBuilder ssb = new SafeSpannableStringBuilder();
            int start;
            // LinkMovementMethod lets taps reach the ProfileClickSpans added below.
            textView.setMovementMethod(new LinkMovementMethod());
            if (hasNickName) {
                CmtInfo finalData = (CmtInfo) data;
                start = ssb.length();
                ssb.append(finalData.person.actorName);
                ssb.setSpan(new ProfileClickSpan(context, finalData.person.actorId), start, ssb.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (finalData.parentPerson != null && !TextUtils.isEmpty(finalData.parentPerson.actorName)) {
                    ssb.append("回复");
                    int parentStart = ssb.length();
                    ssb.append(finalData.parentPerson.actorName);
                    ssb.setSpan(new ProfileClickSpan(context, finalData.parentPerson.actorId),
                            parentStart, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ssb.append(": ");
            }
            // contentStr is built only by appending content from start onward, so it stays a
            // prefix of content and each node's index can be used as a span position in it.
            // Example: content "hi @Al ok" with a node at index 3 named "@Al" appends "hi @Al",
            // spans 3 to 6 and sets start to 6; the tail " ok" is added after the loop.
            if (nodes != null && nodes.size() > 0) {
                SpannableStringBuilder contentStr = new SafeSpannableStringBuilder();
                start = 0;
                for (int i = 0; i < nodes.size(); ++i) {
                    AtNode node = nodes.get(i);
                    if (node != null) {
                        int index = node.getIndex();
                        int length = node.getName().length();
                        // A node ending before start overlaps text already copied and is skipped
                        // without moving start.
                        if (index + length < start) {
                            continue;
                        }
                        if (index + length <= content.length()) {
                            contentStr.append(content.substring(start, index + length));
                            contentStr.setSpan(new ProfileClickSpan(context, node.getVuid()), index,
                                    index + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        // A node running past the end of the text adds nothing and leaves start
                        // where it was.
                        if (index + length > content.length()) {
                            continue;
                        }
                    }
                    // A null node also lands here, leaving start at the current length.
                    start = contentStr.length();
                }
                // Appends whatever text follows the last mention.
                if (start <= content.length()) {
                    contentStr.append(content.substring(start));
                }
                ssb.append(contentStr);
                textView.setText(ssb);
            } else {
                // Without nodes, the text is shown as is after any CmtInfo prefix, with no mention
                // spans.
                ssb.append(content);
                textView.setText(ssb);
            }
        }
    }
}
