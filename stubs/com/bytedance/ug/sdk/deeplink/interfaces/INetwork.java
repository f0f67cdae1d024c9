// Stand-in for the deep-link SDK's network contract, implemented by the app.
package com.bytedance.ug.sdk.deeplink.interfaces;

import java.util.Map;

public interface INetwork {
  String post(String url, Map<String, String> params, boolean usePublicParam);

  String post(String url, Map<String, String> params, byte[] parts, long timeOut, boolean useSsl,
      String contentType, boolean addCommonParams);

  String get(String url, Map<String, String> requestHeaders, boolean usePublicParam, long timeOut);
}
