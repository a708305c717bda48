package com.brarero.user.login

import android.app.Activity
import android.app.AlertDialog

/**
 * Shows a two-button confirm dialog over the activity: "确定" runs confirm, "取消" runs dismiss.
 */
fun Activity.CjAlertDialog(content: String, confirm: () -> Unit, dismiss: () -> Unit) {
    AlertDialog.Builder(this)
        .setMessage(content)
        .setPositiveButton("确定") { _, _ -> confirm() }
        .setNegativeButton("取消") { _, _ -> dismiss() }
        .show()
}
