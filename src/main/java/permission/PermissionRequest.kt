package permission

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/**
 * Asks for the photo-album permission (READ_MEDIA_IMAGES from Android 13, READ_EXTERNAL_STORAGE
 * before). Call [prepare], then [start] with what to do once it is granted.
 */
class PermissionRequest(private val activity: Activity) {
    /** Runs when the user refuses the permission. */
    var onDenied: () -> Unit = {}

    /** When true, a refusal also opens the app's settings page so the permission can be given there. */
    var required: Boolean = false

    private var permissions: Array<String> = emptyArray()
    private var launcher: ActivityResultLauncher<Array<String>>? = null
    private var onGranted: () -> Unit = {}

    fun prepare() {
        permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        val host = activity as? ComponentActivity ?: return
        launcher = host.activityResultRegistry.register(
            "permission_request_" + System.identityHashCode(this),
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher?.unregister()
            if (result.isNotEmpty() && result.values.all { it }) {
                onGranted()
            } else {
                onDenied()
                if (required) openSettings()
            }
        }
    }

    fun start(onGranted: () -> Unit) {
        this.onGranted = onGranted
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            launcher?.unregister()
            onGranted()
            return
        }
        val l = launcher
        if (l == null) onDenied() else l.launch(permissions)
    }

    private fun openSettings() {
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }
}
