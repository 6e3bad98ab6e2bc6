/*
 * Adds the three activity routes of the "Main" group to a caller-supplied map, each keyed by its
 * capitalised path while the RouteMeta holds the lower-case path and group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alvalin.colormaster.ui.activity.ColorActivity;
import com.alvalin.colormaster.ui.activity.MainRouteActivity;
import com.alvalin.colormaster.ui.activity.MainRouteTransActivity;

import java.util.Map;

public class ARouter$$Group$$Main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // All entries share group "main" and are added in one call; a repeated key would overwrite
    // the earlier entry.
    atlas.put("/Main/Color", RouteMeta.build(RouteType.ACTIVITY, ColorActivity.class, "/main/color", "main", null, -1, -2147483648));
    // Like every entry in these groups, this one passes a null parameter map and priority -1 to
    // RouteMeta.build.
    atlas.put("/Main/Route", RouteMeta.build(RouteType.ACTIVITY, MainRouteActivity.class, "/main/route", "main", null, -1, -2147483648));
    // "/Main/Route_Trans" is a distinct key from "/Main/Route", so both entries stay in the map.
    atlas.put("/Main/Route_Trans", RouteMeta.build(RouteType.ACTIVITY, MainRouteTransActivity.class, "/main/route_trans", "main", null, -1, -2147483648));
  }
}
