package com.bytedance.mivezo.m_update.dialog

import android.content.Context
import com.bytedance.ultraman.m_update.dialog.UpdateDialog

/**
 * Base of the app's update dialog layouts: all update behaviour comes from UpdateDialog, the
 * subclass only binds its views.
 */
abstract class BaseUpdateDialog(context: Context, autoTriggered: Boolean) : UpdateDialog(context, autoTriggered)
