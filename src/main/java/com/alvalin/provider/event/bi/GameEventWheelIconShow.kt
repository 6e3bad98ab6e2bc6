package com.alvalin.provider.event.bi

/**
 * 转盘图标展示
 */
class GameEventWheelIconShow
