package com.brarero.common.vmodel;

import Q0.BaseViewModel;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModelKt;

import V0.CollectJob;

import g.ClickableModifier;

import k2.ComposeNodeFactory;

import Q0.UserManager;

/**  单词或题目收藏 ViewModel */
@StabilityInferred(parameters = 1)
public final class WordOrQuestionCollectVModel extends BaseViewModel {


    public WordOrQuestionCollectVModel(UserManager userManager) {
        super(userManager);
    }

    /**
     * Runs a CollectJob for collectId in this ViewModel's scope, so the work is cancelled when the
     * ViewModel is cleared; block is passed on to the job.
     */
    public final void collect(String collectId, ComposeNodeFactory block) {
        ClickableModifier.launch(ViewModelKt.getViewModelScope(this), null, null, new CollectJob(this, collectId, block, null), 3);
    }


}
