package voice

/** Whether the voice player is playing. */
enum class VoiceState {
    IDLE,
    PLAYING,
}
