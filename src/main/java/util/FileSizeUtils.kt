package util

import java.io.File

object FileSizeUtils {
    /** Total size in bytes of [dir] and everything below it; 0 for null or a missing dir. */
    fun getDirSize(dir: File?): Long {
        if (dir == null || !dir.exists()) return 0
        if (dir.isFile) return dir.length()
        return dir.listFiles()?.sumOf { getDirSize(it) } ?: 0
    }
}
