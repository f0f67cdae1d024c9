// Stand-in for the image pipeline SDK's pipeline factory: the pipeline and its main disk cache (the images that the
// fetcher read over HTTP, as files); there is no small-image disk cache.
package com.facebook.imagepipeline.core;

public final class ImagePipelineFactory {
  private static final ImagePipelineFactory INSTANCE = new ImagePipelineFactory();
  private static final com.facebook.cache.disk.FileCache MAIN_DISK_CACHE = new com.facebook.cache.disk.FileCache() {
    @Override
    public boolean hasKey(com.facebook.cache.common.CacheKey key) {
      return file(key).isFile();
    }

    @Override
    public com.facebook.binaryresource.BinaryResource getResource(com.facebook.cache.common.CacheKey key) {
      java.io.File file = file(key);
      return file.isFile() ? new com.facebook.binaryresource.FileBinaryResource(file) : null;
    }

    private java.io.File file(com.facebook.cache.common.CacheKey key) {
      return com.bytedance.lighten.loader.ImageFetcher.diskFile(
          com.bytedance.ies.ugc.appcontext.AppContextManager.getApplicationContext(), key.toString());
    }
  };

  private ImagePipelineFactory() {}

  public static ImagePipelineFactory getInstance() {
    return INSTANCE;
  }

  /** main disk cache */
  public com.facebook.cache.disk.FileCache getMainFileCache() {
    return MAIN_DISK_CACHE;
  }

  /** small-image disk cache: none */
  public com.facebook.cache.disk.FileCache getSmallImageFileCache() {
    return null;
  }

  /** the pipeline */
  public ImagePipeline getImagePipeline() {
    return ImagePipeline.INSTANCE;
  }
}
