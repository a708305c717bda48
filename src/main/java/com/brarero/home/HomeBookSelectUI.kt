/*
 * Lets the user pick books from a list of covers. onCreate starts LoadBooksAction on the view
 * model's scope, with null as its second argument. RootContent hands the body to SelectContent
 * inside a white scaffold that takes the status-bar insets. SelectContent gets this activity, so
 * it can draw each book with CoverItemWidget. Whether a cover shows as chosen depends only on
 * whether its bookId is in vModel.items.
 */
package com.brarero.home

import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import com.brarero.protocol.bean.HomeBookCoverBean
import homeparts.LoadBooksAction
import homeparts.SelectContent
import kotlinx.coroutines.launch
import theme.AppTypography
import widget.RemoteImage
import widget.SelectionIndicator
class HomeBookSelectUI : Hilt_HomeBookSelectUI<HomeBookVModel>() {

    @Composable
    override fun RootContent() {
        // Both colour arguments are white, and the status-bar insets are handed to the scaffold.
        // The body comes from SelectContent.
        Scaffold(
            containerColor = Color.White,
            contentColor = Color.White,
            contentWindowInsets = WindowInsets.statusBars,
        ) { innerPadding ->
            SelectContent(this, innerPadding)
        }
    }

    /**
     * A member function so it can read vModel. The caller's modifier goes on the outer column, so
     * the caller decides the cell's size and placement.
     */
    @Composable
    fun CoverItemWidget(bean: HomeBookCoverBean, modifier: Modifier) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The cover is a fixed 96 by 124 dp, loaded from bean.path.
            RemoteImage(modifier = Modifier.width(96.dp).height(124.dp), model = bean.path)
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The indicator's state comes from membership of bean.bookId in vModel.items. A
                // cover with an id not in the collection shows as unselected.
                SelectionIndicator(vModel.items.contains(bean.bookId))
                Spacer(modifier = Modifier.width(3.dp))
                Text(
                    text = bean.volumeName,
                    fontSize = 14.sp,
                    style = AppTypography.typography.titleSmall,
                )
            }
            // This 20 dp spacer follows the row, so it sits inside the column below the row, not
            // inside the row.
            Spacer(modifier = Modifier.height(20.dp))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every onCreate, so a recreated activity launches the load again.
        vModel.viewModelScope.launch(block = LoadBooksAction(vModel, null))
    }

    companion object
}
