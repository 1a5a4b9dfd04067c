package android.support.v4.content;

import android.content.Context;

/**
 * Stand-in for the Android support library's PermissionChecker: hands the call on to the Context.
 */
public class PermissionChecker {

    public static int checkSelfPermission(Context context, String permission) {
        // Only the permission is checked; the library also reports app-op denial as
        // PERMISSION_DENIED_APP_OP.
        return context.checkSelfPermission(permission);
    }
}
