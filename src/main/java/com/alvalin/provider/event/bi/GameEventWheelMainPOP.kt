package com.alvalin.provider.event.bi

/**
 * 转盘开始弹出
 */
class GameEventWheelMainPOP
