package theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Typography
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** App colours. The values follow the hex literals used across the screens. */
object ColorPalette {
    /** Brand green (#15CC9D): selected day, progress, accents. */
    val primary = Color(0xFF15CC9D)
    /** Dark text (#1C1F1E), the colour of selected tab icons. */
    val textPrimary = Color(0xFF1C1F1E)
    /** Grey secondary text. */
    val textSecondary = Color(0xFF999999)
    /** Orange highlight (#FF781D), e.g. the confirm text of the submit dialog. */
    val highlight = Color(0xFFFF781D)
    /** Gold number of a locked paper. */
    val goldText = Color(0xFFFF781D)
    /** Background of input boxes. */
    val surface = Color(0xFFF7F9F9)
}

/** Colour of links in agreement texts. */
val LinkTextColor = Color(0xFF15CC9D)

/** Tab title colours: the same pair as the bottom tab icons (#1C1F1E / #C9CEDA). */
val SelectedTextColor = Color(0xFF1C1F1E)
val UnselectedTextColor = Color(0xFFC9CEDA)

/** Weight of list labels. */
val LabelFontWeight = FontWeight.W500

object AppTypography {
    /** Font for texts that need the special (non-Latin) face. */
    val fontFamily: FontFamily = FontFamily.Serif

    @JvmField
    val typography = Typography(
        displayLarge = TextStyle(color = ColorPalette.textPrimary, fontSize = 24.sp, fontWeight = FontWeight.W600),
        displayMedium = TextStyle(color = ColorPalette.textPrimary, fontSize = 20.sp, fontWeight = FontWeight.W600),
        headlineLarge = TextStyle(color = ColorPalette.textPrimary, fontSize = 28.sp, fontWeight = FontWeight.W600),
        headlineSmall = TextStyle(color = ColorPalette.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.W500),
        titleLarge = TextStyle(color = ColorPalette.textPrimary, fontSize = 20.sp, fontWeight = FontWeight.W600),
        titleMedium = TextStyle(color = ColorPalette.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.W500),
        titleSmall = TextStyle(color = ColorPalette.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.W500),
        bodyMedium = TextStyle(color = ColorPalette.textPrimary, fontSize = 14.sp),
        labelMedium = TextStyle(color = ColorPalette.textSecondary, fontSize = 14.sp),
        labelSmall = TextStyle(color = ColorPalette.textSecondary, fontSize = 13.sp),
    )

    val displayLarge get() = typography.displayLarge
    val displayMedium get() = typography.displayMedium
    val headlineSmall get() = typography.headlineSmall
    val titleLarge get() = typography.titleLarge
    val titleMedium get() = typography.titleMedium
    val titleSmall get() = typography.titleSmall
    val bodyMedium get() = typography.bodyMedium
    val labelMedium get() = typography.labelMedium
    val labelSmall get() = typography.labelSmall
}

object AppShapes {
    @JvmField val card: Shape = RoundedCornerShape(10.dp)
    @JvmField val tag: Shape = RoundedCornerShape(4.dp)
    @JvmField val small: Shape = RoundedCornerShape(4.dp)
    @JvmField val indicatorShape: Shape = RoundedCornerShape(5.dp)
    @JvmField val input: Shape = RoundedCornerShape(12.dp)
    @JvmField val item: Shape = RoundedCornerShape(8.dp)
    @JvmField val roundedCorner: Shape = RoundedCornerShape(10.dp)
}

/** Page background (#F2F7F6) of a screen's root. */
fun Modifier.pageBackground(): Modifier = background(Color(0xFFF2F7F6))

/** White rounded card spanning the width, holding a section of rows. */
fun Modifier.cardStyle(): Modifier = fillMaxWidth().background(Color.White, AppShapes.card)
