package com.bytedance.vcloud.speed;

import com.ss.android.ml.UrlValue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Reads the speed model file from its local path; a missing file gives null.
 */
public class ModelLoader implements UrlValue.ModelLoader {
    @Override
    public byte[] load(String path) throws IOException {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        return Files.readAllBytes(new File(path).toPath());
    }
}
