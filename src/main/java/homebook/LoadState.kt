package homebook

/**
 * 首页背诵状态：初始、未登录、已加载。
 */
sealed class LoadState

/** 尚未加载 */
object InitialState : LoadState()

/** 未登录，不发起请求 */
object LoggedOutState : LoadState()

/** 我的词书已加载 */
object LoadedState : LoadState()
