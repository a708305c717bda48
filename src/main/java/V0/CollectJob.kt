/*
 * Coroutine body that sends collectId as the "collectId" field to toggleCollect through requestApi
 * and runs block only on success; a failure runs nothing here.
 */
package V0

import com.brarero.common.vmodel.WordOrQuestionCollectVModel
import com.brarero.protocol.requestApi
import kotlinx.coroutines.CoroutineScope

/**
 * 收藏/取消收藏：在服务器上切换 collectId 所指单词或题目的收藏状态，成功后执行 block。
 */
class CollectJob(
    private val vm: WordOrQuestionCollectVModel,
    private val collectId: String,
    private val block: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        requestApi { vm.httpService.toggleCollect(mapOf("collectId" to collectId)) }.onSuccess { block() }
    }
}
