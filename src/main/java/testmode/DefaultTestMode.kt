package testmode

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.brarero.home.share.TestSummaryUI
import com.brarero.home.test.MultiWordTestUI
import com.brarero.home.test.MultiWordTestVModel
import kotlinx.coroutines.launch

/**
 * Tests the words of one course (extra "ci", the course id) after studying it. When every word is
 * answered, the lesson summary (TestSummaryUI, extras "ucid" and the tested word ids "wids") opens.
 */
class DefaultTestMode(activity: MultiWordTestUI, intent: Intent, vModel: MultiWordTestVModel) :
    GroupTestMode(activity, intent, vModel) {

    override fun loadWords() {
        watchFinish()
        activity.lifecycleScope.launch {
            if (!vModel.loadCourseWords(intent.getIntExtra("ci", 0))) {
                activity.finish()
            }
        }
    }

    override suspend fun openResult() {
        activity.startActivity(
            Intent(activity, TestSummaryUI::class.java)
                .putExtra("ucid", intent.getIntExtra("ucid", 0))
                .putExtra("wids", vModel.allWordLiveData.value.orEmpty().joinToString(",") { it.wordId.toString() })
        )
        activity.finish()
    }
}
