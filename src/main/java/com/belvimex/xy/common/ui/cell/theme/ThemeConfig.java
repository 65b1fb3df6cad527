/*
 * Gives the common screens one shared set of theme resource ids: getInstance returns a single
 * object created when the class loads, and its public final int fields are read directly. The
 * fields hold R ids, not colour values, so a caller resolves them through Resources (getColor,
 * getDrawable) or passes them to resource-taking setters. Many fields share one id, so changing a
 * resource restyles every screen that reads any of its aliases.
 */
package com.belvimex.xy.common.ui.cell.theme;

import com.belvimex.xy.common.R;

/**
 * The theme's colours and drawables, as resource ids, that the common screens apply in code.
 */
public final class ThemeConfig {
    /**
     * Eagerly created, so getInstance needs no lock and always returns the same object.
     */
    private static final ThemeConfig instance = new ThemeConfig();

    public static ThemeConfig getInstance() {
        return instance;
    }

    /**
     * Only six colour resources are referenced: common_theme, common_accent, common_text_gray,
     * common_white, common_background and common_divider; the field names only say where each is
     * applied.
     */
    public final int themeColorRes = R.color.common_theme;
    public final int themeTextColor = R.color.common_theme;
    public final int primaryResId = R.color.common_theme;
    public final int agreementTextColor = R.color.common_theme;
    public final int textColorRes = R.color.common_theme;
    public final int accentColor = R.color.common_accent;
    public final int highlightColor = R.color.common_accent;
    public final int replyCountColorResId = R.color.common_accent;
    public final int followTextColorResId = R.color.common_accent;
    public final int creatorColorId = R.color.common_accent;
    /**
     * Despite its name, textColor is a colour resource id, not an ARGB value, as are themeColor
     * and the other colour fields.
     */
    public final int textColor = R.color.common_text_gray;
    public final int memberCountColorId = R.color.common_text_gray;
    public final int buttonTextColor = R.color.common_white;
    public final int submitTextColor = R.color.common_white;
    public final int backgroundColor = R.color.common_background;
    public final int backgroundRes = R.color.common_background;
    public final int backgroundResId = R.color.common_background;
    public final int listBackgroundResId = R.color.common_background;
    public final int titleBackground = R.color.common_theme;
    public final int chartBackgroundColor = R.color.common_white;
    public final int chartGridColor = R.color.common_divider;
    public final int chartLineColor = R.color.common_theme;
    /**
     * Drawable ids start here but are mixed with colour ids below; the int type gives no hint
     * which kind a field holds, so check the R reference before use.
     */
    public final int progressDrawable = R.drawable.common_progress;
    public final int buttonBackground = R.drawable.common_button;
    public final int addButtonBackgroundResId = R.drawable.common_button;
    public final int confirmBackgroundResId = R.drawable.common_button;
    public final int sendCodeBackground = R.drawable.common_button;
    public final int submitBackground = R.drawable.common_button;
    public final int registSendCodeBackground = R.drawable.common_button;
    public final int registSubmitBackground = R.drawable.common_button;
    public final int collectIconResId = R.drawable.collect_nomal;
    public final int likedResId = R.drawable.common_liked;
    public final int followIconResId = R.drawable.common_follow;
    public final int defaultAvatarResId = R.drawable.group_default;
    public final int logoRes = R.drawable.common_logo;
    public final int searchIconBackground = R.drawable.common_search;
    public final int clearIconBackground = R.drawable.common_clear;
    /**
     * A colour id among drawables; it suits setTextColor only after being resolved to a colour.
     */
    public final int titleTextColorResId = R.color.common_white;
    public final int phoneIconResId = R.drawable.event_phone;
    public final int locationIconResId = R.drawable.event_location;
    public final int areaBackgroundResId = R.drawable.event_area_background;
    /**
     * themeColor, positiveColor and themeColorRes all point at common_theme, so they always match.
     */
    public final int themeColor = R.color.common_theme;
    public final int negativeColor = R.color.common_accent;
    public final int positiveColor = R.color.common_theme;
    public final int pullRefreshBackground = R.color.common_background;
    public final int noDataBackground = R.drawable.no_data;
    public final int replyBackground = R.drawable.common_button;
    public final int replyTextColor = R.color.common_white;
    /**
     * askBackground is a colour id while replyBackground is a drawable id; setBackgroundResource
     * accepts either, so both work as backgrounds.
     */
    public final int askBackground = R.color.common_accent;
    public final int askTextColor = R.color.common_white;
    public final int unfollowDrawableResId = R.drawable.common_follow;
    public final int unfollowTextColorResId = R.color.common_accent;
    public final int buttonBackgroundResId = R.drawable.common_button;
}
