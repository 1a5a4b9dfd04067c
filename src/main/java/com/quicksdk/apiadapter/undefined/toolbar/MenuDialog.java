package com.quicksdk.apiadapter.undefined.toolbar;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The toolbar's menu: the test channel's account entries and hide, one button each. A click
 * closes the menu and hands the entry's index in ITEMS to the MenuListener.
 */
final class MenuDialog extends Dialog {

    /**
     * Order matters: MenuListener acts on the index, with 0 switching account, 1 logging out and
     * any other hiding.
     */
    static final String[] ITEMS = {"切换账号", "注销", "隐藏"};
    private MenuListener mMenuListener;

    MenuDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < ITEMS.length; i++) {
            // Each click handler needs its own final copy of the loop index.
            final int which = i;
            Button item = new Button(activity);
            item.setText(ITEMS[i]);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closed first, so the entry's action runs with the menu gone.
                    dismiss();
                    // Throws NullPointerException if setMenuListener was not called before the
                    // click.
                    mMenuListener.onClick(MenuDialog.this, which);
                }
            });
            layout.addView(item);
        }
        setContentView(layout);
    }

    void setMenuListener(MenuListener menuListener) {
        mMenuListener = menuListener;
    }
}
