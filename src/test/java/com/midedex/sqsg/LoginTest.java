/*
 * Robolectric tests of the login path, each driven through Player. The page asks for login, and
 * each test checks what the page's loginNotifier gets, what the service's auth endpoint received
 * and which user the SDK keeps. setUp starts the game, and tearDown calls Player.stop, which
 * resets the static dialogs and the channel account so that no test leaks into the next. Several
 * tests make one step fail on purpose, through reflection, User.setAccount or by stopping the
 * service. They then undo the change and check that login is asked for again and then succeeds.
 */
package com.midedex.sqsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;

import com.chengzigames.union.api.CzSDK;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnofen.sdk.JZSDK;
import com.ixnofen.sdk.impl.jzimp.login.IxnoFenLoginImp;
import com.ixnofen.service.SdkServer;
import com.quicksdk.User;
import com.talnera.union.impl.CzQuickGameSDKPlugin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Player player;

    @Before
    public void setUp() throws Exception {
        player = new Player();
        player.startGame();
    }

    @After
    public void tearDown() throws Exception {
        player.stop();
    }

    /**
     * pageGot returns null unless the last loaded URL is a loginNotifier call, so the wait holds
     * until the page has actually been called, and the JSON is parsed from its decoded argument.
     */
    private JsonObject awaitLogin() throws InterruptedException {
        player.await(() -> player.pageGot("loginNotifier") != null);
        return JsonParser.parseString(player.pageGot("loginNotifier")).getAsJsonObject();
    }

    @Test
    public void pageLoginGetsServiceUserForChannelUserAndKeepsIt() throws Exception {
        player.login();
        JsonObject user = awaitLogin();
        assertEquals("123_cz_10001", user.get("userid").getAsString());
        assertFalse(user.get("token").getAsString().isEmpty());
        // The auth request carried the channel user id cz_10001, and the page and the kept
        // UserInfo both get the service's id for it, 123_cz_10001.
        assertEquals("cz_10001", player.service.received("auth").get(0).get("userId"));
        assertEquals("123_cz_10001", IxnoFenLoginImp.getInstance().getUserInfo(player.game).getUserid());
        // The latest dialog is the waiting ProgressDialog from login; it must be closed once login
        // has answered.
        ProgressDialog waiting = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertFalse(waiting.isShowing());
    }

    @Test
    public void loginAfterRestartWaitsOnDialogOfNewGame() throws Exception {
        player.login();
        player.restartGame();
        player.login();
        assertEquals("123_cz_10001", awaitLogin().get("userid").getAsString());
        // After the restart, the waiting dialog must be built on the new MainActivity and not on
        // the destroyed one; Player.owner unwraps the dialog's context to compare them.
        assertSame(player.game, Player.owner(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void verifiedPlayerReachesPage() throws Exception {
        player.login();
        // Channel verification with adult true, age 18 and the user id reaches the page's
        // verifiedNotifier as isAuth, age and userid.
        JZSDK.getInstance().onVerifiedSuccess(true, 18, "123_cz_10001");
        player.await(() -> player.pageGot("verifiedNotifier") != null);
        JsonObject verified = JsonParser.parseString(player.pageGot("verifiedNotifier")).getAsJsonObject();
        assertTrue(verified.get("isAuth").getAsBoolean());
        assertEquals(18, verified.get("age").getAsInt());
        assertEquals("123_cz_10001", verified.get("userid").getAsString());
    }

    @Test
    public void loginAskedBeforeChannelInitAnswersIsCarriedOutOnce() throws Exception {
        player.page().login();
        // One pass of the main looper runs whatever the early request started; no czsdk log line
        // yet shows that login has not been carried out before init answered.
        player.await(() -> true);
        assertTrue(ShadowLog.getLogsForTag("czsdk").isEmpty());
        player.idleFor(1000);
        assertEquals("123_cz_10001", awaitLogin().get("userid").getAsString());
        // A single auth request proves that the early request was carried out once after init, not
        // again on a retry.
        assertEquals(1, player.service.received("auth").size());
    }

    @Test
    public void channelInitFailingUnderLoginAsksForLoginAgain() throws Exception {
        Field plugin = CzSDK.class.getDeclaredField("plugin");
        Field productKey = CzQuickGameSDKPlugin.class.getDeclaredField("productKey");
        plugin.setAccessible(true);
        productKey.setAccessible(true);
        // The static plugin field is read with get(null), and its productKey is set to null so the
        // channel's init fails while login is pending.
        productKey.set(plugin.get(null), null);
        player.page().login();
        player.idleFor(1000);
        // At least two logged init failures show that init is retried while login waits.
        assertTrue(ShadowLog.getLogsForTag("czsdk").stream().filter(l -> l.msg.startsWith("初始化失败")).count() >= 2);
        // Putting the key back lets a later retry succeed within the next 1.5 s, and the pending
        // login then completes.
        productKey.set(plugin.get(null), "sqsg_test_key");
        player.idleFor(1500);
        assertEquals("123_cz_10001", awaitLogin().get("userid").getAsString());
    }

    @Test
    public void refusedTokenCheckAsksForLoginAgain() throws Exception {
        // With an empty second account value the channel logs in twice (two 登陆成功 lines), yet no
        // auth request reaches the service and the page gets no loginNotifier.
        User.getInstance().setAccount("10001", "");
        player.idleFor(1000);
        player.page().login();
        player.await(() -> ShadowLog.getLogsForTag("czsdk").stream().filter(l -> l.msg.startsWith("登陆成功")).count() >= 2);
        assertTrue(player.service.received("auth").isEmpty());
        assertNull(player.pageGot("loginNotifier"));
        // Putting the value back to null lets the repeated login ask reach the service and the
        // page.
        User.getInstance().setAccount("10001", null);
        assertEquals("123_cz_10001", awaitLogin().get("userid").getAsString());
    }

    @Test
    public void refusedAuthAsksForLoginAgain() throws Exception {
        // Waits for the channel's init to answer before the page asks for login.
        player.idleFor(1000);
        player.service.stop();
        player.page().login();
        player.await(() -> ShadowLog.getLogsForTag("czsdk").stream().filter(l -> l.msg.startsWith("登陆成功")).count() >= 2);
        assertNull(player.pageGot("loginNotifier"));
        // A new SdkServer on the same port lets the next automatic login attempt succeed.
        player.service = new SdkServer(player.port);
        assertEquals("123_cz_10001", awaitLogin().get("userid").getAsString());
    }
}
