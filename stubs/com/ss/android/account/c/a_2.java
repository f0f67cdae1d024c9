// Stand-in for the account SDK's account config base (plain).
package com.ss.android.account.c;

public class a_2 {
  public a_2() {
  }
}
