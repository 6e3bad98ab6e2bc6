/*
 * Top-level helpers, seen from Java as ExtKt, that read and save GameRecord entries by card id
 * through GameRecordHelper.
 */
@file:JvmName("ExtKt")

package com.alvalin.colormaster.common

import com.alvalin.provider.data.bean.GameRecord
import com.alvalin.provider.data.dao.helper.GameRecordHelper

/**
 * Overwrites three fields on the card's first stored record, or on a new one, and then saves it.
 */
fun gameRecord(card_id:String, category:String, acquire_type:String="free"){
    val gameRecord=getGameRecord(card_id)
    gameRecord.card_id=card_id
    gameRecord.category=category
    gameRecord.acquire_type=acquire_type
    GameRecordHelper.instance.saveData(gameRecord)
}

// Returns the first stored record for the card, or a new empty one
fun getGameRecord(card_id:String):GameRecord{
    val list=GameRecordHelper.instance.queryByCardId(card_id)
    return if(list!=null && list.isNotEmpty()) list[0] else GameRecord()
}

fun saveGameRecord(record:GameRecord){
    GameRecordHelper.instance.saveData(record)
}

/**
 * Both saveGameRecord functions compile to a static saveGameRecord(GameRecord), so this one is
 * renamed for the JVM to avoid a clash.
 */
@JvmName("saveGameRecordOf")
fun GameRecord.saveGameRecord() = saveGameRecord(this)
