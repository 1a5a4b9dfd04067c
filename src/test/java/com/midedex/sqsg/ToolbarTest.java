/*
 * Checks the floating toolbar the game shows after login. setUp starts the game and logs in.
 * floatButton finds the button among the windows that Robolectric's window manager holds. Each
 * menu entry is chosen by clicking the button and then the entry in the newest dialog.
 */
package com.midedex.sqsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class ToolbarTest {

    private Player player;

    @Before
    public void setUp() throws Exception {
        player = new Player();
        player.startGame();
        player.login();
    }

    @After
    public void tearDown() throws Exception {
        player.stop();
    }

    /**
     * The toolbar's floating button in the window manager, or null.
     */
    private Button floatButton() {
        // The Robolectric shadow lists the views added through the window manager; the toolbar's
        // window is among them.
        ShadowWindowManagerImpl windows = Shadow.extract(player.app.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (Player.find(view, "菜单") != null) {
                return (Button) Player.find(view, "菜单");
            }
        }
        // Null once the toolbar is hidden, which the hide test relies on.
        return null;
    }

    private void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    private void choose(String entry) throws InterruptedException {
        floatButton().performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        Player.find(menu.getWindow().getDecorView(), entry).performClick();
        // Waits for the menu to close, so the entry's effect has run before the caller checks it.
        player.await(() -> !menu.isShowing());
    }

    @Test
    public void toolbarAfterLoginDragsOpensMenuAndHides() throws Exception {
        Button button = floatButton();
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_MOVE, 300, 400);
        touch(button, MotionEvent.ACTION_UP, 300, 400);
        // The button's parent is the view added to the window manager, so its layout params hold
        // the toolbar's position.
        WindowManager.LayoutParams position = (WindowManager.LayoutParams) ((View) button.getParent()).getLayoutParams();
        assertEquals(290, position.x);
        // x follows the drag exactly, 300 - 10 = 290; y is expected at 365, which is 25 less than
        // 400 - 10.
        assertEquals(365, position.y);
        choose("隐藏");
        assertNull(floatButton());
        assertEquals("悬浮窗已隐藏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutAndSwitchAccountRestartTheApp() throws Exception {
        choose("注销");
        assertEquals("已注销", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity removes what it returns, so the later check sees only the restart
        // from switching account.
        assertEquals(StatActivity.class.getName(), shadowOf(player.app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(player.game.isFinishing());
        // The button is still found after logout, so the second entry is chosen from the same
        // toolbar.
        choose("切换账号");
        assertEquals("已切换账号", ShadowToast.getTextOfLatestToast());
        assertEquals(StatActivity.class.getName(), shadowOf(player.app).getNextStartedActivity().getComponent().getClassName());
    }
}
