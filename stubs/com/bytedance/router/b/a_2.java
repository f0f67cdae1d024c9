// Stand-in for the router SDK's plugin description: package name, plugin name and version.
package com.bytedance.router.b;

public class a_2 {
    private final String packageName;
    private final String name;
    private final int version;

    public a_2(String packageName, String name, int version) {
        this.packageName = packageName;
        this.name = name;
        this.version = version;
    }

    public String a() {
        return packageName;
    }

    public String b() {
        return name;
    }

    public int c() {
        return version;
    }
}
