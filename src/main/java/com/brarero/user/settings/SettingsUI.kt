/*
 * Builds a settings screen with a title bar and a card of three rows. The first and last rows open
 * screens through SettingsClickAction with indices 0 and 1. The middle row shows the cache size
 * and a clear button wired to SettingsFunctionAction with index 2. initData fills cacheSizeText
 * once, and because it is Compose state, any later refreshCacheSize call updates the label.
 */
package com.brarero.user.settings

import action.SettingsClickAction
import action.SettingsFunctionAction
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import base.BaseComposeActivity
import com.brarero.R
import ext.clickWithAlpha
import theme.AppTypography
import theme.ColorPalette
import theme.cardStyle
import util.FileSizeUtils
import widget.TitleBar

class SettingsUI : BaseComposeActivity() {

	@Composable
	override fun RootContent() {

		Column(modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars)) {
			TitleBar(this@SettingsUI, "设置")
			Spacer(Modifier.height(20.dp))
			// Padding comes before cardStyle, so the card is drawn inside a 16dp inset from each
			// screen edge.
			Column(modifier = Modifier.padding(horizontal = 16.dp).cardStyle()) {
				Row(
					modifier = Modifier
							.height(53.dp)
							.padding(start = 16.dp, end = 12.dp).clickWithAlpha(onClick = SettingsClickAction(this@SettingsUI, 0)),
					verticalAlignment = Alignment.CenterVertically
				) {
					Text("账号设置", Modifier.weight(1f), style = AppTypography.typography.headlineSmall)
					Image(painterResource(R.drawable.icon_next), "")
				}
				// This row itself is not clickable; only the trailing Box is. The row has no end
				// padding and the Box fills the full 53dp height, so the tap target reaches the
				// card's right edge.
				Row(
					modifier = Modifier
						.height(53.dp)
						.padding(start = 16.dp),
					verticalAlignment = Alignment.CenterVertically
				) {
					Text("清理缓存", Modifier.weight(1f), style = AppTypography.typography.headlineSmall)
					Text(cacheSizeText.value, style = AppTypography.typography.labelSmall)
					Box(
						modifier = Modifier.fillMaxHeight().clickWithAlpha(1f, SettingsFunctionAction(this@SettingsUI, 2)),
						contentAlignment = Alignment.Center
					) {
						Text(
							"清理",
							color = ColorPalette.primary,
							fontSize = 14.sp,
							modifier = Modifier.padding(horizontal = 16.dp)
						)
					}
				}
				Row(
					modifier = Modifier
							.height(53.dp)
							.padding(start = 16.dp, end = 12.dp).clickWithAlpha(1f, SettingsClickAction(this@SettingsUI, 1)),
					verticalAlignment = Alignment.CenterVertically
				) {
					Text("关于我们", Modifier.weight(1f), style = AppTypography.typography.headlineSmall)
					Image(painterResource(R.drawable.icon_next), "")
				}
			}
		}

	}

	override fun initData() {
		refreshCacheSize()
	}

	/**
	 * Reading value in RootContent subscribes the label to this state. It shows an empty string
	 * until initData runs.
	 */
	val cacheSizeText = mutableStateOf("")

	// Sums the cache, files and external cache directories and formats the total size
	fun refreshCacheSize(){
		val totalLength = FileSizeUtils.getDirSize(cacheDir) + FileSizeUtils.getDirSize(filesDir) + FileSizeUtils.getDirSize(externalCacheDir)
		// Units step by powers of 1024. For example, 1536 bytes gives 1536/1024 = "1.5KB", and 500
		// bytes gives "500.0B". String.format uses the default locale, so the decimal separator
		// may be a comma.
		val dataSize = when {
			// Zero or negative totals skip formatting and show "0B" with no decimal.
			totalLength <= 0 -> "0B"
			totalLength < 1024 -> String.format("%.1fB", totalLength.toDouble())
			totalLength < 1048576 -> String.format("%.1fKB", totalLength / 1024.toDouble())
			totalLength < 1073741824 -> String.format("%.1fMB", totalLength / 1048576.toDouble())
			else -> String.format("%.1fGB", totalLength / 1073741824.toDouble())
		}
		cacheSizeText.value = dataSize
	}


}
