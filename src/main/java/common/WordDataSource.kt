/*
 * Builds the list handed to the word detail page from the launching Intent: the words list and a
 * start position are read once at construction, and takeWords slices them.
 */
package common

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.brarero.protocol.bean.WordBean

/**
 * 单词详情页的数据来源：调用方放入的单词列表（extra "words"）和所点单词的位置（extra "index"）。
 */
class WordDataSource(intent: Intent) {

    /**
     * A missing "words" extra gives an empty list, so takeWords then returns a Bundle holding an
     * empty list.
     */
    private val words: List<WordBean> =
        intent.getParcelableArrayListExtra<WordBean>("words").orEmpty()
    /**
     * Defaults to 0, the first word. With 10 words, index 8 and n = 5, takeWords returns the last
     * 2 words.
     */
    private val index: Int = intent.getIntExtra("index", 0)

    /**
     * 从所点单词起取至多 n 个，放在 Bundle 的 "words" 里返回。
     */
    fun takeWords(n: Int): Parcelable? =
        Bundle().apply { putParcelableArrayList("words", ArrayList(words.drop(index).take(n))) }
}
