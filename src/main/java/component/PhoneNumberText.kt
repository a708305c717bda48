/*
 * Shows a phone number as one Text, passing it through formatPhone first; modifier and style go
 * straight to the Text.
 */
package component

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import util.formatPhone

/** The [phone] number with its middle digits masked. */
@Composable
fun PhoneNumberText(modifier: Modifier = Modifier, phone: String, style: TextStyle = TextStyle.Default) {
    Text(text = formatPhone(phone), modifier = modifier, style = style)
}
