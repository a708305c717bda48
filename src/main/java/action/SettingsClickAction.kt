package action

import android.content.Intent
import com.brarero.user.login.AccountSettingUI
import com.brarero.user.settings.AboutAsUI
import com.brarero.user.settings.SettingsUI

/**
 * Click of a SettingsUI row that opens a screen: 0 account settings, 1 about us.
 */
class SettingsClickAction(private val ui: SettingsUI, private val id: Int) : () -> Unit {
    override fun invoke() {
        when (id) {
            0 -> ui.startActivity(Intent(ui, AccountSettingUI::class.java))
            1 -> ui.startActivity(Intent(ui, AboutAsUI::class.java))
        }
    }
}
