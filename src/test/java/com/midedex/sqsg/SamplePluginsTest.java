/*
 * Robolectric tests of the game run without the plugin settings JZSDK_PLUGIN_1, 2 and 7. setUp
 * removes them from the app's metadata before the game starts. The tests check the page URL, the
 * login and pay dialogs with their success and failure buttons and toasts, that the dialogs follow
 * a restarted activity, and that a role report goes to a toast rather than to the service.
 * Player.stop clears the dialogs' static instances after each test.
 */
package com.midedex.sqsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SamplePluginsTest {

    private Player player;

    @Before
    public void setUp() throws Exception {
        player = new Player();
        // Edits the installed package's metadata, so the SDK reads the settings without these
        // entries when the game starts.
        android.os.Bundle settings = shadowOf(player.app.getPackageManager())
                .getInternalMutablePackageInfo(player.app.getPackageName()).applicationInfo.metaData;
        settings.remove("JZSDK_PLUGIN_1");
        settings.remove("JZSDK_PLUGIN_2");
        settings.remove("JZSDK_PLUGIN_7");
        player.startGame();
    }

    @After
    public void tearDown() throws Exception {
        player.stop();
    }

    /**
     * Looks up the text view by its exact text anywhere under the dialog's decor view, failing
     * with that text as the message when it is missing.
     */
    private static TextView text(Dialog dialog, String text) {
        TextView view = Player.find(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        return view;
    }

    /**
     * Waits until the latest dialog exists and is showing, since a closed dialog can stay the
     * latest one.
     */
    private Dialog shownDialog() throws InterruptedException {
        player.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void sampleUserInitsServiceAndPageLoads() {
        // The page URL ends in /123/7, and exactly one init call reached the service.
        assertEquals("https://login.example/Wap/Login/WebGameLogin/123/7", player.loadedUrl());
        assertEquals(1, player.service.received("init").size());
    }

    @Test
    public void loginDialogSuccessShowsNameAndFailureAsksAgain() throws Exception {
        player.page().login();
        Dialog dialog = shownDialog();
        text(dialog, "示例sdk登录");
        ((EditText) Player.texts(dialog.getWindow().getDecorView()).stream().filter(v -> v instanceof EditText).findFirst().get()).setText("alice");
        text(dialog, "成功").performClick();
        assertEquals("alice", ShadowToast.getTextOfLatestToast());
        text(dialog, "失败").performClick();
        assertFalse(dialog.isShowing());
        player.await(dialog::isShowing);
    }

    @Test
    public void loginAndPayDialogsAfterRestartBelongToNewGame() throws Exception {
        player.restartGame();
        player.page().login();
        Dialog login = shownDialog();
        // After a restart both the login and pay dialogs must be built on the new game activity.
        assertSame(player.game, Player.owner(login));
        login.dismiss();
        player.page().orderAndPay("{\"price\":600,\"orderID\":\"cp-1\"}");
        assertSame(player.game, Player.owner(shownDialog()));
    }

    @Test
    public void payDialogListsOrderSuccessToastsAndFailureCloses() throws Exception {
        player.page().orderAndPay("{\"price\":600,\"orderID\":\"cp-1\",\"productName\":\"60钻石\"}");
        Dialog dialog = shownDialog();
        text(dialog, "示例支付");
        text(dialog, "price=600");
        text(dialog, "orderID=cp-1");
        text(dialog, "productName=60钻石");
        text(dialog, "成功").performClick();
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        // Success shows a "成功" toast and keeps the dialog open, while failure closes it.
        assertTrue(dialog.isShowing());
        text(dialog, "失败").performClick();
        assertFalse(dialog.isShowing());
        player.page().orderAndPay("{\"price\":300,\"orderID\":\"cp-2\",\"productName\":\"30钻石\"}");
        text(shownDialog(), "price=300");
        // The earlier dialog object shows cp-2, so the same dialog is refilled with the new order
        // instead of a new one being built.
        text(dialog, "orderID=cp-2");
    }

    @Test
    public void roleShowsItsJsonInToast() throws Exception {
        player.page().submitGameRoleInfo("{\"gameRoleID\":\"r1\",\"roletype\":\"2\"}");
        // The role JSON is shown unchanged in a toast, and no role report reaches the service.
        assertEquals("{\"gameRoleID\":\"r1\",\"roletype\":\"2\"}", ShadowToast.getTextOfLatestToast());
        assertTrue(player.service.received("role").isEmpty());
    }
}
