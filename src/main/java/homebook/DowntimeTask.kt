/*
 * Runs as a suspend function over a scope and fetches the exam countdown through the view model's
 * repository.
 */
package homebook

import com.brarero.home.HomeBookVModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * 未登录时从服务器获取考试倒计时，成功后替换 downtimeState；失败时保留原值。
 */
class DowntimeTask(
    private val vm: HomeBookVModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only success is handled, so an error neither clears the countdown nor writes a message.
        vm.repository.downtime().onSuccess { vm.downtimeState.value = it }
    }
}
