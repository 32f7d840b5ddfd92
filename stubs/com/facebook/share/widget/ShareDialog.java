// Stand-in for the Facebook SDK's ShareDialog (com.facebook.share.widget), written from this app's
// calls: it shares link and photo content at once and hands a Sharer.Result to its callback.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.FacebookException;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;

public final class ShareDialog extends FacebookDialogBase<ShareContent, Sharer.Result> {
    public enum Mode {
        NATIVE
    }

    public ShareDialog(Activity activity) {
        super(activity);
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return ShareLinkContent.class.equals(contentType) || SharePhotoContent.class.equals(contentType);
    }

    @Override
    protected Sharer.Result present(Activity activity, ShareContent content) {
        if (content == null || !canShow(content.getClass())) {
            throw new FacebookException("This content cannot be shared");
        }
        if (content instanceof SharePhotoContent && ((SharePhotoContent) content).getPhotos().isEmpty()) {
            throw new FacebookException("No photo to share");
        }
        return new Sharer.Result();
    }
}
