package android.support.v4.content;

import android.content.Context;

/**
 * Stand-in for the Android support library's ContextCompat: hands the call on to the Context.
 */
public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        // The library throws IllegalArgumentException for a null permission; this stub does not
        // check.
        return context.checkSelfPermission(permission);
    }
}
