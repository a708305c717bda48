package components

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.brarero.R

/** The "›" arrow that ends a settings row. */
@Composable
fun NextArrow() {
    Image(painter = painterResource(R.drawable.icon_next), contentDescription = null)
}
