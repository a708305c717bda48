package display

import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge

/**
 * Screen setup every MVVM screen gets: it draws edge to edge, behind transparent system bars,
 * and the screens keep their content clear of the bars with insets padding.
 */
object ScreenHelper {
    fun setup(activity: ComponentActivity) {
        activity.enableEdgeToEdge()
    }
}
