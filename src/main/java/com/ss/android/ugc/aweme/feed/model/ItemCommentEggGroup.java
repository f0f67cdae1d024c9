/*
 * Holds two untyped lists read by Gson from edit_hint_list and item_comment_eggs, plus a toString
 * for log output.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ItemCommentEggGroup implements Serializable {

    /**
     * The elements are declared as Object, so Gson fills them with its generic maps, lists,
     * strings, numbers and booleans rather than typed models.
     */
    @SerializedName("edit_hint_list")
    List<Object> editHintList;

    @SerializedName("item_comment_eggs")
    List<Object> itemCommentEggs;

    @Override
    public String toString() {
        return "ItemCommentEggGroup{" +
                "editintist=" + editHintList +
                ", commentEggData=" + itemCommentEggs +
                '}';
    }
}
