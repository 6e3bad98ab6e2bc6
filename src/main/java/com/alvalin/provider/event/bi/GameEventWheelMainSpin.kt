package com.alvalin.provider.event.bi

/**
 * 转盘spin按钮点开始
 */
class GameEventWheelMainSpin
