package com.alvalin.provider.event.bi

/**进入主页*/
class GameEventEnterMain
