/*
 * Abstract activity base that sets the subclass's RootContent as Compose content after
 * MvvmActivity.onCreate, and wires voice through VoiceDelegate.lazyVoice.
 */
package com.brarero.common.voice

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import com.brarero.common.mvvm.MvvmActivity
import com.brarero.common.voice.VoiceDelegate as VoiceDelegates

abstract class BaseVoiceActivity<VM : ViewModel> : MvvmActivity<VM>() {
    private val voice by VoiceDelegates.lazyVoice(this, this::voiceModel)
    /**
     * lateinit: reading it before a subclass assigns it throws.
     */
    lateinit var voiceModel: VoiceRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { RootContent() }
    }

    @Composable
    abstract fun RootContent()
}
