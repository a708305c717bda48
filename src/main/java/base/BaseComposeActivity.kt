package base

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable

/**
 * Base of the Compose screens that have no view model: [initData] reads the screen's input, then
 * [RootContent] is the screen.
 */
abstract class BaseComposeActivity : ComponentActivity() {
    @Composable
    abstract fun RootContent()

    open fun initData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        setContent {
            RootContent()
        }
    }
}
