/*
 * Gates app startup on privacy-policy consent through a chain of confirm dialogs. It keeps the
 * consent flag cached in memory and persisted through PrivacyAgreementUtils. showPrivacyDialog
 * either runs the agreed listener at once or shows the first dialog. That dialog's decline button
 * opens a second dialog that offers agree, leave (finishing the activity) or basic mode. Each
 * dialog goes through showDialog, so DialogHelper receives it after it is shown, and consent is
 * written through saveAgreed before agreedListener runs.
 */
package com.bytedance.mivezo.uikits.privacy

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bytedance.ultraman.app.MivezoApplication
import com.bytedance.mivezo.i_basic.BasicModeServiceProxy
import com.bytedance.mivezo.m_settings.dialog.DialogHelper
import com.bytedance.mivezo.m_settings.util.EyeProtectionHelper
import com.bytedance.mivezo.uikits.BaseBottomSheetDialog
import com.bytedance.mivezo.uikits.CancelListener
import com.bytedance.mivezo.uikits.ConfirmDialogListener
import com.bytedance.mivezo.uikits.DialogInterceptor
import com.bytedance.mivezo.uikits.R
import com.bytedance.ultraman.uikits.SimpleConfirmDialog
import com.bytedance.mivezo.utils.ClickableTextHelper
import com.bytedance.mivezo.utils.MainEntryUtils
import com.bytedance.mivezo.utils.PrivacyAgreementUtils
import com.bytedance.ultraman.uikits.privacy.PrivacyFloatTracker
import com.bytedance.ultraman.uikits.privacy.PrivacyWebViewActivity
import com.bytedance.ultraman.utils.getStringById
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * 隐私弹窗管理者
 *
 */
object PrivacyDialogManager {

  /**
   * In-memory copy of the consent flag; false means either not agreed or not yet read from
   * storage.
   */
  private var privacyAgreed = false

  /**
   * Keeps the cached flag and the stored flag in step; each agree button in this object calls it
   * with true.
   */
  private fun saveAgreed(agreed: Boolean) {
    privacyAgreed = agreed
    PrivacyAgreementUtils.saveAgreed(agreed)
  }

  /**
   * Reads storage only while the cache is false. Once true, later calls return it without touching
   * PrivacyAgreementUtils, while a stored false is re-read on every call.
   */
  fun isPrivacyAgreed(): Boolean {
    if (!privacyAgreed) {
      privacyAgreed = PrivacyAgreementUtils.isAgreed()
    }
    return privacyAgreed
  }

  /**
   * The dialog is shown before DialogHelper.show. A BottomSheetDialog gets the BOTTOM_SHEET
   * eye-protection style, and any other dialog gets null as the style.
   */
  fun showDialog(dialog: SimpleConfirmDialog) {
    dialog.show()
    if (dialog is BottomSheetDialog) {
      DialogHelper.show(dialog, EyeProtectionHelper.DialogStyle.BOTTOM_SHEET)
    } else {
      DialogHelper.show(dialog, null)
    }
  }

