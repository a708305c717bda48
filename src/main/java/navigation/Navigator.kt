/*
 * Holds ARouter shortcuts, each building its route and navigating at once. openMsgCenter and
 * openShareLive open the same route. openShareRecord opens the clock-in route that
 * MineRouter.openLearnCalendar uses.
 */
package navigation

import com.alibaba.android.arouter.launcher.ARouter

/**
 * 页面跳转入口，各方法可作为 () -> Unit 引用传给点击事件。
 */
object Navigator {

    /** 消息中心 */
    fun openMsgCenter() {
        ARouter.getInstance().build("/home/msg/center").navigation()
    }

    /** 打卡记录 */
    fun openShareRecord() {
        ARouter.getInstance().build("/user/clock_in").navigation()
    }

    /** 动态：消息中心的未读提醒显示在它的图标上，打开的也是消息中心 */
    fun openShareLive() {
        ARouter.getInstance().build("/home/msg/center").navigation()
    }

    /** 回到首页 */
    fun jumpMainPage() {
        ARouter.getInstance().build("/app/main").navigation()
    }
}
