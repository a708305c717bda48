package contextfix;

import android.content.Context;

public final class ContextUtils {
    private ContextUtils() {
    }

    /**
     * Whether a Hilt fragment may keep returning its context after it is detached (Hilt's
     * "fragment getContext fix" opt-out). This app never opts out, for any context, so a detached
     * fragment returns null from getContext() like a plain Fragment.
     */
    public static boolean shouldDisableGetContextFix(Context context) {
        return false;
    }
}
