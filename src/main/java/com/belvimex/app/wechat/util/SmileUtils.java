/*
 * Keeps the emoji set as two parallel arrays: the code text at an index and its drawable at the
 * same index. getEmojicons turns them into grid entries. getSmiledText lays an image span over
 * each code it finds, so the code shows as its picture.
 */
package com.belvimex.app.wechat.util;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.bean.Emojicon;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情工具：the emoji set, and text whose emoji codes show as their pictures.
 */
public class SmileUtils {
    /**
     * Marks the grid's delete entry; ChatInputMenu compares an entry's text with it to delete
     * instead of insert.
     */
    public static final String DELETE_KEY = "em_delete_delete_expression";

    /**
     * TEXTS and ICONS must keep the same length and order, since index i of one pairs with index i
     * of the other.
     */
    private static final String[] TEXTS = {"[):]", "[:D]", "[;)]", "[:-o]", "[:p]", "[(H)]", "[:@]", "[:s]"};
    private static final int[] ICONS = {R.drawable.ee_1, R.drawable.ee_2, R.drawable.ee_3, R.drawable.ee_4,
            R.drawable.ee_5, R.drawable.ee_6, R.drawable.ee_7, R.drawable.ee_8};

    /** The emoji of the input menu's grid, the delete key last. */
    public static List<Emojicon> getEmojicons() {
        List<Emojicon> emojicons = new ArrayList<Emojicon>();
        for (int i = 0; i < TEXTS.length; i++) {
            emojicons.add(new Emojicon(ICONS[i], TEXTS[i]));
        }
        // With the eight codes, the list holds nine entries, and the delete key is at index 8.
        emojicons.add(new Emojicon(R.drawable.delete_expression, DELETE_KEY));
        return emojicons;
    }

    public static Spannable getSmiledText(Context context, CharSequence text) {
        // A null text yields an empty spannable rather than an exception.
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text == null ? "" : text);
        String plain = spannable.toString();
        for (int i = 0; i < TEXTS.length; i++) {
            // Each search resumes after the previous match, so matches never overlap: in
            // "[:D][:D]" the spans cover 0–4 and 4–8.
            for (int at = plain.indexOf(TEXTS[i]); at >= 0; at = plain.indexOf(TEXTS[i], at + TEXTS[i].length())) {
                spannable.setSpan(new ImageSpan(context, ICONS[i]), at, at + TEXTS[i].length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
