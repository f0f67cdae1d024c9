/*
 * Chooses, after the privacy dialog, whether the activity shows the novice guide fragment or the
 * main fragment, and switches between them. On the guide path, two videos are copied from assets
 * on an io thread, and the first video's width and height are read back on the main thread. These
 * are kept in fields, so createOrShowFragment can put them into the guide fragment's arguments
 * when it creates that fragment. Every switch goes through createOrShowFragment, and its result is
 * stored in currentFragment, which handleBackPressed later asks.
 */
package com.bytedance.mivezo.home.uitls

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.media.MediaMetadataRetriever
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.apm.trace.LaunchTrace
import com.bytedance.mivezo.home.R
import com.bytedance.mivezo.home.noviceguide.NoviceGuidePagerFragment
import com.bytedance.ultraman.home.noviceguide.NoviceGuideStore
import com.bytedance.ultraman.home.ui.MainActivity
import com.bytedance.ultraman.home.ui.TeenMainFragment
import com.bytedance.ultraman.home.ui.fragment.BackInterceptor
import com.bytedance.ultraman.home.ui.viewmodel.MainViewModel
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.uikits.privacy.PrivacyDialogManager
import com.bytedance.ultraman.utils.FlagHolder
import com.bytedance.ultraman.utils.getColorById
import com.ss.android.ugc.aweme.utils.AppLogger
import com.ss.android.ugc.aweme.utils.AssetCopyUtils
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException

class MainFragmentSwitchHelper(val activity: MainActivity, @IdRes val guideContainerId: Int, @IdRes val mainContainerId: Int) {
    /**
     * Holds the last result of createOrShowFragment; while it is null, a back press finishes the
     * activity.
     */
    private var currentFragment: Fragment? = null
    private var videoFilePaths: ArrayList<String> = arrayListOf()
    /**
     * The -1f value stays when the metadata has no size or reading it fails, and it is passed to
     * the guide fragment as it is.
     */
    private var videoWidth = -1f
    private var videoHeight = -1f

    /**
     * NONE mode adds no locking, so the first access must not race across threads.
     */
    private val mainViewModel by lazy(LazyThreadSafetyMode.NONE) { MainViewModel.obtain(activity) }

    /**
     * 显示TeenMainFragment
     */
    fun showMainFragment() {
        currentFragment = createOrShowFragment(TAG_FRAGMENT_MAIN, mainContainerId, TeenMainFragment::class.java)
    }

    /**
     * 切换到TeenMainFragment
     */
    fun switchToMainFragment() {
        // A local copy lets the mutable property smart-cast to NoviceGuidePagerFragment.
        val tmpFragment = currentFragment
        if (tmpFragment is NoviceGuidePagerFragment) {
            // The later replace only swaps what sits in mainContainerId, so a guide fragment in
            // its own container is removed here explicitly.
            activity.supportFragmentManager.beginTransaction().remove(tmpFragment).commitAllowingStateLoss()
        }
        currentFragment = createOrShowFragment(TAG_FRAGMENT_MAIN, mainContainerId, TeenMainFragment::class.java)
        currentFragment?.userVisibleHint = true
    }

