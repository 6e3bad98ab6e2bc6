package com.alvalin.provider.event.bi

/**放弃每日奖励*/
class GameEventDailyRewardNo
