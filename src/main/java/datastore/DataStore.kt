package datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The app's preferences store (token "u-token", user id "uid"). */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "brarero")
