package com.midedex.sqsg;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start, not a test: runs the app under Robolectric from its launcher activity, with the SDK
 * service stand-in on this machine, as a player on a first start who grants what is asked, and
 * prints what it did. Run with: mvn -q test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    private static void say(String line) {
        System.out.println("[start] " + line);
    }

    @Test
    public void start() throws Exception {
        Player player = new Player();
        try {
            say("SDK service stand-in listening on 127.0.0.1:" + player.port);
            player.launch();
            say("launcher " + player.splash.getLocalClassName() + " showed game_splash.jpg and after 3 s started "
                    + player.game.getLocalClassName());
            // getLastRequestedPermission gives null when the game asked for nothing, and then the
            // grant step is skipped.
            ShadowActivity.PermissionsRequest asked = shadowOf(player.game).getLastRequestedPermission();
            if (asked != null) {
                say("the game asked for " + String.join(", ", asked.requestedPermissions) + "; the player granted it");
                // The grant goes to the application shadow before the callback, so a later
                // permission check by the game reports it granted.
                shadowOf(player.app).grantPermissions(asked.requestedPermissions);
                player.game.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                        new int[]{PackageManager.PERMISSION_GRANTED});
            }
            player.await(() -> player.loadedUrl() != null);
            // get(0) throws if no init form reached the service.
            say("the service answered init for app id " + player.service.received("init").get(0).get("sdkappid"));
            say("game page loaded from " + player.loadedUrl());
        } finally {
            // Stopping in finally frees the service's port even when a step above fails.
            player.stop();
        }
    }
}
