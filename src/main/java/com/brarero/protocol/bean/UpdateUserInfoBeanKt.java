/*
 * Fetches the current UserInfo by looking up IUserService through ServiceLocator on each call.
 */
package com.brarero.protocol.bean;

import locator.ServiceLocator;

import com.brarero.user.api.IUserService;
import com.brarero.user.api.UserInfo;

public final class UpdateUserInfoBeanKt {
    static final UserInfo getUser() {
        return ServiceLocator.getService(IUserService.class).getUserInfo();
    }
}
