/*
 * Shows a loading layout with an optional text line, which is hidden when the message is null or
 * empty.
 */
package com.quadavio.sop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quadavio.sop.R;

public class LoadingDialog extends Dialog {
    private String message;

    public LoadingDialog(Context context) {
        super(context, R.style.Common_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        setupViews();
    }

    /**
     * Before onCreate the lookup finds no view, so the stored message is applied when onCreate
     * calls this method.
     */
    private void setupViews() {
        TextView messageView = (TextView) findViewById(R.id.loading_message);
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /** Shown under the spinner; may be set before or while the dialog shows. */
    public void setMessage(String message) {
        this.message = message;
        setupViews();
    }
}
