/*
 * Runs as a coroutine block that fetches one grade's key grammars through the view model's
 * repository; only a successful result replaces vm.items, and a failure leaves them unchanged.
 */
package com.brarero.exam.grammar

import kotlinx.coroutines.CoroutineScope

/**
 * 加载某年级的重点语法列表到 vm.items
 */
class LoadGrammarJob(
    private val vm: KeyGrammarVModel,
    private val grade: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.examRepository.getKeyGrammars(grade).onSuccess { vm.items.value = it }
    }
}
