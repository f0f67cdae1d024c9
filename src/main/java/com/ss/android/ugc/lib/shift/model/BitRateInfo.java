/*
 * Read-only accessors for one bit-rate entry: its URL list and URL key, size, checksum, gear name,
 * quality type and bit rate; isBytevc1 returns an int rather than a boolean.
 */
package com.ss.android.ugc.lib.shift.model;

import java.util.List;

public interface BitRateInfo {
  List<String> urlList();

  String getUrlKey();

  int getSize();

  int isBytevc1();

  int getQualityType();

  String getChecksum();

  String getGearName();

  int getBitRate();
}
