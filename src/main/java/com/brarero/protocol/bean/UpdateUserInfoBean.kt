/*
 * Builds a profile update body; each field defaults to the same field of user, so callers name
 * only the fields that change.
 */
package com.brarero.protocol.bean

data class UpdateUserInfoBean(
    val nickname: String? = user.nickname,
    val sex: String = user.sex,
    var avatar: String? = user.avatar,
    val introduction: String? = user.introduction,
    val phone: String? = user.phone,
    val wordNumber: Int = user.wordNumber,
    val downTime: String? = user.downTime,
    val downTimeName: String? = user.downTimeName,
    val mode: String? = user.mode,
)
