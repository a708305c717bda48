package repo

import aitype.AIType

/**
 * What the assistant shows for one type before the user asks: an example text and its answer.
 */
data class AITypeDesc(
    val type: AIType,
    val text: String = "",
    val result: String = "",
)
