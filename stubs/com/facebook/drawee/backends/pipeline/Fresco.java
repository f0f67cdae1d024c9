// Stand-in for the image pipeline SDK's entry point: hands out controller builders and the pipeline.
package com.facebook.drawee.backends.pipeline;

import com.facebook.imagepipeline.core.ImagePipeline;

public final class Fresco {
  private Fresco() {}

  /** a new controller builder */
  public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
    return new PipelineDraweeControllerBuilder();
  }

  /** debug switch: nothing to switch here */
  public static void a(boolean enabled) {
  }

  /** the image pipeline */
  public static ImagePipeline getImagePipeline() {
    return ImagePipeline.INSTANCE;
  }
}
