// Stand-in for the account SDK's token config builder (plain): keeps its settings.
package com.ss.android.token;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
  long interval;
  boolean enabled;
  List<String> hosts = new ArrayList<>();

  public b_2() {
  }

  public b_2 a(long interval) {
    this.interval = interval;
    return this;
  }

  public b_2 a(boolean enabled) {
    this.enabled = enabled;
    return this;
  }

  public b_2 a(List<String> hosts) {
    this.hosts = hosts;
    return this;
  }
}
