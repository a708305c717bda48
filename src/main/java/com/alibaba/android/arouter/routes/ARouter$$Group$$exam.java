/*
 * Fills the "exam" group's two activity routes into the atlas ARouter passes in; ARouter calls
 * loadInto when a path in this group is first requested.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.brarero.exam.favorite.TopicFavoriteUI;
import com.brarero.exam.grammar.KeyGrammarUI;

import java.util.Map;

public class ARouter$$Group$$exam implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Group "exam" matches the first segment of each path, and each key repeats its path argument
    // exactly.
    atlas.put("/exam/favorite/list", RouteMeta.build(RouteType.ACTIVITY, TopicFavoriteUI.class, "/exam/favorite/list", "exam", null, -1, -2147483648));
    atlas.put("/exam/index/grammar", RouteMeta.build(RouteType.ACTIVITY, KeyGrammarUI.class, "/exam/index/grammar", "exam", null, -1, -2147483648));
  }
}
