/*
 * Abstract base for small dialogs built in code, with a title, a content area supplied by the
 * subclass, and a row of two buttons. onCreate first computes the pixel size of one dp and the
 * colors, then calls the overridden setContentView, which adds the title, initContent and
 * initBottom in that order and styles the window. Because initContent runs inside onCreate,
 * anything a subclass reads there must be set before the dialog is first shown. Both buttons
 * report to the dialog's own onClick, and a UIHandler on the main looper forwards messages to the
 * subclass's handleUIMessage.
 */
package com.ixnofen.sdk.impl.simple;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public abstract class SimpleDialog extends Dialog implements View.OnClickListener {
    /**
     * Subclasses' getInstance compare its referent with the passed Context by identity to decide
     * whether to reuse the dialog.
     */
    WeakReference<Context> weakContext;
    //dp转换
    int dp;
    /**
     * Used for the divider, the failure button and the subclasses' input outlines; it is set only
     * in onCreate, so it is 0 until then.
     */
    int GrayColor;
    private int BlueColor;
    private String title;


    /**
     * Only stores the Context and title; the views are built later, when the Dialog framework
     * calls onCreate on first show.
     */
    SimpleDialog(Context context, String title) {
        super(context);
        weakContext = new WeakReference<>(context);
        this.title = title;
    }

    UIHandler uiHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dp must be set before the setContentView call below, because every size in initTitle,
        // initContent and initBottom is a multiple of it; before onCreate it is 0.
        dp = dp2px(weakContext.get());
        GrayColor = Color.parseColor("#cccccc");
        BlueColor = Color.parseColor("#87ceeb");

        uiHandler = new UIHandler(this);
        // Passing a fresh LinearLayout routes through the override below, which fills it; the
        // framework's own setContentView is reached only through super at its end.
        setContentView(new LinearLayout(weakContext.get()));
    }


    @Override
    public void setContentView(View view) {
        // Because of this cast, passing any View other than a LinearLayout throws
        // ClassCastException.
        LinearLayout linearLayout = ((LinearLayout) view);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams totalLinearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        totalLinearParams.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(totalLinearParams);

        Context context = weakContext.get();
        initTitle(context, linearLayout);
        initContent(context, linearLayout);
        initBottom(context, linearLayout);


        // Must run before super.setContentView at the end, because Android rejects requestFeature
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = getWindow();
        if(dialogWindow!=null){
            //外框
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.getDecorView().setLayoutParams(params);
            GradientDrawable gd= new GradientDrawable();
            int roundRadius = 8; // 8dp 圆角
            // With dp = 3 this gives a 24 px corner radius on a white background; the background
            // is applied only on Jelly Bean and later.
            gd.setCornerRadius(roundRadius*dp);
            gd.setColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                dialogWindow.setBackgroundDrawable(gd);
            }

            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            // Sets a fixed width of 300 dp: with density 2.75, dp rounds to 3 and the width
            // becomes 900 px.
            lp.width = 300 * dp; // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
            dialogWindow.setAttributes(lp);
        }
        super.setContentView(linearLayout);
    }

    private void initTitle(Context context, LinearLayout linearLayout) {
        //title
        TextView tv_title = new TextView(context);
        tv_title.setText(title);
        tv_title.setTextColor(Color.BLACK);
        tv_title.setTextSize(20);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER;
        titleParams.topMargin = dp * 10;
        titleParams.bottomMargin = dp * 10;
        tv_title.setLayoutParams(titleParams);


        linearLayout.addView(tv_title);

        View view = new View(context);
        view.setBackgroundColor(GrayColor);
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Draws a one-dp gray divider across the full width, between the title and the content.
        viewParams.height = dp;
        viewParams.bottomMargin = dp * 10;
        view.setLayoutParams(viewParams);
        linearLayout.addView(view);

    }



    private void initBottom(Context context, LinearLayout linearLayout) {
        //线性布局
        LinearLayout btnLinerLayout = new LinearLayout(context);
        btnLinerLayout.setGravity(Gravity.CENTER);
        btnLinerLayout.setOrientation(LinearLayout.HORIZONTAL);
        btnLinerLayout.setPadding(dp * 5, dp * 10, dp * 5, dp * 10);
        // The row is 60 dp tall. Each button has weight 1 with WRAP_CONTENT width, so the two
        // buttons share the leftover width equally.
        LinearLayout.LayoutParams btnLinearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        btnLinearParams.height = dp * 60;
        btnLinerLayout.setLayoutParams(btnLinearParams);

        Button btnFalied = new Button(context);
        btnFalied.setText("失败");
        btnFalied.setTextColor(Color.parseColor("#888888"));
        LinearLayout.LayoutParams btnFaliParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        btnFaliParams.rightMargin = dp * 5;
        btnFalied.setLayoutParams(btnFaliParams);


        Button btnSuccess = new Button(context);
        btnSuccess.setText("成功");
        btnSuccess.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams btnsuccParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        btnSuccess.setLayoutParams(btnsuccParams);
        shapeSolid(btnFalied, GrayColor, GrayColor);
        shapeSolid(btnSuccess, BlueColor, BlueColor);
        btnLinerLayout.addView(btnFalied);
        btnLinerLayout.addView(btnSuccess);
        linearLayout.addView(btnLinerLayout);

        // Both buttons share this dialog's onClick, and subclasses tell them apart by comparing
        // the button text with "成功", so changing the labels here breaks that check.
        btnFalied.setOnClickListener(this);
        btnSuccess.setOnClickListener(this);
    }

    /**
     * Gives v a rounded background with a 1 dp stroke and 4 dp corners. Below Jelly Bean, where
     * View.setBackground is unavailable, it leaves the view unchanged.
     */
    void shapeSolid(View v, int strokeColor, int fillColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            GradientDrawable gd = new GradientDrawable();
            // 设置描边宽度和颜色
            int strokeWidth = 1;
            // 设置填充色
            int roundRadius = 4; // 4dp 圆角
            gd.setColor(fillColor);
            // 设置圆角角度
            gd.setCornerRadius(roundRadius * dp);
            gd.setStroke(strokeWidth * dp, strokeColor);
            v.setBackground(gd);
        }
    }


    /**
     * Returns one dp in pixels, rounded to the nearest integer: density 1.5 gives (int)(1.5 + 0.5)
     * = 2, and density 2.625 gives 3. Every size multiplies this rounded value, so at density
     * 2.625 a 300 dp width becomes 900 px instead of about 788 px.
     */
    private int dp2px(Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (1 * scale + 0.5f);
    }

    /**
     * Called from setContentView during onCreate, between the title and the buttons;
     * implementations add their views to linearLayout.
     */
    abstract void initContent(Context context, LinearLayout linearLayout);

    abstract void handleUIMessage(Message msg);

    /**
     * Bound to the main looper, so messages sent through the queue are handled on the UI thread.
     * It holds a plain reference to its owner and forwards each message while the owner is set.
     */
    static class UIHandler extends Handler {
        //  静态内部类，消息转交给所属对话框处理
        SimpleDialog owner;

        UIHandler(SimpleDialog owner) {
            super(Looper.getMainLooper());
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            if (owner != null) {
                owner.handleUIMessage(msg);
            }
        }

    }
}
