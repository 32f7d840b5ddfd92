// Stand-in for the Facebook SDK's CallbackManager (com.facebook), written from this app's calls: the
// handle callbacks are registered under. The stand-ins hand their results to those callbacks directly,
// so no activity result is waited for.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