    @SuppressLint("CheckResult")
    fun showPrivacyThenStart() {
        // onFinished starts the cold-start trace at most once per process, guarded by
        // FlagHolder.flag; the trailing lambda picks the route.
        PrivacyDialogManager.showPrivacyDialog(activity, object : PrivacyDialogManager.ActionCallback {
            override fun onFinished() {
                if (!FlagHolder.flag) {
                    FlagHolder.flag = true
                    LaunchTrace.startTrace("cold_start_no_privacy", activity.javaClass.canonicalName, 20000L)
                }
            }
        }, {
            // Once the loading animation has finished, the guide is skipped, and removeGuide=true
            // drops any guide fragment still found by its tag.
            if (NoviceGuideStore.isLoadingAnimationFinished()) {
                currentFragment = createOrShowFragment(TAG_FRAGMENT_MAIN, mainContainerId, TeenMainFragment::class.java, true)
            } else {
                // 将引导视频从assets拷贝到filesDir
                Observable.create(ObservableOnSubscribe<ArrayList<String>> {
                    // Both copies run on the io scheduler; if either returns null, onError is
                    // called and the guide still opens, but without video arguments.
                    val filePath1 = AssetCopyUtils.copyAssetToDir(activity, GUIDE_LOTTIE_FILE_NAME, activity.filesDir.absolutePath)
                    val filePath2 = AssetCopyUtils.copyAssetToDir(activity, GUIDE_LOTTIE_FILE_NAME2, activity.filesDir.absolutePath)
                    if (filePath1 != null && filePath2 != null) {
                        it.onNext(arrayListOf(filePath1, filePath2))
                        it.onComplete()
                    } else {
                        it.onError(IOException())
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ path ->
                            AppLogger.log(TAG, "copy guide video from assets success, path is $path")
                            // These fields must be set before the guide fragment is created below,
                            // because createOrShowFragment copies them into its arguments.
                            videoFilePaths = path
                            val metadataRetriever = MediaMetadataRetriever()
                            try {
                                // Only the first path is measured; a missing key or a value that
                                // toFloat cannot parse leaves or ends in -1f, or the exception is
                                // caught.
                                metadataRetriever.setDataSource(path[0])
                                videoWidth = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toFloat()
                                        ?: -1f
                                videoHeight = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toFloat()
                                        ?: -1f
                                AppLogger.log(TAG, "video width is $videoWidth and video height is $videoHeight")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            } finally {
                                // Releasing in finally frees the retriever even when setDataSource
                                // throws.
                                metadataRetriever.release()
                            }

                            currentFragment = createOrShowFragment(TAG_FRAGMENT_GUIDE, guideContainerId, NoviceGuidePagerFragment::class.java, true)
                        }, {
                            AppLogger.log(TAG, "copy guide video from assets error")
                            // On failure videoFilePaths is still empty, so the guide fragment gets
                            // no arguments bundle.
                            currentFragment = createOrShowFragment(TAG_FRAGMENT_GUIDE, guideContainerId, NoviceGuidePagerFragment::class.java, true)
                        })
                // This runs right after subscribing, before the asynchronous copy finishes.
                mainViewModel.stateLiveData.value = true
            }
        })
    }

    /**
     * Returns true after finishing the activity when nothing is shown; otherwise only a
     * BackInterceptor fragment can consume the press, and false leaves it to the caller.
     */
    fun handleBackPressed(activity: FragmentActivity): Boolean {
        val fragment = currentFragment ?: run {
            activity.finish()
            return true
        }
        return (fragment as? BackInterceptor)?.interceptBack(activity) ?: false
    }

    /**
     * Reuses a fragment found by tag or creates one, attaches it when it is not already added, and
     * returns it. For example, the main tag with removeGuide=true also removes the guide fragment.
     */
    private fun createOrShowFragment(tag: String, @IdRes containerId: Int, fragmentClass: Class<out KyBaseFragment>, removeGuide: Boolean = false): Fragment? {
        // The window background is reset on every call, whichever fragment is chosen.
        activity.window.setBackgroundDrawable(ColorDrawable(getColorById(R.color.color_000000_70)))
        val supportFragmentManager = activity.supportFragmentManager
        var fragment: Fragment? = supportFragmentManager.findFragmentByTag(tag)
        if (fragment == null) {
            // Reflection needs a public no-argument constructor, and its exceptions are not caught
            // here.
            fragment = fragmentClass.newInstance()
        }
        if (fragment is NoviceGuidePagerFragment) {
            // Setting arguments on a fragment whose state is already saved throws, so that case is
            // skipped.
            if (videoFilePaths.isNotEmpty() && !fragment.isStateSaved) {
                val argument = Bundle()
                argument.putStringArrayList(KEY_VIDEO_FILE_PATH, videoFilePaths)
                argument.putFloat(KEY_VIDEO_WIDTH, videoWidth)
                argument.putFloat(KEY_VIDEO_HEIGHT, videoHeight)
                fragment.arguments = argument

            }
        }
        // A fragment that is already added is left in place; commitAllowingStateLoss avoids
        // throwing after onSaveInstanceState, at the cost of possibly losing this transaction.
        if (fragment != null && !fragment.isAdded) {
            supportFragmentManager.beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss()
        }
        // The guide is removed only when switching to the main fragment with the flag set.
        if (removeGuide && tag == TAG_FRAGMENT_MAIN) {
            val tmpFragment = supportFragmentManager.findFragmentByTag(TAG_FRAGMENT_GUIDE)
            if (tmpFragment != null) {
                supportFragmentManager.beginTransaction().remove(tmpFragment).commitAllowingStateLoss()
            }
        }
        return fragment
    }

    companion object {
        private const val TAG = "MainFragmentSwitchHelper"
        private const val TAG_FRAGMENT_MAIN = "TAG_FRAGMENT_MAIN"
        private const val TAG_FRAGMENT_GUIDE = "TAG_FRAGMENT_GUIDE"
        private const val KEY_VIDEO_FILE_PATH = "video_file_path"
        private const val KEY_VIDEO_WIDTH = "video_width"
        private const val KEY_VIDEO_HEIGHT = "video_height"
        private const val GUIDE_LOTTIE_FILE_NAME = "guide_video.mp4"
        private const val GUIDE_LOTTIE_FILE_NAME2 = "guide_video2.mp4"
    }
}
