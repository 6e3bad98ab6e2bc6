package com.alvalin.provider.event.bi

/**启动游戏*/
class GameEventLaunchApp
