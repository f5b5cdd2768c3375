// Stand-in for the Android support library: permission check, handed on to the platform.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        // Unlike the support library, there is no null check and no fallback below API 23.
        return context.checkSelfPermission(permission);
    }
}
