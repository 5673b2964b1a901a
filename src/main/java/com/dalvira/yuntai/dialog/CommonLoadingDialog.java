/*
 * Shows a loading dialog that cannot be cancelled, with the message given at construction in its
 * text view; since back and outside taps cannot close it, the caller must dismiss it.
 */
package com.dalvira.yuntai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dalvira.yuntai.R;

/**
 * A spinner with an optional message, shown while a gimbal connects.
 */
public class CommonLoadingDialog extends Dialog {
    private String message;

    public CommonLoadingDialog(Context context, String message) {
        super(context, R.style.QR_Dialog_Theme);
        this.message = message;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The message is applied right after the layout is set; a null message leaves the text
        // empty.
        setContentView(R.layout.dialog_loading);
        ((TextView) findViewById(R.id.tv)).setText(message);
    }
}
