package com.tencent.videopioneer.ona.view.chat;

/**
 * The kinds of rows of a chat: the other person's message, one's own, the first greeting, the
 * topics both share, a warning text, what the other person is watching. Values 0 to 5.
 */
public enum ChatViewType {
    OPPISITE_SIDE,
    SELF_SIDE,
    INIT_CHAT_TYPE,
    INTEREST_TOPIC,
    WARNING_TEXT_TYPE,
    WATCHING_TYPE;

    public static int getValue(ChatViewType viewType) {
        return viewType.ordinal();
    }
}
