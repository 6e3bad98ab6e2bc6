package com.alvalin.provider.event.bi

/**日常奖励选项（点击日常奖励里面的选项）*/
class GameEventDailyRewardSelect
