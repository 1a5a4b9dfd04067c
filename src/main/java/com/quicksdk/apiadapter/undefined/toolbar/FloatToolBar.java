/*
 * Keeps one draggable floating button in a system overlay window and opens a menu dialog when it
 * is tapped. create must run first to make the single instance and build its views. attach and
 * detach then add or remove the layout through the WindowManager, and mAttached keeps either from
 * acting twice. destroy detaches and clears the instance so that create can make a new one.
 */
package com.quicksdk.apiadapter.undefined.toolbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

public final class FloatToolBar {
    private static FloatToolBar sInstance = null;

    Activity mActivity;
    private WindowManager.LayoutParams mLayoutParams;
    private WindowManager mWindowManager;
    private LinearLayout mFloatLayout;
    private MenuDialog mMenuDialog;
    private final String mTag = "quicksdk ToolBar";
    private boolean mAttached = false;

    private FloatToolBar(Activity activity) {
        mActivity = activity;
    }

    public static void create(Activity activity) {
        if (null == sInstance) {
            sInstance = new FloatToolBar(activity);
            sInstance.initView();
        }
    }

    public static void detach() {
        if (null != FloatToolBar.sInstance && FloatToolBar.sInstance.mAttached) {
            FloatToolBar.sInstance.removeFloatView();
        }
    }

    public static void attach() {
        if (null != FloatToolBar.sInstance && !FloatToolBar.sInstance.mAttached) {
            FloatToolBar.sInstance.addFloatView();
        }
    }

    public static void destroy() {
        detach();
        sInstance = null;
    }

    private void initView() {
        mLayoutParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) mActivity.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // Apps targeting Android 8.0 or later can't use TYPE_SYSTEM_ALERT for overlays, so
        // TYPE_APPLICATION_OVERLAY is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0新特性
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        mLayoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input keeps going to the windows below the button.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // With top-left gravity, x and y are pixel offsets from the top-left corner of the screen,
        // which the drag code sets directly.
        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        mLayoutParams.x = 0;
        mLayoutParams.y = 0;
        mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        mFloatLayout = new LinearLayout(mActivity);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mFloatLayout.setLayoutParams(layoutParam);
        mFloatLayout.setOrientation(LinearLayout.HORIZONTAL);

        Button mFloatView = new FloatButton(mActivity);
        mFloatLayout.addView(mFloatView);

        mFloatView.setOnTouchListener(new View.OnTouchListener() {
            float downX = 0;
            float downY = 0;

            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                FloatToolBar.this.touchRawX = event.getRawX();
                // Raw coordinates are on the screen, while getX and getY on ACTION_DOWN are inside
                // the button. The 25 is taken off every raw y.
                FloatToolBar.this.touchRawY = event.getRawY() - 25;

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The window position is the finger's screen point minus where it first
                        // touched the button, so that point stays under the finger. Touched at
                        // (10, 20) and moved to raw (300, 525), this gives x 300 - 10 = 290 and y
                        // 525 - 25 - 20 = 480.
                        mLayoutParams.x = (int) (FloatToolBar.this.touchRawX - downX);
                        mLayoutParams.y = (int) (FloatToolBar.this.touchRawY - downY);
                        mWindowManager.updateViewLayout(mFloatLayout, mLayoutParams);
                        break;
                    case MotionEvent.ACTION_UP:
                        downX = downY = 0;
                        break;
                    default:
                        break;
                }
                // Returning false lets the button's own touch handling run as well, and that is
                // what delivers a tap to the click listener.
                return false;
            }
        });
        mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View arg0) {
                FloatToolBar.this.showMenu();
            }
        });
    }

    float touchRawX;

    float touchRawY;

    private void showMenu() {
        // The first call builds, wires and shows the dialog, after which isShowing is true and the
        // second show is skipped. Later calls show it only when it is hidden.
        if (null == mMenuDialog) {
            mMenuDialog = new MenuDialog(mActivity);
            mMenuDialog.setMenuListener(new MenuListener(this));
            mMenuDialog.show();
        }
        if (!mMenuDialog.isShowing()) {
            mMenuDialog.show();
        }
    }

    private void removeFloatView() {
        if (mAttached) {
            if (mFloatLayout == null) {
                Log.d(mTag, "mFloatLayout is null,maybe should restart application");
            } else {
                // Exceptions from removeView are swallowed, and the button is still marked
                // detached.
                try {
                    mWindowManager.removeView(mFloatLayout);
                } catch (Exception e) {
                }
                mAttached = false;
            }
        }
    }

    private void addFloatView() {
        if (!mAttached) {
            // mWindowManager is set once create has run, so each attach rebuilds the layout, the
            // button and the layout params, which puts the button back at (0, 0).
            if (null != mWindowManager) {
                initView();
            }
            if (mFloatLayout == null) {
                Log.d(mTag, "mFloatLayout is null,maybe should restart application");
            } else {
                try {
                    mWindowManager.addView(mFloatLayout, mLayoutParams);
                    // Left unset when addView throws, so a later attach tries again.
                    mAttached = true;
                } catch (Exception e) {
                }
            }
        }
    }

    void showMessage(String str) {
        // Posts to the activity's UI thread, so it may be called from any thread.
        mActivity.runOnUiThread(new ShowMessageRunnable(this, str));
    }
}
