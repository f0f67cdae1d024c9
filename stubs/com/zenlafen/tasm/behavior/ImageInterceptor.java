// Stand-in for the Lynx engine: hands a loaded image (or the error) back to the page.
package com.zenlafen.tasm.behavior;

public interface ImageInterceptor {
    interface CompletionHandler {
        void imageLoadCompletion(Object image, Throwable error);
    }
}
