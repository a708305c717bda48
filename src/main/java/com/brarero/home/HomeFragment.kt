/*
 * Builds the home screen in Compose. A top bar of icons sits above a countdown card drawn from the
 * view model's downtime data. Below that is either an empty state with an add-book button or a
 * looping carousel of the user's books, with details for the centred book. onCreate registers the
 * result launcher used by both the empty-state button and the delete icon, and each return from
 * the launched screen calls refreshRecite. onViewCreated syncs login data and starts the loads
 * whose results RootContent reads from the view model. The wideScreen flag chooses the pager setup
 * and several heights and spacings.
 */
package com.brarero.home

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.SnapPosition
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
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.c
import com.brarero.home.book.CourseListUI
import com.brarero.home.book.LearnedWordsActivity
import com.brarero.home.msg.MsgCenterVModel
import com.brarero.protocol.bean.HomeDowntimeBean
import com.brarero.protocol.bean.HomeMyBookBean
import dagger.hilt.android.AndroidEntryPoint

import ext.clickWithAlpha
import homebook.LoggedOutState
import kotlin.jvm.internal.AppGlobals
import kotlin.math.absoluteValue
import kotlinx.coroutines.launch
import navigation.Navigator
import theme.ColorPalette
import theme.AppTypography

import widget.Corners
import widget.ShadowBox

/**
 * Hilt injects dependencies through the generated Hilt_HomeFragment base, typed with
 * HomeBookVModel. The viewModel property and the RootContent hook overridden here are inherited
 * from that base.
 */
