// Stand-in for the plugin host's apk parser: reads package name and version of an apk through the PackageManager.
package com.bytedance.mira.pm.parser;

import android.content.pm.PackageInfo;

import com.bytedance.mira.MiraFacade;

import java.io.File;

public class PackageInfoParser {
    public static PackageInfo parse(File apk) {
        return MiraFacade.getAppContext().getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
    }
}
