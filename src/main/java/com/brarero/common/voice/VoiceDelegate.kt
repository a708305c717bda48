package com.brarero.common.voice

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.WeakHashMap
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KProperty
import kotlin.reflect.KProperty0

/**
 * The voice of an activity: `by VoiceDelegate` gives each activity its own VoiceRepository, made on
 * first use and released when the activity is destroyed.
 */
object VoiceDelegate {

    private val voices = WeakHashMap<ComponentActivity, VoiceRepository>()

    operator fun getValue(thisRef: ComponentActivity, property: KProperty<*>): VoiceRepository =
        voiceOf(thisRef)

    fun voiceOf(activity: ComponentActivity): VoiceRepository =
        voices.getOrPut(activity) {
            VoiceRepository(activity).also { voice -> releaseOnDestroy(activity, voice) }
        }

    /**
     * A lazy voice for activity: the repository held in property when it is a (injected) var, which
     * must be set by the first read; otherwise the activity's own voice. Playback stops with the
     * activity.
     */
    fun lazyVoice(activity: ComponentActivity, property: KProperty0<VoiceRepository>): Lazy<VoiceRepository> = lazy {
        if (property is KMutableProperty0<VoiceRepository>) {
            property.get().also { releaseOnDestroy(activity, it) }
        } else {
            voiceOf(activity)
        }
    }

    private fun releaseOnDestroy(activity: ComponentActivity, voice: VoiceRepository) {
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                voice.stop(true)
                voices.remove(activity)
            }
        })
    }
}
