/*
 * Shows the grammar screen for route /exam/index/grammar. initData reads the "grade" extra (0 when
 * absent) and starts LoadGrammarJob with it on the view model's scope. RootContent puts a title
 * bar over KeyGrammarList's content for the same vModel.
 */
package com.brarero.exam.grammar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.facade.annotation.Route
import kotlinx.coroutines.launch
import widget.TitleBar

@Route(path = "/exam/index/grammar")
class KeyGrammarUI : Hilt_KeyGrammarUI<KeyGrammarVModel>() {

    override fun initData() {
        val grade = intent.getIntExtra("grade", 0)
        // The job runs in viewModelScope, so it is cancelled when the view model is cleared, not
        // when this composable leaves.
        vModel.viewModelScope.launch(block = LoadGrammarJob(vModel, grade))
    }

    @Composable
    override fun RootContent() {
        // Column layout: header bar above the grammar list
        Column(
            modifier = Modifier.fillMaxSize().background(Color(android.graphics.Color.parseColor("#F2F7F6"))),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Read from the intent during composition; a missing extra gives an empty title.
            val typeName = intent.getStringExtra("typeName")
            TitleBar(this@KeyGrammarUI, typeName ?: "", Modifier.statusBarsPadding())
            KeyGrammarList.Content(vModel)
        }
    }
}
