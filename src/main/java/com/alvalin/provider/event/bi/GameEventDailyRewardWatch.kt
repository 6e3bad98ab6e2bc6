package com.alvalin.provider.event.bi

/**观看日常奖励 广告*/
class GameEventDailyRewardWatch
