/*
 * Keeps its own copy of the view model's word list, replaced on every change, and maps adapter
 * position 0 to the list's last entry, so taking the top card off is a removal from the list's
 * end. The answer to the top card lives only in topAnswer: answer() or a swipe sets it, and each
 * new top card or new list clears it. onBindViewHolder reads it to reveal the meaning and to
 * choose which button row shows. Tapping the top card plays its audio and calls onComplete once
 * the voice stops playing.
 */
package testcard

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import card.CardSwipeListener
import com.brarero.common.voice.VoiceRepository
import com.brarero.home.test.MultiWordTestVModel
import com.brarero.home.test.swipe.CardLayoutManager
import com.brarero.protocol.bean.WordBean
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import voice.VoiceState

/**
 * The stacked word cards of the card test. The words are the test view model's word list, whose
 * last entry is the top card (position 0); the four empty words the list starts with stay under
 * the stack as blank cards. A card shows the word; "认识" / "不认识" (or a swipe right / left)
 * records the answer through [onAnswer] and turns the card to its meaning; "下一个" takes it off
 * the stack. Taking off the last word calls [onFinish].
 */
class TestCardAdapter(
    private val onAnswer: (WordBean, Boolean) -> Unit,
    private val rv: RecyclerView,
    private val voice: VoiceRepository,
    private val scope: LifecycleCoroutineScope
) : RecyclerView.Adapter<TestCardAdapter.CardHolder>() {

    /** Landscape cards take half the list's width, portrait cards most of it. */
    var isLandscape: Boolean = false
    /**
     * Called by next() when, after a removal, the last entry is missing or blank.
     */
    var onFinish: () -> Unit = {}
    /** Called when the top card's sound has played, to redraw it. */
    var onComplete: () -> Unit = {}

    /**
     * Index 0 is the bottom of the stack.
     */
    private val words = mutableListOf<WordBean>()
    /** The answer given on the top card, or null while it is still asked. */
    private var topAnswer: Boolean? = null

    /**
     * rv.context must be both a ViewModelStoreOwner and a LifecycleOwner, or the casts throw; the
     * view model is then the one that owner already holds.
     */
    init {
        val manager = CardLayoutManager()
        manager.recyclerView = rv
        // A swipe records an answer only if the buttons have not already given one, and always
        // takes the card off; with no word on top it does nothing.
        manager.touchListener = CardSwipeListener { _, toRight ->
            val word = topWord() ?: return@CardSwipeListener
            if (topAnswer == null) onAnswer(word, toRight)
            next()
        }
        rv.layoutManager = manager
        val vm = ViewModelProvider(rv.context as ViewModelStoreOwner)[MultiWordTestVModel::class.java]
        vm.wordList.observe(rv.context as LifecycleOwner) { list ->
            words.clear()
            words.addAll(list)
            // A new list starts with its top card unanswered.
            topAnswer = null
            notifyDataSetChanged()
        }
    }

    /**
     * The placeholder words have no id and no writing.
     */
    private fun isBlank(word: WordBean) = word.wordId == 0 && word.writing == null

    /**
     * With 6 words, position 0 is index 5 and position 5 is index 0.
     */
    private fun wordAt(position: Int): WordBean = words[words.size - 1 - position]

    private fun topWord(): WordBean? = words.lastOrNull()?.takeUnless { isBlank(it) }

    private fun answer(known: Boolean) {
        val word = topWord() ?: return
        // A second tap is ignored, so onAnswer runs at most once per card.
        if (topAnswer != null) return
        topAnswer = known
        onAnswer(word, known)
        // Rebinding the top card reveals its meaning and swaps the answer buttons for the next
        // row.
        notifyItemChanged(0)
    }

    private fun next() {
        if (topWord() == null) return
        words.removeAt(words.size - 1)
        topAnswer = null
        notifyItemRemoved(0)
        // The removal shifted the next card to position 0, so it is rebound to show its buttons
        // and the "完成" label when it is the last word.
        if (topWord() == null) {
            onFinish()
        } else {
            notifyItemChanged(0)
        }
    }

    private fun play(word: WordBean) {
        // A word without audio plays nothing, and onComplete is not called.
        val audio = word.audio ?: return
        voice.play(audio)
        scope.launch {
            // snapshotFlow emits the current state first, so this finishes at once if the voice is
            // not yet PLAYING when collection starts.
            snapshotFlow { voice.state.value }.first { it != VoiceState.PLAYING }
            onComplete()
        }
    }

    override fun getItemCount(): Int = words.size

    /**
     * Every card gets the same views, built in code; onBindViewHolder fills them per position.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
        val context = parent.context
        val density = context.resources.displayMetrics.density
        fun dp(v: Int) = (v * density).toInt()
        val card = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(dp(24), dp(32), dp(24), dp(24))
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = 16 * density
            }
            // The width is set again on bind, halved in landscape.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(420))
        }
        fun text(size: Float, color: String) = TextView(context).apply {
            textSize = size
            setTextColor(Color.parseColor(color))
            gravity = Gravity.CENTER
            card.addView(this, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = dp(8) })
        }
        val writing = text(32f, "#1C1F1E").apply { typeface = Typeface.DEFAULT_BOLD }
        val pronunciation = text(16f, "#8A8F8D")
        val meaning = text(18f, "#1C1F1E")
        val example = text(14f, "#8A8F8D")
        val result = text(14f, "#15CC9D")
        // A zero-size spacer with weight 1 pushes both button rows to the card's bottom.
        card.addView(View(context), LinearLayout.LayoutParams(0, 0, 1f))
        val buttons = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        card.addView(buttons, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)))
        fun button(label: String, color: String, parentLayout: LinearLayout) = TextView(context).apply {
            text = label
            textSize = 16f
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            background = GradientDrawable().apply {
                setColor(Color.parseColor(color))
                cornerRadius = 22 * density
            }
            parentLayout.addView(this, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f).apply {
                marginStart = dp(6)
                marginEnd = dp(6)
            })
        }
        val unknown = button("不认识", "#FF781D", buttons)
        val known = button("认识", "#15CC9D", buttons)
        val nextRow = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        card.addView(nextRow, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)))
        val next = button("下一个", "#15CC9D", nextRow)
        return CardHolder(card, writing, pronunciation, meaning, example, result, buttons, unknown, known, nextRow, next)
    }

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val word = wordAt(position)
        // Before the first layout rv.width is 0, so the screen width stands in.
        val width = rv.width.takeIf { it > 0 } ?: rv.resources.displayMetrics.widthPixels
        holder.itemView.layoutParams = holder.itemView.layoutParams.apply {
            this.width = if (isLandscape) width / 2 else ViewGroup.LayoutParams.MATCH_PARENT
        }
        val blank = isBlank(word)
        // Only a real word at position 0 can be answered; the cards under it always show the
        // unanswered face.
        val top = position == 0 && !blank
        val answered = if (top) topAnswer else null
        holder.writing.text = if (blank) "" else word.writing.orEmpty()
        holder.pronunciation.text = if (blank) "" else word.pronunciation.orEmpty()
        holder.meaning.text = word.meaning.orEmpty()
        holder.example.text = listOfNotNull(word.example, word.exampleMeaning).joinToString("\n")
        holder.meaning.visibility = if (answered != null) View.VISIBLE else View.GONE
        holder.example.visibility = if (answered != null) View.VISIBLE else View.GONE
        holder.result.visibility = if (answered != null) View.VISIBLE else View.GONE
        holder.result.text = if (answered == true) "认识" else "不认识"
        // INVISIBLE keeps the row's height, so the next row appears below the same space once the
        // card is answered.
        holder.buttons.visibility = if (top && answered == null) View.VISIBLE else View.INVISIBLE
        holder.nextRow.visibility = if (top && answered != null) View.VISIBLE else View.GONE
        // With 4 blanks and 1 word the count is 1, so the last word's button reads "完成".
        holder.next.text = if (words.count { !isBlank(it) } <= 1) "完成" else "下一个"
        // Listeners are set on every bind because holders are reused for other positions.
        holder.unknown.setOnClickListener { answer(false) }
        holder.known.setOnClickListener { answer(true) }
        holder.next.setOnClickListener { next() }
        // Only the top card plays its sound; taps on the cards below do nothing.
        holder.itemView.setOnClickListener { if (top) play(word) }
    }

    class CardHolder(
        view: View,
        val writing: TextView,
        val pronunciation: TextView,
        val meaning: TextView,
        val example: TextView,
        val result: TextView,
        val buttons: View,
        val unknown: TextView,
        val known: TextView,
        val nextRow: View,
        val next: TextView
    ) : RecyclerView.ViewHolder(view)
}
