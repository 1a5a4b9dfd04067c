/*
 * Drives the launch path under Robolectric through Player. The splash hands off to the game
 * activity, which asks for READ_PHONE_STATE when it is not granted. The game then sends an init
 * form to the local SDK service and loads the game page only after init succeeds. Each test varies
 * one input and checks the toasts, finishing, recorded forms and loaded URL.
 */
package com.midedex.sqsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import com.ixnofen.sdk.notifier.InitCheckNotifier;
import com.ixnofen.sdk.plugin.JZGameManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Expected page after a successful init; its 123 segment matches the sdkappid that the init
     * form carries.
     */
    private static final String GAME_URL = "https://login.example/Wap/Login/WebGameLogin/123/7";
    private Player player;

    @Before
    public void setUp() throws Exception {
        player = new Player();
    }

    @After
    public void tearDown() throws Exception {
        player.stop();
    }

    @Test
    public void launcherShowsSplashThenLoadsGamePageAfterServiceInit() throws Exception {
        // Granted before launch so the game does not stop to ask;
        // permissionAskedAtStartInitsServiceOnceAnswered covers the asking case.
        shadowOf(player.app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        player.launch();
        ViewGroup content = player.splash.findViewById(android.R.id.content);
        assertNotNull(((BitmapDrawable) content.getChildAt(0).getBackground()).getBitmap());
        assertTrue(player.splash.isFinishing());
        player.await(() -> player.loadedUrl() != null);
        assertEquals(GAME_URL, player.loadedUrl());
        assertNotNull(player.page());
        assertEquals("123", player.service.received("init").get(0).get("sdkappid"));
    }

    @Test
    public void splashLeftStartsNoGameAndRotatedStartsItOnce() {
        ActivityController<StatActivity> splash = Robolectric.buildActivity(StatActivity.class).setup();
        // Leaving the splash before its delay ends must start nothing, even after 3000 ms of
        // idling.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        player.idleFor(3000);
        assertNull(shadowOf(player.app).getNextStartedActivity());
        splash = Robolectric.buildActivity(StatActivity.class).setup();
        player.idleFor(1000);
        // Recreated after 1000 ms, as on a rotation; 3000 ms later the clock stands at 4000 ms,
        // past the 3 s delay of both the old and the new instance.
        splash.recreate();
        player.idleFor(3000);
        assertEquals(MainActivity.class.getName(), shadowOf(player.app).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes the intent it returns, so null here proves MainActivity
        // was started only once.
        assertNull(shadowOf(player.app).getNextStartedActivity());
    }

    @Test
    public void permissionAskedAtStartInitsServiceOnceAnswered() throws Exception {
        player.launch();
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(player.game).getLastRequestedPermission().requestedPermissions[0]);
        // No init form after 100 ms shows that init waits for the permission answer.
        player.idleFor(100);
        assertTrue(player.service.received("init").isEmpty());
        // Robolectric does not answer a permission request by itself, so the test grants the
        // permission and calls onRequestPermissionsResult with the activity's own request code.
        shadowOf(player.app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        player.game.onRequestPermissionsResult(shadowOf(player.game).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        player.await(() -> player.loadedUrl() != null);
        assertEquals(GAME_URL, player.loadedUrl());
    }

    @Test
    public void noNetworkShowsToastAndFinishes() throws Exception {
        // With no active network the game must show the toast and finish without sending init.
        shadowOf((ConnectivityManager) player.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        player.launch();
        assertEquals("网络连接失败，确认网络正常后重新打开游戏", ShadowToast.getTextOfLatestToast());
        assertTrue(player.game.isFinishing());
        assertTrue(player.service.received("init").isEmpty());
    }

    @Test
    public void initFailsWhenServiceIsUnreachableOrRefuses() throws Exception {
        shadowOf(player.app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        player.service.stop();
        assertInitFails();
        // Second case: a fresh Player whose app metadata lacks JZSDK_APP_ID, so the service is
        // reachable but refuses.
        player = new Player();
        shadowOf(player.app.getPackageManager()).getInternalMutablePackageInfo(player.app.getPackageName())
                .applicationInfo.metaData.remove("JZSDK_APP_ID");
        assertInitFails();
        // The form still carries sdkappid, as the string "null", which SdkServer counts as empty
        // and refuses with code 1.
        assertEquals("null", player.service.received("init").get(0).get("sdkappid"));
    }

    private void assertInitFails() throws Exception {
        // The wait's condition never holds, so the block can end only in the way Player.exits
        // checks for.
        assertTrue(Player.exits(() -> {
            player.launch();
            player.await(() -> false);
        }));
        assertEquals("初始化失败！请检查网络再重新打开游戏！", ShadowToast.getTextOfLatestToast());
        assertTrue(player.game.isFinishing());
        assertEquals(null, player.loadedUrl());
    }

    @Test
    public void initCheckAsksService() throws Exception {
        shadowOf(player.app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        player.launch();
        player.await(() -> player.loadedUrl() != null);
        // A one-element array lets the anonymous notifier write the answer and the await lambda
        // read it.
        final String[] answer = new String[1];
        InitCheckNotifier notifier = new InitCheckNotifier() {
            @Override
            public void onSuccess() {
                answer[0] = "success";
            }

            @Override
            public void onFailed() {
                answer[0] = "failed";
            }
        };
        JZGameManager.getInstance().initCheck(notifier);
        player.await(() -> answer[0] != null);
        assertEquals("success", answer[0]);
        // Exactly one initCheck form means the launch path sent none.
        assertEquals(1, player.service.received("initCheck").size());
        player.service.stop();
        // Cleared so that the await waits for the answer given with the service stopped, not the
        // earlier success.
        answer[0] = null;
        JZGameManager.getInstance().initCheck(notifier);
        player.await(() -> answer[0] != null);
        assertEquals("failed", answer[0]);
    }
}
