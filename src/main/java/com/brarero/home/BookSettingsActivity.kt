/*
 * Edits two study settings: a daily word count that moves in steps of STEP, and study modes typed
 * as comma-separated text. The count lives in the view model's wordNumber. The mode text and the
 * error message are the activity's own Compose state, seeded from vModel.words in initData. save
 * normalises the modes and sends both values through UserRepository. On success it copies them
 * into the IUserService user info, saves that, returns RESULT_OK and finishes; on error it shows
 * the server message. The activity takes its component from the application and wraps the default
 * view model factory.
 */
package com.brarero.home

import widget.TitleBar
import android.content.Context
import android.content.Intent
import android.graphics.Color as AndroidColor
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.brarero.common.compose.ComposeMVVMActivity
import com.brarero.home.dialog.WordSettingVModel
import com.brarero.protocol.bean.HomeMyBookBean
import com.brarero.protocol.bean.UpdateUserInfoBean
import com.brarero.user.api.IUserService
import di.AppComponent
import generated.ComponentSource
import kotlinx.coroutines.launch
import locator.ServiceLocator
import repository.UserRepository
import viewmodel.ViewModelFactories
import widget.CommonButton
import widget.InputField

/**
 * 词书设置：每天学习的单词数和学习模式（取自用户信息），修改后保存到服务器并更新缓存的用户。
 */
class BookSettingsActivity : ComposeMVVMActivity<WordSettingVModel>(), ComponentSource {

    /** 学习模式，逗号分隔 */
    private val modeText = mutableStateOf("")
    /**
     * Stays empty until onError fills it; the red error line is drawn only while it is non-empty.
     */
    private val message = mutableStateOf("")

    /**
     * Assumes the application implements ComponentSource; otherwise the cast throws.
     */
    override fun generatedComponent(): Any = (application as ComponentSource).generatedComponent()

    /**
     * The superclass factory is passed to ViewModelFactories.wrapActivity on every read of this
     * property.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactories.wrapActivity(this, super.defaultViewModelProviderFactory)

    override fun initData() {
        // The view model's word list is joined with commas into the editable text, so a list of
        // two entries becomes one comma-separated line.
        modeText.value = vModel.words.joinToString(",")
    }

    @Composable
    override fun RootContent() {
        Scaffold(
            containerColor = Color.White,
            contentColor = Color.Black,
            contentWindowInsets = WindowInsets.statusBars,
        ) { innerPadding ->
            Column(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
                // A missing "tle" extra leaves the title as the fixed label followed by a space.
                TitleBar(this@BookSettingsActivity, "词书设置 " + (intent.getStringExtra("tle") ?: ""))
                Row(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Text(text = "每天学习", fontSize = 15.sp)
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        StepButton("-") {
                            // Decreases only while the count exceeds STEP, so 10 goes to 5 and
                            // then stops; a count such as 7 would still step down to 2.
                            if (vModel.wordNumber.intValue > STEP) vModel.wordNumber.intValue -= STEP
                        }
                        Text(
                            text = "${vModel.wordNumber.intValue}词",
                            modifier = Modifier.padding(horizontal = 12.dp),
                            fontSize = 15.sp,
                        )
                        // No upper limit is applied to the count.
                        StepButton("+") { vModel.wordNumber.intValue += STEP }
                    }
                }
                Row(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(text = "学习模式", fontSize = 15.sp)
                    Spacer(modifier = Modifier.width(16.dp))
                    // weight(1f) gives the field all the row width left after the label and the 16
                    // dp spacer.
                    InputField(
                        modifier = Modifier
                            .weight(1f)
                            .background(Color(AndroidColor.parseColor("#F7F9F9")), RoundedCornerShape(8.dp)),
                        value = modeText.value,
                        onValueChange = { modeText.value = it },
                        textStyle = TextStyle(color = Color.Black, fontSize = 15.sp),
                        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
                        maxLines = 1,
                    )
                }
                if (message.value.isNotEmpty()) {
                    Text(
                        text = message.value,
                        modifier = Modifier.padding(horizontal = 16.dp),
                        color = Color(AndroidColor.parseColor("#FE4A4B")),
                        fontSize = 13.sp,
                    )
                }
                CommonButton(
                    modifier = Modifier.padding(16.dp).fillMaxWidth(),
                    onClick = { save() },
                    text = "保存",
                    height = 44.dp,
                    textStyle = TextStyle(color = Color.White, fontSize = 16.sp),
                )
            }
        }
    }

    @Composable
    private fun StepButton(text: String, onClick: () -> Unit) {
        Box(
            modifier = Modifier
                .size(28.dp)
                .background(Color(AndroidColor.parseColor("#F2F7F6")), RoundedCornerShape(14.dp))
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center,
        ) {
            Text(text = text, fontSize = 16.sp)
        }
    }

    /** 保存到服务器；成功后写回缓存的用户并关闭，失败时显示服务器的信息。 */
    private fun save() {
        val wordNumber = vModel.wordNumber.intValue
        // Entries are trimmed and blanks dropped: " a, ,b ," splits into [" a", " ", "b ", ""] and
        // becomes "a,b", while an all-blank field yields an empty string.
        val mode = modeText.value.split(",").map { it.trim() }.filter { it.isNotEmpty() }.joinToString(",")
        // The repository is looked up from the activity's component on every save.
        val userRepo = (generatedComponent() as AppComponent).get(UserRepository::class.java)
        // lifecycleScope cancels the request if the activity is destroyed before the response
        // arrives.
        lifecycleScope.launch {
            userRepo.updateUserInfo(UpdateUserInfoBean(wordNumber = wordNumber, mode = mode))
                .onSuccess {
                    // The same normalised values sent to the server are written onto the object
                    // getUserInfo returns, and that object is then passed to saveLogin.
                    val userService = ServiceLocator.get(IUserService::class.java)
                    val info = userService.getUserInfo()
                    info.wordNumber = wordNumber
                    info.mode = mode
                    userService.saveLogin("", info, false)
                    // RESULT_OK is set before finish so a caller waiting for a result can tell
                    // that the save succeeded.
                    setResult(RESULT_OK)
                    finish()
                }
                .onError { _, msg -> message.value = msg }
        }
    }

    companion object {
        /**
         * The amount added or removed per tap, and also the lower bound used by the minus button.
         */
        private const val STEP = 5

        /** 打开词书设置 */
        fun start(context: Context, book: HomeMyBookBean) {
            // "tle" feeds the title; "bi" carries the book id.
            context.startActivity(
                Intent(context, BookSettingsActivity::class.java)
                    .putExtra("bi", book.bookId)
                    .putExtra("tle", book.name)
            )
        }
    }
}
