package com.belvimex.app.wechat.bean;

/**
 * 表情：its picture, the text it stands for in a message, and its name.
 */
public class Emojicon {

    /**
     * The emoji grid in ChatInputMenu is built with NORMAL.
     */
    public enum Type {
        NORMAL, BIG_EXPRESSION
    }

    private int icon;
    /**
     * The code put into the text; for the delete key this is SmileUtils.DELETE_KEY.
     */
    private String emojiText;
    private String name;

    public Emojicon(int icon, String emojiText) {
        this.icon = icon;
        this.emojiText = emojiText;
    }

    public int getIcon() {
        return icon;
    }

    public String getEmojiText() {
        return emojiText;
    }

    public String getName() {
        return name;
    }
}
