/*
 * Runs the app once and reports what it shows. settle idles the main looper 20 times with 100 ms
 * pauses, and builds and follows each activity the app starts. print walks every window root
 * through WindowManagerGlobal's private view list and keeps the roots of the front activity; it
 * gathers TextView text and Compose semantics text. click finds the first semantics node whose
 * text is exactly the label, then walks up its parents to the first one with a click action.
 */
package stubs.host;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import com.brarero.app.SplashUI;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function0;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import stubs.server.StubServer;

/**
 * The start (host stand-in: Robolectric plays the phone). Starts the stand-in server on a free loopback
 * port, points the app at it, launches the LAUNCHER activity SplashUI through the real Application and
 * manifest, and prints what the screen shows. On a first start that is the privacy dialog; the start
 * then taps "同意" as a first-time user would and prints the screen that opens.
 * Run: mvn -q test -Dtest=StartApp  (see README). Not part of the test suite.
 */
@RunWith(AppRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        http.ApiConfig.INSTANCE.setBaseUrl(server.baseUrl());
        System.out.println("== stand-in server at " + server.baseUrl());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<SplashUI> splash = Robolectric.buildActivity(SplashUI.class, launch).setup();
        Activity front = settle(splash.get());
        print(front);
        if (click("同意")) {
            front = settle(front);
            print(front);
        }
        server.stop();
    }

    /** Lets the main looper and the network calls run, and follows started activities. */
    private static Activity settle(Activity current) throws Exception {
        for (int i = 0; i < 20; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Intent next = Shadows.shadowOf(current.getApplication()).getNextStartedActivity();
            if (next != null) {
                current = (Activity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            Thread.sleep(100);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return current;
    }

    private static void print(Activity front) throws Exception {
        System.out.println("== in front: " + front.getClass().getName());
        for (View root : roots()) {
            if (root != front.getWindow().getDecorView() && activityOf(root.getContext()) != front) continue;
            List<String> texts = new ArrayList<>();
            collect(root, texts);
            if (!texts.isEmpty()) System.out.println(String.join("\n", texts));
        }
    }

    private static Activity activityOf(android.content.Context context) {
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    @SuppressWarnings("unchecked")
    private static List<View> roots() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        return new ArrayList<>((List<View>) views.get(instance));
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof RootForTest) {
            semantics(((RootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    private static void semantics(SemanticsNode node, List<String> out) {
        List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (text != null) for (AnnotatedString t : text) out.add(t.getText());
        for (SemanticsNode child : node.getChildren()) semantics(child, out);
    }

    /** Taps the first node showing the text (or its nearest clickable ancestor). */
    private static boolean click(String label) throws Exception {
        for (View root : roots()) {
            if (root instanceof ViewGroup) {
                SemanticsNode node = find((ViewGroup) root, label);
                if (node != null) {
                    for (SemanticsNode n = node; n != null; n = n.getParent()) {
                        AccessibilityAction<Function0<Boolean>> action =
                                n.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getOnClick(), () -> null);
                        if (action != null && action.getAction() != null) {
                            System.out.println("== tap \"" + label + "\"");
                            action.getAction().invoke();
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private static SemanticsNode find(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RootForTest) {
                SemanticsNode hit = find(((RootForTest) child).getSemanticsOwner().getUnmergedRootSemanticsNode(), label);
                if (hit != null) return hit;
            } else if (child instanceof ViewGroup) {
                SemanticsNode hit = find((ViewGroup) child, label);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    private static SemanticsNode find(SemanticsNode node, String label) {
        List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (text != null) for (AnnotatedString t : text) if (t.getText().equals(label)) return node;
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode hit = find(child, label);
            if (hit != null) return hit;
        }
        return null;
    }
}
