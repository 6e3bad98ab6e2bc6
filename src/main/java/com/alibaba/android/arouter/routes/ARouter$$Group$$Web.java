/*
 * Adds the single activity route of the "Web" group, key "/Web/Simple" to SimpleWebActivity, to a
 * caller-supplied map; the weblibrary root maps "Web" to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alvalin.weblibrary.SimpleWebActivity;

import java.util.Map;

public class ARouter$$Group$$Web implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Web/Simple", RouteMeta.build(RouteType.ACTIVITY, SimpleWebActivity.class, "/web/simple", "web", null, -1, -2147483648));
  }
}
