/*
 * Runs one exam paper screen: onCreate reads the intent extras and either loads the paper or
 * initializes it and starts a timed task in the view model, and RootContent then shows a header
 * with a countdown, a pager of question groups and a page-count button. The view model's questions
 * list drives the pager, and its minutes and seconds drive the countdown, which calls
 * startOrSubmit when both reach zero after the exam has started. startOrSubmit either starts the
 * exam from cachedGroups or submits it, and the submitted flag then finishes the activity. The
 * listening playlist plays only after HearingEffect has marked it pending and the hearing prompt
 * has been confirmed, in either order.
 */
package com.brarero.exam.paper

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import androidx.activity.addCallback
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelLazy
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.bumptech.glide.d
import com.brarero.common.vmodel.WordOrQuestionCollectVModel
import com.brarero.exam.R
import ext.clickWithAlpha
import floating.FabPanel
import theme.AppShapes
import theme.AppTypography
import theme.ColorPalette
import voice.PlayerListener
import com.brarero.common.voice.VoiceRepository as VoiceController
import voice.VoiceState
import widget.BorderedTextComposable
import widget.ResImage

class PaperDetailsUI : Hilt_PaperDetailsUI<PaperDetailsVModel>() {
    /**
     * Set by each new HearingEffect key and cleared only when playHearing actually starts, so one
     * pending playlist is queued at most once.
     */
    private var hearingPending = false

    private val countdownIndex = mutableIntStateOf(-1)

    private val showSubmitDialog = mutableStateOf(false)
    /**
     * Raised when the exam starts; confirming this prompt enables hearing and starts the listening
     * playlist.
     */
    private val hearingPromptVisible = mutableStateOf(false)
    /**
     * Raised by finishOrStay on back press when no ptId extra is given, instead of leaving at
     * once.
     */
    private val exitFlag = mutableStateOf(false)

