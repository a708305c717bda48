/*
 * Builds a Compose account settings screen with a card of two tappable rows and a logout button
 * below it. RootContent lays out the UI and sends row taps to clickRow by index: 0 is the phone
 * row and 1 is the account cancellation row, and each one opens a dialog. The logout button calls
 * logout, which runs the user service's logout in a coroutine and then closes the activity.
 */
package com.brarero.user.login

import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.brarero.user.api.IUserService
import kotlinx.coroutines.launch
import locator.ServiceLocator
import com.brarero.user.personal.PersonalInfoVModel
import components.NextArrow
import widget.TitleBar
import widget.CommonButton
import theme.AppTypography
import theme.cardStyle
import ext.clickWithAlpha
import util.formatPhone

class AccountSettingUI : Hilt_AccountSettingUI<PersonalInfoVModel>() {

    /**
     * Creates LoginVModel lazily from this activity's own ViewModelStore, default factory and
     * creation extras, so the instance is built on first access and lives as long as that store.
     */
    val viewModelLazy = ViewModelLazy(
        LoginVModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )

    @Composable
    override fun RootContent() {
        // Padding for the status bar insets keeps the title bar from being drawn under the status
        // bar.
        Column(
            modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            //标题栏
            TitleBar(this@AccountSettingUI,"账号设置")
            Spacer(Modifier.height(20.dp))
            Column(modifier = Modifier
                .padding(horizontal = 16.dp)
                .cardStyle(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start

            ) {
                // The index 0 passed to clickRow must match the row-0 branch there, and the whole
                // 53dp row is the tap target.
                Row(
                    modifier = Modifier
                        .height(53.dp)
                        .padding(start = 16.dp, end = 12.dp)
                        .clickWithAlpha(1f) { clickRow(0) },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // 左侧文字
                    Text(
                        text = "手机号码",
                        modifier = Modifier.weight(1f),
                        style = AppTypography.typography.headlineSmall
                    )
                    // Shows the phone value from the view model, passed through formatPhone before
                    // display.
                    Text(
                        text = formatPhone(vModel.phoneState.value),
                        style = AppTypography.typography.labelSmall
                    )
                    Spacer(Modifier.width(4.dp))
                    NextArrow()
                }


                Spacer(Modifier.height(10.dp))
                // Index 1 selects the account cancellation dialog in clickRow.
                Row(
                    modifier = Modifier
                        .height(53.dp)
                        .padding(start = 16.dp, end = 12.dp)
                        .clickWithAlpha(1f) { clickRow(1) },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // 左侧文字
                    Text(
                        text = "注销账号",
                        modifier = Modifier.weight(1f),
                        style = AppTypography.typography.headlineSmall
                    )
                    NextArrow()
                }
            }
            Spacer(Modifier.height(20.dp))
            CommonButton(onClick = {
                logout()
            }, text = "退出账号", height = 40.dp, modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth())
        }


    }

    /**
     * Indices other than 0 and 1 skip both branches and do nothing. Row 0 asks for confirmation
     * before opening BindPhoneUI, while row 1 only shows instructions.
     */
    fun clickRow(row: Int){
        if(row==0){
            // Only the confirm button opens the phone replacement. Dismissing does nothing.
            CjAlertDialog(content = "确认前往更换手机号码吗？", confirm = {
                startActivity(Intent(this, BindPhoneUI::class.java))
            }, dismiss = {})
        }else if(row==1){
            // Both callbacks are empty, so this dialog only informs and starts no action.
            CjAlertDialog(content = "请发邮件到service@app.example进行注销账号", confirm = {}, dismiss = {})
        }
    }

    /**
     * Logs out through the user service; its listeners show the logged-out state, and the screen
     * closes.
     */
    fun logout(){
        // lifecycleScope ties the coroutine to this activity, so it is cancelled if the activity
        // is destroyed before logout completes.
        lifecycleScope.launch {
            ServiceLocator.get(IUserService::class.java).logout()
            // Runs only after logout returns, so the screen closes once the service call has
            // finished.
            finish()
        }
    }

}
