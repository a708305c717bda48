package util

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

object SimpleDateFormatUtil {
    /** Date and time as "yyyy-MM-dd HH:mm". */
    val dateFormat: DateFormat get() = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
}
