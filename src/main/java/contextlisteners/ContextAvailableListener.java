/*
 * Links each Hilt_* activity base to the app's AppComponent. The base constructs this listener
 * with itself and a numeric tag. When the activity's context becomes available, onContextAvailable
 * casts the activity to the base the tag names, checks and sets that base's injected flag, and
 * only then asks the activity's generated component, cast to AppComponent, to inject it.
 * AppComponent.inject fills a field only on BaseVoiceActivity subclasses; for other activities the
 * call sets nothing.
 */
package contextlisteners;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

import com.brarero.exam.favorite.Hilt_TopicFavoriteUI;
import com.brarero.exam.grammar.Hilt_KeyGrammarUI;
import com.brarero.exam.paper.Hilt_PaperDetailsUI;
import com.brarero.exam.paper.Hilt_PaperEntry;
import com.brarero.exam.report.Hilt_ErrorCorrectionUI;
import com.brarero.home.Hilt_HomeBookSelectUI;
import com.brarero.home.book.Hilt_CourseListUI;
import com.brarero.home.book.Hilt_WordSetUI;
import com.brarero.home.discover.Hilt_ExploreDetailsUI;
import com.brarero.home.feedback.Hilt_WordFeedbackUI;
import com.brarero.home.msg.Hilt_MsgCenterUI;
import com.brarero.home.search.Hilt_WordSearchUI;
import com.brarero.home.share.Hilt_TestSummaryUI;
import com.brarero.home.test.Hilt_CourseSelectResultUI;
import com.brarero.home.test.Hilt_MultiWordTestUI;
import com.brarero.home.test.Hilt_TestFinishUI;
import com.brarero.home.test.Hilt_WordTestCourseListUI;
import com.brarero.user.clock.Hilt_ClockInUI;
import com.brarero.user.login.Hilt_AccountSettingUI;
import com.brarero.user.login.Hilt_AccountUnregisterUI;
import com.brarero.user.login.Hilt_AreaCodeUI;
import com.brarero.user.login.Hilt_BindPhoneUI;
import com.brarero.user.login.Hilt_LoginUI;
import com.brarero.user.personal.Hilt_MyCollectUI;
import com.brarero.user.personal.Hilt_MyTaskUI;
import com.brarero.user.personal.Hilt_PersonalInfoUI;

import di.AppComponent;
import generated.ComponentSource;

/**
 * Registered by each Hilt_* activity in its constructor: once the activity has a context it
 * injects the activity from its component, one time per instance. {@code which} names the Hilt_*
 * base that registered it, whose {@code injected} flag guards the injection.
 */
public final class ContextAvailableListener implements OnContextAvailableListener {
    /**
     * The activity to inject; held for as long as the activity keeps this listener registered.
     */
    private final ComponentActivity activity;
    /**
     * Chooses the switch case, and so the Hilt_* class the activity is cast to; it must match the
     * activity's real base, or the cast throws ClassCastException.
     */
    private final int which;

