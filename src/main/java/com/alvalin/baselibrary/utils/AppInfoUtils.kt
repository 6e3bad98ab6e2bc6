/*
 * Holds named fields, each read and written through a Preference delegate that is given a key
 * string and a default of matching type: an empty string, 0 or 0f.
 */
package com.alvalin.baselibrary.utils

object AppInfoUtils {
    
    var Name: String by Preference("Name", "")
    var LastName: String by Preference("LastName", "")
    var FirstName: String by Preference("FirstName", "")
    var Username: String by Preference("Username", "")
    var UserHeadPic: String by Preference("UserHeadPic", "")
    var Birthday: String by Preference("Birthday", "")
    var Gender: Int by Preference("Gender", 0)
    var PhoneNumber: String by Preference("PhoneNbmer", "")
    var Email: String by Preference("Email", "")
    var JoinClapteam: String by Preference("JoinClapteam", "")
    var coins: Int by Preference("coins", 0)
    var cash: Float by Preference("cash", 0f)
    
}
