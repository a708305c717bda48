package utils

import android.content.Context
import android.net.ConnectivityManager
import kotlin.jvm.internal.AppGlobals

object NetworkUtils {

    /** Whether the device has a connected network now. */
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(): Boolean {
        val cm = AppGlobals.d().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo?.isConnected == true
    }
}
