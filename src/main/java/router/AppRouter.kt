package router

import com.alibaba.android.arouter.launcher.ARouter
import http.ApiConfig

/**
 * Opens the agreement pages in the web screen (/web/index). The pages are served next to the
 * backend, under the same base URL.
 */
object AppRouter {
    fun openUserAgreement() {
        openWeb("用户协议", "pages/agreement")
    }

    fun openPrivacyPolicy() {
        openWeb("隐私政策", "pages/privacy")
    }

    private fun openWeb(title: String, page: String) {
        ARouter.getInstance().build("/web/index")
            .greenChannel()
            .withString("title", title)
            .withString("url", ApiConfig.baseUrl.trimEnd('/') + "/" + page)
            .navigation()
    }
}
