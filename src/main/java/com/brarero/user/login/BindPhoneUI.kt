/*
 * Shows a screen for binding a phone number, with all form state held in the LoginVModel that the
 * screen exposes as vModel. Tapping the country code opens AreaCodeUI through resultLauncher, and
 * the code it returns is written into countryCode. Typing updates phone and code, the send button
 * requests an SMS code, and a six-character code calls bindPhone. A successful bind sets
 * doneState, and RootContent then finishes the activity. resultLauncher is assigned in onCreate,
 * so it exists before any tap can use it.
 */
package com.brarero.user.login

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.LaunchedEffect
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import components.SendCodeButton
import ext.clickWithAlpha
import theme.AppTypography
import widget.InputField
import widget.VerticalLine

class BindPhoneUI : Hilt_BindPhoneUI<LoginVModel>() {

    companion object {}

    /**
     * Assigned only in onCreate; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var resultLauncher: ActivityResultLauncher<Intent>

    /**
     * Reading doneState here subscribes this composition to it, so the screen recomposes when it
     * turns true. LaunchedEffect(Unit) then calls finish once, not on every later recomposition.
     */
    @Composable
    override fun RootContent() {
        // A successful bind closes the screen.
        if (vModel.doneState.value) LaunchedEffect(Unit) { finish() }
        // The card is centred in the parent, and the title hangs 32dp above it.
        ConstraintLayout {
            // 新建变量引用页面顶部布局
            val (position, input) = createRefs()

            // 标题区域
            Text(
                "绑定手机号",
                style = MaterialTheme.typography.titleLarge,
                modifier = Modifier
                    .constrainAs(position) {
                       // The title follows the card's horizontal centre rather than the parent's,
                       // so it stays aligned with the card.
                       centerHorizontallyTo(input)
                        bottom.linkTo(input.top, 32.dp)
                    },
            )

            // 输入框区域
            Card(
                modifier = Modifier
                    .constrainAs(input) {
                        centerVerticallyTo(parent)
                        centerHorizontallyTo(parent)
                    },
                /**
                 * elevation:[Dp] 阴影高度
                 * shape:[Shape] 形状，传入[CircleShape]即为圆角
                 * colors:[CardColors] 颜色
                 */
                shape = RoundedCornerShape(12.dp)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(24.dp),
                ) {
                    // 手机号输入
                    PhoneInput(modifier = Modifier.fillMaxWidth().padding(8.dp))
                    Spacer(modifier = Modifier.height(16.dp))
                    // 验证码输入
                    CodeInput(modifier = Modifier.fillMaxWidth().padding(8.dp))
                }
            }
        }


    }
    /**
     * 验证码
     * @param modifier Modifier
     */
    @Composable
    fun CodeInput(modifier: Modifier = Modifier) {
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Reading the state-backed code during composition makes this Row recompose whenever
            // the code changes.
            val value = vModel.code
            InputField(
                Modifier.fillMaxWidth().padding(end = 24.dp).weight(1f),
                value,
                {
                    // The code is stored before bindPhone runs because bindPhone reads
                    // vModel.code. Only a length of exactly six triggers a bind, so "12345" does
                    // not and "123456" does.
                    vModel.code = it
                    // A complete 6-digit code binds the phone.
                    if (it.length == 6) vModel.bindPhone()
                },
                "请输入验证码",
                contentPadding = PaddingValues(8.dp, 16.dp),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
            )
            // If phone is empty, sendCode shows a toast and sends nothing. Otherwise it sends
            // using the current countryCode.
            SendCodeButton { vModel.sendCode() }
        }
    }

    /**
     * 手机号输入组件
     * @param modifier Modifier
     */
    @Composable
    fun PhoneInput(modifier: Modifier = Modifier) {
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 国家代码显示
            Box(modifier = Modifier.clickWithAlpha(1f) {
                // The current code goes out under "area_id", the same key the result is read back
                // from in onCreate.
                resultLauncher.launch(Intent(this@BindPhoneUI, AreaCodeUI::class.java).putExtra("area_id", vModel.countryCode.intValue))
            }) {
                // The label reads countryCode, so it updates after a pick; the default shows
                // "+86".
                Text(
                    text ="+${vModel.countryCode.intValue}",
                    style = AppTypography.headlineSmall,
                    modifier = Modifier.padding(8.dp)
                )
            }
            // 分隔垂直线
            VerticalLine(
                Modifier.height(12.dp).padding(start = 8.dp),
                0.5.dp
            )

            // 电话输入
            InputField(
                Modifier.fillMaxWidth(),
                vModel.phone,
                { vModel.phone = it },
                "请输入你的手机号",
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration has to happen during creation, before the activity is started, which is why
        // it is done here rather than in the click handler.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()
        ) {
            // AreaCodeUI returns the picked code as "area_id".
            if (it.resultCode == Activity.RESULT_OK) {
                // A missing intent or extra falls back to 86. A result other than RESULT_OK, such
                // as a cancel, leaves the current code unchanged.
                vModel.countryCode.intValue = it.data?.getIntExtra("area_id", 86) ?: 86
            }
        }
    }
}
