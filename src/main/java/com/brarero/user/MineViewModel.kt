/*
 * Keeps a Compose-observable login flag in step with the user service. The flag starts from the
 * service's current value. The view model registers itself as a listener when created and
 * unregisters in onCleared. Between those two points, each user-info change re-reads the flag.
 */
package com.brarero.user

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import listener.UserInfoListener
import locator.ServiceLocator
import com.brarero.user.api.IUserService
import com.brarero.user.service.UserService

class MineViewModel : ViewModel(), UserInfoListener {


    val loginState = mutableStateOf(ServiceLocator.get(IUserService::class.java).isLoggedIn())


    init {
        (ServiceLocator.get(UserService::class.java) as UserService).addListener(this)
    }

    override fun onCleared() {
        super.onCleared()
        (ServiceLocator.get(UserService::class.java) as UserService).removeListener(this)
    }

    override fun onUserInfoChanged(fromLogin: Boolean) {
        // fromLogin is ignored; every change re-reads the login flag.
        loginState.value = ServiceLocator.get(IUserService::class.java).isLoggedIn()
    }

    /**
     * Returns the cached state, not a fresh service call, so the value is the one from the latest
     * listener update.
     */
    fun isLoggedIn(): Boolean {
        return loginState.value
    }

}
