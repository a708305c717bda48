package testmode

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.brarero.home.test.MultiWordTestUI
import com.brarero.home.test.MultiWordTestVModel
import com.brarero.home.test.TestFinishUI
import event.TestWordFinishEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Tests the words of one test group (extra "gid"). When the server says every word is answered,
 * the group's result (TestFinishUI) opens and TestWordFinishEvent closes the card test.
 */
open class GroupTestMode(
    protected val activity: MultiWordTestUI,
    protected val intent: Intent,
    protected val vModel: MultiWordTestVModel
) : TestMode {

    override fun loadWords() {
        watchFinish()
        activity.lifecycleScope.launch { runGroup(intent.getStringExtra("gid").orEmpty()) }
    }

    protected fun watchFinish() {
        vModel.testFinished.observe(activity) { finished ->
            if (finished == true) {
                activity.lifecycleScope.launch { openResult() }
            }
        }
    }

    /** Loads the group's words; a failed load closes the test. */
    protected suspend fun runGroup(groupId: String) {
        if (!vModel.loadGroupWords(groupId)) {
            activity.finish()
        } else if (vModel.wordList.value.orEmpty().size <= PLACEHOLDERS) {
            // Every word was answered before: go straight to the result.
            openResult()
        }
    }

    /** Opens the group's result, telling it whether the book's test is now complete (no next group). */
    protected open suspend fun openResult() {
        val bookId = intent.getIntExtra("bid", 0)
        val courseCompleted = bookId > 0 && vModel.isBookTestComplete(bookId)
        activity.startActivity(
            Intent(activity, TestFinishUI::class.java)
                .putExtra("gid", vModel.courseId)
                .putExtra("fw", false)
                .putExtra("isc", courseCompleted)
        )
        EventBus.getDefault().post(TestWordFinishEvent(courseCompleted))
    }

    companion object {
        /** The empty words MultiWordTestVModel.initWordList puts under the stack. */
        const val PLACEHOLDERS = 4
    }
}
