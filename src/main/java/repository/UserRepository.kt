/*
 * Wraps the account endpoints: SMS codes, login, area codes, unregistering, collected words,
 * monthly check-ins, binding a phone, updating the profile and uploading a file. Each method
 * returns requestApi's RespWrapper. Body requests are maps of named fields, except updateUserInfo,
 * which sends its bean.
 */
package repository

import com.brarero.protocol.RespWrapper
import android.util.Base64
import com.brarero.protocol.bean.AreaCodeBean
import com.brarero.protocol.bean.BindPhoneResultBean
import com.brarero.protocol.bean.UpdateUserInfoBean
import com.brarero.protocol.bean.UploadFileResultBean
import com.brarero.protocol.bean.ClockInBean
import com.brarero.protocol.bean.CollectResultBean
import com.brarero.protocol.requestApi
import com.brarero.user.api.UserInfo
import http.HttpService
import java.io.File
import javax.inject.Inject

class UserRepository @Inject constructor(val http: HttpService) {

    /**
     * phone and areaCode go as separate fields. login and bindPhone send the same pair plus the
     * code.
     */
    suspend fun sendCode(phone: String, areaCode: Int): RespWrapper<Any> =
        requestApi { http.sendSmsCode(mapOf("phone" to phone, "areaCode" to areaCode)) }

    /** Signs in by SMS code; the user info carries the token. */
    suspend fun login(phone: String, code: String, areaCode: Int): RespWrapper<UserInfo> =
        requestApi { http.login(mapOf("phone" to phone, "code" to code, "areaCode" to areaCode)) }

    suspend fun getAreaCodes(): RespWrapper<List<AreaCodeBean>> =
        requestApi { http.areaCodes() }

    /**
     * Unlike login and bindPhone, this sends no areaCode, only phone and code.
     */
    suspend fun unregister(phone: String, code: String): RespWrapper<Any> =
        requestApi { http.unregister(mapOf("phone" to phone, "code" to code)) }

    /** One page ("1", "2", ...) of the user's collected words. */
    suspend fun getMyCollect(page: String): RespWrapper<List<CollectResultBean>> =
        requestApi { http.myCollect(page) }

    /** The check-ins of one month (month 1..12). */
    suspend fun getClockIn(year: Int, month: Int): RespWrapper<ClockInBean> =
        requestApi { http.clockInList(year, month) }

    suspend fun bindPhone(phone: String, code: String, areaCode: Int): RespWrapper<BindPhoneResultBean> =
        requestApi { http.bindPhone(mapOf("phone" to phone, "code" to code, "areaCode" to areaCode)) }

    /**
     * The bean itself is the request body, not wrapped in a map.
     */
    suspend fun updateUserInfo(bean: UpdateUserInfoBean): RespWrapper<Any> =
        requestApi { http.updateUserInfo(bean) }

    /** Uploads a local file (e.g. the avatar); the answer carries its url. */
    suspend fun uploadFile(file: File): RespWrapper<UploadFileResultBean> =
        requestApi {
            // readBytes loads the whole file into memory, inside the requestApi block, so a read
            // error arises there. The content is Base64 without line breaks, and fileName is the
            // file's own name without its directory.
            http.uploadFile(mapOf("fileName" to file.name, "content" to Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)))
        }
}
