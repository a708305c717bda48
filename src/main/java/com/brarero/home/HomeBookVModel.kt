/*
 * Keeps the home screen's state in Compose state holders and refreshes it when login status
 * changes, when a login event arrives or when a recite session finishes. The view model joins the
 * event bus and the user service's listeners when it is built, and leaves both in onCleared. Work
 * that needs loading runs as tasks in viewModelScope: DowntimeTask, ReciteTask and LoginDataTask.
 * Each task receives this view model, so it can write these states. Paths that have the data at
 * hand write state directly. Most entry points check login first and set LoggedOutState when no
 * user is logged in.
 */
package com.brarero.home

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brarero.protocol.RespWrapper
import com.brarero.protocol.bean.CoinTaskBean
import com.brarero.protocol.bean.HomeBookCoverBean
import com.brarero.protocol.bean.HomeDowntimeBean
import com.brarero.protocol.bean.HomeMyBookBean
import com.brarero.user.api.IUserService
import dagger.hilt.android.lifecycle.HiltViewModel
import homebook.DowntimeTask
import homebook.InitialState
import homebook.LoadState
import homebook.LoggedOutState
import homebook.LoginDataTask
import homebook.ReciteTask
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import listener.UserInfoListener
import locator.ServiceLocator
import login.LoginAsUserEvent
import network.ResponseHandler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import reciteevent.ReciteWordFinishEvent
import repo.HomeRepository

@HiltViewModel
class HomeBookVModel @Inject constructor(val repository: HomeRepository) : ViewModel(),
    UserInfoListener {
    /**
     * Written through setLoadState; every logged-out path in this class puts LoggedOutState here.
     */
    val loadState = mutableStateOf<LoadState>(InitialState)
    val downtimeState = mutableStateOf(HomeDowntimeBean())
    val currentBookState = mutableStateOf<List<HomeMyBookBean>>(emptyList())
    val messageState = mutableStateOf("")
    val bookCoversState = mutableStateOf<List<HomeBookCoverBean>>(emptyList())
    val tasksState = mutableStateOf(CoinTaskBean())
    val items = mutableStateListOf<Any>()

    /**
     * Both registrations are undone in onCleared; otherwise the bus and the user service would
     * keep reaching a cleared view model.
     */
    init {
        EventBus.getDefault().register(this)
        ServiceLocator.get(IUserService::class.java).addListener(this)
    }

    /**
     * Downtime is refreshed on every login change, but recite state only while logged in; a logout
     * sets LoggedOutState. The listener flag tells whether the change came from a login, not
     * whether the user is logged in.
     */
    override fun onUserInfoChanged(fromLogin: Boolean) {
        refreshDowntime()
        if (ServiceLocator.get(IUserService::class.java).isLoggedIn()) refreshRecite() else setLoadState(LoggedOutState)
    }

    /** 刷新 HomeDowntimeBean 数据*/
    fun refreshDowntime() {
        // A logged-out user gets downtime from DowntimeTask instead of from user info.
        if (!ServiceLocator.get(IUserService::class.java).isLoggedIn()) {
            viewModelScope.launch(block = DowntimeTask(this, null) as suspend CoroutineScope.() -> Unit)
            return
        }
        // A logged-in user whose info is not valid leaves downtimeState unchanged.
        if (!ServiceLocator.get(IUserService::class.java).getUserInfo().isValid()) return
        // A new bean is assigned instead of mutating the current one, because the state notifies
        // readers only when its value is replaced; null fields become empty strings.
        val dt = HomeDowntimeBean()
        dt.downTime = ServiceLocator.get(IUserService::class.java).getUserInfo().downTime ?: ""
        dt.downTimeName = ServiceLocator.get(IUserService::class.java).getUserInfo().downTimeName ?: ""
        dt.downTimeCount = ServiceLocator.get(IUserService::class.java).getUserInfo().downTimeCount ?: ""
        downtimeState.value = dt
    }

    /** 获取当前背诵状态*/
    fun refreshRecite() {
        if (!ServiceLocator.get(IUserService::class.java).isLoggedIn()) {
            setLoadState(LoggedOutState)
            return
        }
        // The task runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch(block = ReciteTask(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /** 登录后获取数据*/
    fun syncLoginData() {
        if (!ServiceLocator.get(IUserService::class.java).isLoggedIn()) {
            setLoadState(LoggedOutState)
            return
        }
        // Reached from onLoginAsUserEvent when the event reports loggedIn.
        viewModelScope.launch(block = LoginDataTask(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /** 更新加载状态*/
    fun setLoadState(state: LoadState) {
        loadState.value = state
    }

    /** 发起请求并校验返回结果*/
    suspend fun fetchWrapper(tag: String, scene: String): RespWrapper<*> {
        val wrapper = repository.fetch(tag, scene)
        // Callers get the wrapper only after ResponseHandler.handle has run on it.
        ResponseHandler.handle(wrapper)
        return wrapper
    }

    /** 每日任务：已登录时获取，写入 tasksState */
    suspend fun loadTasks() {
        // A logged-out user keeps the previous tasksState; only a success result is handled, so a
        // failure also leaves it as it was.
        if (!ServiceLocator.get(IUserService::class.java).isLoggedIn()) return
        repository.dailyTasks().onSuccess { tasksState.value = it }
    }

    /** 登录事件监听*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginAsUserEvent(event: LoginAsUserEvent) {
        // ThreadMode.MAIN delivers on the main thread, so the state writes that follow happen
        // there.
        if (event.loggedIn) syncLoginData()
    }

    /** 背诵完成事件监听，刷新背诵状态*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReciteWordFinishEvent(event: ReciteWordFinishEvent) {
        refreshRecite()
    }

    override fun onCleared() {
        // Unregistering here pairs with the registration in init.
        EventBus.getDefault().unregister(this)
        ServiceLocator.get(IUserService::class.java).removeListener(this)
        super.onCleared()
    }
}
