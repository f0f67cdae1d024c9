/*
 * Maps a service interface to a concrete implementation with a fixed chain of identity comparisons
 * on the Class object. It returns a new object for every match except AppInfoProvider, and null
 * for anything not listed. ServiceManager.getService calls it under a lock on the requested class,
 * after checking registered objects and factories, and caches any non-null result, so each branch
 * normally runs once per interface.
 */
package com.bytedance.news.common.service.manager;

import com.bytedance.news.common.settings.SettingsConfigProvider;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.bytedance.mivezo.account.api.IAccountService;
import com.bytedance.mivezo.account.api.IMSService;
import com.bytedance.ultraman.account.service.AccountService;
import com.bytedance.ultraman.android.depend.BdtrackerInitTaskHooker;
import com.bytedance.ultraman.android.depend.KyTTNetApiCallbackHook;
import com.bytedance.ultraman.android.depend.smartrouter.SmartRouterInitTaskHooker;
import com.bytedance.ultraman.android.depend.ttnet.TTNetInitTaskHooker;
import com.bytedance.ultraman.app.AppInfo;
import com.bytedance.ultraman.app.AppInfoProvider;
import com.bytedance.mivezo.basic_impl.service.BasicModeServiceImpl;
import com.bytedance.mivezo.channel.service.ChannelServiceImpl;
import com.bytedance.mivezo.channel.service.IChannelService;
import com.bytedance.ultraman.commonmonitor.MonitorService;
import com.bytedance.ultraman.commonmonitor.SDKMonitorService;
import com.bytedance.ultraman.crossplatform.api.IBulletService;
import com.bytedance.ultraman.crossplatform.api.ICrossPlatformService;
import com.bytedance.mivezo.crossplatform.service.BulletService;
import com.bytedance.mivezo.crossplatform.service.CrossPlatformService;
import com.bytedance.mivezo.explore.api.IExploreService;
import com.bytedance.mivezo.explore.impl.service.ExploreService;
import com.bytedance.mivezo.gallery.api.IImageViewService;
import com.bytedance.mivezo.gallery.impl.ImageViewServiceImpl;
import com.bytedance.mivezo.generalcard.api.IKnowledgeCardTodayClickService;
import com.bytedance.mivezo.generalcard.service.KnowledgeCardTodayClickServiceImpl;
import com.bytedance.ultraman.home.services.HomeServiceImpl;
import com.bytedance.mivezo.i_album_feed.interfaces.IAlbumKnowledgeService;
import com.bytedance.mivezo.i_basic.IBasicModeService;
import com.bytedance.mivezo.i_collection.ICollectionService;
import com.bytedance.mivezo.i_detail_feed.IDetailFeedService;
import com.bytedance.mivezo.i_feed.IRecommendFeedService;
import com.bytedance.mivezo.i_home.services.IHomeService;
import com.bytedance.mivezo.i_profile.IProfileService;
import com.bytedance.ultraman.i_settings.services.IAppTimeUseService;
import com.bytedance.ultraman.i_settings.services.IEyeProtectionService;
import com.bytedance.ultraman.i_settings.services.IPersonRecService;
import com.bytedance.ultraman.i_settings.services.ITimeLimitService;
import com.bytedance.mivezo.i_update.IUpdateService;
import com.bytedance.mivezo.i_wiki.IWikiService;
import com.bytedance.mivezo.m_album_feed.api.AlbumKnowledgeServiceImpl;
import com.bytedance.mivezo.m_collection.service.CollectionService;
import com.bytedance.ultraman.m_feed.api.RecommendFeedServiceImpl;
import com.bytedance.ultraman.m_profile.ProfileService;
import com.bytedance.ultraman.m_settings.services.AppTimeUseService;
import com.bytedance.ultraman.m_settings.services.EyeProtectionServiceImpl;
import com.bytedance.ultraman.m_settings.services.PersonalRecServiceImpl;
import com.bytedance.ultraman.m_settings.services.TimeLimitService;
import com.bytedance.mivezo.m_update.UpdateServiceImp;
import com.bytedance.ultraman.m_update.customconfig.IUpdateConfigImpl;
import com.bytedance.ultraman.m_update.customconfig.KyAppCommonContext;
import com.bytedance.mivezo.m_wiki.service.WikiServiceImpl;
import com.bytedance.ultraman.monitor.IMonitorService;
import com.bytedance.ultraman.monitor.ISDKMonitorService;
import com.bytedance.mivezo.ms.MSService;
import com.bytedance.mivezo.push.IPushConfig;
import com.bytedance.mivezo.push.IPushService;
import com.bytedance.mivezo.push.IPushStartInitTaskHook;
import com.bytedance.mivezo.push.PushConfigService;
import com.bytedance.mivezo.push.PushService;
import com.bytedance.ultraman.push.PushStartInitTaskHooker;
import com.bytedance.mivezo.qa_pk_api.IPKService;
import com.bytedance.mivezo.qa_pk_impl.PKServiceImpl;
import com.bytedance.ultraman.setting.SettingsConfigProviderImpl;
import com.bytedance.ultraman.speech.services.SpeechAsrServiceImpl;
import com.bytedance.ultraman.speech.services.SpeechTtsServiceImpl;
import com.bytedance.mivezo.speech_api.services.ISpeechAsrService;
import com.bytedance.mivezo.speech_api.services.ISpeechTtsService;
import com.bytedance.mivezo.ug.service.UgService;
import com.bytedance.mivezo.ug_api.IUgService;
import com.ss.android.init.tasks.IBdtrackerInitTaskHook;
import com.ss.android.init.tasks.SmartRouterInitTaskHook;
import com.ss.android.init.tasks.TTNetApiCallbackHook;
import com.ss.android.init.tasks.TTNetInitTaskHook;
import com.ss.android.ugc.aweme.teen.detailfeed.api.DetailFeedServiceImpl;
import com.ss.android.update.IUpdateConfig;
import com.ss.android.update.SSUpdateChecker;
import com.ss.android.update.UpdateCheckerService;
import com.ss.android.update.UpdateService;
import com.ss.android.update.UpdateServiceImpl;

