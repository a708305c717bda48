/*
 * Shows a correction-report form for one exam question: a title bar with a submit action, the
 * paper name and question number from the launching intent, a text box capped at 200 characters
 * and up to three picked images. The text and the image list live in the view model's Compose
 * state, so each edit or pick recomposes RootContent. Tapping an image tile goes through
 * requestPermission, which either opens the gallery picker or raises the permission dialog. Submit
 * passes the intent extras, a content-resolver reader and toast callbacks to the view model.
 */
package com.brarero.exam.report

import android.net.Uri
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.d
import permission.PermissionRequest
import theme.AppTypography
import theme.AppShapes
import theme.ColorPalette
import ext.clickWithAlpha
import widget.HorizontalLine
import widget.InputField
import widget.RemoteImage
import widget.TitleBar
import widget.lightGray

class ErrorCorrectionUI : Hilt_ErrorCorrectionUI<ErrorCorrectionVModel>() {

    /**
     * Set to true when the permission request is denied and cleared when the dialog is dismissed;
     * RootContent composes PermissionDialog only while it is true.
     */
    val permissionDialogVisible: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Raised when launching the gallery picker throws, and reset by the confirm callback passed
     * along with it in RootContent.
     */
    val launcherError: MutableState<Boolean> = mutableStateOf(false)

    /** 相册选图，选中的图片加入 vModel.images */
    private val picker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) vModel.addImage(uri.toString())
    }

    /**
     * The picker is launched only from the start callback, which runs after prepare; a denial
     * shows the dialog instead of the picker.
     */
    fun requestPermission() {
        val request = PermissionRequest(this)
        request.onDenied = { permissionDialogVisible.value = true }
        request.required = false
        request.prepare()
        request.start {
            // No gallery app to take the request: the launcherError dialog says so.
            try { picker.launch("image/*") } catch (e: Exception) { launcherError.value = true }
        }
    }

    /**
     * Reads the same pname and qno extras the screen shows, falling back to "" and 0. The reader
     * returns null when the content resolver gives no stream, and the view model turns that into
     * an error. The success callback closes the screen after its toast.
     */
    fun submit() {
        vModel.submit(
            intent.getStringExtra("pname").orEmpty(),
            intent.getIntExtra("qno", 0),
            { uri -> contentResolver.openInputStream(Uri.parse(uri))?.use { it.readBytes() } },
            { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() },
            { Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show(); finish() }
        )
    }

    @Composable
    override fun RootContent() {
        Column(
            modifier = Modifier.fillMaxSize().background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TitleBar(
                this@ErrorCorrectionUI,
                "纠错",
                Modifier.statusBarsPadding(),
                {
                    Text(text = "提交", style = AppTypography.typography.labelMedium, modifier = Modifier.clickWithAlpha(1f) { submit() })
                }
            )
            // An empty or missing paper name hides this line rather than leaving a blank gap.
            val p = intent.getStringExtra("pname").orEmpty()
            if (p.isNotEmpty()) {
                Text(
                    modifier = Modifier.padding(start = 16.dp, top = 25.dp),
                    text = p,
                    style = AppTypography.typography.titleMedium,
                )
            }
            // remember builds the label once for this composition, so recompositions caused by
            // typing don't rebuild it; a missing extra gives "问题0".
            val qNo = remember { "问题" + intent.getIntExtra("qno", 0) }
            Text(
                modifier = Modifier.padding(start = 16.dp, top = 10.dp),
                text = qNo,
                style = AppTypography.typography.labelMedium,
            )
            // The same gray is used for the divider, the input background and the add-image tile.
            val myGray = lightGray
            HorizontalLine(modifier = Modifier.padding(16.dp), color = myGray)
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .height(166.dp)
                    .background(myGray, shape = AppShapes.card),
                horizontalAlignment = Alignment.Start
            ) {
                // Each change is cut to its first 200 characters before it is stored, so pasting
                // 250 characters keeps 200 and the counter below never passes 200/200.
                InputField(
                    Modifier.fillMaxWidth().weight(1f),
                    vModel.text.value,
                    { vModel.text.value = it.take(200) },
                    "请输入您遇到的问题，也可以添加图片...",
                    TextStyle(color = ColorPalette.textPrimary, fontSize = 15.sp),
                    TextStyle(color = ColorPalette.textSecondary, fontSize = 15.sp)
                )
                Text(
                    text = "${vModel.text.value.length}/200",
                    modifier = Modifier
                        .padding(end = 16.dp, bottom = 16.dp)
                        .align(Alignment.End),
                    fontSize = 15.sp,
                    style = AppTypography.typography.labelSmall
                )
            }
            // SpaceBetween spreads at most three 92dp tiles across the row; the spacer below
            // covers the one-image case.
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            ) {
                // Each picked image shows as a cropped 92dp tile. Tapping it runs the same
                // permission-then-picker path as the add tile, so it adds another image rather
                // than replacing this one.
                for (it in vModel.images.value) {
                    RemoteImage(
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                            .size(82.dp + 10.dp)
                            .clip(shape = AppShapes.card)
                            .clickWithAlpha(1f) {
                                requestPermission()
                            },
                        model = it
                    )
                }
                // The add tile shows only while fewer than three images are picked, matching the
                // cap in addImage.
                if (vModel.images.value.size < 3) {
                    Column(
                        modifier = Modifier
                            .size(82.dp + 10.dp)
                            .background(shape = AppShapes.card, color = myGray)
                            .clickWithAlpha(1f) {
                                requestPermission()
                            },
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            painter = painterResource(id = 2131165365),
                            contentDescription = null
                        )
                        Text(
                            text = "添加图片",
                            modifier = Modifier.padding(top = 5.dp),
                            fontSize = 15.sp,
                            style = AppTypography.typography.labelMedium
                        )
                    }
                }
                // With one image, the row holds that image plus the add tile; this empty 92dp box
                // makes a third slot, so SpaceBetween lays them out like three columns instead of
                // pushing the add tile to the far edge. With no images the add tile stands alone,
                // and with two or three images the row already has three items.
                if (vModel.images.value.size == 1) {
                    // Spacer占位
                    Box(modifier = Modifier.size(82.dp + 10.dp))
                }
            }
        }
        if (permissionDialogVisible.value) {
            PermissionDialog()
        }
        // launcherError is handed over together with a confirm callback that resets it to false.
        d.d(
            {},
            launcherError,
            onConfirm = {
                launcherError.value = false
            }
        )
    }

    /**
     * The dialog has a message and no buttons, so it closes only through a dismiss request, which
     * clears permissionDialogVisible.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun PermissionDialog() {
        BasicAlertDialog(
            onDismissRequest = {
                permissionDialogVisible.value = false
            },
            content = {
                Column(
                    modifier = Modifier
                        .background(Color.White, shape = AppShapes.card)
                        .padding(16.dp)
                ) {
                    Text(text = "需要相册权限才能添加图片", style = AppTypography.typography.titleMedium)
                }
            }
        )
    }

}
