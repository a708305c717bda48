/*
 * Runs a card-based word test with a progress bar. initData picks a TestMode from the intent
 * extras. onCreate inflates the layout, finds each required child view and builds the binding. It
 * then wires a TestCardAdapter to vModel::onAnswer, binds the progress bar to the view model's
 * LiveData and asks the test mode to load the words. EventBus events and configuration changes
 * redraw only the first card, or close the screen. testMode is lateinit, so initData must have run
 * before onCreate reaches loadWords, or Kotlin throws UninitializedPropertyAccessException.
 */
package com.brarero.home.test

import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.media.ActivityMultiWordTestBinding
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.brarero.common.vmodel.WordOrQuestionCollectVModel
import com.brarero.common.voice.VoiceDelegate
import com.brarero.common.voice.VoiceRepository
import com.brarero.home.R
import dagger.hilt.android.AndroidEntryPoint
import event.TestWordBackEvent
import event.TestWordFinishEvent
import kotlin.jvm.internal.AppGlobals
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import testcard.CardItemDecoration
import testcard.TestCardAdapter
import testmode.BookTestMode
import testmode.DefaultTestMode
import testmode.GroupTestMode
import testmode.TestMode

@AndroidEntryPoint
class MultiWordTestUI : Hilt_MultiWordTestUI<MultiWordTestVModel>() {
    /**
     * The adapter is created only in onCreate. Because of the null-safe calls,
     * onConfigurationChanged and onTestWordBack do nothing before then.
     */
    private var adapter: TestCardAdapter? = null
    private lateinit var testMode: TestMode
    private val vm: WordOrQuestionCollectVModel by viewModels()
    /**
     * This voice repository is handed to the card adapter when it is built.
     */
    private val voiceModel: VoiceRepository by VoiceDelegate

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Each configuration change sets isLandscape from the new orientation and redraws only the
        // first card.
        adapter?.run {
            // For example, rotating to landscape sets isLandscape to true, and back to portrait
            // sets it to false.
            this.isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
            notifyItemChanged(0)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated with no parent and not attached. It is set as the content view
        // only after every child lookup below has succeeded.
        val root = layoutInflater.inflate(2131492893, null, false)
        // Look up every required child view; the last id tried is reported if one is missing
        var missingId = 2131296528
        val ivBack = root.findViewById<ImageView>(R.id.iv_back)
        if (ivBack != null) {
            missingId = 2131296554
            val firstLayout = root.findViewById<LinearLayout>(R.id.ll_setting)
            if (firstLayout != null) {
                missingId = 2131296555
                val secondLayout = root.findViewById<LinearLayout>(R.id.ll_top)
                if (secondLayout != null) {
                    missingId = 2131296680
                    val progressBar = root.findViewById<ProgressBar>(R.id.progress_bar)
                    if (progressBar != null) {
                        missingId = 2131296718
                        val firstList = root.findViewById<RecyclerView>(R.id.rv_card)
                        if (firstList != null) {
                            missingId = 2131296719
                            val secondList = root.findViewById<RecyclerView>(R.id.rv_card_back)
                            if (secondList != null) {
                                missingId = 2131296870
                                val textView = root.findViewById<TextView>(R.id.tv_setting)
                                if (textView != null) {
                                    // The cast requires the layout's root to be a
                                    // ConstraintLayout, or it throws ClassCastException.
                                    val layout = root as ConstraintLayout
                                    val binding = ActivityMultiWordTestBinding(
                                        layout, ivBack, firstLayout, secondLayout, progressBar,
                                        firstList, secondList, textView, 3
                                    )
                                    setContentView(layout)
                                    val rvCard = binding.rvCard
                                    // Each answer on a card is passed to vModel.onAnswer. The
                                    // adapter also gets the RecyclerView, the voice repository and
                                    // this activity's lifecycleScope.
                                    val cardAdapter = TestCardAdapter(
                                        vModel::onAnswer, rvCard, voiceModel, lifecycleScope
                                    )
                                    adapter = cardAdapter
                                    // With no item animator, the repeated notifyItemChanged(0)
                                    // calls redraw the first card without a change animation.
                                    rvCard.itemAnimator = null
                                    rvCard.adapter = cardAdapter
                                    rvCard.addItemDecoration(CardItemDecoration())
                                    // This calls the overridden finish below, so it also applies
                                    // that exit transition.
                                    cardAdapter.onFinish = {
                                        finish()
                                    }
                                    cardAdapter.onComplete = {
                                        if (!isFinishing) {
                                            cardAdapter.notifyItemChanged(0)
                                        }
                                    }
                                    vModel.learnedCountLiveData.observe(this) { count ->
                                        progressBar.progress = count
                                    }
                                    vModel.allWordLiveData.observe(this) { words ->
                                        progressBar.max = words.size
                                    }
                                    // Word loading starts only after both observers are
                                    // registered.
                                    testMode.loadWords()
                                    val llTop = binding.llTop
                                    (llTop.layoutParams as ViewGroup.MarginLayoutParams).run {
                                        // The top bar is pushed down by the status-bar height.
                                        // Assigning layoutParams back makes the new margin take
                                        // effect.
                                        topMargin = AppGlobals.statusBarHeight()
                                        llTop.layoutParams = this
                                    }
                                    // The back icon goes through the back dispatcher, so any
                                    // registered back callbacks run the same as for the system
                                    // back gesture.
                                    binding.ivBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
                                    binding.llSetting.setOnClickListener { }
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only when a lookup returned null. getResourceName turns the failed
        // id into its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    override fun initData() {
        super.initData()
        // The cases are tried in order. For example, "gid"="7" selects GroupTestMode even when
        // "bid" is 3. An empty or missing "gid" with "bid"=3 selects BookTestMode, and neither
        // extra selects DefaultTestMode.
        testMode = when {
            intent.getStringExtra("gid")?.isNotEmpty() == true -> GroupTestMode(
                this,
                intent,
                vModel
            )

            intent.getIntExtra("bid", 0) > 0 -> BookTestMode(
                this, intent, vModel
            )

            else -> DefaultTestMode(this, intent, vModel)
        }
    }

    /**
     * Events are delivered on the main thread, so touching the adapter here is on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTestWordBack(event: TestWordBackEvent) {
        adapter?.notifyItemChanged(0)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTestWordFinish(event: TestWordFinishEvent) {
        finish()
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun finish() {
        super.finish()
        // Every finish, whether from a card callback or from TestWordFinishEvent, uses no enter
        // animation and this exit animation.
        overridePendingTransition(0, 2130772029)
    }
}
