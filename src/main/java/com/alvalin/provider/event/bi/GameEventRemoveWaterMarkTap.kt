package com.alvalin.provider.event.bi

/**去水印点击*/
class GameEventRemoveWaterMarkTap(var card_id: String)
