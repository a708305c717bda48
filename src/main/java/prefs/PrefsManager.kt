package prefs

import android.content.Context
import android.content.SharedPreferences
import kotlin.jvm.internal.AppGlobals

/**
 * A preferences file of the app.
 */
class PrefsManager private constructor(val prefs: SharedPreferences) {
    companion object {
        /**
         * The preferences file [name]; "" is the app's default preferences file.
         */
        fun getInstance(name: String): PrefsManager {
            val context = AppGlobals.d()
            val file = name.ifEmpty { context.packageName + "_preferences" }
            return PrefsManager(context.getSharedPreferences(file, Context.MODE_PRIVATE))
        }
    }
}
