package com.alvalin.provider.event.bi

/**领取卡片*/
class GameEventClaimCard
