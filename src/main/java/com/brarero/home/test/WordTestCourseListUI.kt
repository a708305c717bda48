/*
 * Builds a two-page word-test picker: the first page lists courses to select, and the second lists
 * error words with pull-to-refresh. RootContent stacks a title bar, a tab row and a
 * HorizontalPager, then overlays the last-test dialogs whose visibility flags live in vModel.
 * onCreate sets the id on both view models before their loads start. Every start path launches
 * MultiWordTestUI with "bid" plus one of "gid", "cids" or "type". The back handler and onResume
 * also work on the same view-model state.
 */
package com.brarero.home.test

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import com.brarero.home.dialog.PreviewTipDialog
import com.brarero.protocol.bean.CourseBean
import widget.LabeledCheckbox
import widget.SelectionIndicator
import widget.CommonButton
import widget.HorizontalLine
import widget.DividerColor
import widget.TitleBar
import dagger.hilt.android.AndroidEntryPoint
import dimens.BottomBarPadding
import ext.clickWithAlpha
import kotlinx.coroutines.launch
import testdialog.LastTestDialog
import testdialog.LastTestRetryDialog
import theme.AppTypography
import theme.AppShapes
import theme.SelectedTextColor
import theme.UnselectedTextColor
import theme.pageBackground

@AndroidEntryPoint
class WordTestCourseListUI: Hilt_WordTestCourseListUI<WordTestCourseListVModel>() {

