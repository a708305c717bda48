/*
 * An ARouter interceptor that holds back navigation while no user is logged in. It lets a route
 * through if it uses the green channel. Otherwise it stores the route's callback and postcard,
 * opens the login page, and later resumes or cancels the stored route when a login event arrives.
 * init must run first so the event subscription exists.
 */
package com.brarero.common.router;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.content.Context;
import android.util.Log;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.media3.exoplayer.analytics.PendingCall;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.brarero.user.api.IUserService;

import org.greenrobot.eventbus.ThreadMode;

import login.LoginAsUserEvent;

import com.alibaba.android.arouter.launcher.ARouter;

import locator.ServiceLocator;

@Interceptor(priority = 5)
@StabilityInferred(parameters = 0)
public final class RouterInterceptor implements IInterceptor {

    /**
     * Holds the callback in b and the postcard in c. Only one route is kept, so a second blocked
     * route replaces the first.
     */
    public PendingCall pendingNavigation;

    @Override
    public final void init(Context context) {
        String msg = "init " + context;
        Log.d("RouterInterceptor", msg);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onLoginAsUserEvent(LoginAsUserEvent event) {
        String msg2 = "onLoginAsUserEvent : " + event + ", command=" + pendingNavigation;
        Log.i("RouterInterceptor", msg2);
        PendingCall navigation = pendingNavigation;
        if (navigation != null) {
            InterceptorCallback callback = (InterceptorCallback) navigation.b;
            Postcard postcard = (Postcard) navigation.c;
            // When the event reports no login, the held route is cancelled with an error instead
            // of continuing.
            if (event.loggedIn) {
                if (callback != null) {
                    callback.onContinue(postcard);
                }
            } else if (callback != null) {
                callback.onInterrupt(new IllegalArgumentException("need login"));
            }
        }
        // This is cleared even when nothing was pending, so each held route is answered at most
        // once.
        pendingNavigation = null;
    }

    @Override
    public final void process(Postcard postcard, InterceptorCallback callback) {
        if (!postcard.isGreenChannel() && !ServiceLocator.get(IUserService.class).isLoggedIn()) {
            String path = "/user/login";
            pendingNavigation = new PendingCall(13, callback, postcard);
            // The login route is built with the green channel, so it skips this check rather than
            // being held again.
            ARouter.getInstance().build(path).greenChannel().navigation();
        } else if (callback != null) {
            callback.onContinue(postcard);
        }
    }
}
