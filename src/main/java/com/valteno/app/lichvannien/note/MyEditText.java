/*
 * Edit field that lets a registered listener take over the back key while the keyboard is up.
 */
package com.valteno.app.lichvannien.note;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.valteno.utils.widget.ZEditText;

public class MyEditText extends ZEditText {

    private DismissKeyboardListener dismissListener;

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context) {
        super(context);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release of back is caught, and the press still goes to the default handling.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
            if (dismissListener != null) {
                dismissListener.onDismiss();
                // Returning true consumes the key before the input method sees it, so the listener
                // must hide the keyboard itself.
                return true;
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setDismissKeyboardListener(DismissKeyboardListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissKeyboardListener {
        void onDismiss();
    }
}
