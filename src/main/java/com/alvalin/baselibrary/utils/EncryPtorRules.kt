package com.alvalin.baselibrary.utils

import android.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object EncryPtorRules {
    private val CHARSETNAME = "UTF-8"
    private val ALGORITHM = "AES"
    private val TRANSFORMATION = "AES/CBC/PKCS5PADDING"
    private val KEY = "YOUR_AES_KEY_16B"

    //初始化向量
    private val INITVECTOR = "YOUR_AES_IV_16BY"

    /**
     * encryption method
     * @param value  plain text to encrypt
     * @return Encrypted string, or an empty string on failure
     */
    fun encrypt(value: String): String {
        var result = ""
        try {
            //Create IvParameterSpec object
            val iv = IvParameterSpec(INITVECTOR.toByteArray(charset(CHARSETNAME)))
            //Create SecretKeySpec object
            val keyspec = SecretKeySpec(KEY.toByteArray(charset(CHARSETNAME)), ALGORITHM)
            // initialization
            val cipher = Cipher.getInstance(TRANSFORMATION)
            // Formatting SecretKeySpec Objects and Keys and Initialization Vector
            cipher.init(Cipher.ENCRYPT_MODE, keyspec, iv)
            // value converted to byte string
            val encrypted = cipher.doFinal(value.toByteArray())
            //byte string to base64
            result = Base64.encodeToString(encrypted, Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * decryption method
     * @param encrypted   Base64 encoded cipher text
     * @return  After decryption, or an empty string on failure
     */
    fun decrypt(encrypted: String): String {
        var result = ""
        try {
            //Create IvParameterSpec object
            val iv = IvParameterSpec(INITVECTOR.toByteArray(charset(CHARSETNAME)))
            //Create SecretKeySpec object
            val keyspec = SecretKeySpec(KEY.toByteArray(charset(CHARSETNAME)), ALGORITHM)
            //Specifies for the generation of the Cipher object for the use of the conversion type
            val cipher = Cipher.getInstance(TRANSFORMATION)
            // Formatting SecretKeySpec Objects and Keys and Initialization Vector
            cipher.init(Cipher.DECRYPT_MODE, keyspec, iv)
            //Converting the encrypted string to byte
            val decrypt2Byte = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT))
            //Convert bytes into a string
            result = String(decrypt2Byte)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }
}
