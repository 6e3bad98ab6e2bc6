package com.alvalin.provider.event.bi

/**购买商品*/
class GameEventShopBuy(val pid: String)
