/*
 * Adds the single activity route of the "Store" group, key "/Store/Main" to StoreActivity, to a
 * caller-supplied map; the store root maps "Store" to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galrinor.store.ui.activity.StoreActivity;

import java.util.Map;

public class ARouter$$Group$$Store implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Store/Main", RouteMeta.build(RouteType.ACTIVITY, StoreActivity.class, "/store/main", "store", null, -1, -2147483648));
  }
}
