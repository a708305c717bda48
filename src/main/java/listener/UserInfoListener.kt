package listener

/**
 * Told by the user service after every change of the login or the user info. fromLogin is true
 * when the change came from logging in or out, false when only the user info was refreshed.
 */
interface UserInfoListener {
    fun onUserInfoChanged(fromLogin: Boolean)
}
