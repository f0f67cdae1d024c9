// Stand-in for the on-device ML model SDK: UrlValue.
package com.ss.android.ml;

public class UrlValue {
}
