/*
 * Plain mutable record for one topic, with an optional JSON string in metaData. getMetaObject
 * parses that string with a new Gson on each call into MetaData, whose groups map comes from the
 * JSON key groups. The TOPIC_VIEW_TYPE constants name values for viewType, but nothing in this
 * class checks them.
 */
package com.valteno.app.lichvannien.data.entity;

import androidx.annotation.NonNull;

import app.util.StringUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class Topic {
    public static final int TOPIC_VIEW_TYPE_ICON_TEXT = 1;
    public static final int TOPIC_VIEW_TYPE_BANNER_TEXT_2_LINE = 2;
    public static final int TOPIC_VIEW_TYPE_BANNER_TEXT_3_LINE = 3;
    public static final int TOPIC_VIEW_TYPE_SMALL_BANNER_TEXT_2_LINE = 4;

    public long id;
    public long parentId;
    public String ref;
    public String name;
    public String slug;
    public String metaData;
    public String image;
    public int viewType;
    public int viewOrder;
    public int culture;

    public MetaData getMetaObject() {
        // Returns null when metaData fails the isNotEmpty check. Malformed JSON, or a groups value
        // that is not an object of strings, makes Gson throw instead.
        if (StringUtils.isNotEmpty(metaData)) {
            return new GsonBuilder().create().fromJson(metaData, MetaData.class);
        } else {
            return null;
        }
    }

    public static final class MetaData {
        /**
         * A string-to-string map; JSON without groups leaves it null, so getGroups may return
         * null.
         */
        @SerializedName("groups")
        private Map<String, String> mGroups;

        public Map<String, String> getGroups() {
            return mGroups;
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Prints every field, including the raw metaData string.
        return " id: " + id + ", parentId: " + parentId + ", ref: " + ref + ", name: " + name +
                ", slug: " + slug + ", metaData: " + metaData + ", image: " + image +
                ", viewType: " + viewType + ", viewOrder: " + viewOrder + ", culture: " + culture;
    }
}
