/*
 * Reads and writes the age type, and reads the birthday, in a private Keva repository.
 */
package com.bytedance.mivezo.m_profile.profile

import android.content.Context
import com.bytedance.keva.Keva
import com.bytedance.ultraman.app.MivezoApplication
import com.bytedance.mivezo.basemodel.AgeType

object UserProfileStorage {
    /**
     * This is a getter, so the repository is looked up on every access rather than cached.
     */
    private val storage: Keva get() = Keva.getRepoFromSp(MivezoApplication.getAppContext(), "UserProfileKeva", Context.MODE_PRIVATE)

    fun setAgeType(ageType: Int) {
        storage.storeInt("keva_key_age_type", ageType)
    }

    fun getAgeType(): Int {
        // Falls back to AgeTypeUnknown's code when nothing has been stored.
        return storage.getInt("keva_key_age_type", AgeType.AgeTypeUnknown.code)
    }

    fun getBirthday(): Long {
        // Returns 0L when no birthday is stored, and nothing in this object writes that key.
        return storage.getLong("keva_key_birthday", 0L)
    }
}
