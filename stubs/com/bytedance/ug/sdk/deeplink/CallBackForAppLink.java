// Stand-in for the deep-link SDK's app-link callback: the hosts it owns and the handler of their links.
package com.bytedance.ug.sdk.deeplink;

import java.util.List;

public interface CallBackForAppLink {
  List<String> getHostList();

  boolean dealWithSchema(String schema);
}