    private val viewModelLazy = ViewModelLazy(
        WordOrQuestionCollectVModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras })

    /**
     * Built on first use; playHearing attaches an ExoPlayer to it if it has none yet.
     */
    private val voiceController: VoiceController by lazy {
        VoiceController(this)
    }

    /**
     * Stays false until the hearing prompt is confirmed, and playHearing does nothing before that.
     */
    private val hearingEnabled = mutableStateOf(false)

    /**
     * Picks its role from state: before the exam has started, and while cached groups exist, it
     * starts the exam; otherwise it submits and stops any audio. Both the timer reaching zero and
     * the submit dialog's confirm call it.
     */
    private fun startOrSubmit() {
        val vModel = vModel
        if (vModel.started != true && vModel.cachedGroups.isNotEmpty()) {
            hearingPromptVisible.value = true
            val hm = intent.getIntExtra("hm", 0)
            vModel.started = true
            vModel.questions = vModel.cachedGroups
            vModel.reset()
            vModel.refresh()
            // hm is split by 60 into the countdown's minutes and remaining seconds, e.g. hm = 125
            // gives 2 minutes and 5 seconds.
            vModel.minutes.intValue = hm / 60
            vModel.seconds.intValue = hm % 60
        } else {
            vModel.submit()
            voiceController.stop(true)
        }
    }

    @Composable
    override fun RootContent() {
        // The page count lambda reads the current questions, so swapping in cachedGroups changes
        // how many pages the pager has.
        val pagerState = rememberPagerState {
            vModel.questions.size
        }
        // Keyed on the list itself; if a new list is shorter than the current page index, the
        // pager returns to the first page, e.g. page 5 with a 3-group list goes back to page 0.
        LaunchedEffect(vModel.questions) {
            if (pagerState.currentPage >= vModel.questions.size) pagerState.scrollToPage(0)
        }
        LaunchedEffect(vModel.submitted.value) {
            // Handed in: back to the overview, which reloads the new score.
            if (vModel.submitted.value) finish()
        }
        // jumpTarget is a pair whose first value is the page to scroll to; a null target does
        // nothing.
        LaunchedEffect(vModel.jumpTarget.value) {
            val target = vModel.jumpTarget.value ?: return@LaunchedEffect
            pagerState.animateScrollToPage(target.first)
        }

        Scaffold(
            containerColor = ComposeColor(Color.parseColor("#F2F7F6")),
            contentColor = ComposeColor(Color.parseColor("#F2F7F6")),
            floatingActionButtonPosition = FabPosition.Center,
            contentWindowInsets = WindowInsets(0, 0, 0, 0),
            topBar = {
                PaperDetailsHeadUI(
                    countdown = { CountdownWidget() },
                    title = { vModel.paperTitle },
                )
            },
            floatingActionButton = {
                Fab(pagerState)
            }
        ) { innerPadding ->
            PaperDetailsBodyUI(
                modifier = Modifier.padding(innerPadding),
                groups = vModel.questions,
                pagerState = pagerState,
                hearingEff = { HearingEffect(mp3 = it) },
            )
            Dialogs()
        }
    }

    @Composable
    fun HearingEffect(modifier: Modifier = Modifier, mp3: String) {
        // Keyed on mp3, so each new file marks the playlist pending and tries to play it, and
        // leaving composition or a new key stops the controller.
        DisposableEffect(mp3) {
            hearingPending = true
            playHearing()
            onDispose { voiceController.stop(true) }
        }
        Box(
            modifier = modifier.fillMaxHeight().clickWithAlpha(1.0f) {
                if (voiceController.state.value == VoiceState.PLAYING) voiceController.stop(false)
                else voiceController.play(mp3)
            },
            contentAlignment = Alignment.Center
        ) {
            ResImage(
                Modifier.padding(horizontal = 16.dp).size(21.dp, 20.dp),
                if (voiceController.state.value == VoiceState.PLAYING) R.drawable.voice_start else R.drawable.voice_stop
            )
        }
    }

    fun playHearing() {
        // Both conditions are needed: HearingEffect sets the pending flag and the prompt's confirm
        // sets hearingEnabled, so whichever happens second starts playback.
        if (!(hearingEnabled.value && hearingPending)) return
        hearingPending = false
        val playList = ArrayList<String>()
        // Collects the listening files of every question in every group, in group order and then
        // question order.
        for (group in vModel.questions) {
            for (question in group.questions) {
                // 排除 null 和空字符串
                val hearingFile = question.hearingFile
                if (hearingFile.isNullOrEmpty()) continue
                playList.add(hearingFile)
            }
        }
        val controller = voiceController
        Log.i("VoiceSdk", "playList size=" + playList.size)
        controller.playingList = true
        // The state becomes PLAYING before the player exists or has prepared, so the icon switches
        // at once.
        controller.updateState(VoiceState.PLAYING)
        // The player is built once and kept on the controller, with a PlayerListener that is
        // handed the controller.
        if (controller.player == null) {
            val player = ExoPlayer.Builder(controller.context).build()
            controller.player = player
            player.addListener(PlayerListener(controller))
        }
        val player: Player = controller.player!!
        // addMediaItems appends to whatever playlist the player already holds rather than
        // replacing it.
        player.addMediaItems(playList.map { MediaItem.fromUri(it) })
        player.prepare()
        player.play()
    }

    /**
     * If the isf loading extra was set, or a ptId extra is present, this leaves at once; only with
     * no ptId does it ask first through exitFlag.
     */
    fun finishOrStay() {
        if (vModel.loading) finish() else {
            val word = intent.getStringExtra("ptId")
            if (word.isNullOrEmpty()) {
                exitFlag.value = true
            } else finish()
        }
    }

    @Composable
    fun Fab(pagerState: PagerState) {
        // 只有当有试题时，显示悬浮按钮
        if (vModel.questions.isEmpty()) return
        // The label shows a one-based page over the page count, e.g. the third of ten groups reads
        // 3/10, and tapping it opens the submit dialog.
        FabPanel {
            BorderedTextComposable(
                text = "${pagerState.currentPage + 1}/${pagerState.pageCount}",
                modifier = Modifier.clickWithAlpha(1.0f) {
                    showSubmitDialog.value = true
                },
                textStyle = AppTypography.typography.titleSmall
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // pid and ptId identify the paper, isr asks for a reset and isf picks the loading path.
        val pid = intent.getIntExtra("pid", 0)
        val ptId = intent.getStringExtra("ptId") ?: ""
        val reset = intent.getBooleanExtra("isr", false)
        vModel.loading = intent.getBooleanExtra("isf", false)
        if (vModel.loading) {
            // The loading path loads the paper and then everything else, and starts no task.
            vModel.loadPaper(pid, ptId, true)
            vModel.loadAll()
        } else {
            vModel.initialize(
                reset,
                pid,
                ptId
            )
            // With no ptId a task is started with pm - hm, e.g. pm = 3600 and hm = 600 gives 3000.
            if (ptId.isEmpty()) {
                val pm = intent.getIntExtra("pm", 0)
                val hm = intent.getIntExtra("hm", 0)
                vModel.startTask(pm - hm)
            }
        }
        // Runs on both paths, after loading or initializing.
        vModel.refresh(reset)

        // Routes back presses to finishOrStay instead of the default finish.
        onBackPressedDispatcher.addCallback { finishOrStay() }
    }

    @Composable
    fun CountdownWidget(modifier: Modifier = Modifier) {
        val vModel = vModel
        // Keyed on both values so every tick is checked; when both are zero after the exam has
        // started, startOrSubmit takes its submit branch.
        LaunchedEffect(vModel.minutes.intValue, vModel.seconds.intValue) {
            if (vModel.minutes.intValue == 0 && vModel.seconds.intValue == 0 && vModel.started == true) startOrSubmit()
        }
        Row(
            modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val minutes = vModel.minutes.intValue
            BorderedTextComposable(
                text = when {
                    // Negative values show as 00 and single digits are zero-padded, e.g. 7 reads
                    // 07; seconds below follow the same rule.
                    minutes < 0 -> "00"
                    minutes < 10 -> "0$minutes"
                    else -> "$minutes"
                },
                modifier = Modifier
                    .size(24.dp)
                    .border(1.dp, ComposeColor(Color.parseColor("#EBF0EF")), AppShapes.small),
                textStyle = AppTypography.typography.titleSmall
            )
            BorderedTextComposable(
                text = ":",
                modifier = Modifier.width(15.dp),
                textStyle = AppTypography.typography.headlineSmall
            )
            val seconds = vModel.seconds.intValue
            BorderedTextComposable(
                text = when {
                    seconds < 0 -> "00"
                    seconds < 10 -> "0$seconds"
                    else -> "$seconds"
                },
                modifier = Modifier
                    .size(24.dp)
                    .border(1.dp, ComposeColor(Color.parseColor("#EBF0EF")), AppShapes.small),
                textStyle = AppTypography.typography.titleSmall
            )
        }
    }

    @Composable
    fun Dialogs() {
        val vModel = vModel
        // The submit flag is passed with resumeCountdown as its first action and startOrSubmit as
        // its confirm action.
        d.d(
            vModel::resumeCountdown,
            showSubmitDialog,
            "交卷",
            "继续考试",
            ColorPalette.highlight,
            onConfirm = this::startOrSubmit
        )
        // The hearing prompt flag is passed with an empty first action; its confirm enables
        // hearing and calls playHearing, which starts the playlist if HearingEffect has already
        // marked it pending.
        d.c(
            {},
            hearingPromptVisible,
            onConfirm = {
                hearingEnabled.value = true
                playHearing()
            }
        )
        // The exit flag raised by finishOrStay is passed with finish as its confirm action.
        d.d(
            {},
            exitFlag,
            "退出",
            "继续考试",
            onConfirm = this::finish
        )
    }

}
