package loader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs [block] in [scope] on each refresh; a run still going is dropped first, so only the latest
 * run fills the state.
 */
class RefreshLoader(val scope: CoroutineScope, val block: suspend () -> Unit) {

    private var job: Job? = null

    fun refresh() {
        job?.cancel()
        job = scope.launch { block() }
    }
}
