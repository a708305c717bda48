package action

import com.brarero.user.settings.SettingsUI
import java.io.File

/**
 * Click of a SettingsUI row that does a job in place: 2 clears the cache folders, then shows the
 * new size. The stored login (the DataStore files under filesDir/datastore) is kept.
 */
class SettingsFunctionAction(private val ui: SettingsUI, private val id: Int) : () -> Unit {
    override fun invoke() {
        if (id == 2) {
            clear(ui.cacheDir)
            clear(ui.externalCacheDir)
            ui.filesDir.listFiles()?.filter { it.name != "datastore" }?.forEach { it.deleteRecursively() }
            ui.refreshCacheSize()
        }
    }

    private fun clear(dir: File?) {
        dir?.listFiles()?.forEach { it.deleteRecursively() }
    }
}
