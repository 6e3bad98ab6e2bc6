package com.alvalin.provider.event.bi

/**日常奖励弹窗*/
class GameEventDailyRewardPop
