// Stand-in for the Facebook SDK's Sharer (com.facebook.share), written from this app's calls: the
// result a finished share hands to its callback.
package com.facebook.share;

public interface Sharer {
    final class Result {
        public Result() {
        }
    }
}
