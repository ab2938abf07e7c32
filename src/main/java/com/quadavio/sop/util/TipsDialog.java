/*
 * Builds and shows the app's confirm dialogs from the dialog_tips layout. The package constructor
 * fills the title, the message and two buttons; a null cancel text hides the cancel button, while
 * an empty one keeps it under its default label. Every static overload ends in show, which sets
 * the listener before showing. The dialog is itself the buttons' click listener, so onClick closes
 * it and then routes to onConfirm or onCancel.
 */
package com.quadavio.sop.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quadavio.sop.R;

/**
 * A message with a cancel and a confirm button (or a confirm button alone); either closes it and
 * tells the listener. An empty button text falls back to 取消 / 确定.
 */
public class TipsDialog extends Dialog implements View.OnClickListener {

    public interface TipsListener {
        void onConfirm();

        void onCancel();
    }

    private TipsListener listener;
    final TextView titleView;
    final TextView contentView;
    final Button cancelButton;
    final Button okButton;

    TipsDialog(Context context, String title, String msg, String cancel, String ok) {
        super(context, R.style.Common_Dialog);
        setContentView(R.layout.dialog_tips);
        titleView = (TextView) findViewById(R.id.tips_title);
        contentView = (TextView) findViewById(R.id.tips_content);
        cancelButton = (Button) findViewById(R.id.tips_cancel);
        okButton = (Button) findViewById(R.id.tips_ok);
        titleView.setText(title);
        // A null or empty title hides the title view, leaving the message alone.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        contentView.setText(msg);
        // Example: cancel null gives one button; cancel "" gives 取消; cancel "否" keeps "否".
        if (cancel == null) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setText(TextUtils.isEmpty(cancel) ? "取消" : cancel);
        }
        okButton.setText(TextUtils.isEmpty(ok) ? "确定" : ok);
        // The hidden cancel button still gets the listener, but a GONE view takes no taps.
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    /** A confirm button alone. */
    public TipsDialog(Context context, String title, String msg, String ok) {
        // Passing null for cancel is what hides the cancel button.
        this(context, title, msg, null, ok);
    }

    public void setListener(TipsListener listener) {
        this.listener = listener;
    }

    /** Marks the confirm button as the one that matters. */
    public void setConfirmBackground() {
        okButton.setBackgroundResource(R.drawable.btn_selector_red);
    }

    public void setContentGravityLeft() {
        contentView.setGravity(Gravity.LEFT);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes on either button even without a listener; with none, the tap only
        // closes it.
        dismiss();
        if (listener == null) {
            return;
        }
        if (v == okButton) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
    }

    private static TipsDialog show(TipsDialog dialog, TipsListener listener) {
        dialog.setListener(listener);
        dialog.show();
        return dialog;
    }

    public static TipsDialog showDialog(Context context, String title, String msg, String cancel, String ok,
                                        TipsListener listener) {
        return show(new TipsDialog(context, title, msg, cancel, ok), listener);
    }

    public static TipsDialog showDialog(Context context, String msg, String cancel, String ok, TipsListener listener) {
        // A null title hides the title view.
        return showDialog(context, null, msg, cancel, ok, listener);
    }

    public static TipsDialog showConfirm(Context context, String msg, String cancel, String ok, TipsListener listener) {
        // The same dialog as the titleless showDialog, under a name for confirmations.
        return showDialog(context, msg, cancel, ok, listener);
    }

    public static TipsDialog showDialog(Context context, String title, String msg, TipsListener listener) {
        // Empty strings keep both buttons, labelled 取消 and 确定.
        return showDialog(context, title, msg, "", "", listener);
    }

    /** A message with a confirm button alone. */
    public static TipsDialog showDialog(Context context, String msg, String ok) {
        // No listener is set, so the single button only closes the dialog.
        return show(new TipsDialog(context, null, msg, ok), null);
    }

    /** Offers to call the service line (R.string.orderHumanPhone) in the dialer. */
    public static TipsDialog showCallPhoneDialog(final Activity activity) {
        final String phone = activity.getString(R.string.orderHumanPhone);
        return showDialog(activity, "联系客服", phone, "取消", "拨打", new TipsListener() {
            @Override
            public void onConfirm() {
                // ACTION_DIAL opens the dialer with the number filled in; no call is placed until
                // the user starts it there.
                activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
