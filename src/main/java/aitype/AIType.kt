/*
 * Assistant entry kinds; declaration order sets each constant's ordinal.
 */
package aitype

/**
 * 小岛助手的问题类型。Result 是回答条目的类型。
 */
enum class AIType {
    Translation,
    Correction,
    Grammar,
    Vocabulary,
    Result,
}
