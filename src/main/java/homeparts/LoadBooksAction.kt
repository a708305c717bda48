/*
 * Loads the selectable covers, then the user's own books; the own books' ids in vm.items mark
 * which covers show as selected.
 */
package homeparts

import com.brarero.home.HomeBookVModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * 加载可选词书封面到 bookCoversState，并把用户已添加词书的 bookId 写入 items（选中标记）。
 */
class LoadBooksAction(
    private val vm: HomeBookVModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        vm.repository.bookCovers()
            .onSuccess { vm.bookCoversState.value = it }
            .onError { _, message -> vm.messageState.value = message }
        // A failure here is ignored, leaving items and currentBookState as they were.
        vm.repository.myBooks().onSuccess { books ->
            vm.currentBookState.value = books
            // Cleared before refilling so a reload does not duplicate ids; books with bookId 3 and
            // 7 leave items as [3, 7].
            vm.items.clear()
            vm.items.addAll(books.map { it.bookId })
        }
    }
}
