package com.brarero.exam.paper

import base.BaseViewModel
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.brarero.protocol.bean.PaperResultBean
import model.PaperEnv

/**
 * 试卷 ViewModel
 */
class PaperVModel(
    env: PaperEnv
) : BaseViewModel(env) {

    var selectedIndex = 0

    val items = mutableStateOf<List<Any>>(emptyList())

    /**
     * Starts as an empty PaperResultBean rather than null, so readers never see null.
     */
    val result: MutableState<PaperResultBean> = mutableStateOf(PaperResultBean())
}