    /**
     * A second view model, separate from vModel, that feeds the error-word page with its loader,
     * loading flag, error count, bookId and mode.
     */
    val courseWordListViewModel by viewModels<CourseWordListVModel>()
    @Composable
    override fun RootContent() {
        // Local flag for the info dialog; remember keeps it across recompositions, and the info
        // button in the title bar sets it.
        val showPreviewTip = remember {
            mutableStateOf(false)
        }
        Column(modifier = Modifier.fillMaxSize().pageBackground(), horizontalAlignment = Alignment. Start, verticalArrangement = Arrangement.Top) {
            // Starts on page 0 with no offset; the count of 2 must match the two branches of the
            // pager's when below.
            val pagerState = rememberPagerState(0, 0f) {
                2
            }
            // The title comes from the "tle" extra and shows only on page 0, with an empty title
            // on page 1 or when the extra is missing.
            TitleBar(
                this@WordTestCourseListUI,
                if (pagerState.currentPage == 0)intent.getStringExtra("tle")?:"" else "",
                Modifier.statusBarsPadding(),
                {
                    IconButton(onClick = { showPreviewTip.value = true }) {
                        Icon(imageVector = Icons.Outlined.Info, contentDescription = null)
                    }
                },
                this@WordTestCourseListUI::finish
            )
            // Tab taps need this composition-bound scope because animateScrollToPage suspends.
            val coroutineScope = rememberCoroutineScope()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(45.dp)
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each tab label scrolls the pager to its page and takes the selected colour while
                // that page is current, so a swipe also moves the highlight.
                Text(text = "课次", modifier = Modifier
                    .clickWithAlpha(1f) { coroutineScope.launch { pagerState.animateScrollToPage(0) } }, color = if (pagerState.currentPage == 0)SelectedTextColor else UnselectedTextColor, fontSize = 15.sp)
                // The count reads errorWordCount.intValue during composition, so a change to that
                // state redraws the label.
                Text(text = "错词(${ courseWordListViewModel.errorWordCount.intValue})", modifier = Modifier
                    .clickWithAlpha(1f) { coroutineScope.launch { pagerState.animateScrollToPage(1) } }, color = if (pagerState.currentPage == 1)SelectedTextColor else UnselectedTextColor, fontSize = 15.sp)
            }
            HorizontalPager(state = pagerState,modifier = Modifier) {
                // Any other page index draws nothing; with a page count of 2 it does not occur.
                when(it){
                    0->CoursePage()
                    1->ErrorWordPage()
                }
            }
        }
        // Both dialogs take their text from getLastTestCourse(): course names joined with 、, or an
        // empty text when courseList is null. Confirming hides the dialog and reruns the earlier
        // test by its groupId, sent as "gid".
        if (vModel.showLastTestDialog.value){
            LastTestDialog(content = (vModel.getLastTestCourse().courseList?.joinToString("、") {
                it.name
            } ?: ""), number = vModel.getLastTestCourse().percent,
                onConfirm = {
                    vModel.showLastTestDialog.value = false
                    startActivity(Intent(this@WordTestCourseListUI, MultiWordTestUI::class.java).putExtra("bid", vModel.bid)
                        .putExtra("gid", vModel.getLastTestCourse().groupId.toString()))
                },
                onCancel = {
                    vModel.showLastTestDialog.value = false
                })
        }
        // The retry path sends the earlier courses' ids as a comma-separated "cids" instead; for
        // example, ids 3 and 7 give "3,7". A null courseList puts a null extra.
        if (vModel.showLastTestRetryDialog.value){
            LastTestRetryDialog(content = (vModel.getLastTestCourse().courseList?.joinToString("、") {
                it.name
            } ?: ""), number = vModel.getLastTestCourse().percent,
                onConfirm = {
                    vModel.showLastTestRetryDialog.value = false
                    startActivity(Intent(this@WordTestCourseListUI, MultiWordTestUI::class.java).putExtra("bid", vModel.bid)
                        .putExtra("cids", vModel.getLastTestCourse().courseList?.joinToString(",") { it.courseId.toString() }))
                },
                onCancel = {
                    vModel.showLastTestRetryDialog.value = false
                })
        }
        // This dialog is composed on every pass, and showPreviewTip decides whether it appears.
        PreviewTipDialog(this@WordTestCourseListUI,
            showPreviewTip = showPreviewTip)
    }

    /**
     * A single course row: tapping anywhere on it toggles the course through vModel, and the
     * indicator is on while its courseId is in selectedIds.
     */
    @Composable
    fun CourseItem(bean: CourseBean){
        Row(modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .clickWithAlpha(1f) { vModel.toggleCourseSelect(bean) }, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            SelectionIndicator(vModel.selectedIds.contains(bean.courseId))
            Spacer(modifier = Modifier.width(12.dp))
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(46.dp)
                    .background(color = DividerColor, shape = AppShapes.item)
                    .padding(start = 16.dp), contentAlignment = Alignment.CenterStart) {
                Text(text = bean.courseName, fontSize = 16.sp, style = AppTypography.titleMedium)
            }
        }
    }
    @Composable
    fun CoursePage(){
            Column(modifier = Modifier, horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top) {
                // weight(1f) gives the list whatever height is left above the fixed 49dp bottom
                // bar.
                LazyColumn(modifier = Modifier.weight(1f)) {
                    items(vModel.courseList.value) {
                        CourseItem(bean = it)
                    }
                }
                Box(modifier = Modifier
                    .padding(BottomBarPadding)
                    .height(49.dp)) {
                    HorizontalLine(color = DividerColor)
                    // The box is checked from canSubmit rather than from comparing counts, and
                    // each tick or untick passes the new value to selectAllCourses.
                    LabeledCheckbox(
                        checked = vModel.canSubmit.value, onCheckedChange = vModel::selectAllCourses,
                        modifier = Modifier
                            .padding(start = 16.dp)
                            .align(Alignment.CenterStart),
                        spacing = 10.dp,
                        text = "全选",
                        textStyle = AppTypography.labelMedium
                    )
                    // The chosen course ids go with bid; with none chosen the test does not start.
                    CommonButton(
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .width(88.dp)
                            .align(Alignment.CenterEnd),
                        onClick = {
                            if (vModel.selectedIds.isEmpty()) {
                                Toast.makeText(this@WordTestCourseListUI, "请选择要测试的课次", Toast.LENGTH_SHORT).show()
                            } else {
                                // The selected ids are joined with commas in selectedIds'
                                // iteration order; for example, 2, 5 and 9 become "2,5,9".
                                startActivity(Intent(this@WordTestCourseListUI, MultiWordTestUI::class.java).putExtra("bid", vModel.bid)
                                    .putExtra("cids", vModel.selectedIds.joinToString(",")))
                            }
                        },
                        text = "确定",
                        height = 36.dp
                    )
                }
            }
    }
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun ErrorWordPage(){
        Column(modifier = Modifier, horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top) {
            // Reading loading.value here ties the spinner to the view model's state, and a pull
            // calls the loader's refresh directly.
            val refreshing = courseWordListViewModel.loading.value
            val loader = courseWordListViewModel.wordLoader
            PullToRefreshBox(isRefreshing = refreshing, onRefresh = loader::refresh, modifier = Modifier.weight(1f)) {
                ErrorWordList(loader = loader)
            }
            // The test button is shown only while the loader holds at least one word. It starts
            // the test with bookId and sends mode as "type" in place of course ids; onCreate sets
            // mode to 2.
            if (courseWordListViewModel.wordLoader.count() > 0) {
                HorizontalLine(color = DividerColor)
                CommonButton(
                    modifier = Modifier
                        .padding(BottomBarPadding)
                        .padding(horizontal = 16.dp, vertical = 5.dp)
                        .fillMaxWidth(),
                    onClick = {
                        startActivity(Intent(this@WordTestCourseListUI, MultiWordTestUI::class.java).putExtra("bid", courseWordListViewModel.bookId)
                            .putExtra("type", courseWordListViewModel.mode))
                    },
                    height = 40.dp,
                    text = "错词测试"
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // A missing "bid" extra becomes 0. The same id goes to both view models and is forwarded
        // to every card test (MultiWordTestUI) launch on this page.
        val bid = intent.getIntExtra("bid",0)
        vModel.bid = bid
        // The two loads run as separate coroutines in vModel's scope, so neither waits for the
        // other and they may finish in either order. bid is assigned first so that both can use
        // it.
        vModel.viewModelScope.launch { vModel.loadCourseList(bid) }
        vModel.viewModelScope.launch { vModel.loadLastTestCourse() }
        // bookId, mode and keyword are set before the refresh call, so the first load already uses
        // them.
        courseWordListViewModel.apply {
            this.bookId = bid
            mode = 2
            keyword = ""
            wordLoader.refresh()
        }
        // Registered with no lifecycle owner, this callback stays enabled for the life of the
        // activity and takes every back press.
        onBackPressedDispatcher.addCallback {
            // Close an open test dialog first, otherwise leave the page
            if (vModel.showLastTestDialog.value || vModel.showLastTestRetryDialog.value) {
                // Both flags are cleared even when only one was set, so a single back press closes
                // whichever dialog is open.
                vModel.showLastTestDialog.value = false
                vModel.showLastTestRetryDialog.value = false
            } else {
                finish()
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // onCreate already refreshes, so the error words load once more on first show. The refresh
        // also runs each time the page returns to the front, such as after the card test (MultiWordTestUI) closes, so
        // the "错词" count and list are reloaded.
        courseWordListViewModel.wordLoader.refresh()
    }

}