    public ContextAvailableListener(ComponentActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    /**
     * The context argument is not used; the activity itself is what gets injected.
     */
    @Override
    public void onContextAvailable(Context context) {
        // Each case runs the same three steps on its own Hilt_* type: cast, return early if
        // injected is already true, else set it and break out to the injection below the switch.
        switch (which) {
            // Example: with which = 2 the first callback sets injected and injects; a second
            // callback on the same activity returns here without injecting again.
            case 2: { Hilt_TopicFavoriteUI<?> a = (Hilt_TopicFavoriteUI<?>) activity; if (a.injected) return; a.injected = true; break; }
            case 3: { Hilt_KeyGrammarUI<?> a = (Hilt_KeyGrammarUI<?>) activity; if (a.injected) return; a.injected = true; break; }
            case 4: { Hilt_PaperDetailsUI<?> a = (Hilt_PaperDetailsUI<?>) activity; if (a.injected) return; a.injected = true; break; }
            case 5: { Hilt_PaperEntry<?> a = (Hilt_PaperEntry<?>) activity; if (a.injected) return; a.injected = true; break; }
            case 6: { Hilt_ErrorCorrectionUI<?> a = (Hilt_ErrorCorrectionUI<?>) activity; if (a.injected) return; a.injected = true; break; }
            case 7: { Hilt_HomeBookSelectUI<?> a = (Hilt_HomeBookSelectUI<?>) activity; if (a.injected) return; a.injected = true; break; }
            case 8: { Hilt_CourseListUI<?> a = (Hilt_CourseListUI<?>) activity; if (a.injected) return; a.injected = true; break; }
            // No case handles tag 9 (nor tag 1), so those values fall to default.
            case 10: { Hilt_WordSetUI<?> a = (Hilt_WordSetUI<?>) activity; if (a.injected) return; a.injected = true; break; }
            case 11: { Hilt_ExploreDetailsUI<?> a = (Hilt_ExploreDetailsUI<?>) activity; if (a.injected) return; a.injected = true; break; }
            case 12: { Hilt_WordFeedbackUI<?> a = (Hilt_WordFeedbackUI<?>) activity; if (a.injected) return; a.injected = true; break; }
            case 13: { Hilt_MsgCenterUI<?> a = (Hilt_MsgCenterUI<?>) activity; if (a.injected) return; a.injected = true; break; }
            case 14: { Hilt_WordSearchUI<?> a = (Hilt_WordSearchUI<?>) activity; if (a.injected) return; a.injected = true; break; }
            case 15: { Hilt_TestSummaryUI<?> a = (Hilt_TestSummaryUI<?>) activity; if (a.injected) return; a.injected = true; break; }
            case 16: { Hilt_CourseSelectResultUI<?> a = (Hilt_CourseSelectResultUI<?>) activity; if (a.injected) return; a.injected = true; break; }
            case 17: { Hilt_MultiWordTestUI<?> a = (Hilt_MultiWordTestUI<?>) activity; if (a.injected) return; a.injected = true; break; }
            case 18: { Hilt_TestFinishUI<?> a = (Hilt_TestFinishUI<?>) activity; if (a.injected) return; a.injected = true; break; }
            case 19: { Hilt_WordTestCourseListUI<?> a = (Hilt_WordTestCourseListUI<?>) activity; if (a.injected) return; a.injected = true; break; }
            case 20: { Hilt_ClockInUI<?> a = (Hilt_ClockInUI<?>) activity; if (a.injected) return; a.injected = true; break; }
            case 21: { Hilt_AccountSettingUI<?> a = (Hilt_AccountSettingUI<?>) activity; if (a.injected) return; a.injected = true; break; }
            case 22: { Hilt_AccountUnregisterUI<?> a = (Hilt_AccountUnregisterUI<?>) activity; if (a.injected) return; a.injected = true; break; }
            case 23: { Hilt_AreaCodeUI<?> a = (Hilt_AreaCodeUI<?>) activity; if (a.injected) return; a.injected = true; break; }
            case 24: { Hilt_BindPhoneUI<?> a = (Hilt_BindPhoneUI<?>) activity; if (a.injected) return; a.injected = true; break; }
            case 25: { Hilt_LoginUI<?> a = (Hilt_LoginUI<?>) activity; if (a.injected) return; a.injected = true; break; }
            case 26: { Hilt_MyCollectUI<?> a = (Hilt_MyCollectUI<?>) activity; if (a.injected) return; a.injected = true; break; }
            case 27: { Hilt_MyTaskUI<?> a = (Hilt_MyTaskUI<?>) activity; if (a.injected) return; a.injected = true; break; }
            case 28: { Hilt_PersonalInfoUI<?> a = (Hilt_PersonalInfoUI<?>) activity; if (a.injected) return; a.injected = true; break; }
            // Any tag without a case, such as 1, 9 or 29, throws before any injection. Because
            // each case sets injected before inject runs, an exception thrown by inject still
            // leaves the flag true, and later callbacks do not retry.
            default: throw new IllegalArgumentException("unknown injection target " + which);
        }
        ((AppComponent) ((ComponentSource) activity).generatedComponent()).inject(activity);
    }
}
