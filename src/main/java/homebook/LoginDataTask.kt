/*
 * After login, refreshes the countdown through the view model and then reloads the user's books by
 * running ReciteTask inline in the same scope.
 */
package homebook

import com.brarero.home.HomeBookVModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * 登录后获取数据：倒计时取自已登录用户，词书和背诵进度重新向服务器请求。
 */
class LoginDataTask(
    private val vm: HomeBookVModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        vm.refreshDowntime()
        // Invoked directly rather than launched, so it runs after refreshDowntime has returned, in
        // this coroutine.
        ReciteTask(vm, null).invoke(scope)
    }
}
