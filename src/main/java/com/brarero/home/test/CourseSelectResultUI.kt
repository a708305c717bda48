/*
 * Lists the words of one book test or group test and starts MultiWordTestUI for them. onCreate
 * copies the "bid" and "gid" extras into CourseWordListVModel, sets mode 1 and triggers the first
 * load. RootContent then shows the "cns" extra as a heading and a pull-to-refresh list fed by the
 * view model's wordLoader. The bottom button passes the same bookId and groupId on to the test
 * screen. A settings icon in the title bar opens WaitDialog.
 */
package com.brarero.home.test

import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brarero.home.dialog.WaitDialog
import dagger.hilt.android.AndroidEntryPoint
import dimens.BottomBarPadding
import theme.AppTypography
import theme.pageBackground
import widget.HorizontalLine
import widget.CommonButton
import widget.DividerColor
import widget.TitleBar
@AndroidEntryPoint
class CourseSelectResultUI : Hilt_CourseSelectResultUI<CourseWordListVModel>() {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun RootContent() {
        // remember keeps this flag across recompositions. The same state object is handed to
        // WaitDialog, and the settings icon sets it to true.
        val showWaitDialog = remember { mutableStateOf(false) }

        Column(
            modifier = Modifier.fillMaxSize().pageBackground(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TitleBar(this@CourseSelectResultUI, "", modifier = Modifier.statusBarsPadding(), actions = {
                IconButton(onClick = { showWaitDialog.value = true }) {
                    Icon(Icons.Default.Settings, contentDescription = null)
                }
            })

            // A missing "cns" extra shows an empty heading.
            val cns = intent.getStringExtra("cns") ?: ""
            Text(
                text = cns,
                modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 8.dp),
                fontSize = 15.sp,
                style = AppTypography.bodyMedium
            )

            // The refresh spinner follows the loader's own loading state, and a pull gesture calls
            // the same refresh used in onCreate.
            PullToRefreshBox(
                isRefreshing = vModel.loading.value,
                onRefresh = vModel.wordLoader::refresh,
                modifier = Modifier.weight(1f),
                content = {
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        items(vModel.wordLoader.list) { word ->
                            Text(
                                text = word.writing.orEmpty(),
                                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
                            )
                        }
                    }
                }
            )

            HorizontalLine(color = DividerColor)

            // The test screen receives bookId as an Int and groupId as a String. MultiWordTestUI
            // picks its group mode only when that string is non-empty.
            CommonButton(modifier = Modifier
                .padding(BottomBarPadding)
                .padding(horizontal = 16.dp, vertical = 5.dp)
                .fillMaxWidth(), onClick = {
                startActivity(
                    Intent(this@CourseSelectResultUI, MultiWordTestUI::class.java)
                        .putExtra("bid", vModel.bookId)
                        .putExtra("gid", vModel.groupId)
                )
            }, text = "测试", height = 40.dp)
        }

        WaitDialog(showDialog = showWaitDialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vModel.run {
            bookId = intent.getIntExtra("bid", 0)
            // Any mode other than 2 makes CourseWordListVModel's loader call courseMultiTest with
            // bookId and groupId, not errorWords.
            mode = 1
            // A missing "gid" becomes "", so MultiWordTestUI then picks the test by "bid".
            groupId = if (intent.hasExtra("gid")) intent.getIntExtra("gid",0).toString() else ""
            // Refresh runs only after all three fields are assigned, because the loader reads them
            // when each page loads.
            wordLoader.refresh()
        }
    }

}
