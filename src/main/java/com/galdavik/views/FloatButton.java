/*
 * Inflates a layout and places it as its own floating, non-focusable window at given pixel
 * coordinates, where the user can drag it or tap it. The constructor inflates the view and makes
 * this object the touch listener of its image, show adds the window and hide removes it. onTouch
 * shares the press point and the isMove flag across one down, move, up sequence to tell a drag
 * from a tap. updateViewPosition reads the layout params attached by show, so dragging only works
 * while the button is shown.
 */
package com.galdavik.views;

import app.net.Logger;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class FloatButton implements View.OnTouchListener {

    private Context mContext;
    private WindowManager mWindowManager;
    private ImageView mImageView;
    private View mFloatView;

    private float mLastX;
    private float mLastY;
    /**
     * Pixels subtracted from raw touch Y while dragging; 0 when the dimension resource is not
     * found.
     */
    private int mStatusBarHeight;
    /**
     * Set once a drag passes the threshold so ACTION_UP does not treat the gesture as a tap.
     */
    private boolean isMove;
    private View.OnClickListener mClickListener;
    private String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 197);

    public FloatButton(Context context, int layout_id, int image_id) {
        this.mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 88));
        // Needs mContext assigned first, since getStatusBarHeight reads its resources.
        mStatusBarHeight = getStatusBarHeight();

        // Inflated without a parent; the window manager becomes its parent in show.
        mFloatView = LayoutInflater.from(mContext).inflate(layout_id, null);
        mImageView = mFloatView.findViewById(image_id);
        // onTouch returns true for every event, so dragging and tapping are both handled here
        // rather than by the image's own click handling.
        mImageView.setOnTouchListener(this);
    }

    private int getStatusBarHeight() {
        int resourceId = mContext.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 139), HexDecryptUtils.decrypt(new byte[]{}, 46), HexDecryptUtils.decrypt(new byte[]{}, 155));
        // getIdentifier returns 0 when no resource has that name, which yields a height of 0.
        return resourceId > 0 ? mContext.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public void show(int x, int y) {
        WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
        String model = Build.MODEL;
        Logger.logVerbose(TAG, HexDecryptUtils.decrypt(new byte[]{}, 85) + model);
        // Only a device whose model matches this name, ignoring case, gets the overlay window
        // type; every other model gets an application window.
        if (model.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 0))) {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        }
        mLayoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input keeps going to the windows behind the button.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // LEFT|TOP gravity makes x and y offsets from the screen's top-left corner, which
        // updateViewPosition relies on.
        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        mLayoutParams.x = x;// 坐标x
        mLayoutParams.y = y;// 坐标y
        mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowManager.addView(mFloatView, mLayoutParams);
    }

    public void hide() {
        mWindowManager.removeView(mFloatView);
    }

    private void updateViewPosition(int x, int y) {
        // Reuses the params attached in show, so this needs the view to be added.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) mFloatView.getLayoutParams();
        params.x = x;
        params.y = y;
        mWindowManager.updateViewLayout(mFloatView, params);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Drag distance below is always measured from this press point, not from the
                // previous move.
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                // Half transparent while pressed; ACTION_UP restores full opacity.
                mImageView.setAlpha(0.5f);
                isMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int mTempX = (int) event.getRawX();
                // The window's top-left corner follows the finger. Example: raw (300, 500) with a
                // 60 px status bar moves the window to (300, 440).
                int mTempY = (int) event.getRawY() - mStatusBarHeight;
                float mDX = event.getRawX() - mLastX;
                float mDY = event.getRawY() - mLastY;
                // More than 10 px on either axis from the press point counts as a drag. Example:
                // press at (100, 100), move to (105, 108) does nothing; (112, 100) moves the
                // window. Moves back within 10 px of the press point do not reposition it, but
                // isMove stays true.
                if (Math.abs(mDX) > 10 || Math.abs(mDY) > 10) {
                    updateViewPosition(mTempX, mTempY);
                    isMove = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                mImageView.setAlpha(1.0f);
                // A tap is a release with no move past the threshold; the listener gets the
                // touched view.
                if (!isMove) {
                    mClickListener.onClick(v);
                }
                break;
        }
        return true;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mClickListener = listener;
    }

    public ImageView getmImageView() {
        return mImageView;
    }
}
