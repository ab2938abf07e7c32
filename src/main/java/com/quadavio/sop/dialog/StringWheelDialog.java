/*
 * Shows a list of strings on a wheel in a full-width dialog pinned to the bottom of the screen,
 * with an EmptyView for the loading and error states and a retry action. The separate listener
 * classes read the package-private wheelView, listener and items fields: done reports the wheel
 * index, cancel dismisses, and retry calls onRetry. setItems with content hides the empty view and
 * shows the wheel, while showLoading and showContent only pass calls to the empty view.
 */
package com.quadavio.sop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.dateselect.util.WheelAdapter;
import com.example.dateselect.util.WheelView;
import com.quadavio.sop.R;
import com.quadavio.sop.widget.EmptyView;

import java.util.ArrayList;

public class StringWheelDialog extends Dialog {
    private EmptyView emptyView;
    /**
     * Package-private so that DoneClickListener and RetryClickListener can reach them.
     */
    WheelView wheelView;
    WheelDialogListener listener;
    ArrayList<String> items;

    public interface WheelDialogListener {
        void onItemSelected(int position);

        void onRetry();
    }

    public StringWheelDialog(Context context) {
        super(context, R.style.Common_Dialog);
        // The content is set in the constructor so that bindViews can find the views before the
        // dialog is shown.
        setContentView(R.layout.dialog_string_wheel);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_animation);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full width with bottom gravity makes the dialog span the bottom edge; the height follows
        // the content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        bindViews();
    }

    private void bindViews() {
        emptyView = (EmptyView) findViewById(R.id.empty_view);
        wheelView = (WheelView) findViewById(R.id.wheel_view);
        emptyView.setOnRetryListener(new RetryClickListener(this));
        findViewById(R.id.tv_cancel).setOnClickListener(new CancelClickListener(this));
        findViewById(R.id.tv_done).setOnClickListener(new DoneClickListener(this));
    }

    public void setItems(ArrayList<String> items) {
        // Null or empty input is ignored, leaving the previous items, adapter and empty-view state
        // in place.
        if (items != null && items.size() > 0) {
            this.items = items;
            wheelView.setAdapter(new WheelAdapter<>(this.items));
            emptyView.hide();
            wheelView.setVisibility(View.VISIBLE);
        }
    }

    public void showLoading() {
        emptyView.showLoading();
    }

    public void showContent() {
        emptyView.showError();
    }

    public void setOnWheelSelectListener(WheelDialogListener listener) {
        this.listener = listener;
    }
}
