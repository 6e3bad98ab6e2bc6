/*
 * Adds the single activity route of the "Base" group, pointing to PaymentActivity, to a
 * caller-supplied map; the baselibrary root maps "Base" to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alvalin.baselibrary.ui.activity.PaymentActivity;

import java.util.Map;

public class ARouter$$Group$$Base implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps the capital B, while the path and group stored in the RouteMeta are lower
    // case.
    atlas.put("/Base/Payment", RouteMeta.build(RouteType.ACTIVITY, PaymentActivity.class, "/base/payment", "base", null, -1, -2147483648));
  }
}
