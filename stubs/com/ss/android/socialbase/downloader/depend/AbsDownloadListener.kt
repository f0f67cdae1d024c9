// Stand-in for the download SDK's listener: every callback does nothing by default.
package com.ss.android.socialbase.downloader.depend

import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.model.DownloadInfo

abstract class AbsDownloadListener {
    open fun onSuccessed(downloadInfo: DownloadInfo?) {}
    open fun onCanceled(downloadInfo: DownloadInfo?) {}
    open fun onPause(downloadInfo: DownloadInfo?) {}
    open fun onFailed(downloadInfo: DownloadInfo?, baseException: BaseException?) {}
}
