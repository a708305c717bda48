/*
 * Loads the course list for vm.bookId into wordsState, toggling loadingState around the call.
 */
package course

import com.brarero.home.book.BookReciteVModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * 加载 vm.bookId 的课程列表（含学习进度）到 wordsState。loadMore 为 false 时先标记加载中。
 */
class LoadCoursesTask(
    private val loadMore: Boolean,
    private val vm: BookReciteVModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // When loadMore is true, loadingState keeps whatever value it had before the call.
        if (!loadMore) vm.loadingState.value = true
        vm.bookRepository.courses(vm.bookId).onSuccess { vm.wordsState.value = it }
        // Cleared on failure too; a failed call leaves wordsState holding its previous list.
        vm.loadingState.value = false
    }
}
