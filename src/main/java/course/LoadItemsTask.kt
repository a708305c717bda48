/*
 * Loads one page of words for the course in vm.pageIndex and rebuilds wordsState from every cached
 * page.
 */
package course

import com.brarero.home.book.BookReciteVModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * 按页加载课程 vm.pageIndex（课程 id）的单词：页结果存入 itemCache，wordsState 为已加载各页按页码
 * 顺序拼接，返回空页时 hasMoreState 置为 false。
 */
class LoadItemsTask(
    private val page: Int,
    private val loadMore: Boolean,
    private val vm: BookReciteVModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A loadMore request made while a load runs is dropped; a request with loadMore false
        // always proceeds.
        if (vm.loadingState.value && loadMore) return
        vm.loadingState.value = true
        vm.bookRepository.courseWords(vm.pageIndex, page).onSuccess { words ->
            vm.itemCache[page] = words
            // Follows only the latest loaded page, even when that is an earlier page number.
            vm.hasMoreState.value = words.isNotEmpty()
            // Example: with pages 2 and 1 cached, page 1's words come first, then page 2's,
            // whatever order they loaded in.
            vm.wordsState.value = vm.itemCache.keys.sorted().flatMap { vm.itemCache[it].orEmpty() }
        }
        vm.loadingState.value = false
    }
}
