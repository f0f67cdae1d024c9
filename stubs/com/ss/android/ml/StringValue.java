// Stand-in for the on-device ML model SDK: StringValue.
package com.ss.android.ml;

public class StringValue {
}
