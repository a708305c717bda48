/*
 * Shows a fixed QR image with a button that saves it to the device's pictures. The image carries
 * capturable, so the CaptureHandle keeps its bounds in the root. The button calls saveQRCode,
 * which draws the compose view into a bitmap cut to those bounds. savePicture then writes the
 * bitmap as a PNG: through MediaStore on Android Q and later, or straight into the public Pictures
 * folder before that. A null bitmap, as before layout, or any exception ends in the failure toast.
 */
package com.brarero.user.contact

import android.content.ContentValues
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import base.BaseComposeActivity
import capture.CaptureHandle
import capture.capturable
import capture.rememberCaptureHandle
import com.brarero.user.R
import java.io.File
import java.io.FileOutputStream
import theme.AppShapes
import widget.CommonButton
import widget.TitleBar

class WXQRCodeUI : BaseComposeActivity() {

    @Composable
    override fun RootContent() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TitleBar(this@WXQRCodeUI, "微信二维码", Modifier.statusBarsPadding())
            Spacer(Modifier.height(140.dp))
            // The handle is remembered per LocalView, so recompositions reuse it. It is made
            // before the Image, so the image's modifier can mark it.
            val captureHandle = rememberCaptureHandle()
            // capturable comes last in the chain, so the recorded bounds are those of the 260 dp
            // wide image. The capture draws the whole view, so anything overlapping those bounds
            // appears in the picture.
            Image(
                painter = painterResource(R.drawable.wx_qrcode),
                contentDescription = null,
                modifier = Modifier
                    .clip(AppShapes.roundedCorner)
                    .width(260.dp)
                    .capturable(captureHandle)
            )
            Spacer(Modifier.height(70.dp))
            // The remember keys are the activity and the handle, so the click lambda is rebuilt
            // only when one of them changes.
            val onSave = remember(this, captureHandle) { { saveQRCode(captureHandle) } }
            CommonButton(
                modifier = Modifier.width(130.dp),
                onClick = onSave,
                text = "保存二维码",
                height = 36.dp,
                textStyle = TextStyle(color = Color.White)
            )
        }
    }

    /**
     * Captures the QR image and stores it as a PNG in the device's pictures.
     */
    fun saveQRCode(captureHandle: CaptureHandle) {
        val bitmap = captureHandle.capture()
        // && short-circuits, so savePicture runs only with a bitmap. The file name takes the
        // current milliseconds, so repeated saves get distinct names.
        val saved = bitmap != null && savePicture(bitmap, "wx_qrcode_${System.currentTimeMillis()}.png")
        Toast.makeText(this, if (saved) "已保存到相册" else "保存失败", Toast.LENGTH_SHORT).show()
    }

    private fun savePicture(bitmap: Bitmap, name: String): Boolean = try {
        // RELATIVE_PATH exists only from Q on, so older releases take the direct-file branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, name)
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            // A null uri from insert gives false. The !! throws on a null stream, and the catch
            // turns that into false. Otherwise the result of compress is the return value.
            uri != null && contentResolver.openOutputStream(uri)!!.use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        } else {
            @Suppress("DEPRECATION")
            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            // The result of mkdirs is ignored. If the folder cannot be made, FileOutputStream
            // throws and the catch returns false.
            dir.mkdirs()
            FileOutputStream(File(dir, name)).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    } catch (e: Exception) {
        // Every exception ends here, including a denied storage write, so the caller only sees
        // false.
        false
    }
}
