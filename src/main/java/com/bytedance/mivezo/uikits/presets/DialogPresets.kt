/*
 * Supplies ready-made KyStatusModel settings, each built by handing createKyStatusModel a block
 * that sets some of img, titleRes, btnTextRes, styleType and isDark. Fields a preset leaves
 * unassigned are left to createKyStatusModel. Every builder first calls PatchProxy.proxy with the
 * shared patchRedirect and returns that result cast to KyStatusModel when it isSupported, so the
 * values below apply only when the call is not taken over. The short entries such as error and
 * exitStatus just delegate to these builders, and no model is stored in this object.
 */
package com.bytedance.mivezo.uikits.presets

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.uikits.presets.KyStatusModel
import com.bytedance.ultraman.uikits.presets.createKyStatusModel

/**
 * 预设样式，依据预定样式构建， 快速使用
 */
object DialogPresets {

    @JvmField
    var patchRedirect: ChangeQuickRedirect? = null

    /**
     * Returns the object itself, so Java callers can reach it through a static getInstance getter.
     */
    @JvmStatic
    val instance: DialogPresets
        get() = this

    /** Network error with a retry button. */
    fun error(): KyStatusModel = iconTextCaptionPreset()

    /** Empty list. */
    fun empty(): KyStatusModel = iconTextPreset()

    /** Empty feed, no button. */
    fun plainStatus(): KyStatusModel = iconTextPreset()

    /** Network error with a retry button. */
    fun retryStatus(): KyStatusModel = iconTextCaptionPreset()

    /** Nothing more to show, with a button that leaves. */
    fun exitStatus(): KyStatusModel = iconTextCheckedPreset()

    fun iconTitlePreset(): KyStatusModel {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 12153)
        if (result.isSupported) {
            return result.result as KyStatusModel
        }
        // Image and title only, no button; uses the same image as iconTextPreset but a different
        // title.
        return createKyStatusModel {
            img = 2131231482
            titleRes = 2131820845
        }
    }

    fun iconTitleSubtitlePreset(): KyStatusModel {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 12142)
        if (result.isSupported) {
            return result.result as KyStatusModel
        }
        // Its own image, title and button text, none of which another preset reuses.
        return createKyStatusModel {
            img = 2131231483
            titleRes = 2131820846
            btnTextRes = 2131820847
        }
    }

    fun iconTextPreset(): KyStatusModel {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 12157)
        if (result.isSupported) {
            return result.result as KyStatusModel
        }
        // Same image as iconTitlePreset; its title is also used by textPreset,
        // iconTextCheckedAltPreset and iconTextCheckedSimplePreset.
        return createKyStatusModel {
            img = 2131231482
            titleRes = 2131820844
        }
    }

    fun iconDoubleTextPreset(): KyStatusModel {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 12146)
        if (result.isSupported) {
            return result.result as KyStatusModel
        }
        // Shares the image and button text with iconTitleTextPreset; only the title differs
        // between the two.
        return createKyStatusModel {
            img = 2131231482
            btnTextRes = 2131820828
            titleRes = 2131820829
        }
    }

    fun iconTitleTextPreset(): KyStatusModel {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 12147)
        if (result.isSupported) {
            return result.result as KyStatusModel
        }
        return createKyStatusModel {
            img = 2131231482
            btnTextRes = 2131820828
            titleRes = 2131820830
        }
    }

    fun doubleTextPreset(): KyStatusModel {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 12151)
        if (result.isSupported) {
            return result.result as KyStatusModel
        }
        // No image: the title and button text are the pair that iconTextCaptionPreset and
        // iconTextCaptionCheckedPreset also use.
        return createKyStatusModel {
            titleRes = 2131820840
            btnTextRes = 2131820839
        }
    }

    fun textPreset(): KyStatusModel {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 12149)
        if (result.isSupported) {
            return result.result as KyStatusModel
        }
        return createKyStatusModel {
            titleRes = 2131820844
        }
    }

    fun oneStatePreset(): KyStatusModel {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 12150)
        if (result.isSupported) {
            return result.result as KyStatusModel
        }
        return createKyStatusModel {
            // Sets nothing but styleType, so every other field keeps whatever createKyStatusModel
            // starts it with.
            styleType = 1
        }
    }

    fun twoStatePreset(): KyStatusModel {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 12152)
        if (result.isSupported) {
            return result.result as KyStatusModel
        }
        return createKyStatusModel {
            // The only state preset that also sets a title.
            styleType = 2
            titleRes = 2131820837
        }
    }

    @JvmStatic
    fun threeStatePreset(): KyStatusModel {
        // Being @JvmStatic, this preset passes null instead of this as the proxy target and true
        // instead of false, unlike every other preset here.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), null, patchRedirect, true, 12145)
        if (result.isSupported) {
            return result.result as KyStatusModel
        }
        return createKyStatusModel {
            styleType = 3
        }
    }

    fun iconTextCaptionPreset(): KyStatusModel {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 12155)
        if (result.isSupported) {
            return result.result as KyStatusModel
        }
        // Backs both error and retryStatus: doubleTextPreset's title and button text plus an image
        // of its own.
        return createKyStatusModel {
            img = 2131231485
            titleRes = 2131820840
            btnTextRes = 2131820839
        }
    }


    fun iconTextCaptionCheckedPreset(): KyStatusModel {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 12156)
        if (result.isSupported) {
            return result.result as KyStatusModel
        }
        // Same texts as iconTextCaptionPreset, with a different image and isDark set to true.
        return createKyStatusModel {
            img = 2131231484
            titleRes = 2131820840
            btnTextRes = 2131820839
            isDark = true
        }
    }

    fun iconTextCheckedPreset(): KyStatusModel {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 12148)
        if (result.isSupported) {
            return result.result as KyStatusModel
        }
        // Backs exitStatus; no other preset uses this title or button text, and like the other
        // Checked presets it sets isDark to true.
        return createKyStatusModel {
            img = 2131231481
            titleRes = 2131820841
            btnTextRes = 2131820587
            isDark = true
        }
    }

    fun iconTextCheckedAltPreset(): KyStatusModel {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 12144)
        if (result.isSupported) {
            return result.result as KyStatusModel
        }
        // Assigns exactly the same three values as iconTextCheckedSimplePreset, so the two give
        // equal settings unless one proxy call is taken over.
        return createKyStatusModel {
            img = 2131231481
            titleRes= 2131820844
            isDark = true
        }
    }

    fun iconTextCheckedSimplePreset(): KyStatusModel {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 12154)
        if (result.isSupported) {
            return result.result as KyStatusModel
        }
        // Same image as iconTextCheckedPreset but no button text, with the title shared by
        // iconTextPreset and textPreset.
        return createKyStatusModel {
            img = 2131231481
            titleRes = 2131820844
            isDark = true
        }
    }

}