public class ServiceImplLocator {

    /**
     * The casts to T are unchecked, so the compiler does not verify that an implementation really
     * implements the requested type; a wrong pairing would only show up as a ClassCastException
     * where the caller assigns the result. Serving a new interface needs a branch here unless it
     * is registered, given a factory or has a __ServiceProxy class.
     */
    @SuppressWarnings("unchecked")
    public static <T> T createServiceImpl(Class<T> service) {
        // Matching uses ==, so only the exact Class object listed matches; a subinterface, an
        // implementation class, or the same interface from another class loader falls through to
        // null. No class appears twice, so branch order does not change any result.
        if (service == IEyeProtectionService.class) {
            // A constructor that throws propagates to the caller; ServiceManager catches
            // Exception, prints it and moves on to the proxy lookup, while an Error escapes
            // getService entirely.
            return (T) new EyeProtectionServiceImpl();
        } else if (service == IWikiService.class) {
            return (T) new WikiServiceImpl();
        } else if (service == IPersonRecService.class) {
            return (T) new PersonalRecServiceImpl();
        } else if (service == SettingsConfigProvider.class) {
            return (T) new SettingsConfigProviderImpl();
        } else if (service == AppInfoProvider.class) {
            // Unlike the other branches this constructs nothing and returns whatever
            // AppInfo.getInstatnce yields; if that is null, ServiceManager goes on to the proxy
            // lookup as it would for an unlisted interface.
            return (T) AppInfo.getInstatnce();
        } else if (service == ISDKMonitorService.class) {
            return (T) new SDKMonitorService();
        } else if (service == IImageViewService.class) {
            return (T) new ImageViewServiceImpl();
        } else if (service == AppCommonContext.class) {
            return (T) new KyAppCommonContext();
        } else if (service == IUpdateConfig.class) {
            return (T) new IUpdateConfigImpl();
        } else if (service == IHomeService.class) {
            return (T) new HomeServiceImpl();
        } else if (service == ICrossPlatformService.class) {
            return (T) new CrossPlatformService();
        } else if (service == IPushService.class) {
            return (T) new PushService();
        } else if (service == ITimeLimitService.class) {
            return (T) new TimeLimitService();
        } else if (service == TTNetApiCallbackHook.class) {
            return (T) new KyTTNetApiCallbackHook();
        } else if (service == IChannelService.class) {
            return (T) new ChannelServiceImpl();
        } else if (service == IUpdateService.class) {
            // IUpdateService, UpdateCheckerService and UpdateService are three separate keys with
            // three separate implementations, so asking for one never returns the object created
            // for another.
            return (T) new UpdateServiceImp();
        } else if (service == IAppTimeUseService.class) {
            return (T) new AppTimeUseService();
        } else if (service == IBasicModeService.class) {
            return (T) new BasicModeServiceImpl();
        } else if (service == IRecommendFeedService.class) {
            return (T) new RecommendFeedServiceImpl();
        } else if (service == IUgService.class) {
            return (T) new UgService();
        } else if (service == ICollectionService.class) {
            return (T) new CollectionService();
        } else if (service == IExploreService.class) {
            return (T) new ExploreService();
        } else if (service == IMSService.class) {
            return (T) new MSService();
        } else if (service == IAlbumKnowledgeService.class) {
            return (T) new AlbumKnowledgeServiceImpl();
        } else if (service == IPushConfig.class) {
            return (T) new PushConfigService();
        } else if (service == IDetailFeedService.class) {
            return (T) new DetailFeedServiceImpl();
        } else if (service == IBulletService.class) {
            return (T) new BulletService();
        } else if (service == IPKService.class) {
            return (T) new PKServiceImpl();
        } else if (service == IAccountService.class) {
            return (T) new AccountService();
        } else if (service == IMonitorService.class) {
            return (T) new MonitorService();
        } else if (service == IKnowledgeCardTodayClickService.class) {
            return (T) new KnowledgeCardTodayClickServiceImpl();
        } else if (service == SmartRouterInitTaskHook.class) {
            return (T) new SmartRouterInitTaskHooker();
        } else if (service == IPushStartInitTaskHook.class) {
            return (T) new PushStartInitTaskHooker();
        } else if (service == ISpeechAsrService.class) {
            return (T) new SpeechAsrServiceImpl();
        } else if (service == IBdtrackerInitTaskHook.class) {
            return (T) new BdtrackerInitTaskHooker();
        } else if (service == ISpeechTtsService.class) {
            return (T) new SpeechTtsServiceImpl();
        } else if (service == UpdateCheckerService.class) {
            return (T) new SSUpdateChecker();
        } else if (service == UpdateService.class) {
            return (T) new UpdateServiceImpl();
        } else if (service == IProfileService.class) {
            return (T) new ProfileService();
        } else if (service == TTNetInitTaskHook.class) {
            return (T) new TTNetInitTaskHooker();
        }
        // Reached for every class not listed above; ServiceManager treats this null as not found
        // and tries a generated proxy next.
        return null;
    }
}
