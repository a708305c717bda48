/*
 * Loads one explore entry's detail as a suspend function over a scope, raising vm.isLoading around
 * the request; only a successful answer replaces vm.detail.
 */
package discoverui

import com.brarero.home.discover.DiscoverVModel
import repository.AppRepository
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * 从服务器加载探索条目 id 的详情，写入 vm.detail；失败时保留列表页带来的内容。
 */
class LoadExploreTask(
    private val vm: DiscoverVModel,
    private val id: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        vm.isLoading.value = true
        (vm.repository as AppRepository).getItemDetail(id).onSuccess { vm.detail.value = it }
        // Reset after the request whatever its result, so a failed load also clears the indicator.
        vm.isLoading.value = false
    }
}
