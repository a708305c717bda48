/*
 * Renders a profile-editing screen in Compose and binds it to the view model's nickname, sex,
 * introduction and avatar state. The text fields and the sex picker write straight into view-model
 * state, and three activity-level flags decide which overlay or dialog is shown. Changing the
 * avatar runs a chain: a tap on the avatar opens the permission dialog, its action calls
 * pickAvatar, the permission request's callback launches the gallery, and the chosen image is
 * copied into the cache directory before vModel.uploadAvatar receives the file. Edits are not
 * saved as they are made; finish() calls saveUserInfo first and only then closes.
 */
package com.brarero.user.personal

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import com.brarero.user.R
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.activity.result.contract.ActivityResultContracts
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import permission.PermissionRequest
import kotlinx.coroutines.launch
import com.bumptech.glide.d
import dagger.hilt.android.AndroidEntryPoint
import theme.AppTypography
import theme.cardStyle
import ext.clickWithAlpha
import widget.Avatar
import widget.TitleBar
import widget.InputField

@OptIn(ExperimentalMaterial3Api::class)
@AndroidEntryPoint
class PersonalInfoUI : Hilt_PersonalInfoUI<PersonalInfoVModel>() {
    /**
     * Compose state held on the activity, so writing it from click handlers recomposes
     * RootContent. While true, SexPicker is drawn over the form, and only a choice made in the
     * picker sets it back to false.
     */
    val showSexPicker = mutableStateOf(false)
    /**
     * Set by a tap on the avatar, which never opens the gallery directly; the dialog's action goes
     * on to pickAvatar.
     */
    val showPermissionDialog = mutableStateOf(false)
    /**
     * Set when launching the gallery throws in pickAvatar, and passed into the dialog call at the
     * end of RootContent.
     */
    val galleryMissing = mutableStateOf(false)

    companion object {
        // Keys are the string codes held in vModel.sexState. mapOf keeps insertion order, so the
        // picker lists them as 1, 2, 3, and Sex falls back to the label for code 3 when a code is
        // not in the map.
        val genderLabels = mapOf("1" to "男", "2" to "女", "3" to "其他")
    }

