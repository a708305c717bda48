/*
 * Shows a phone-number login form: a tappable area code, a phone field, a verification code field
 * with a send button, and an agreement checkbox with two tappable policy links. All form state and
 * actions live in vModel; the composables only read its values and forward edits to its handlers.
 * A picked area code comes back from a second activity through launcher, which onCreate must
 * register before chooseCountryCode can run. The screen closes through finishWithResult in both
 * cases: with cancelled = false once vModel.doneState turns true, and with cancelled = true when
 * the user presses back.
 */
package com.brarero.user.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.alibaba.android.arouter.facade.annotation.Route
import androidx.compose.runtime.LaunchedEffect
import login.LoginAsUserEvent
import org.greenrobot.eventbus.EventBus
import router.AppRouter
import ext.clickWithAlpha
import theme.AppTypography
import theme.LinkTextColor
import theme.ColorPalette
import components.SendCodeButton
import widget.InputField
import widget.LabeledCheckbox
import widget.VerticalLine

/**
 * Registered with ARouter under "/user/login", so other modules can open this screen by that path.
 */
@Route(path = "/user/login")
class LoginUI : Hilt_LoginUI<LoginVModel>() {
    /**
     * Assigned only in onCreate; using it before then throws UninitializedPropertyAccessException.
     */
    lateinit var launcher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Activity Result API only allows registering before the activity is STARTED, so this
        // must stay in onCreate. A code picked in AreaCodeUI comes back as "area_id"; the form is
        // re-checked on every return.
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Any other result code leaves the current area code unchanged.
            if (it.resultCode == Activity.RESULT_OK) {
                // If the result has no Intent or no "area_id" extra, the code falls back to 86.
                vModel.countryCode.intValue = it.data?.getIntExtra("area_id", 86) ?: 86
            }
            vModel.checkForm()
        }
        // Back press finishes with cancelled = true instead of the default finish, so a
        // LoginAsUserEvent(false) is still posted when the user leaves without logging in.
        onBackPressedDispatcher.addCallback {
            finishWithResult(cancelled = true)
        }
    }

    /**
     * Opens the area code list; the picked code returns through launcher.
     */
    fun chooseCountryCode() {
        // Sends the current code under the same "area_id" key that the result is read back from.
        launcher.launch(Intent(this, AreaCodeUI::class.java).putExtra("area_id", vModel.countryCode.intValue))
    }

    @Composable
    override fun RootContent() {
        // A successful login closes the screen and lets the held navigation go on.
        if (vModel.doneState.value) LaunchedEffect(Unit) { finishWithResult(cancelled = false) }
        // Stacks the three rows vertically: phone at the parent's top, code below phone, and
        // agreement below code.
        ConstraintLayout {
            val (phone, code, agreement) = createRefs()
            PhoneInput(Modifier.constrainAs(phone) { top.linkTo(parent.top) })
            CodeInput(Modifier.constrainAs(code) { top.linkTo(phone.bottom) })
            Agreement(Modifier.constrainAs(agreement) { top.linkTo(code.bottom) })
        }
    }

    @Composable
    fun PhoneInput(modifier: Modifier = Modifier) {
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier.clickWithAlpha(1f, remember(this@LoginUI) { { chooseCountryCode() } })
            ) {
                Text(
                    text = "+" + vModel.countryCode.intValue,
                    modifier = Modifier.padding(8.dp),
                    style = AppTypography.headlineSmall
                )
            }
            // A thin divider between the area code and the phone field.
            VerticalLine(
                modifier = Modifier
                    .height(12.dp)
                    .padding(start = 8.dp),
                thickness = 0.5.dp
            )
            InputField(
                modifier = Modifier.fillMaxWidth(),
                value = vModel.phone,
                onValueChange = remember(vModel) { vModel::onPhoneChange },
                hint = "请输入你的手机号",
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            )
        }
    }

    @Composable
    fun CodeInput(modifier: Modifier = Modifier) {
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) makes the field take the width left over after SendCodeButton, and the
            // end padding keeps a gap before the button.
            InputField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 24.dp)
                    .weight(1f),
                value = vModel.code,
                onValueChange = remember(vModel) { vModel::onCodeChange },
                hint = "请输入验证码",
                contentPadding = PaddingValues(horizontal = 8.dp, vertical = 16.dp),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            )
            // Only asks vModel to send the code; the phone number it sends to comes from the view
            // model's own state.
            SendCodeButton(onClick = remember(this@LoginUI) { { vModel.sendCode() } })
        }
    }

    @Composable
    fun Agreement(modifier: Modifier = Modifier) {
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 选中状态
            LabeledCheckbox(
                checked = vModel.agreed,
                onCheckedChange = remember(vModel) { vModel::onCheckedChange },
                text = "",
                textStyle = TextStyle(
                    color = ColorPalette.textPrimary,
                    fontSize = 13.sp
                ),
            )
            // 文字部分
            val annotatedString = buildAnnotatedString {
                // The checkbox label is passed as an empty string, so all the visible agreement
                // wording comes from this annotated text.
                withStyle(style = SpanStyle(color = ColorPalette.textPrimary)) { append("我已阅读并同意") }
                // Each LinkAnnotation.Clickable handles taps through its own listener, so the tags
                // "ps" and "pri" are only labels; the two listeners open the user agreement and
                // the privacy policy.
                withLink(
                    link = LinkAnnotation.Clickable(
                        tag = "ps",
                        styles = TextLinkStyles(
                            style = SpanStyle(
                                color = LinkTextColor
                            )
                        ),
                        linkInteractionListener = remember { LinkInteractionListener { AppRouter.openUserAgreement() } }
                    )
                ) {
                    append("《平台服务协议》")
                }
                withStyle(style = SpanStyle(color = ColorPalette.textPrimary)) { append("与") }
                withLink(
                    link = LinkAnnotation.Clickable(
                        tag = "pri",
                        styles = TextLinkStyles(
                            style = SpanStyle(
                                color = LinkTextColor
                            )
                        ),
                        linkInteractionListener = remember { LinkInteractionListener { AppRouter.openPrivacyPolicy() } }
                    )
                ) {
                    append("《隐私政策》")
                }
            }

            // Text renders the link annotations as tappable spans in LinkTextColor, and the plain
            // parts use textPrimary.
            Text(
                text = annotatedString,
                fontSize = 13.sp
            )
        }
    }

    /**
     * Every exit through here posts a LoginAsUserEvent (logged in = not cancelled) before the
     * activity closes.
     */
    fun finishWithResult(cancelled: Boolean) {
        // The event is posted before finish(), so subscribers receive the login outcome even
        // though the activity is about to close.
        EventBus.getDefault().post(
            LoginAsUserEvent(!cancelled)
        )
        finish()
    }
}
