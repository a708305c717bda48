package login

/**
 * Posted when the login screen closes: [loggedIn] is true when the user logged in, false when the
 * login was abandoned.
 */
class LoginAsUserEvent(@JvmField val loggedIn: Boolean) {
    override fun toString(): String = "LoginAsUserEvent(loggedIn=$loggedIn)"
}