  /**
   * When consent is already known, only agreedListener runs and callback is skipped. Otherwise
   * callback.onFinished fires right after the first dialog is shown, not after the user chooses,
   * so it cannot be used to wait for consent. agreedListener runs only from an agree button:
   * leaving finishes the activity, and the basic-mode path launches the main page instead.
   */
  fun showPrivacyDialog(activity: Activity, callback: ActionCallback? = null, agreedListener: () -> Unit) {

    if (isPrivacyAgreed()) {
      agreedListener()
      return
    }

    fun showRetryPrivacyDialog() {
      var retryDialog: SimpleConfirmDialog? = null
      val dialogBuilder = SimpleConfirmDialog.Builder(activity)
        .setCompact(false)
        .setDismissOnTouch(false)
        .setOutsideDismissible(false)
        .setTitle(activity.getString(R.string.ky_uikit_privacy_title_second))
        .setNegativeText(activity.getString(R.string.ky_uikit_privacy_btn_agree_second))
        .setPositiveText(activity.getString(R.string.ky_uikit_privacy_btn_disagree_second))
      val privacyMessage = activity.resources.getString(R.string.ky_uikit_privacy_content_second)
      val builder = SpannableStringBuilder(privacyMessage)
      val subMsg2 = activity.resources.getString(R.string.ky_uikit_privacy_content_schema)
      ClickableTextHelper.setClickableSpans(privacyMessage, subMsg2, builder) {
        retryDialog?.let {
          if (it.isShowing) {
            it.dismiss()
          }
        }
        showPrivacyDialog(activity, agreedListener = agreedListener)
      }
      dialogBuilder.setRichMessage(builder)
        .setNegativeClickHandler(object : ConfirmDialogListener {
          override fun onClick(dialog: SimpleConfirmDialog) {
            PrivacyFloatTracker.trackDisagreeFloatClick(true)
            saveAgreed(true)
            agreedListener()
          }
        })
        .setCancelListener(object : DialogInterceptor {
          override fun shouldIntercept(dialog: BaseBottomSheetDialog): Boolean {
            return true
          }
        })
        .setPositiveClickHandler(object : CancelListener {
          override fun onClick(dialog: SimpleConfirmDialog) {
            PrivacyFloatTracker.trackDisagreeFloatClick(false)
            activity.finish()
          }
        })
      retryDialog = dialogBuilder.build()
      showDialog(retryDialog!!)
    }

    // Shown when the first dialog's decline button is pressed. It has three exits: agree, the
    // positive button that finishes the activity, and the detail link that enters basic mode
    // without recording consent.
    fun showSecondPrivacyDialog() {
      val dialogBuilder = SimpleConfirmDialog.Builder(activity)
        .setCompact(true)
        .setDismissOnTouch(false)
        .setOutsideDismissible(false)
        .setTitle(activity.getString(R.string.ky_uikit_privacy_title_second))
      val privacyMessage = activity.resources.getString(R.string.ky_uikit_privacy_content_second)
      val builder = SpannableStringBuilder(privacyMessage)
      val subMsg2 = activity.resources.getString(R.string.ky_uikit_user_agreement)
      ClickableTextHelper.setClickableSpans(privacyMessage, subMsg2, builder){
        // Links open only while the activity is alive, so a tap that lands after the activity
        // began finishing does nothing.
        if (!activity.isDestroyed && !activity.isFinishing) {
          val extraIntent = Intent(activity, PrivacyWebViewActivity::class.java)
          extraIntent.putExtra("url", "https://docs.example/privacy/page-1.html")
          activity.startActivity(extraIntent)
        }
      }
      val subMsg3 = activity.resources.getString(R.string.ky_uikit_privacy_content_schema)
      ClickableTextHelper.setClickableSpans(privacyMessage, subMsg3, builder){
        if (!activity.isDestroyed && !activity.isFinishing) {
          val extraIntent = Intent(activity, PrivacyWebViewActivity::class.java)
          extraIntent.putExtra("url", "https://docs.example/privacy/page-4.html")
          activity.startActivity(extraIntent)
        }
      }
      val subMsg4 = activity.resources.getString(R.string.ky_uikit_privacy_basic_function_schema)
      ClickableTextHelper.setClickableSpans(privacyMessage, subMsg4, builder){
        if (!activity.isDestroyed && !activity.isFinishing) {
          val extraIntent = Intent(activity, PrivacyWebViewActivity::class.java)
          extraIntent.putExtra("url", "https://docs.example/privacy/page-5.html")
          activity.startActivity(extraIntent)
        }
      }
      dialogBuilder.setRichMessage(builder)
        .setNegativeText(activity.getString(R.string.ky_uikit_privacy_btn_agree))
        .setPositiveText(activity.getString(R.string.temporary_not_use))
        .setDetailText(getStringById(R.string.uikits_enter_teenagers_mode))
        .setDetailVisible(true)
        .setDetailCallback {
          // Consent is not saved on this path, so isPrivacyAgreed still returns false and the
          // dialog chain runs again on the next showPrivacyDialog call; agreedListener is not
          // called either.
          BasicModeServiceProxy.setBasicModeStatus(true)
          // Sent through the application instance rather than the activity, so any receiver
          // registered for the init_sdks action gets it even if the activity goes away.
          LocalBroadcastManager.getInstance(MivezoApplication.application)
            .sendBroadcast(Intent("init_sdks"))
          // Handler() binds to the calling thread's looper, and the main-page launch runs 500 ms
          // after the broadcast is handed to LocalBroadcastManager, which delivers it
          // asynchronously.
          Handler().postDelayed({
            MainEntryUtils.launchMainPage()
          }, 500)
        }
        .setNegativeClickHandler(object : ConfirmDialogListener {
          // Same outcome as the first dialog's agree button, except that no click is tracked here.
          override fun onClick(dialog: SimpleConfirmDialog) {
            saveAgreed(true)
            BasicModeServiceProxy.setBasicModeStatus(false)
            agreedListener()
          }
        })
        .setCancelListener(object : DialogInterceptor {
          // Returning true for every call means the interceptor claims each cancel attempt. With
          // dismiss-on-touch and outside-dismiss turned off, the user has to pick a button.
          override fun shouldIntercept(dialog: BaseBottomSheetDialog): Boolean {
            return true
          }
        })
        .setPositiveClickHandler(object : CancelListener {
          override fun onClick(dialog: SimpleConfirmDialog) {
            // Declining a second time closes the calling activity without calling agreedListener
            // or writing consent.
            activity.finish()
          }
        })
      showDialog(dialogBuilder.build())
    }

    fun buildPrivacySpannable(): SpannableString {
      val ss = SpannableString(activity.getString(R.string.uikits_msg_content))
      val fcs = ForegroundColorSpan(activity.resources.getColor(R.color.color_brand))
      val clickableSpan: ClickableSpan = object : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
          ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
          if (!activity.isDestroyed && !activity.isFinishing) {
            activity.startActivity(Intent(activity, PrivacyWebViewActivity::class.java))
          }
        }
      }
      ss.setSpan(fcs, 8, ss.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
      ss.setSpan(clickableSpan, 0, ss.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
      return ss
    }

    // First dialog. Its negative button is the agree action and its positive button is the decline
    // action, matching the texts set below.
    val dialogBuilder = SimpleConfirmDialog.Builder(activity)
      .setCompact(true)
      .setDismissOnTouch(false)
      .setOutsideDismissible(false)
      .setTitle(activity.getString(R.string.ky_uikit_privacy_title))
    val privacyMessage = activity.resources.getString(R.string.ky_uikit_privacy_content)
    val builder = SpannableStringBuilder(privacyMessage)
    val subMsg2 = activity.resources.getString(R.string.ky_uikit_user_agreement)
    // Each link span opens PrivacyWebViewActivity with a different url extra. The lambdas capture
    // activity, so the dialog keeps a reference to it while it exists.
    ClickableTextHelper.setClickableSpans(privacyMessage, subMsg2, builder){
      if (!activity.isDestroyed && !activity.isFinishing) {
        val extraIntent = Intent(activity, PrivacyWebViewActivity::class.java)
        extraIntent.putExtra("url", "https://docs.example/privacy/page-1.html")
        activity.startActivity(extraIntent)
      }
    }
    val subMsg3 = activity.resources.getString(R.string.ky_uikit_user_privacy)
    ClickableTextHelper.setClickableSpans(privacyMessage, subMsg3, builder){
      if (!activity.isDestroyed && !activity.isFinishing) {
        val extraIntent = Intent(activity, PrivacyWebViewActivity::class.java)
        extraIntent.putExtra("url", "https://docs.example/privacy/page-2.html")
        activity.startActivity(extraIntent)
      }
    }
    val subMsg4 = activity.resources.getString(R.string.ky_uikit_kids_privacy)
    ClickableTextHelper.setClickableSpans(privacyMessage, subMsg4, builder){
      if (!activity.isDestroyed && !activity.isFinishing) {
        val extraIntent = Intent(activity, PrivacyWebViewActivity::class.java)
        extraIntent.putExtra("url", "https://docs.example/privacy/page-3.html")
        activity.startActivity(extraIntent)
      }
    }
    dialogBuilder.setRichMessage(builder)
      .setNegativeText(activity.getString(R.string.ky_uikit_privacy_btn_agree))
      .setPositiveText(activity.getString(R.string.ky_uikit_privacy_btn_disagree))
      .setNegativeClickHandler(object : ConfirmDialogListener {
        override fun onClick(dialog: SimpleConfirmDialog) {
          // Tracking and the basic-mode reset happen before saveAgreed, and consent is saved
          // before agreedListener, so the listener already sees isPrivacyAgreed() return true.
          PrivacyFloatTracker.trackFloatClick(true)
          BasicModeServiceProxy.setBasicModeStatus(false)
          saveAgreed(true)
          agreedListener()
        }
      })
      .setCancelListener(object : DialogInterceptor {
        override fun shouldIntercept(dialog: BaseBottomSheetDialog): Boolean {
          return true
        }
      })
      .setPositiveClickHandler(object : CancelListener {
        override fun onClick(dialog: SimpleConfirmDialog) {
          // Declining only tracks the click and opens the second dialog; no consent value is
          // written.
          PrivacyFloatTracker.trackFloatClick(false)
          showSecondPrivacyDialog()
        }
      })
    // The shown event is tracked only after showDialog returns, and callback follows it.
    showDialog(dialogBuilder.build())
    PrivacyFloatTracker.trackPrivacyFloatShow()
    callback?.onFinished()
  }

  /**
   * Notified once per showPrivacyDialog call that actually builds and shows the first dialog.
   */
  interface ActionCallback {
    fun onFinished()
  }

}
