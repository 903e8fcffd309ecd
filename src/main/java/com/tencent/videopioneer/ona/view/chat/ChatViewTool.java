package com.tencent.videopioneer.ona.view.chat;

import android.content.Context;
import android.view.View;

/**
 * Makes the row view of each kind of chat row, and pairs a row's kind with its data (a
 * ChatLocalMessage for messages, the topics text, the chat info for the watching row).
 */
public class ChatViewTool {

    public static View createView(ChatViewType viewType, Context context) {
        switch (viewType) {
            case OPPISITE_SIDE:
                return new OppositeChatView(context);
            case SELF_SIDE:
                return new ChatSelfView(context);
            case INIT_CHAT_TYPE:
                return new ChatInitHelloView(context);
            case INTEREST_TOPIC:
                return new ChatInterstedTopicView(context);
            case WARNING_TEXT_TYPE:
                return new ChatWarningView(context);
            case WATCHING_TYPE:
                return new ChatWatchingView(context);
            default:
                return null;
        }
    }

    public static class ItemHolder {
        public ChatViewType viewType;
        public Object data;

        public ItemHolder(ChatViewType viewType, Object data) {
            this.viewType = viewType;
            this.data = data;
        }
    }
}
