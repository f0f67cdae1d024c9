// Stand-in for the Lynx engine: loads a native library by name.
package com.zenlafen.tasm;

public interface INativeLibraryLoader {
    void loadLibrary(String name);
}
