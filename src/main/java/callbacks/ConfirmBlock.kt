/*
 * Confirm callback of a course row's drag, keeping a single record of the open row on the list
 * screen.
 */
package callbacks

import com.brarero.home.book.CourseListUI
import com.brarero.protocol.bean.CourseBean
import course.SwipeAnchor

/**
 * 拉开一个条目时把它记为 expandedCourse（其余条目随之关闭）；它回到中间时清除记录。
 */
class ConfirmBlock(
    @Suppress("UNUSED_PARAMETER") id: Int,
    private val ui: CourseListUI,
    private val bean: CourseBean,
) : (SwipeAnchor) -> Boolean {

    override fun invoke(anchor: SwipeAnchor): Boolean {
        if (anchor == SwipeAnchor.END) {
            ui.expandedCourse.value = bean
        } else if (ui.expandedCourse.value == bean) {
            ui.expandedCourse.value = null
        }
        return true
    }
}
