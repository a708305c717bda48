package widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import com.brarero.R
import ext.clickWithAlpha
import java.io.File
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Image from a drawable resource. */
@Composable
fun ResImage(modifier: Modifier = Modifier, @DrawableRes id: Int) {
    Image(painter = painterResource(id), contentDescription = null, modifier = modifier)
}

/** Drawable icon that runs [onClick] when tapped. */
@Composable
fun ClickableIcon(modifier: Modifier = Modifier, @DrawableRes id: Int, onClick: () -> Unit) {
    ResImage(modifier.clickWithAlpha(0.6f, onClick), id)
}

/**
 * Image loaded off the main thread from [model]: an http(s) URL, a file path, a [File] or a
 * content [Uri]. A light grey box stands in while loading or when the image cannot be read.
 */
@Composable
fun RemoteImage(contentScale: ContentScale = ContentScale.Crop, modifier: Modifier = Modifier, model: Any?) {
    val bitmap = rememberBitmap(model)
    if (bitmap != null) {
        Image(bitmap = bitmap.asImageBitmap(), contentDescription = null, modifier = modifier, contentScale = contentScale)
    } else {
        Box(modifier = modifier.background(Color(0xFFF0F0F0)))
    }
}

/** Round avatar of [size]; the default avatar shows while [url] is empty or loading. */
@Composable
fun Avatar(url: String?, size: Dp) {
    Box(modifier = Modifier.size(size).clip(CircleShape)) {
        Image(
            painter = painterResource(R.drawable.ic_null_avatar),
            contentDescription = null,
            modifier = Modifier.size(size),
            contentScale = ContentScale.Crop
        )
        val bitmap = if (url.isNullOrEmpty()) null else rememberBitmap(url)
        if (bitmap != null) {
            Image(bitmap = bitmap.asImageBitmap(), contentDescription = null, modifier = Modifier.size(size), contentScale = ContentScale.Crop)
        }
    }
}

@Composable
private fun rememberBitmap(model: Any?): Bitmap? {
    val context = LocalContext.current
    val bitmap by produceState<Bitmap?>(null, model) {
        value = withContext(Dispatchers.IO) { loadBitmap(context, model) }
    }
    return bitmap
}

private fun loadBitmap(context: Context, model: Any?): Bitmap? = try {
    when (model) {
        null -> null
        is Bitmap -> model
        is File -> BitmapFactory.decodeFile(model.path)
        is Uri -> if (model.scheme == "http" || model.scheme == "https") {
            URL(model.toString()).openStream().use { BitmapFactory.decodeStream(it) }
        } else {
            context.contentResolver.openInputStream(model)?.use { BitmapFactory.decodeStream(it) }
        }
        else -> {
            val s = model.toString()
            when {
                s.startsWith("http://") || s.startsWith("https://") ->
                    URL(s).openStream().use { BitmapFactory.decodeStream(it) }
                s.startsWith("content://") || s.startsWith("file://") ->
                    context.contentResolver.openInputStream(Uri.parse(s))?.use { BitmapFactory.decodeStream(it) }
                else -> BitmapFactory.decodeFile(s)
            }
        }
    }
} catch (e: Exception) {
    null
}
