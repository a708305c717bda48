package chat

import aitype.AIType

/**
 * 助手列表的一条：isExample 为示例条目；result 为空时显示 placeholder()；label 为右上角标签。
 */
data class ChatMessage(
    val isExample: Boolean,
    val text: String,
    val type: AIType,
    val result: String,
    val placeholder: () -> String,
    val label: String,
)
