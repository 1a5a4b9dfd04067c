package com.quicksdk.apiadapter.undefined.toolbar;

import android.content.Context;
import android.widget.Button;

/**
 * The toolbar's floating button: dragged to move the toolbar, clicked to open the menu.
 */
final class FloatButton extends Button {

    /**
     * Package-private and final, so only the toolbar package creates it.
     */
    FloatButton(Context context) {
        super(context);
        setText("菜单");
    }
}
