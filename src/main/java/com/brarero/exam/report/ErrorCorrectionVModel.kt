/*
 * Holds the report's text and picked image URIs as Compose state that the screen reads and writes.
 * Submit checks that the text is not blank, reads and uploads each image in turn, then sends the
 * text and the returned image URLs to the repository.
 */
package com.brarero.exam.report

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.brarero.protocol.RespWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repo.ExamRepository

class ErrorCorrectionVModel(
    savedStateHandle: SavedStateHandle,
    private val examRepository: ExamRepository
) : BaseViewModel(savedStateHandle) {

    val text = mutableStateOf("")
    val images = mutableStateOf(emptyList<String>())

    /** 相册选中的图片，最多三张 */
    fun addImage(uri: String) {
        // A fourth pick is ignored without notice.
        if (images.value.size < 3) images.value = images.value + uri
    }

    /**
     * 提交纠错：内容为空时只提示；图片先逐张上传（read 读出图片内容），再把文字和图片地址交给服务器。
     */
    fun submit(paperName: String, questionNo: Int, read: (String) -> ByteArray?, onError: (String) -> Unit, onDone: () -> Unit) {
        val content = text.value.trim()
        // Text of only whitespace is empty after trim, so it never reaches the network.
        if (content.isEmpty()) return onError("请输入您遇到的问题")
        viewModelScope.launch {
            val urls = ArrayList<String>()
            for (uri in images.value) {
                // Reading runs on the IO dispatcher. The first failed read or upload ends the
                // loop, so reportError is never called with only some of the images.
                val bytes = withContext(Dispatchers.IO) { read(uri) } ?: return@launch onError("图片读取失败")
                val rs = examRepository.uploadImage(bytes, uri.substringAfterLast('/'))
                if (rs !is RespWrapper.Success) return@launch onError(rs.message)
                // A missing URL is kept as an empty string, so the list has one entry per image.
                urls.add(rs.data.url ?: "")
            }
            examRepository.reportError(paperName, questionNo, content, urls)
                .onSuccess { onDone() }
                .onError { _, msg -> onError(msg) }
        }
    }
}
