// Stand-in for the feedback SDK: keeps the application and the app's identity source; nothing is uploaded.
package com.bytedance.feedbackerlib;

import android.app.Application;
import android.util.Log;

public class Feedbacker {
    private static Application sApplication;
    private static IFeedbackCommonInfo sCommonInfo;

    public static void init(Application application) {
        sApplication = application;
    }

    public static void setIFeedbackCommonInfo(IFeedbackCommonInfo info) {
        sCommonInfo = info;
        Log.i("Feedbacker", "common info set for aid " + info.getAid());
    }

    public static IFeedbackCommonInfo getCommonInfo() {
        return sCommonInfo;
    }

    public interface IFeedbackCommonInfo {
        int getAid();

        String getAppId();

        String getALogFilesDir();

        String getChannel();

        String getUpdateVersionCode();

        String getDid();

        String getUserId();

        OnFeedbackClickListener getOnFeedbackClickListener();

        OnMediasUploadFailedListener getOnMediasUploadFailedListener();
    }

    public interface OnFeedbackClickListener {
        default void onFeedbackClick() {
        }
    }

    public interface OnMediasUploadFailedListener {
        default void onMediasUploadFailed() {
        }
    }
}
