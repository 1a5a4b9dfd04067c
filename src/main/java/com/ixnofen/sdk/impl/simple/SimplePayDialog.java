/*
 * Payment preview dialog on SimpleDialog that lists the fields of a PayParams order as text rows
 * in a fixed-height scroll view. show(PayParams) stores the order before calling Dialog.show,
 * because initContent reads it during the first onCreate. When the instance is reused, show
 * rebuilds the rows and swaps them into the existing scroll view. getInstance keeps one dialog for
 * the most recently passed Context.
 */
package com.ixnofen.sdk.impl.simple;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnofen.sdk.PayParams;

import java.util.HashMap;
import java.util.Map;

public class SimplePayDialog extends SimpleDialog {

    private static SimplePayDialog instance;
    /**
     * The order on display. It must be set before the first show, because initContent dereferences
     * it.
     */
    private PayParams data;
    /**
     * Null until the first onCreate. show(PayParams) uses it to tell whether the content exists
     * and to find the scroll view to refill.
     */
    private LinearLayout textLinear;
    private SimplePayDialog(Context context, String title) {
        super(context, title);
    }
    /**
     * Later calls return the existing dialog, or a new one when a different Context is passed.
     */
    public static SimplePayDialog getInstance(Context context) {
        // Uses the same double-checked reuse as the login dialog; a dialog that gets replaced is
        // not dismissed.
        if (instance == null || instance.weakContext.get() != context) {
            synchronized (SimplePayDialog.class) {
                if( instance == null || instance.weakContext.get() != context){
                    instance = new SimplePayDialog(context,"示例支付");
                }
            }
        }
        return instance;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initContent(Context context, LinearLayout linearLayout) {

        // A HashMap fixes no iteration order, so the fourteen rows may appear in any order, not
        // the order they are put in.
        Map<String, String> contentText = new HashMap<>();
        contentText.put("buyNum",String.valueOf(data.getBuyNum()));
        contentText.put("coinNum",String.valueOf(data.getCoinNum()) );
        contentText.put("extension",data.getExtension());
        contentText.put("price",String.valueOf(data.getPrice()));
        contentText.put("productId",data.getProductId());
        contentText.put("productName",data.getProductName());
        contentText.put("productDesc",data.getProductDesc());
        contentText.put("roleId",data.getRoleId());
        contentText.put("roleLevel",String.valueOf(data.getRoleLevel()));
        contentText.put("roleName",data.getRoleName());
        contentText.put("serverId",data.getServerId());
        contentText.put("serverName",data.getServerName());
        contentText.put("vip",data.getVip());
        contentText.put("orderID",data.getOrderID());

        ScrollView scrollView = new ScrollView(context);

        //setLayoutParams
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The scroll area is fixed at 100 dp tall, so longer lists scroll inside it.
        scrollParams.height = dp *100;
        scrollView.setLayoutParams(scrollParams);

        scrollView.setPadding(dp*5,dp*5,dp*5,dp*5);
        //linearLayout show contentText
        textLinear = new LinearLayout(context);
        textLinear.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(textLinear);

        // Each row reads key=value, and a null value prints as "null" through string
        // concatenation.
        for (Map.Entry<String, String> entry : contentText.entrySet()) {
            TextView textView = new TextView(context);
            textView.setText(entry.getKey() + "=" + entry.getValue());
            textLinear.addView(textView);
        }

        linearLayout.addView(scrollView);
    }

    @Override
    void handleUIMessage(Message msg) {
        //TODO GAME LOGIC
    }

    @Override
    public void onClick(View v) {
        Button button = (Button) v;
        // Success only shows a toast and leaves the dialog open; any other button dismisses it.
        if (button.getText().toString().equals("成功")) {
            //success
            Toast.makeText(weakContext.get(),"成功",Toast.LENGTH_LONG).show();
        } else {
            //error
            dismiss();
        }
    }

    public void show(PayParams data) {
        // Content is built on the first onCreate; when the instance is reused, the rows built
        // for this order take the place of the earlier order's rows.
        this.data = data;
        // On the first show this is skipped, and super.show below triggers onCreate, which builds
        // the rows from data.
        if (textLinear != null) {
            // The existing scroll view must be captured before initContent, which replaces
            // textLinear with a new one placed inside a fresh scroll view.
            ScrollView scrollView = (ScrollView) textLinear.getParent();
            // The throwaway LinearLayout receives initContent's new scroll view, which is
            // discarded; only the new textLinear is kept.
            initContent(weakContext.get(), new LinearLayout(weakContext.get()));
            ((ViewGroup) textLinear.getParent()).removeView(textLinear);
            // A view can have only one parent, so the new textLinear is first detached from its
            // temporary scroll view. The old rows are then cleared before the new ones are added.
            scrollView.removeAllViews();
            scrollView.addView(textLinear);
        }
        super.show();
    }
}
