/*
 * Robolectric tests of role reports, logout, switch login, the back-key exit dialog and the
 * forwarding of the activity lifecycle to the channel. Calls that reach the channel are seen as
 * lines in the QuickSDK log, and calls that reach the service through SdkServer.received. setUp
 * starts the game, and some tests also log in first. tearDown resets the shared static state
 * through Player.stop.
 */
package com.midedex.sqsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Process;

import com.ixnofen.sdk.JZSDK;
import com.ixnofen.sdk.plugin.JZUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class RoleLogoutExitLifecycleTest {

    /**
     * The %s is filled with the roletype, which decides where the role report goes.
     */
    private static final String ROLE = "{\"gameRoleID\":\"r1\",\"gameRoleName\":\"Hero\",\"gameRoleLevel\":\"10\","
            + "\"serverID\":\"s1\",\"serverName\":\"一区\",\"roletype\":\"%s\"}";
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
     * Messages under the QuickSDK log tag that start with the prefix, in the order they were
     * logged.
     */
    private List<String> channelLog(String prefix) {
        return ShadowLog.getLogsForTag("QuickSDK").stream().map(l -> l.msg).filter(m -> m.startsWith(prefix))
                .collect(Collectors.toList());
    }

    @Test
    public void gameStartRoleReachesServiceAndChannel() throws Exception {
        // With roletype 2 the service gets the role as sent, and the channel's setGameRoleInfo
        // gets create=false with gameRoleLevel renamed gameUserLevel; fields the page never sent
        // reach it as empty strings.
        player.page().submitGameRoleInfo(String.format(ROLE, "2"));
        player.await(() -> player.service.received("role").size() == 1);
        Map<String, String> role = player.service.received("role").get(0);
        assertEquals("r1", role.get("gameRoleID"));
        assertEquals("Hero", role.get("gameRoleName"));
        assertEquals("2", role.get("roletype"));
        String channel = channelLog("setGameRoleInfo").get(0);
        assertTrue(channel, channel.contains("\"serverID\":\"s1\"") && channel.contains("\"serverName\":\"一区\"")
                && channel.contains("\"gameRoleName\":\"Hero\"") && channel.contains("\"gameRoleID\":\"r1\"")
                && channel.contains("\"gameUserLevel\":\"10\"") && channel.endsWith("create=false"));
        assertTrue(channel, channel.contains("\"partyName\":\"\"") && channel.contains("\"roleCreateTime\":\"\"")
                && channel.contains("\"gameRoleGender\":\"\"") && channel.contains("\"gameRolePower\":\"\"")
                && channel.contains("\"profession\":\"\""));
    }

    @Test
    public void roleChangeReachesChannelAndOtherTypesOnlyTheService() throws Exception {
        // The roletype 1 call reaches the channel before this returns, since it is counted without
        // waiting; roletype 3 reaches only the service, so the count stays 1 after both service
        // reports.
        player.page().submitGameRoleInfo(String.format(ROLE, "1"));
        assertEquals(1, channelLog("setGameRoleInfo").size());
        player.page().submitGameRoleInfo(String.format(ROLE, "3"));
        player.await(() -> player.service.received("role").size() == 2);
        assertEquals(1, channelLog("setGameRoleInfo").size());
    }

    @Test
    public void logoutAndSwitchLoginReloadGameUrl() throws Exception {
        // The first loaded game URL; logout, switchLogin and a logout from the channel each must
        // load it again.
        String gameUrl = player.loadedUrl();
        player.login();
        player.page().logout();
        player.await(() -> gameUrl.equals(player.loadedUrl()));
        player.login();
        JZUser.getInstance().switchLogin();
        player.await(() -> gameUrl.equals(player.loadedUrl()));
        player.login();
        // The channel's logout comes from a worker thread; the URL is unchanged right after join
        // and changes only once the main looper runs, so the reload is posted to the main thread.
        Thread channel = new Thread(() -> JZSDK.getInstance().onLogoutSuccess());
        channel.start();
        channel.join();
        assertFalse(gameUrl.equals(player.loadedUrl()));
        player.await(() -> gameUrl.equals(player.loadedUrl()));
    }

    @Test
    public void backKeyExitDialogConfirmEndsGameAndReportsExit() throws Exception {
        player.login();
        player.game.onBackPressed();
        player.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出", shadowOf(dialog).getTitle().toString());
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
        // Player.exits traps System.exit; the positive button must reach it, and await(() ->
        // false) keeps the looper running until it does, or fails with a timeout error.
        assertTrue(Player.exits(() -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            player.await(() -> false);
        }));
        // The exit is reported to the service with the user id, and the activity is finishing with
        // the process killed.
        player.await(() -> player.service.received("exit").size() == 1);
        assertEquals("123_cz_10001", player.service.received("exit").get(0).get("userid"));
        assertTrue(player.game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backKeyExitDialogCancelKeepsGame() throws Exception {
        player.game.onBackPressed();
        player.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button only closes the dialog; the game keeps running and the process is
        // not killed.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        player.await(() -> !dialog.isShowing());
        assertFalse(player.game.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void lifecycleReachesChannel() throws Exception {
        // Drives the rest of the lifecycle and calls onActivityResult directly with request 7 and
        // result -1; the leading onCreate, onStart and onResume come from the setup in startGame.
        player.controller.pause().stop().restart().resume().newIntent(new Intent());
        player.game.onActivityResult(7, -1, null);
        player.controller.pause().stop().destroy();
        List<String> calls = channelLog("on");
        assertEquals(List.of("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onStart", "onResume",
                "onNewIntent", "onActivityResult 7 -1", "onPause", "onStop", "onDestroy"), calls);
    }
}
