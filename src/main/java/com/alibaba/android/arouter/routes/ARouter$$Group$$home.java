/*
 * Supplies the five activity routes of the "home" group, each keyed by its full path, for ARouter
 * to merge into its route table. The paths lead to the message center, PDF details and three word
 * screens. Keys must stay unique, since a second put with the same path replaces the earlier entry
 * in the map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.brarero.home.book.SingleWordUI;
import com.brarero.home.feedback.WordFeedbackUI;
import com.brarero.home.msg.MsgCenterUI;
import com.brarero.home.pdf.PdfDetailsUI;
import com.brarero.home.search.WordSearchUI;

import java.util.Map;

public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each path starts with "/home/" to match the group argument "home"; a route whose first
    // segment differs would not be reached through this group.
    atlas.put("/home/msg/center", RouteMeta.build(RouteType.ACTIVITY, MsgCenterUI.class, "/home/msg/center", "home", null, -1, -2147483648));
    atlas.put("/home/pdf/index", RouteMeta.build(RouteType.ACTIVITY, PdfDetailsUI.class, "/home/pdf/index", "home", null, -1, -2147483648));
    atlas.put("/home/word/details", RouteMeta.build(RouteType.ACTIVITY, SingleWordUI.class, "/home/word/details", "home", null, -1, -2147483648));
    atlas.put("/home/word/feedback", RouteMeta.build(RouteType.ACTIVITY, WordFeedbackUI.class, "/home/word/feedback", "home", null, -1, -2147483648));
    atlas.put("/home/word/search", RouteMeta.build(RouteType.ACTIVITY, WordSearchUI.class, "/home/word/search", "home", null, -1, -2147483648));
  }
}
