/*
 * Implements IUpdateService by forwarding each call to UpdateChecker or UpdateDialogManager. init
 * subscribes to ActivityTracker.observeApplication(), and every value it delivers is logged and
 * then triggers UpdateChecker.exitUpdate().
 */
package com.bytedance.mivezo.m_update

import com.bytedance.ies.ugc.lifecycle.ActivityTracker
import com.bytedance.mivezo.i_update.IUpdateService
import com.bytedance.ultraman.m_update.dialog.UpdateChecker
import com.bytedance.ultraman.m_update.dialog.UpdateDialogManager

class UpdateServiceImp : IUpdateService {

    override fun ifNeedUpdate(): Boolean {
        return UpdateChecker.isRealVersionOut()
    }

    override fun init() {
        ActivityTracker
                .observeApplication()
                .observeForever {
                    android.util.Log.d("updatesdk", "app exit")
                    UpdateChecker.exitUpdate()
                }
    }

    override fun isShowForceUpdateDialogWhenNotTimeLimit(): Boolean {
        return UpdateDialogManager.isShowForceUpdateDialog()
    }

    override fun checkIfUpdate(force: Boolean) {
        // UpdateDialog's class is handed over together with the force flag.
        UpdateChecker.checkUpdate(force, UpdateDialog::class.java)
    }
}
