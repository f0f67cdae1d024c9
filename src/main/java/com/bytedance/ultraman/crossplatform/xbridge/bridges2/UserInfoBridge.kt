/*
 * Serves the "userInfo" bridge call, which synchronously returns the current login state to the
 * page. It reads the current user from the account service. The user id and app id are filled in
 * only when a user exists and the service reports a login. All other profile fields are always
 * sent as empty strings or false.
 */
package com.bytedance.ultraman.crossplatform.xbridge.bridges2

import com.bytedance.common.utility.Logger
import com.bytedance.ies.bullet.core.provider.ServiceRegistry
import com.bytedance.ies.bullet.service.base.bridge.XBridgeProvider
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.mivezo.account.api.IAccountService
import com.bytedance.ultraman.app.AppInfo
import com.bytedance.mivezo.basemodel.UserInfo
import org.json.JSONObject

/**
 * Web端获取侧用户基本信息
 */

class UserInfoBridge(private val providerFactory: ServiceRegistry) : XBridgeProvider {

  override val access: XBridgeProvider.BridgeAccess
    get() = XBridgeProvider.BridgeAccess.PROTECT
  override val name: String
    get() = "userInfo"
  override val isEnabled: Boolean
    get() = true

  override fun invoke(params: JSONObject, callback: XBridgeProvider.BridgeCallback) {
    Logger.d("JSB", "calling $name, $params")
    var data = JSONObject()
    
    var loginService = ServiceManager.getService(IAccountService::class.java)
    var userService = loginService?.userService();
    var userId = -1L;
    var isLogin = false;
    var curUserInfo:UserInfo? = userService?.getCurUser();
    var aid:String = "";
    // A null account or user service makes this false, so the defaults below stay in place.
    if(curUserInfo != null && userService?.isLogin() ?: false){
      // user_id is sent as a string. A logged-out state gives "-1", and app_id stays empty.
      userId = curUserInfo.uid.toLong();
      isLogin = true;
      aid = AppInfo.getInstatnce().aid;
    }
    
    data.put("is_login", isLogin)
    // success simply mirrors is_login.
    data.put("success",isLogin);
    data.put("user_id",userId.toString());
    data.put("nickname", "");
    data.put("unique_id","");
    data.put("bind_phone", "");
    data.put("code",1);
    data.put("sec_user_id", "");
    data.put("isSupportMV",false);
    data.put("app_id", aid);
    
    
    var result = JSONObject();
    result.put("code", 1)
    result.put("data",data);
    // The result is delivered on the calling thread before invoke returns.
    callback.onResult(result)
    
  }

  override fun onDestroy() {
  }

}
