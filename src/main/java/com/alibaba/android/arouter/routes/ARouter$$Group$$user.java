/*
 * Registers four "user" group activity routes for clock-in, login and two personal screens, which
 * ARouter loads on the first navigation into this group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.brarero.user.clock.ClockInUI;
import com.brarero.user.login.LoginUI;
import com.brarero.user.personal.MyCollectUI;
import com.brarero.user.personal.MyTaskUI;

import java.util.Map;

public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/user/clock_in", RouteMeta.build(RouteType.ACTIVITY, ClockInUI.class, "/user/clock_in", "user", null, -1, -2147483648));
    atlas.put("/user/login", RouteMeta.build(RouteType.ACTIVITY, LoginUI.class, "/user/login", "user", null, -1, -2147483648));
    // The path "/user/personal/coin" is bound to MyTaskUI; callers navigate by this string, so
    // changing it breaks every caller that builds the old path.
    atlas.put("/user/personal/coin", RouteMeta.build(RouteType.ACTIVITY, MyTaskUI.class, "/user/personal/coin", "user", null, -1, -2147483648));
    atlas.put("/user/personal/collect", RouteMeta.build(RouteType.ACTIVITY, MyCollectUI.class, "/user/personal/collect", "user", null, -1, -2147483648));
  }
}
