/*
 * Renders a chat-style language-learning screen in Compose: a title, a scrolling list of cards,
 * and an input area with a row of question-type chips. The list shows the view model's example
 * results for the selected type, followed by its history of sent questions. Both are rebuilt on
 * every recomposition. Tapping a chip either selects a type through the view model or, for the
 * chip already selected, focuses the input field through the shared focusRequester. Typing goes
 * through updateInput and the send action through send, while list scrolling is driven both by a
 * history-size effect and by the field gaining focus.
 */
package com.brarero.home.ai

import aitype.AIType
import android.graphics.Color
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import chat.ChatMessage
import com.brarero.common.voice.VoiceRepository
import com.brarero.home.R
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlin.jvm.internal.AppGlobals
import speech.TextActions
import theme.ColorPalette
import utils.showToast
import theme.AppTypography
import theme.AppShapes
import theme.cardStyle
import ext.clickWithAlpha
import widget.HorizontalLine
import widget.ClickableIcon
import widget.DividerColor
import widget.InputField
import widget.ResImage

/**
 * Screen whose state lives entirely in the view model except for the focus requester and
 * pendingState; every composable here reads viewModel state, so changes there recompose the
 * matching widgets.
 */
class AIFragment: Hilt_AIFragment<AIVModel>() {

    /**
     * Shared by the InputField, where it is attached, and the selected type chip, which requests
     * focus through it; requestFocus only works while that field is in the composition.
     */
    private val focusRequester by lazy { FocusRequester() }
    private val voice by lazy { voiceModel }

    /**
     * Holds the last history message whose add icon was tapped; it stays null until one is tapped
     * and is overwritten by each later tap.
     */
    private val pendingState = mutableStateOf<ChatMessage?>(null)

    /**
     * Filled by Hilt injection; the lazy voice above reads it on first access, so touching voice
     * before injection would throw for an uninitialized lateinit property.
     */
    @Inject
    lateinit var voiceModel: VoiceRepository

    @Composable
    override fun RootContent() {

        // Only status-bar insets are passed to contentWindowInsets, so innerPadding adds top
        // spacing but no bottom inset for the input area.
        Scaffold(
            containerColor = ComposeColor(Color.parseColor("#F2F7F6")),
            contentColor = ComposeColor(Color.parseColor("#F2F7F6")),
            contentWindowInsets = WindowInsets.statusBars,
        ) { innerPadding ->
            val listState = rememberLazyListState()
            val scope = rememberCoroutineScope()
            // The example entries of the selected type come first, then the questions asked.
            val examples = viewModel.resultItems.map {
                // Example cards are flagged true and labelled 示例, which is what ListItemWidget
                // uses to hide the add icon and show the badge.
                ChatMessage(true, it.text, it.type, it.result, { "" }, "示例")
            }
            // Index math below relies on this order: with 3 examples and 2 questions, the
            // questions sit at indices 3 and 4 and the last index is 4.
            val messages = examples + viewModel.history
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .padding(horizontal = 16.dp),
            ) {
                TitleWidget(Modifier.padding(vertical = 12.dp))
                // The weight lets the list take the height left after the title and the input
                // area, so the input stays pinned at the bottom.
                LazyColumn(modifier = Modifier.weight(1f).fillMaxWidth(), state = listState) {
                    itemsIndexed(messages) { _, msg ->
                        ListItemWidget(msg)
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                }
                // A question sent scrolls the list to it once it is in the list.
                LaunchedEffect(viewModel.history.size) {
                    // The effect reruns only when the history count changes, so a result filled
                    // into an existing entry does not scroll again; with 3 examples and 2
                    // questions it scrolls to index 4.
                    if (viewModel.history.isNotEmpty()) listState.scrollToItem(messages.size - 1)
                }
                // Focusing the field scrolls to the last entry.
                InputWidget(Modifier.padding(vertical = 12.dp)) {
                    // coerceAtLeast guards the empty case: with no examples and no history the
                    // index would be -1, which becomes 0.
                    scope.launch { listState.scrollToItem((examples.size + viewModel.history.size - 1).coerceAtLeast(0)) }
                }
            }
        }
    }

