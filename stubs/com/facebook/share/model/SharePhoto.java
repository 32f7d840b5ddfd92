// Stand-in for the Facebook SDK's SharePhoto (com.facebook.share.model), written from this app's
// calls: a bitmap with a caption.
package com.facebook.share.model;

import android.graphics.Bitmap;

public final class SharePhoto {
    private final Bitmap bitmap;
    private final String caption;
    private final boolean userGenerated;

    private SharePhoto(Bitmap bitmap, String caption, boolean userGenerated) {
        this.bitmap = bitmap;
        this.caption = caption;
        this.userGenerated = userGenerated;
    }

    public static final class Builder {
        private Bitmap bitmap;
        private String caption;
        private boolean userGenerated;

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setCaption(String caption) {
            this.caption = caption;
            return this;
        }

        public Builder setUserGenerated(boolean userGenerated) {
            this.userGenerated = userGenerated;
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto(bitmap, caption, userGenerated);
        }
    }
}
