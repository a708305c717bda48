package core

import com.brarero.user.api.IUserService
import com.brarero.user.api.UserInfo
import locator.ServiceLocator

/**
 * Shortcut to the user the user service holds now.
 */
object UserManager {
    fun currentUserInfo(): UserInfo = ServiceLocator.get(IUserService::class.java).getUserInfo()
}