    @Composable
    fun InputWidget(
        modifier: Modifier = Modifier,
        scrollToEnd: () -> Unit,
    ) {
        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {

            // Fixed 28 dp row holding one chip per type pair from viewModel.types.
            Row(
                modifier = Modifier.height(28.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                val items = viewModel.types.value
                // Each chip gets weight 1, so the chips share the row width equally.
                items.forEachIndexed { index, it ->
                    TypeItemWidget(
                        Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        it,
                    )

                    // Spacers go only between chips: 3 chips get 2 spacers, and a single chip gets
                    // none.
                    if (index < items.size-1) {
                        Spacer(Modifier.width(12.dp))
                    }
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            val input = viewModel.inputText.value

            // The field is controlled: it shows viewModel.inputText and every edit goes back
            // through updateInput, so the text survives recomposition only through the view model.
            InputField(
                Modifier
                    .fillMaxWidth()
                    .height(72.dp)
                    .background(ColorPalette.surface, AppShapes.input)
                    .border(1.dp, ComposeColor(Color.parseColor("#F0F0F0")), AppShapes.input)
                    .focusRequester(focusRequester),
                input,
                viewModel::updateInput,
                "问我一个语言学习的问题吧...",
                textStyle = androidx.compose.ui.text.TextStyle(color = ColorPalette.textPrimary, fontSize = 13.sp),
                hintStyle = androidx.compose.ui.text.TextStyle(color = ComposeColor(Color.parseColor("#CCCCCC")), fontSize = 13.sp),
                contentPadding = androidx.compose.foundation.layout.PaddingValues(12.dp),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
                maxLines = 4,
                onFocus = { scrollToEnd() },
                // The keyboard's send action asks the question; an empty one only shows the prompt.
                onDone = { if (!viewModel.send()) showToast(viewModel.promptText.value) },
            )
        }
    }

    @Composable
    fun ListItemWidget(msg: ChatMessage) {

        // Example cards say 示例 and history cards say 原文 above the original text.
        val textLabel = if (msg.isExample) "示例" else "原文"

        Box(
            modifier = Modifier.fillMaxWidth().cardStyle(),
        ) {

            Column() {


                Text(
                    modifier = Modifier.padding(start = 16.dp, top = 16.dp),
                    text = textLabel,
                    style = AppTypography.typography.bodyMedium,
                )

                Text(
                    modifier = Modifier.padding(top = 12.dp).padding(horizontal = 16.dp),
                    text = msg.text,
                    fontFamily = if (AppGlobals.isEnglish(msg.text)) AppTypography.fontFamily else FontFamily.Default,
                    lineHeight = 20.sp,
                    style = AppTypography.typography.labelSmall
                )

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // TextActions receives the text and the same language flag used for the font
                    // choice.
                    TextActions(Modifier, msg.text, AppGlobals.isEnglish(msg.text))

                    // Only history entries can be added to pendingState; example cards never show
                    // the add icon.
                    if (!msg.isExample) {
                        ClickableIcon(Modifier, R.drawable.ic_add) {
                            pendingState.value = msg
                        }
                    }
                }

                HorizontalLine(
                    Modifier.padding(horizontal = 16.dp),
                    color = DividerColor
                )

                // Used as a value, this when names each AIType case with no else branch, so a new
                // AIType case needs its own label here.
                Text(
                    text = when(msg.type) {
                        AIType.Translation -> {
                            "AI翻译"
                        }
                        AIType.Correction -> {
                            "句子纠错"
                        }
                        AIType.Grammar -> {
                            "语法分析"
                        }
                        AIType.Vocabulary -> {
                            "词文串学"
                        }
                        AIType.Result -> {
                            "结果"
                        }
                    },
                    modifier = Modifier.padding(start = 16.dp, top = 12.dp),
                    style = AppTypography.typography.labelSmall
                )

                Box {
                    Column {
                        // Placeholder text is shown while there is no result yet
                        val text = if (msg.result.isEmpty()) {
                            msg.placeholder.invoke()
                        } else {
                            msg.result
                        }
                        Text(
                            modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp),
                            text = text,
                            fontFamily = if (AppGlobals.isEnglish(text)) AppTypography.fontFamily else FontFamily.Default,
                            lineHeight = 20.sp,
                            style = AppTypography.typography.bodyMedium
                        )

                        AnimatedVisibility(
                            visible = msg.result.length > 0,
                            enter = fadeIn(),
                        ) {
                            Text("")
                        }
                    }

                    // While the result is empty the share image is drawn in the same Box,
                    // overlapping the placeholder text.
                    if (msg.result.length == 0) {
                        ResImage(
                            Modifier.padding(16.dp),
                            R.drawable.ic_share
                        )
                    }
                }
            }

            // The corner badge appears only for a non-empty label, which includes every example
            // built in RootContent.
            if (msg.label.length > 0) {
                Box(
                    modifier = Modifier
                        .size(68.dp, 23.dp)
                        .background(
                            color = ComposeColor(Color.parseColor("#E8FAF5")),
                            shape = RoundedCornerShape(
                                topStart = 0.dp,
                                topEnd = 10.dp,
                                bottomEnd = 0.dp,
                                bottomStart = 10.dp
                            )
                        )
                        .align(Alignment.TopEnd),
                    contentAlignment = Alignment.Center
                ) {

                    Text(
                        text = msg.label,
                        color = ColorPalette.primary,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }

    @Composable
    fun TitleWidget(
        modifier: Modifier = Modifier
    ) {
        // Logo and app name laid out side by side, separated by 10 dp.
        Row(
            modifier = modifier.wrapContentWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_app),
                contentDescription = ""
            )

            Spacer(modifier = Modifier.width(10.dp))

            Text(
                text = "小岛",
                style = AppTypography.typography.titleMedium
            )
        }
    }

    @Composable
    fun TypeItemWidget(
        modifier: Modifier = Modifier,
        pair: Pair<AIType, String>,
    ) {
        // Reading selectedType here makes each chip recompose when the selection changes.
        val currType = viewModel.selectedType.value

        val itemType = pair.first
        val summary = pair.second

        // The selected chip gets a tinted background and border, and tapping it does not change
        // the type.
        if (itemType == currType) {
            Box(
                modifier = modifier
                    .background(
                        color = ComposeColor(Color.parseColor("#E8FAF5")),
                        shape = AppShapes.item
                    )
                    .border(
                        1.dp,
                        ComposeColor(Color.parseColor("#1A15CC9D")),
                        shape = AppShapes.item
                    )
                    .clickWithAlpha(1f) {
                        // Works because InputWidget composes this chip together with the field
                        // that owns focusRequester.
                        focusRequester.requestFocus()
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = summary,
                    color = ColorPalette.primary,
                    fontSize = 13.sp,
                )
            }
        }
        else {
            Box(
                modifier = modifier
                    .background(
                        color = ColorPalette.surface,
                        shape = AppShapes.item
                    )
                    .clickWithAlpha(1f) {
                        // Selecting another type changes which chip is highlighted; the example
                        // list comes from resultItems, which RootContent reads on its next
                        // recomposition.
                        viewModel.selectType(pair.first)
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = summary,
                    color = ColorPalette.textSecondary,
                    fontSize = 13.sp,
                )
            }
        }
    }

}
