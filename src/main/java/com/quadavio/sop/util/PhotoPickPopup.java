/*
 * Shows a full-screen popup with up to two labelled choice buttons and a cancel button, and routes
 * a tapped choice to a PhotoPickListener. showPopup inflates the layout and gives each button a
 * small listener object. That listener dismisses the shared popupWindow, then calls onItemSelected
 * with the action number passed in, which maps 1 to 4 onto the four callbacks. setListener must be
 * called before any choice is tapped, because onItemSelected calls the listener directly.
 */
package com.quadavio.sop.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.quadavio.sop.R;

public class PhotoPickPopup {

    public interface PhotoPickListener{
        void onPhotoSelected();

        void onCameraSelected();

        void onThirdSelected();

        void onFourthSelected();
    }

    /**
     * These action numbers are passed to showPopup; since they are finals set from constants, they
     * can serve as case labels in onItemSelected.
     */
    public final int ACTION_PHOTO = 1;
    public final int ACTION_CAMERA = 2;
    public final int ACTION_ITEM_THREE = 3;
    public final int ACTION_ITEM_FOUR = 4;

    PopupWindow popupWindow;
    Activity activity;
    PhotoPickListener listener;

    public PhotoPickPopup(Activity activity){
        this.activity = activity;
    }

    public void showPopup(String text1, final int action1, String text2, final int action2){
        // Works as a toggle: calling again while the popup is visible closes it instead of opening
        // a second one.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            LayoutInflater factory = LayoutInflater.from(activity);
            final View view = factory.inflate(R.layout.window_get_pic, null);// 加载布局
            Button btPhoto = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button btCamera = (Button) view.findViewById(R.id.item_popupwindows_camera);

            // Tapping the root view outside the buttons closes the popup without reporting a
            // choice.
            view.setOnClickListener(new PopupDismissListener(this));

            // 设置按钮监听
            if(text1 != null){
                // Each label is paired with its action number; a null label hides that button
                // instead, so the popup can show one choice or none.
                btPhoto.setText(text1);
                btPhoto.setOnClickListener(new PopupPhotoClickListener(this, action1));
            }else{
                btPhoto.setVisibility(View.GONE);
            }
            if(text2 != null){
                btCamera.setText(text2);
                btCamera.setOnClickListener(new PopupCameraClickListener(this, action2));
            }else{
                btCamera.setVisibility(View.GONE);
            }

            View btCancel = view.findViewById(R.id.item_popupwindows_cancel);
            btCancel.setOnClickListener(new PopupCancelClickListener(this));
            view.measure(0, 0);
            int width = ScreenUtils.getScreenWidth(activity);
            int height = ScreenUtils.getScreenHeight(activity);
            // The window spans the whole screen, and the transparent background is set so that
            // outside touches and the back key can dismiss the focusable popup.
            popupWindow = new PopupWindow(view, width, height);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            // 显示窗口

            popupWindow.showAtLocation(view, 0, 0, 0); // 设置窗口显示的位置
        }
    }

    /**
     * An action number outside 1 to 4 matches no case and does nothing; for example, action 2
     * calls onCameraSelected whichever button carried it.
     */
    void onItemSelected(int action){
        switch (action){
            case ACTION_PHOTO:
                listener.onPhotoSelected();
                break;
            case ACTION_CAMERA:
                listener.onCameraSelected();
                break;
            case ACTION_ITEM_THREE:
                listener.onThirdSelected();
                break;
            case ACTION_ITEM_FOUR:
                listener.onFourthSelected();
                break;
        }
    }

    public void setListener(PhotoPickListener listener) {
        this.listener = listener;
    }

}
