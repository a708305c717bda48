package utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import kotlin.jvm.internal.q_2

/** Shows [msg] as a short toast on the main thread, using the application context. */
fun showToast(msg: String) {
    Handler(Looper.getMainLooper()).post {
        Toast.makeText(q_2.d(), msg, Toast.LENGTH_SHORT).show()
    }
}
