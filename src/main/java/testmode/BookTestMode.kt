package testmode

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.brarero.home.test.MultiWordTestUI
import com.brarero.home.test.MultiWordTestVModel
import kotlinx.coroutines.launch

/**
 * Tests words of a book (extra "bid"): the chosen courses (extra "cids", comma separated course
 * ids) or, with extra "type" 2, the user's wrong words. The server makes a test group of them,
 * which then runs as a group test.
 */
class BookTestMode(activity: MultiWordTestUI, intent: Intent, vModel: MultiWordTestVModel) :
    GroupTestMode(activity, intent, vModel) {

    override fun loadWords() {
        watchFinish()
        activity.lifecycleScope.launch {
            val group = vModel.createTestGroup(
                intent.getIntExtra("bid", 0),
                intent.getStringExtra("cids").orEmpty(),
                intent.getIntExtra("type", 1)
            )
            val groupId = group?.testGroup?.groupId
            if (groupId == null) {
                activity.finish()
            } else {
                runGroup(groupId.toString())
            }
        }
    }
}
