package kotlin.jvm.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * App-wide helpers: the application context, screen facts and text checks.
 */
public final class AppGlobals {
    private static Application application;

    private AppGlobals() {
    }

    /**
     * Called once by the Application at launch, before anything reads {@link #d()}.
     */
    public static void init(Application app) {
        application = app;
    }

    /**
     * The application context.
     */
    public static Context d() {
        return application;
    }

    /**
     * Whether the activity runs on a large screen (a tablet), which may rotate freely.
     */
    public static boolean isLargeScreen(Activity activity) {
        int size = activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Whether the text is English: it has a Latin letter and no Chinese character.
     */
    public static boolean isEnglish(String text) {
        boolean latin = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                return false;
            }
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                latin = true;
            }
        }
        return latin;
    }

    /**
     * The height of the status bar in pixels, 0 when the system does not say.
     */
    public static int statusBarHeight() {
        int id = application.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : application.getResources().getDimensionPixelSize(id);
    }
}
