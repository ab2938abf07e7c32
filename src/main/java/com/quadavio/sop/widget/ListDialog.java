/*
 * Two factory methods build Dialogs without a title bar: one wraps a ListView over the given
 * strings, the other a spinner beside a message. The progress dialog cannot be cancelled by the
 * user, so only code can close it.
 */
package com.quadavio.sop.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Builds the app's two small dialogs: a list of choices, and a progress message. Neither is shown
 * here; the caller shows and dismisses it.
 */
public class ListDialog {

    /**
     * The listener gets the tapped row's position and closes the dialog itself.
     */
    public static Dialog create(Context context, ArrayList<String> items, AdapterView.OnItemClickListener listener) {
        ListView list = new ListView(context);
        // Each string fills the system's one-line row layout.
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(listener);
        Dialog dialog = new Dialog(context);
        // requestWindowFeature must come before setContentView, or the framework throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(list);
        return dialog;
    }

    public static Dialog create(Context context, String message) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp in pixels: on a screen of density 2, 32 px of padding.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(pad, 0, 0, 0);
        layout.addView(text);
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key and taps outside do nothing, so the caller must dismiss it.
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        return dialog;
    }
}
