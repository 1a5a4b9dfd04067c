/*
 * Login dialog on SimpleDialog, with a username field and a fixed password field that cannot be
 * edited. getInstance keeps one dialog for the most recently passed Activity, and initContent
 * stores the username field so that onClick can read it. The success button calls the handler and
 * toasts the typed username. The failure button reports to JZSDK, shows and logs a message, and
 * dismisses the dialog.
 */
package com.ixnofen.sdk.impl.simple;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixnofen.sdk.JZSDK;

import java.lang.ref.WeakReference;

/**
 * Single shared login dialog of the last Activity passed.
 */
public class SimpleLoginDialog extends SimpleDialog  {
    private static SimpleLoginDialog instance;
    /**
     * Filled in initContent during onCreate and read by onClick, which therefore relies on the
     * dialog having been created.
     */
    private WeakReference<EditText> weakEdit;
    private SimpleLoginDialog(Context context, String title) {
        super(context, title);
    }

    /**
     * Later calls return the existing dialog, or a new one when a different Activity is passed.
     */
    public static SimpleLoginDialog getInstance(Activity activity) {
        // The outer check skips the lock when the same Activity is passed again. The second check
        // inside the lock keeps two threads that both passed the outer check from each creating a
        // dialog. A dialog that gets replaced is not dismissed here.
        if (instance == null || instance.weakContext.get() != activity) {
            synchronized (SimpleLoginDialog.class) {
                if( instance == null || instance.weakContext.get() != activity){
                    instance = new SimpleLoginDialog(activity,"示例sdk登录");
                }
            }
        }
        return instance;
    }

    @Override
    public void initContent(Context context, LinearLayout linearLayout) {
        //游戏内容
        EditText userNameEdt = new EditText(context);
        userNameEdt.setHeight(30*dp);
        userNameEdt.setPadding(5*dp,dp,5*dp,dp);
        LinearLayout.LayoutParams edtUserParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        edtUserParams.bottomMargin = 10*dp;
        edtUserParams.leftMargin = 5*dp;
        edtUserParams.rightMargin = 5*dp;
        userNameEdt.setLayoutParams(edtUserParams);

        EditText passwordNameEdt = new EditText(context);
        passwordNameEdt.setHeight(30*dp);
        passwordNameEdt.setPadding(5*dp,dp,5*dp,dp);
        LinearLayout.LayoutParams edtPwdParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        edtPwdParams.leftMargin = 5*dp;
        edtPwdParams.rightMargin = 5*dp;
        passwordNameEdt.setLayoutParams(edtPwdParams);
        passwordNameEdt.setText("默认密码");
        passwordNameEdt.setTextColor(GrayColor);
        // The password field cannot take focus, so its gray preset text stays as set, and only the
        // username is user input.
        passwordNameEdt.setFocusable(false);
        shapeSolid(userNameEdt, GrayColor,Color.WHITE);
        shapeSolid(passwordNameEdt, GrayColor,Color.WHITE);
        linearLayout.addView(userNameEdt);
        linearLayout.addView(passwordNameEdt);
        weakEdit = new WeakReference<>(userNameEdt);
    }

    @Override
    void handleUIMessage(Message msg) {
        //TODO GAME LOGIC
    }

    @Override
    public void onClick(View v) {
        Button button = (Button) v;
        // On success the handler's handleMessage is called directly, so the empty handleUIMessage
        // runs synchronously on the clicking thread instead of being queued.
        if (button.getText().toString().equals("成功")) {
            //success
            uiHandler.handleMessage(new Message());
            // weakEdit was set in initContent, so this line needs the dialog to have been created.
            Toast.makeText(weakContext.get(),weakEdit.get().getText().toString(),Toast.LENGTH_LONG).show();
        } else {
            //error
            JZSDK.getInstance().onLoginFailed("login failed","");
            // The failure is reported to JZSDK before the toast, the log and the dismiss.
            Toast.makeText(weakContext.get(),"login failed, If you don't have a button, you should restart the login screen",Toast.LENGTH_LONG).show();
            Log.e("JZSDK","login failed, If you don't have a button, you should restart the login screen");
            dismiss();
        }
    }
}
