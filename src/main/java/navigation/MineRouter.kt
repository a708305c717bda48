package navigation

import com.alibaba.android.arouter.launcher.ARouter

/**
 * The Mine tab's shortcuts. The routes are not green-channel, so RouterInterceptor sends a
 * logged-out user to the login screen first.
 */
object MineRouter {
    fun openLearnCalendar() {
        ARouter.getInstance().build("/user/clock_in").navigation()
    }

    fun openIslandCoin() {
        ARouter.getInstance().build("/user/personal/coin").navigation()
    }

    fun openCollect() {
        ARouter.getInstance().build("/user/personal/collect").navigation()
    }
}
