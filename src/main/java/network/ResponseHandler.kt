package network

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.brarero.protocol.RespWrapper
import kotlin.jvm.internal.AppGlobals

/**
 * Reports a failed response to the user (a toast with the server's message). A success, or a
 * failure without a message (a cancelled request), shows nothing.
 */
object ResponseHandler {

    fun handle(resp: RespWrapper<*>) {
        if (resp is RespWrapper.Failure && resp.message.isNotEmpty()) {
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(AppGlobals.d(), resp.message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