    @Composable override fun RootContent() {
        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TitleBar(title = "编辑个人资料", actions = {
                })
                Spacer(Modifier.height(40.dp))
                // A tap anywhere in this box, on the avatar or the camera badge, opens the
                // permission dialog rather than the gallery.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .clickWithAlpha(1f) { showPermissionDialog.value = true },
                    contentAlignment = Alignment.TopStart
                ) {
                    // Reads displayAvatar, the same value CameraIc checks for emptiness to choose
                    // its badge style.
                    Avatar(
                        url = vModel.displayAvatar,
                        size = 80.dp
                    )
                    // Drawn after Avatar in the same Box, so the badge sits on top of the avatar
                    // at its bottom-end corner.
                    CameraIc(
                        modifier = Modifier.align(Alignment.BottomEnd)
                    )
                }
                Spacer(Modifier.height(40.dp))
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp).cardStyle(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Nickname()
                    Spacer(Modifier.height(10.dp))
                    Sex()
                    Spacer(Modifier.height(10.dp))
                    Introduction()
                }
            }
            // Placed last in the outer Box, so it is drawn over the whole column and its backdrop
            // receives the taps meant for the form.
            if (showSexPicker.value) SexPicker(modifier = Modifier.fillMaxSize())
        }
        // Stays open while the flag is true. Dismissing it or choosing to pick resets the flag.
        if (showPermissionDialog.value) PermissionDialog()
        // Shown while galleryMissing is true (no gallery app took the pick). Its confirm sets galleryMissing
        // back to false.
        d.d(
            {},
            galleryMissing,
            onConfirm = { galleryMissing.value = false })
    }

    /**
     * Set once the profile was handed to the server, so the second finish really closes.
     */
    private var saved = false

    /**
     * Leaving the screen (back or the header arrow) first saves the edited profile.
     */
    override fun finish() {
        // The second call, made from the coroutine below once the save has returned, takes this
        // branch.
        if (saved) {
            super.finish()
            return
        }
        // Set before the save starts, so the follow-up call skips the save. A back press that
        // arrives while the save is still running also finds the flag set and closes at once.
        saved = true
        lifecycleScope.launch {
            vModel.saveUserInfo()
            finish()
        }
    }

    /** 相册选图，选中的图片作为新头像上传 */
    private val picker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) lifecycleScope.launch {
            // Fixed name in the cache directory, so each pick overwrites the previous copy. A null
            // uri, as when the user backs out of the gallery, launches nothing.
            val file = File(cacheDir, "avatar_upload")
            // Copying runs on the IO dispatcher. copied is true only when openInputStream returned
            // a stream; a null stream skips both the copy and the upload.
            val copied = withContext(Dispatchers.IO) {
                contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } != null
            }
            if (copied) vModel.uploadAvatar(file)
        }
    }

    /**
     * Asks for the album permission, then opens the gallery.
     */
    fun pickAvatar() {
        val request = PermissionRequest(this)
        // prepare is called on the request before start, and the gallery launch is handed to start
        // as its callback.
        request.prepare()
        request.start {
            // No gallery app to take the request: the galleryMissing dialog says so.
            try { picker.launch("image/*") } catch (e: Exception) { galleryMissing.value = true }
        }
    }

    @Composable fun PermissionDialog() {
        BasicAlertDialog(
            onDismissRequest = { showPermissionDialog.value = false },
            content = {
                Column(
                    modifier = Modifier
                        .background(Color.White, RoundedCornerShape(12.dp))
                        .padding(16.dp)
                ) {
                    Text(text = "需要相册权限才能更换头像", style = AppTypography.headlineSmall)
                    Spacer(Modifier.height(16.dp))
                    Text(
                        text = "去选择",
                        modifier = Modifier
                            .align(Alignment.End)
                            .clickWithAlpha(1f) {
                                // Clears the flag first, so the dialog is gone once pickAvatar
                                // starts the permission request.
                                showPermissionDialog.value = false
                                pickAvatar()
                            },
                        style = AppTypography.headlineSmall,
                    )
                }
            })
    }

    @Composable
    fun Sex(modifier: Modifier = Modifier) {
        Row(
            modifier = modifier
                .height(53.dp)
                .padding(horizontal = 16.dp)
                .clickWithAlpha(1f) { showSexPicker.value = true },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = "性别",
                style = AppTypography.headlineSmall,
            )

            Spacer(Modifier.width(20.dp))

            // Unknown or unset codes show the same label as code 3; for example, a sexState of "0"
            // finds no key and shows 其他.
            val gender = genderLabels[vModel.sexState.value] ?: "其他"
            Text(
                text = gender,
                modifier = Modifier.weight(1f),
                style = AppTypography.labelSmall,
            )
            Image(
                painter = painterResource(R.drawable.arrow_right),
                contentDescription = "",
            )
        }
    }

    @Composable fun SexPicker(modifier: Modifier = Modifier) {
        Box(
            modifier = modifier
                .background(Color(0x66888888))
                // Swallows clicks on the dimmed backdrop
                .clickWithAlpha(1f) {},
            contentAlignment = Alignment.BottomEnd
        ) {
            // With bottom alignment and full width, this panel sits at the bottom of the screen
            // with only its top corners rounded.
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
            ) {
                Column {
                    genderLabels.forEach { (key, label) ->
                        Text(
                            text = label,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickWithAlpha(1f) {
                                    // Writes the map key, not the label, back to the view model,
                                    // then closes the picker.
                                    vModel.sexState.value = key
                                    showSexPicker.value = false
                                },
                            style = AppTypography.labelSmall,
                        )
                    }
                }
            }
        }
    }

    @Composable
    fun Nickname(modifier: Modifier = Modifier) {
        Row(
            modifier = modifier
                .height(53.dp)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = "昵称",
                style = AppTypography.headlineSmall,
            )

            Spacer(Modifier.width(20.dp))

            InputField(
                modifier = Modifier.weight(1f),
                value = vModel.nicknameState.value,
                // At most 16 characters, as the counter beside the field shows.
                onValueChange = { vModel.nicknameState.value = it.take(16) },
                textStyle = AppTypography.labelSmall,
                contentPadding = PaddingValues(vertical = 8.dp)
            )

            // length counts UTF-16 chars, the same unit take(16) cuts by, so typed input stops at
            // 16 on this counter. A surrogate pair such as an emoji counts as 2.
            Text(
                text = "${vModel.nicknameState.value.length}/16",
                color = Color(AndroidColor.parseColor("#CCCCCC")),
                fontSize = 14.sp
            )
        }
    }

    @Composable
    fun Introduction(modifier: Modifier = Modifier) {
        Row(
            modifier = modifier
                .height(53.dp)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = "签名",
                style = AppTypography.headlineSmall,
            )

            Spacer(Modifier.width(20.dp))

            InputField(
                modifier = Modifier.weight(1f),
                value = vModel.introductionState.value,
                onValueChange = { vModel.introductionState.value = it },
                textStyle = AppTypography.labelSmall,
                contentPadding = PaddingValues(vertical = 8.dp),
                hintStyle = AppTypography.labelSmall,
                hint = "快设置你的日语岛签名吧！"
            )
        }
    }

    @Composable
    fun CameraIc(modifier: Modifier = Modifier) {
        // Two badge looks: with no avatar URL, a flat #CCCCCC circle; with one, a light #F5F5F5
        // ring around a grey inner circle.
        if (vModel.displayAvatar.isEmpty()) {
            Box(
                modifier = modifier
                    .size(28.dp)
                    .background(Color(AndroidColor.parseColor("#CCCCCC")), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(R.drawable.camera_icon),
                    contentDescription = "",
                )
            }
        } else {
            Box(
                modifier = modifier
                    .size(28.dp)
                    .background(Color(AndroidColor.parseColor("#F5F5F5")), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // The 3dp padding leaves the outer #F5F5F5 box visible as a ring.
                // ContentScale.Inside shrinks the icon only if it is larger than the inner circle
                // and never enlarges it.
                Image(
                    painter = painterResource(R.drawable.camera_icon),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(3.dp)
                        .fillMaxSize()
                        .background(Color(AndroidColor.parseColor("#CCCCCC")), CircleShape),
                    contentScale = ContentScale.Inside
                )
            }
        }
    }
}
