/*
 * Keeps the assistant's per-type descriptions as Compose state and sends questions to the backend.
 * loadTypeDescs merges the server's list into that state, so readers of typeDescState see the
 * update.
 */
package repo

import aitype.AIType
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.brarero.protocol.RespWrapper
import com.brarero.protocol.requestApi
import http.HttpService
import javax.inject.Inject

class AIRepository @Inject constructor(val http: HttpService) {

    private val descs = mutableStateOf(AIType.entries.associateWith { AITypeDesc(it) })

    /** One description per type; it holds an (empty) entry for every type until [loadTypeDescs]. */
    val typeDescState: State<Map<AIType, AITypeDesc>> = descs

    /**
     * The + keeps the empty entry for any type the server leaves out and replaces the ones it
     * sends. With a duplicate type in the list, associateBy keeps the last.
     */
    suspend fun loadTypeDescs(): RespWrapper<List<AITypeDesc>> =
        requestApi { http.aiTypeDescs() }.onSuccess { list ->
            descs.value = descs.value + list.associateBy { it.type }
        }

    /**
     * The type goes by its enum name.
     */
    suspend fun ask(type: AIType, text: String): RespWrapper<String> =
        requestApi { http.aiAsk(mapOf("type" to type.name, "text" to text)) }
}
