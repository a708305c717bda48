package utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import kotlin.jvm.internal.AppGlobals

/** Shows [msg] as a short toast on the main thread, using the application context. */
fun showToast(msg: String) {
    Handler(Looper.getMainLooper()).post {
        Toast.makeText(AppGlobals.d(), msg, Toast.LENGTH_SHORT).show()
    }
}
