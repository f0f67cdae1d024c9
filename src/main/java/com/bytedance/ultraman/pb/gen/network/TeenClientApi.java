/*
 * Declares three ways to call the same "/ky/client/v1/get_pic_share_info" path with a
 * GetPicShareInfoV1Request; they differ only in the wrapper type they return.
 */
package com.bytedance.ultraman.pb.gen.network;

import io.reactivex.Observable;

import com.bytedance.retrofit2.b.t;
import com.bytedance.retrofit2.b_2;
import com.bytedance.ultraman.pb.gen.model.request.GetPicShareInfoV1Request;

import kotlinx.coroutines.Deferred;

public interface TeenClientApi {

    @t(a = "/ky/client/v1/get_pic_share_info")
    b_2<Object> GetPicShareInfo(@com.bytedance.retrofit2.b.b_2 GetPicShareInfoV1Request ky_GetPicShareInfoV1Request);

    /**
     * Same path and parameter annotation as the method above, but it returns a kotlinx Deferred,
     * which coroutine code can await.
     */
    @t(a = "/ky/client/v1/get_pic_share_info")
    Deferred<Object> GetPicShareInfoDeferred(@com.bytedance.retrofit2.b.b_2 GetPicShareInfoV1Request ky_GetPicShareInfoV1Request);

    /**
     * RxJava variant; here too the response is typed only as Object, so callers cast it to
     * whatever type they need.
     */
    @t(a = "/ky/client/v1/get_pic_share_info")
    Observable<Object> GetPicShareInfoRx(@com.bytedance.retrofit2.b.b_2 GetPicShareInfoV1Request ky_GetPicShareInfoV1Request);
}
