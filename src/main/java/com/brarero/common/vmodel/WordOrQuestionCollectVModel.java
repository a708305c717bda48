/*
 * Launches a CollectJob coroutine for a collect id and a caller callback in this ViewModel's
 * scope, keeping the HttpService that is also handed to the base class.
 */
package com.brarero.common.vmodel;

import base.BaseViewModel;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModelKt;

import V0.CollectJob;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import http.HttpService;

/**  单词或题目收藏 ViewModel */
@StabilityInferred(parameters = 1)
public final class WordOrQuestionCollectVModel extends BaseViewModel {


    public final HttpService httpService;

    public WordOrQuestionCollectVModel(HttpService httpService) {
        super(httpService);
        this.httpService = httpService;
    }

    public final void collect(String collectId, Function0<Unit> block) {
        // The job runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        // CoroutineStart.DEFAULT schedules it at once, and collect returns without waiting for it.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CollectJob(this, collectId, block));
    }


}
