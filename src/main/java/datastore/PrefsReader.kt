package datastore

import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlin.jvm.internal.AppGlobals

/**
 * Synchronous reads of the preferences store, for callers that need the stored value at once.
 */
object PrefsReader {

    fun readString(key: String): String = runBlocking {
        AppGlobals.d().dataStore.data.first()[stringPreferencesKey(key)] ?: ""
    }

    /** The stored user id ("uid"), 0 when none is stored. */
    fun readUid(): Int = runBlocking {
        AppGlobals.d().dataStore.data.first()[intPreferencesKey("uid")] ?: 0
    }
}
