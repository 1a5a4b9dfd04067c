/*
 * Base class for receivers of the game Activity's lifecycle. JZSDK keeps a list of these and, from
 * each of its own lifecycle methods, calls the matching method on every registered one, so a
 * subclass overrides only the events it needs.
 */
package com.ixnofen.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Activity lifecycle callback registered with JZSDK.setActivityCallback; every method does
 * nothing until overridden.
 */
public class ActivityCallbackAdapter {

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onBackPressed() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * JZSDK passes the same arrays to each registered callback in turn, so a callback that changes
     * them changes what later callbacks see.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }
}
