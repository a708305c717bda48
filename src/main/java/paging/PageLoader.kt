package paging

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.brarero.protocol.RespWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Loads a list page by page (pages count from 1) into [list]. [loadFunction] gets the page number
 * and hands that page's items to the callback, or null when the load failed (the list then stays
 * as it was). An empty page means there is nothing more to load.
 */
class PageLoader<T>(
    val scope: CoroutineScope,
    val loadFunction: suspend (page: Int, callback: (List<T>?) -> Unit) -> Unit
) {
    /** The form whose function returns the page's items (null when the load failed). */
    constructor(scope: CoroutineScope, load: suspend (page: Int) -> List<T>?) :
            this(scope, { page, callback -> callback(load(page)) })

    val list = mutableStateListOf<T>()
    val loading = mutableStateOf(false)
    val hasMore = mutableStateOf(true)

    /** The last page loaded. */
    var page = 0
        private set

    private var job: Job? = null

    /** Loads page 1 again, replacing the list; a load still running is dropped. */
    fun refresh() {
        job?.cancel()
        load(1)
    }

    /** Loads the page after the last one, unless a load is running or nothing more is left. */
    fun loadNext() {
        if (loading.value || !hasMore.value) return
        load(page + 1)
    }

    fun count(): Int = list.size

    private fun load(target: Int) {
        job = scope.launch {
            loading.value = true
            loadFunction(target) { items ->
                if (items != null) {
                    if (target == 1) list.clear()
                    list.addAll(items)
                    page = target
                    hasMore.value = items.isNotEmpty()
                }
            }
            loading.value = false
        }
    }
}

/** The items of a page response for the PageLoader: the data of a success, null for a failure. */
fun <T : Any> RespWrapper<List<T>>.pageItems(): List<T>? = (this as? RespWrapper.Success)?.data
