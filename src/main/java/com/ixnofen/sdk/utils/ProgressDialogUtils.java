/*
 * Shows and hides one shared spinner progress dialog, with every dialog operation run on the main
 * thread. Callers set the activity, title and message fields and then post a code to a handler on
 * the main looper, which builds, shows or dismisses the dialog. The looper handles messages in the
 * order they were posted, so a rebuild posted by show runs before the show after it.
 */
package com.ixnofen.sdk.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

/**
 * 加入进度条弹窗
 */
public class ProgressDialogUtils {

    //显示进度条
    private static final int FLAG_SHOW = 0x1001;
    //关闭进度条
    private static final int FLAG_DISMISS = 0x1002;
    //初始化进度条
    private static final int FLAG_INIT = 0x1003;

    /**
     * Created once by getInstance with double-checked locking; volatile so a thread outside the
     * lock never sees a half-built instance.
     */
    private static volatile ProgressDialogUtils _instance = null;

    public static ProgressDialogUtils getInstance() {
        if (_instance == null) {
            synchronized (ProgressDialogUtils.class) {
                if (_instance == null) {
                    _instance = new ProgressDialogUtils();
                }
            }
        }
        return _instance;
    }

    private Activity mActivity;
    //消息内容
    private String mMessage;
    //标题
    private String mTitle;

    private ProgressDialog mProgressDialog;
    /**
     * Built by the field initializer, which runs before the constructor body, so init can already
     * post through it. Being bound to the main looper lets show and dismiss be called from any
     * thread.
     */
    private UIHandler mUiHandler = new UIHandler(this);

    private ProgressDialogUtils() {
        init();
    }

    /**
     * 请求初始化
     */
    private void init() {
        // The dialog is built only when the looper handles this message, from whatever mActivity
        // holds then. When getInstance and show run together on the main thread, show has stored
        // the activity by that time.
        Message msg = mUiHandler.obtainMessage(FLAG_INIT);
        mUiHandler.sendMessage(msg);
    }

    /**
     * 显示进度条
     *
     * @param activity
     */
    public void show(Activity activity) {
        show(activity, "", "");
    }

    /**
     * 显示进度条
     *
     * @param activity
     * @param message  消息内容
     */
    public void show(Activity activity, String message) {
        show(activity, "", message);
    }

    /**
     * 显示进度条
     *
     * @param activity
     * @param title    标题
     * @param message  消息内容
     */
    public void show(Activity activity, String title, String message) {
        // A dialog built for an earlier activity is built again for this one before it shows.
        if (mActivity != null && mActivity != activity) {
            init();
        }
        mActivity = activity;
        mMessage = message;
        mTitle = title;
        // TextUtils.isEmpty already covers both null and the empty string, so show(activity) gets
        // the default wait text.
        if (("").equals(mMessage) || TextUtils.isEmpty(mMessage) || mMessage == null) {
            mMessage = "请稍等...";
        }
        if (("").equals(mTitle) || TextUtils.isEmpty(mTitle) || mTitle == null) {
            mTitle = "";
        }
        // Two show calls posted before the looper runs both display the later call's values,
        // because handleUIMessage reads the shared fields only when it handles the message.
        Message msg = mUiHandler.obtainMessage(FLAG_SHOW);
        mUiHandler.sendMessage(msg);
    }

    /**
     * 关闭进度条
     *
     * @param activity
     */
    public void dismiss(Activity activity) {
        mActivity = activity;
        Message msg = mUiHandler.obtainMessage(FLAG_DISMISS);
        mUiHandler.sendMessage(msg);
    }

    private static class UIHandler extends Handler {
        private ProgressDialogUtils mOwner = null;

        UIHandler(ProgressDialogUtils owner) {
            super(Looper.getMainLooper());
            this.mOwner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            if (mOwner != null) {
                mOwner.handleUIMessage(msg);
            }
        }
    }

    private void handleUIMessage(Message msg) {
        switch (msg.what) {
            case FLAG_SHOW:
                if (mProgressDialog == null) {
                    init();
                }
                mProgressDialog.setTitle(mTitle);
                mProgressDialog.setMessage(mMessage);
                mProgressDialog.show();
                break;
            case FLAG_DISMISS:
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                break;
            case FLAG_INIT:
                mProgressDialog = new ProgressDialog(mActivity);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // With both cancel paths off, neither the back key nor a touch outside closes the
                // dialog; only a posted dismiss does.
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                break;
            default:
                break;
        }
    }

}
