package usercache

import com.brarero.user.api.UserInfo

/**
 * In-memory login of the user service: the token and user of this run, plus the values read back
 * from storage (null until read).
 */
class UserSession {
    var token: String = ""
    var userInfo: UserInfo = UserInfo()
    var cachedToken: String? = null
    var cachedUserId: Int? = null
}
