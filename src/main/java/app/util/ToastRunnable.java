/*
 * Runnable that shows the stored message as a short toast; concatenating with "" makes a null
 * message show as the text "null".
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
    final Context context;
    final String message;

    ToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(this.context, "" + this.message, Toast.LENGTH_SHORT).show();
    }
}
