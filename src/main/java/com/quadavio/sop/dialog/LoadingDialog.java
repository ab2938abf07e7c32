package com.quadavio.sop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.quadavio.sop.R;

/**
 * Plain loading indicator; its look comes entirely from the Common_Dialog style and the
 * dialog_loading layout.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context, R.style.Common_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        setupViews();
    }

    private void setupViews() {
    }
}
