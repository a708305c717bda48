/*
 * Gates entry to MainActivity on a boolean stored under "has_show_priv" in PrefsManager's
 * preferences. If the flag is already set, onCreate forwards to MainActivity and finishes.
 * Otherwise RootContent shows PrivacyDialog, and the lambda given to it stores the flag before
 * forwarding, so later launches skip the dialog.
 */
package com.brarero.app

import base.BaseComposeActivity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import kotlin.jvm.internal.AppGlobals
import prefs.PrefsManager
import privacy.PrivacyDialog

class SplashUI : BaseComposeActivity() {
    lateinit var context: Context

    @Composable
    override fun RootContent() {
        if (!PrefsManager.getInstance("").prefs.getBoolean("has_show_priv", false)) {
            PrivacyDialog {
                PrefsManager.getInstance("").prefs.edit().putBoolean("has_show_priv", true).apply()
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // On screens that AppGlobals.isLargeScreen does not report as large, orientation is pinned
        // to portrait before any forwarding happens.
        if (!AppGlobals.isLargeScreen(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT  // 强制竖屏
        }
        if (PrefsManager.getInstance("").prefs.getBoolean("has_show_priv", false)) {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

}
