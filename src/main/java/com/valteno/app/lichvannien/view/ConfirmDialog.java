package com.valteno.app.lichvannien.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valteno.app.lichvannien.R;

/**
 * A message with a confirm and a cancel button (the exit confirmation among others). Each button
 * reports to the listener; the listener decides whether the dialog goes.
 */
public class ConfirmDialog extends Dialog {

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    private final String message;
    private final String okLabel;
    private final String cancelLabel;
    private Listener listener;

    /**
     * @param cancelable whether back and a touch outside close the dialog (as a cancel)
     */
    public ConfirmDialog(@NonNull Context context, String message, boolean cancelable, String okLabel, String cancelLabel) {
        super(context);
        this.message = message;
        this.okLabel = okLabel;
        this.cancelLabel = cancelLabel;
        setCancelable(cancelable);
        setOnCancelListener(dialog -> {
            if (listener != null) listener.onCancel();
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);

        ((TextView) findViewById(R.id.dialog_confirm_text)).setText(message);
        Button ok = findViewById(R.id.dialog_confirm_ok);
        Button cancel = findViewById(R.id.dialog_confirm_cancel);
        ok.setText(okLabel);
        cancel.setText(cancelLabel);
        ok.setOnClickListener(v -> {
            if (listener != null) listener.onConfirm();
            else dismiss();
        });
        cancel.setOnClickListener(v -> {
            if (listener != null) listener.onCancel();
            else dismiss();
        });
    }
}
