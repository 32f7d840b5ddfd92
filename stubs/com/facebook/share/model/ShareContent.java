// Stand-in for the Facebook SDK's ShareContent (com.facebook.share.model), written from this app's
// calls: the content a share dialog or ShareApi shares.
package com.facebook.share.model;

public abstract class ShareContent {
    ShareContent() {
    }
}
