/*
 * Holds Compose state for an item list and one optional selection, and keeps the repository also
 * given to the base view model.
 */
package com.brarero.exam.grammar

import base.BaseViewModel
import androidx.compose.runtime.mutableStateOf
import repo.ExamRepository

class KeyGrammarVModel(repository: ExamRepository) : BaseViewModel(repository) {
    internal val examRepository = repository

    val items = mutableStateOf<List<Any>>(emptyList())

    val selected = mutableStateOf<Any?>(null)
}
