package network

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.brarero.protocol.RespWrapper
import kotlin.jvm.internal.q_2

/**
 * Reports a failed response to the user (a toast with the server's message). A success, or a
 * failure without a message (a cancelled request), shows nothing.
 */
object ResponseHandler {

    fun handle(resp: RespWrapper<*>) {
        if (resp is RespWrapper.Failure && resp.message.isNotEmpty()) {
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(q_2.d(), resp.message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
