package com.tencent.videopioneer.emoticon;

import com.tencent.videopioneer.R;

/**
 * The emoticons the app knows: each has an index, a name that stands for it in comment text and
 * a drawable.
 */
public class EmoticonResources {
    private static final String[] NAMES = {"[喜欢]", "[大笑]", "[惊讶]", "[难过]", "[生气]"};
    private static final int[] IDS = {R.drawable.emoji_0, R.drawable.emoji_1, R.drawable.emoji_2,
            R.drawable.emoji_3, R.drawable.emoji_4};

    public static int[] getEmotionIds() {
        return IDS.clone();
    }

    public static String[] getNames() {
        return NAMES.clone();
    }

    /** The drawable of the emoticon at index; 0 for an index out of range. */
    public static int getResIdByIndex(int index) {
        return index >= 0 && index < IDS.length ? IDS[index] : 0;
    }

    public static int getEmotionDrawableId(int index) {
        return getResIdByIndex(index);
    }

    /** The name of the emoticon at index; null for an index out of range. */
    public static String getNameByIndex(int index) {
        return index >= 0 && index < NAMES.length ? NAMES[index] : null;
    }

    /** The drawable of the emoticon with this name; 0 when no emoticon has it. */
    public static int getResIdByName(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                return IDS[i];
            }
        }
        return 0;
    }
}