@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment<HomeBookVModel>() {

    /**
     * Stays null until onCreate registers it. The click handlers call it with ?.launch, so a click
     * that arrives earlier does nothing.
     */
    private var resultLauncher: ActivityResultLauncher<Intent>? = null
    private val isLoading = mutableStateOf(false)
    private val lastVolumeBean = mutableStateOf(null as HomeMyBookBean?)
    /**
     * Wide when c.s() says so or the screen is wider than high, both at start and after a
     * configuration change. Because this is Compose state, changing it recomposes every size that
     * depends on it.
     */
    private val wideScreen = mutableStateOf(c.s() || c.o() > c.n())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration happens in onCreate because the Activity Result API requires launchers to
        // be registered before the fragment is started. The callback ignores the result code, so
        // any return from the launched screen, including a back press, triggers refreshRecite.
        resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                viewModel.refreshRecite()
            }
    }

    @Composable
    override fun RootContent() {
        // Scaffold pads its content by the status bar insets, so the column begins below the
        // status bar.
        Scaffold(contentWindowInsets = WindowInsets.statusBars) { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                BarWidget(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 15.dp)
                )
                Spacer(modifier = Modifier.height(20.dp))
                CardWidget()
                Spacer(modifier = Modifier.height(20.dp))
                // Logged out, the last user's books are not shown.
                val books = if (viewModel.loadState.value == LoggedOutState) emptyList() else viewModel.currentBookState.value
                // EmptyWidget covers two cases: a logged-out user and a logged-in user with no
                // books. BookListWidget is therefore only reached with a non-empty list.
                if (books.isEmpty()) {
                    EmptyWidget()
                } else {
                    BookListWidget(myBookList = books)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The login data is synced before the loads below start.
        viewModel.syncLoginData()
        // ViewModelProvider(this) scopes MsgCenterVModel to this fragment. The later lookup in
        // BarWidget therefore gets this same instance and reads its loginState.
        ViewModelProvider(this)[MsgCenterVModel::class.java].refresh()
        viewModel.refreshRecite()
        viewModel.refreshDowntime()

        // loadTasks runs in the view model's scope rather than the view's. It keeps running if the
        // view is destroyed and is cancelled only when the view model is cleared.
        viewModel.viewModelScope.launch {
            viewModel.loadTasks()
        }
    }

    @Composable
    fun BarWidget(modifier: Modifier = Modifier) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(R.drawable.icon_home_msg_center),
                contentDescription = null,
                modifier = Modifier.clickWithAlpha(1f, Navigator::openMsgCenter),
            )

            // The weighted spacer takes all leftover width. This keeps the message icon at the
            // start and pushes the share and live icons to the end of the row.
            Spacer(modifier = Modifier.weight(1f))

            Image(
                painter = painterResource(R.drawable.bg_sharelive_share),
                contentDescription = null,
                modifier = Modifier.clickWithAlpha(1f, Navigator::openShareRecord),
            )

            Spacer(modifier = Modifier.width(9.dp))

            Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                Image(
                    painter = painterResource(R.drawable.icon_home_share_live),
                    contentDescription = null,
                    modifier = Modifier.clickWithAlpha(1f, Navigator::openShareLive),
                )
                // A 5 dp red dot is drawn over the live icon only while the fragment-scoped
                // MsgCenterVModel reports loginState as true.
                if (ViewModelProvider(
                        this@HomeFragment
                    )[MsgCenterVModel::class.java].loginState.value
                ) {
                    // The dot's own TopEnd alignment overrides the Box's TopStart, placing it on
                    // the icon's top-right corner, inset 2 dp.
                    Box(
                        modifier = Modifier
                            .padding(top = 2.dp, end = 2.dp)
                            .size(5.dp)
                            .background(
                                color = ComposeColor(Color.parseColor("#FE4A4B")),
                                shape = CircleShape
                            )
                            .align(Alignment.TopEnd)
                    )
                }
            }

        }
    }

    @Composable
    fun BookListWidget(modifier: Modifier = Modifier, myBookList: List<HomeMyBookBean>) {
        // Guards the modulo arithmetic below, which would divide by zero for an empty list.
        if (myBookList.isEmpty()) return
        val size: Int = myBookList.size
        // A scroll launched in this scope is not tied to the LaunchedEffect below. That effect is
        // cancelled and restarted whenever pageOffset changes.
        val scope = rememberCoroutineScope()
        // Turned off while the loop jump runs, so a drag cannot interleave with scrollToPage. It
        // is turned back on once the jump finishes.
        val userScrollEnabled = remember { mutableStateOf(true) }
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val pageState: PagerState
            // A looping pager claims Int.MAX_VALUE pages and starts at size * 50, so every page
            // shows book page % size. For example, with 5 books it opens on page 250, which is
            // book 0. Looping is used above 4 books on a wide screen and above 2 on a narrow one;
            // smaller lists get a finite pager.
            if (wideScreen.value) {
                if (size > 4) {
                    pageState = rememberPagerState(
                        initialPage = size * 50,
                        initialPageOffsetFraction = 0f,
                        pageCount = { Int.MAX_VALUE })
                } else if (size == 1) {
                    pageState = rememberPagerState(
                        initialPage = 0,
                        initialPageOffsetFraction = 0f,
                        pageCount = { size })
                } else {
                    pageState = rememberPagerState(
                        initialPage = 2,
                        initialPageOffsetFraction = 0f,
                        pageCount = { size })
                }
            } else {
                if (size > 2) {
                    pageState = rememberPagerState(
                        initialPage = size * 50,
                        initialPageOffsetFraction = 0f,
                        pageCount = { Int.MAX_VALUE })
                } else if (size == 2) {
                    // With exactly two books on a narrow screen, the pager opens on the second
                    // book.
                    pageState = rememberPagerState(
                        initialPage = 1,
                        initialPageOffsetFraction = 0f,
                        pageCount = { 2 })
                } else {
                    pageState = rememberPagerState(
                        initialPage = 0,
                        initialPageOffsetFraction = 0f,
                        pageCount = { size })
                }
            }

            // This value is read during composition, so it changes while the pager scrolls and
            // restarts the effect keyed on it.
            val pageOffset = pageState.currentPageOffsetFraction
            LaunchedEffect(pageOffset) {
                // Once a looping pager settles near either end, jump back to the same book in the middle
                if (pageOffset == 0f && pageState.pageCount > size) {
                    val page = pageState.currentPage
                    // The check pageCount > size holds only for the looping pagers, and offset 0
                    // means the pager has settled. For example, with 5 books, settling on page 3
                    // jumps to 250 + 3 % 5 = 253, which still shows book 3 because 253 % 5 = 3.
                    // Pages within size of pageCount are handled the same way.
                    if (page < size || page >= pageState.pageCount - size) {
                        userScrollEnabled.value = false
                        scope.launch {
                            pageState.scrollToPage(size * 50 + page % size)
                            userScrollEnabled.value = true
                        }
                    }
                }
            }
            // Divides the card height by 0.8695652, a factor of about 1.15, to get the pager
            // height. For example, 240 dp becomes about 276 dp, leaving room for the centred card
            // when it is scaled up by the same factor.
            val height = if (wideScreen.value) 200.dp else 240.dp
            HorizontalPager(
                state = pageState,
                modifier = Modifier.height(height / 0.8695652f),
                pageSize = PageSize.Fixed(240.dp),
                userScrollEnabled = userScrollEnabled.value,
                snapPosition = SnapPosition.Center,
            ) { page ->
                val book = myBookList[page % size]
                // Measures in pages how far this page is from the current scroll position. It is 0
                // for the settled centre page and 1 for its direct neighbours.
                val distance = ((pageState.currentPage - page) + pageState.currentPageOffsetFraction).absoluteValue
                // Scale falls linearly from about 1.15 at distance 0 to 1.0 at distance 1 or more.
                // For example, distance 0.5 gives 1 + 0.15 * 0.5 = 1.075.
                val scale = 1f + (1f / 0.8695652f - 1f) * (1f - distance.coerceIn(0f, 1f))
                Box(modifier = Modifier.fillMaxHeight(), contentAlignment = Alignment.Center) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(if (wideScreen.value) 200.dp else 240.dp)
                            .graphicsLayer {
                                // graphicsLayer scaling changes only drawing, not layout size, so
                                // enlarging the centre card does not push its neighbours aside.
                                scaleX = scale
                                scaleY = scale
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(text = book.name, fontSize = 17.sp, fontWeight = FontWeight.W500)
                    }
                }
            }

            Spacer(modifier = Modifier.height(if (wideScreen.value) 5.dp else 20.dp))
            // Uses the same modulo mapping as the pager. The details therefore switch books
            // whenever currentPage changes during a swipe.
            BookDetailsWidget(myBookList[pageState.currentPage % size])
        }
    }

    @Composable
    fun BookDetailsWidget(book: HomeMyBookBean) {
        // volume name
        val s = buildAnnotatedString {
            // The book name is black and the volume name uses the secondary colour, joined by a
            // space in one Text.
            withStyle(style = SpanStyle(color = ComposeColor.Black)) { append(book.name) }
            append(" ")
            withStyle(style = SpanStyle(color = ColorPalette.textSecondary)) { append(book.volumeName) }
        }
        Text(text = s, fontSize = 17.sp, fontWeight = FontWeight.W500)

        // Recomputed only when the learned or total count changes. For example, 30 learned out of
        // 120 gives 0.25, which the label below shows as 25.
        val progress = remember(book.learnedNumber, book.sumNumber) {
            book.learnedNumber.toFloat().div(book.sumNumber.toFloat())
        }
        // progress indicator
        ShadowBox(
            shape = Corners(6.dp, 6.dp, 6.dp, 6.dp),
            elevation = 4.dp,
            shadowAlpha = 0.3f,
        ) {
            LinearProgressIndicator(progress = { progress })
        }

        // Takes 52% of c.j() and divides it by the display density before using the result as dp
        // for the row width.
        Row(
            modifier = Modifier.width((c.j() * 0.52f / AppGlobals.d().resources.displayMetrics.density).dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // toInt truncates rather than rounds, so a progress of 0.999 is labelled 99.
            Text(
                text = "已学" + "${(progress * 100).toInt()}%", modifier = Modifier.weight(1f),
                color = ComposeColor.Black, fontSize = 10.sp
            )
            Text(
                text = "${book.learnedNumber}/${book.sumNumber}",
                fontSize = 10.sp,
                style = AppTypography.labelSmall
            )
        }
        // Spacing shrinks to 5 dp on wide screens, matching the smaller card height there.
        Spacer(modifier = Modifier.height(if (wideScreen.value) 5.dp else 19.dp))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The first three icons each open a screen for the book currently shown, passing its
            // HomeMyBookBean to that screen's start helper.
            Image(
                painter = painterResource(R.drawable.icon_home_words),
                contentDescription = null,
                modifier = Modifier.clickWithAlpha(1f) {
                    CourseListUI.start(requireContext(), book)
                },
            )

            Image(
                painter = painterResource(R.drawable.icon_home_did),
                contentDescription = null,
                modifier = Modifier.clickWithAlpha(1f) {
                    LearnedWordsActivity.start(requireContext(), book)
                },
            )

            Image(
                painter = painterResource(R.drawable.icon_home_more),
                contentDescription = null,
                modifier = Modifier.clickWithAlpha(1f) {
                    BookSettingsActivity.start(requireContext(), book)
                },
            )

            Image(
                painter = painterResource(R.drawable.icon_home_delete),
                contentDescription = null,
                modifier = Modifier.clickWithAlpha(1f) {
                    // This opens HomeBookSelectUI through the same launcher as the empty-state
                    // button, so returning from it reloads the book list.
                    resultLauncher?.launch(Intent(requireContext(), HomeBookSelectUI::class.java))
                },
            )
        }
    }

    @Composable
    fun CardWidget(modifier: Modifier = Modifier) {
        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            // Each cast here requires downtimeState to already hold a HomeDowntimeBean; any other
            // value, null included, throws when the card composes.
            val icon = (viewModel.downtimeState.value as HomeDowntimeBean).downTimeName
            Text(
                text = icon,
                color = ComposeColor.Black,
                style = AppTypography.titleLarge
            )
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = (viewModel.downtimeState.value as HomeDowntimeBean).downTimeCount,
                    color = ComposeColor.Black, fontSize = 48.sp,
                    fontWeight = FontWeight.Medium
                )
                // Bottom alignment plus 14 dp bottom padding sets this small unit text low beside
                // the 48 sp count instead of at its top.
                Text(
                    text = "天",
                    modifier = Modifier
                        .align(Alignment.Bottom)
                        .padding(start = 3.dp, bottom = 14.dp),
                    color = ComposeColor.Black,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.W700
                )
            }
            // Vertical padding drops to zero on wide screens to keep the card shorter.
            Text(
                text = (viewModel.downtimeState.value as HomeDowntimeBean).downTime,
                modifier = Modifier
                    .padding(
                        horizontal = 6.dp,
                        vertical = if (wideScreen.value) 0.dp else 3.dp
                    ),
                color = ComposeColor.Black, fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 13.sp
            )
        }
    }

    @Composable
    fun EmptyWidget(modifier: Modifier = Modifier) {
        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            Image(
                painter = painterResource(R.drawable.icon_home_emp),
                contentDescription = null,
            )

            Spacer(modifier = Modifier.height(10.dp))

            Text(
                text = "",
                color = ComposeColor(Color.parseColor("#B8C1CC")),
                fontSize = 16.sp,
            )

            Spacer(modifier = Modifier.height(20.dp))

            Box(
                modifier = Modifier
                    .width(130.dp)
                    .height(42.dp)
                    .background(ColorPalette.primary, RoundedCornerShape(30.dp))
                    .shadow(
                        elevation = 10.dp,
                        shape = RoundedCornerShape(30.dp),
                        ambientColor = ColorPalette.primary,
                        spotColor = ColorPalette.primary
                    )
                    .clickWithAlpha {
                        // Uses resultLauncher, so finishing book selection triggers the
                        // refreshRecite callback registered in onCreate.
                        resultLauncher?.launch(Intent(requireContext(), HomeBookSelectUI::class.java))
                    },
                contentAlignment = Alignment.Center,
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Image(
                        painter = painterResource(R.drawable.icon_buddhist_home_add),
                        contentDescription = null,
                    )

                    Spacer(modifier = Modifier.width(6.dp))

                    Text(
                        text = "添加词书",
                        color = ComposeColor.White,
                        fontSize = 16.sp,
                    )
                }

            }
        }
    }

    /**
     * Lets callers outside composition read the current flag. It returns a snapshot of the value
     * and does not subscribe the caller to changes.
     */
    fun isWideScreen(): Boolean = wideScreen.value

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Repeats the initializer's expression so the flag reflects the new configuration. It only
        // runs when the change is delivered to this existing fragment rather than by recreating
        // it.
        wideScreen.value = c.s() || c.o() > c.n()
    }
}
