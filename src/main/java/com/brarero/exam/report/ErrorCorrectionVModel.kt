package com.brarero.exam.report

import androidx.compose.runtime.mutableStateOf
import base.BaseVModel
import state.StateHandle

class ErrorCorrectionVModel(
    savedStateHandle: StateHandle
) : BaseVModel(savedStateHandle) {

    val text = mutableStateOf("")
    /**
     * Starts empty, so the screen first shows only the add tile.
     */
    val images = mutableStateOf(emptyList<String>())
}
