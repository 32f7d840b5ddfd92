/*
 * Plain mutable record for one info block, with an optional JSON string in metaData. getMetaObject
 * parses that string with a new Gson on each call into MetaData, whose intro and group come from
 * the JSON keys intro and group. The INFO_VIEW_TYPE constants name values for viewType, but
 * nothing in this class checks them.
 */
package com.valteno.app.lichvannien.data.entity;

import androidx.annotation.NonNull;

import app.util.StringUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public class RichInfo {
    public static final int INFO_VIEW_TYPE_TEXT = 1;
    public static final int INFO_VIEW_TYPE_TEXT_BANNER_INTRO = 2;
    public static final int INFO_VIEW_TYPE_TEXT_IMAGE = 3;
    public static final int INFO_VIEW_TYPE_TEXT_GROUP_CENTER = 4;

    public long id;
    public long parentId;
    public String title;
    public String content;
    public String metaData;
    public String image;
    public int viewType;
    public int viewOrder;

    public MetaData getMetaObject() {
        // Returns null when metaData fails the isNotEmpty check. Malformed JSON makes Gson throw
        // instead, and nothing is cached between calls.
        if (StringUtils.isNotEmpty(metaData)) {
            return new GsonBuilder().create().fromJson(metaData, MetaData.class);
        } else {
            return null;
        }
    }

    public static final class MetaData {
        /**
         * Keys that are absent from the JSON leave these fields null.
         */
        @SerializedName("intro")
        private String mIntro;

        @SerializedName("group")
        private String mGroup;

        public String getGroup() {
            return mGroup;
        }

        public String getIntro() {
            return mIntro;
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Prints every field, with content and metaData in full.
        return " id: " + id + ", parentId: " + parentId + ", title: " + title + ", content: " +
                content + ", metaData: " + metaData + ", image: " + image + ", viewType: " +
                viewType + ", viewOrder: " + viewOrder;
    }
}
