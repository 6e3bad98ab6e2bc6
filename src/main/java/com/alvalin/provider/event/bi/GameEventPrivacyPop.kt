package com.alvalin.provider.event.bi

/**条款弹窗*/
class GameEventPrivacyPop
