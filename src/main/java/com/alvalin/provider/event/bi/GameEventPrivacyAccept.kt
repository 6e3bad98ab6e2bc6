package com.alvalin.provider.event.bi

/**接受条款*/
class GameEventPrivacyAccept
