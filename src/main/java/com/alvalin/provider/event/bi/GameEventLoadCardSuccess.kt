package com.alvalin.provider.event.bi

/**加载卡片成功时 传cardid*/
class GameEventLoadCardSuccess(val cardId:String)
