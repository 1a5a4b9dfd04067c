package com.quicksdk.apiadapter.undefined.toolbar;

import android.content.DialogInterface;

import com.quicksdk.User;

/**
 * Carries out a menu entry: switch account and logout go to QuickSDK's User, hide detaches the
 * toolbar; the player is told what was done.
 */
final class MenuListener implements DialogInterface.OnClickListener {

    private final FloatToolBar mToolBar;

    MenuListener(FloatToolBar toolBar) {
        mToolBar = toolBar;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Indexes follow MenuDialog.ITEMS; reordering that array changes which action runs.
        switch (which) {
            case 0:
                User.getInstance().switchAccount(mToolBar.mActivity);
                mToolBar.showMessage("已切换账号");
                break;
            case 1:
                User.getInstance().logout(mToolBar.mActivity);
                mToolBar.showMessage("已注销");
                break;
            // Every index past 1 hides, so an entry appended to ITEMS also hides.
            default:
                FloatToolBar.detach();
                mToolBar.showMessage("悬浮窗已隐藏");
                break;
        }
    }
}
