/*
 * Runs the account-unregistration screen: as it is first created it copies the signed-in user's
 * phone into the shared login view model and asks that model to send a verification code. It then
 * draws a warning banner, a card where the code is typed, and a confirm button. Typed text flows
 * into the view model through onCodeChange and is shown back from vModel.code. Pressing confirm
 * calls unregisterAccount. The screen closes itself once the view model's doneState turns true.
 */
package com.brarero.user.login

import theme.AppTypography
import theme.cardStyle
import widget.TitleBar
import widget.CommonButton
import widget.InputField
import component.PhoneNumberText
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import locator.ServiceLocator
import com.brarero.user.api.IUserService
import util.formatPhone

/**
 * The screen's state and actions all live in LoginVModel, which the generated Hilt base class
 * supplies as vModel.
 */
class AccountUnregisterUI : Hilt_AccountUnregisterUI<LoginVModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The code is sent to the user's own phone as the screen opens; the screen then asks for it.
        vModel.phone = ServiceLocator.get(IUserService::class.java).userInfo.phone ?: ""
        // A saved bundle means the activity is being recreated, for example after rotation, so
        // skipping the send here avoids a second code for the same visit.
        if (savedInstanceState == null) vModel.sendCode()
    }

    @Composable
    override fun RootContent() {
        // A finished unregistration (already logged out) closes the screen.
        if (vModel.doneState.value) LaunchedEffect(Unit) { finish() }
        Column(
            modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TitleBar(title = "注销申请")
            // The background is the text colour's RGB with alpha 0x1A, about 10 percent, so the
            // banner is a faint tint of its own text.
            Text(
                text = "账号注销后，您无法正常登录APP，对应的相关权益将同时作废，望须知！",
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0x1AFF781D))
                    .padding(horizontal = 16.dp, vertical = 9.dp),
                color = Color(0xFFFF781D),
                fontSize = 13.sp,
                lineHeight = 17.sp
            )
            Spacer(modifier = Modifier.height(20.dp))
            // Modifier order matters: the 16dp horizontal padding applied before cardStyle sits
            // outside the card, while the 16dp start padding applied after it insets the content
            // inside the card.
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .cardStyle()
                    .padding(start = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(16.dp))
                Text(text = "请完成以下验证", style = AppTypography.headlineSmall)
                Spacer(modifier = Modifier.height(4.dp))
                // With a null phone the prompt keeps its fixed text and shows an empty gap where
                // the formatted number would be.
                val phone = ServiceLocator.get(IUserService::class.java).userInfo.phone
                Text(
                    text = "请输入${phone?.let { formatPhone(it) } ?: ""}收到的短信验证码",
                    style = AppTypography.labelSmall
                )
                Spacer(modifier = Modifier.height(20.dp))
                Row(
                    modifier = Modifier.height(61.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = "短信验证", style = AppTypography.headlineSmall)
                    Spacer(modifier = Modifier.width(12.dp))
                    // weight(1f) gives the field whatever width the label and phone text leave in
                    // the row. The Number keyboard type only picks the keyboard and does not
                    // filter what is typed.
                    InputField(
                        modifier = Modifier.weight(1f),
                        value = vModel.code,
                        onValueChange = vModel::onCodeChange,
                        hint = "请输入6位验证码",
                        hintStyle = TextStyle(color = Color(0xFFCCCCCC), fontSize = 14.sp),
                        contentPadding = PaddingValues(vertical = 8.dp),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    // The phone is read from the user service again here, with null shown as an
                    // empty string.
                    val userPhone = ServiceLocator.get(IUserService::class.java).userInfo.phone
                    PhoneNumberText(
                        modifier = Modifier.padding(end = 8.dp),
                        phone = userPhone ?: "",
                        style = TextStyle(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.W500
                        )
                    )
                }
            }
            Spacer(modifier = Modifier.height(20.dp))
            CommonButton(
                onClick = { vModel.unregisterAccount() },
                text = "确定注销",
                height = 40.dp,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
            )
        }
    }
}
