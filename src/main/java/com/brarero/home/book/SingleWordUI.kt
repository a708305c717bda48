/*
 * Shows a word-detail screen reached through the router path. onCreate wraps the launching intent
 * in a WordDataSource before the base activity starts. RootContent then asks that source for 3
 * words once and keeps the result across recreation. The words are drawn over a full-width header
 * image with a back button, and the voice repository reaches SingleWordContent through
 * LocalVoiceRepository rather than as a parameter. The back button closes the screen through the
 * overridden finish, which sets the exit transition.
 */
package com.brarero.home.book

import android.graphics.Color as AndroidColor
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarero.home.R
import common.LocalVoiceRepository
import com.brarero.common.voice.VoiceRepository
import common.WordDataSource
import com.brarero.common.voice.VoiceDelegate.lazyVoice as voiceRepository
import base.BaseComposeActivity
import ext.clickWithAlpha
@Route(path = "/home/word/details")
class SingleWordUI : BaseComposeActivity()  {
    /**
     * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var dataSource: WordDataSource

    override fun onCreate(savedInstanceState: Bundle?) {
        // The words come from the caller's extras; assigned before the content is first composed.
        dataSource = WordDataSource(intent)
        super.onCreate(savedInstanceState)
    }

    private val voiceModel: VoiceRepository by voiceRepository(this, this::voiceModel)

    @Composable
    override fun RootContent() {
        val list: Parcelable = rememberSaveable {
             // Runs only on first composition; after recreation the saved Parcelable is restored
             // from saved state instead of taking words again. A null from takeWords throws a
             // NullPointerException here.
             dataSource.takeWords(3)!!
        }

        Box(modifier = Modifier.fillMaxSize().background(Color(AndroidColor.parseColor("#F2F7F6")))) {
            Image(painter = painterResource(2131165374), contentDescription = null, modifier = Modifier.fillMaxWidth(), contentScale = ContentScale.FillWidth)
            Column(modifier = Modifier.statusBarsPadding()) {
                Image(painter = painterResource(R.drawable.ic_word_back), contentDescription = null, modifier = Modifier.height(44.dp).padding(start = 16.dp, end = 12.dp).clickWithAlpha(1f) {
                    this@SingleWordUI.finish()
                }, contentScale = ContentScale.Inside)
                CompositionLocalProvider(LocalVoiceRepository provides voiceModel) {
                    SingleWordContent(list, this@SingleWordUI)
                }
            }
        }
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so it applies to this closing; 0 means no enter animation, and
        // the second argument is an animation resource id used for the exit.
        overridePendingTransition(0,2130772029)
    }
}
