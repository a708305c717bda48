/*
 * Requests the user's books with progress and, on success, publishes them and marks the home
 * screen loaded.
 */
package homebook

import com.brarero.home.HomeBookVModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * 获取当前背诵状态：用户的词书及其学习进度，写入 currentBookState，并把加载状态置为 LoadedState。
 * 失败时保留原列表，错误信息写入 messageState。
 */
class ReciteTask(
    private val vm: HomeBookVModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        vm.repository.myBooks()
            .onSuccess {
                vm.currentBookState.value = it
                // Set only on success, so a failed request leaves the previous load state in
                // place.
                vm.setLoadState(LoadedState)
            }
            .onError { _, message -> vm.messageState.value = message }
    }
}
