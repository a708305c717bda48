/*
 * Registers RouterInterceptor with ARouter under priority 5, adding it to the interceptor chain
 * run for navigations.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.brarero.common.router.RouterInterceptor;

import java.util.Map;

public class ARouter$$Interceptors$$common implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // The key is the priority; ARouter rejects a second interceptor with the same one.
    interceptors.put(5, RouterInterceptor.class);
  }
}
