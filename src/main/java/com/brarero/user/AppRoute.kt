package com.brarero.user

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.brarero.user.contact.ContactUsUI

/**
 * The Mine tab's menu targets.
 */
enum class AppRoute {
    InviteFriendsIndex,
    AppScoreIndex,
    ContactUsIndex,
}

/**
 * Opens the target of a Mine menu row from the fragment. Inviting shares the app through the
 * system share sheet; rating opens the app's page in the installed app store.
 */
fun actionRoute(appRoute: AppRoute, hostFragment: Fragment) {
    val context = hostFragment.requireContext()
    when (appRoute) {
        AppRoute.InviteFriendsIndex -> {
            val send = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "一起来背单词吧！")
            hostFragment.startActivity(Intent.createChooser(send, "邀请好友"))
        }
        AppRoute.AppScoreIndex -> {
            try {
                hostFragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}")))
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(context, "未找到应用市场", Toast.LENGTH_SHORT).show()
            }
        }
        AppRoute.ContactUsIndex -> hostFragment.startActivity(Intent(context, ContactUsUI::class.java))
    }
}
