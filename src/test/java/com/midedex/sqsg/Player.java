package com.midedex.sqsg;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixnofen.sdk.impl.jzsdk.da.tools.DataSdkUtils;
import com.ixnofen.sdk.impl.simple.SimpleLoginDialog;
import com.ixnofen.sdk.impl.simple.SimplePayDialog;
import com.ixnofen.sdk.utils.ProgressDialogUtils;
import com.ixnofen.service.SdkServer;
import com.quicksdk.Payment;
import com.quicksdk.User;
import com.quicksdk.apiadapter.undefined.toolbar.FloatToolBar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Plays the app as a player would: from the launcher activity, with the SDK service stand-in on
 * the port the settings name.
 */
class Player {

    final Application app = RuntimeEnvironment.getApplication();
    final int port = Uri.parse(DataSdkUtils.getMetaData(app, "JZSDK_SERVICE_URL")).getPort();
    SdkServer service;
    Activity splash;
    ActivityController<MainActivity> controller;
    MainActivity game;

    Player() throws IOException {
        service = new SdkServer(port);
    }

    /**
     * Opens the launcher activity, waits out its 3 s and opens the activity it starts.
     */
    MainActivity launch() throws ClassNotFoundException {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is read from the manifest, so the test follows that setting.
        Class<? extends Activity> start = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        splash = Robolectric.buildActivity(start, launcher).setup().get();
        // The launcher waits 3 s before starting the next activity; this advances the clock by
        // that much.
        idleFor(3000);
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity());
        game = controller.get();
        controller.setup();
        return game;
    }

    /**
     * A player who granted READ_PHONE_STATE earlier starts the game and waits for the game page.
     */
    MainActivity startGame() throws Exception {
        // Granted before launch so no permission request interrupts start-up.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        launch();
        // The page counts as loaded once the WebView has a URL.
        await(() -> loadedUrl() != null);
        return game;
    }

    /**
     * The player leaves the game and starts it again in the same process.
     */
    MainActivity restartGame() throws Exception {
        // The old activity is destroyed before a new launcher run builds the next one.
        controller.pause().stop().destroy();
        return startGame();
    }

    /**
     * The activity a dialog was built for.
     */
    static Context owner(Dialog dialog) {
        // A Dialog wraps its context in a theme wrapper, so one unwrap gives the activity.
        return ((ContextWrapper) dialog.getContext()).getBaseContext();
    }

    /**
     * Once the channel's init has answered, the page asks for login; waits for the page's
     * loginNotifier.
     */
    void login() throws InterruptedException {
        // Gives channel init one second to answer before the page asks.
        idleFor(1000);
        page().login();
        await(() -> pageGot("loginNotifier") != null);
    }

    /**
     * The text views under a view, in order.
     */
    static List<TextView> texts(View view) {
        List<TextView> texts = new ArrayList<>();
        // Buttons and EditTexts are TextViews, so they are collected too.
        if (view instanceof TextView) {
            texts.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * The text view under a view that shows the text, or null.
     */
    static TextView find(View view, String text) {
        for (TextView found : texts(view)) {
            if (text.equals(found.getText().toString())) {
                return found;
            }
        }
        return null;
    }

    /**
     * Stops the service and puts the SDK's dialogs and the channel stand-ins back as a new process
     * has them.
     */
    void stop() throws ReflectiveOperationException {
        service.stop();
        // Cleared so the next test builds dialogs for its own activity, not a destroyed one.
        for (Field dialog : new Field[]{ProgressDialogUtils.class.getDeclaredField("_instance"),
                SimpleLoginDialog.class.getDeclaredField("instance"), SimplePayDialog.class.getDeclaredField("instance")}) {
            dialog.setAccessible(true);
            dialog.set(null, null);
        }
        FloatToolBar.destroy();
        User.getInstance().setAccount("10001", null);
        Payment.getInstance().setResult(Payment.Result.UNPAID);
    }

    void idleFor(long millis) {
        // Advances the fake clock and runs the main-thread tasks due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper, giving the worker threads time, until the condition holds.
     */
    void await(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds of 20 ms, about 5 s of real time.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // A real sleep, since work off the main thread is not driven by the looper.
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    WebView webView() {
        return game.findViewById(R.id.webview);
    }

    String loadedUrl() {
        WebView webView = webView();
        return webView == null ? null : shadowOf(webView).getLastLoadedUrl();
    }

    AndroidtoJs page() {
        return (AndroidtoJs) shadowOf(webView()).getJavascriptInterface("gameActivity");
    }

    /**
     * The decoded argument of the page's last call of the method, or null if the last load was
     * not that call.
     */
    String pageGot(String method) {
        String url = loadedUrl();
        // The expected form is javascript:loginNotifier("<Base64>").
        String prefix = "javascript:" + method + "(\"";
        if (url == null || !url.startsWith(prefix)) {
            return null;
        }
        // Drops the prefix and the closing quote and parenthesis, which are two characters.
        return new String(Base64.decode(url.substring(prefix.length(), url.length() - 2), Base64.DEFAULT));
    }

    interface Step {
        void run() throws Exception;
    }

    /**
     * Runs the step with System.exit trapped; true if it was called.
     */
    static boolean exits(Step step) throws Exception {
        SecurityManager old = System.getSecurityManager();
        // Turns System.exit into a SecurityException and allows every other check.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("System.exit");
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            step.run();
            return false;
        } catch (Exception e) {
            // The exception may come wrapped, so the whole cause chain is searched.
            for (Throwable t = e; t != null; t = t.getCause()) {
                if ("System.exit".equals(t.getMessage())) {
                    return true;
                }
            }
            throw e;
        } finally {
            // Always restored, so later tests run without the trap.
            System.setSecurityManager(old);
        }
    }
}
