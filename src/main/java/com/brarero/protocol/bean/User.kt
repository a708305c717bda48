package com.brarero.protocol.bean

import com.brarero.user.api.UserInfo

/**
 * The current user, read by the defaults of UpdateUserInfoBean (UpdateUserInfoBeanKt.getUser()).
 */
val user: UserInfo
    get() = UpdateUserInfoBeanKt.getUser()
