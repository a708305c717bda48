/*
 * Two anchors; CloseItemEffect animates rows back to CENTER.
 */
package course

/**
 * 课程条目的拖动位置：居中（关闭）或向左拉开。
 */
enum class SwipeAnchor {
    CENTER,
    END,
}
