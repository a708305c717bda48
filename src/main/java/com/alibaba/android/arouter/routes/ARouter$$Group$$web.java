/*
 * Maps "/web/index" to the WebUI activity, the only route the "web" group puts into ARouter's
 * atlas.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.brarero.common.web.WebUI;

import java.util.Map;

public class ARouter$$Group$$web implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // null leaves no typed parameters registered for injection.
    atlas.put("/web/index", RouteMeta.build(RouteType.ACTIVITY, WebUI.class, "/web/index", "web", null, -1, -2147483648));
  }
}
