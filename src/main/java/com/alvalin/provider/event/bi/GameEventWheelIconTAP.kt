package com.alvalin.provider.event.bi

/**
 * 转盘图标点击
 */
class GameEventWheelIconTAP
