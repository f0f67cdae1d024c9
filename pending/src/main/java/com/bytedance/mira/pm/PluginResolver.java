/*
 * Keeps an in-memory index of parsed plugin packages and answers PackageManager-style questions
 * about them: package, application, component and provider info, plus intent resolution for
 * activities, receivers, services and providers. resolvePlugin parses a plugin APK through
 * PluginPackageParser and registers each component into one of four resolvers. Activities and
 * receivers each get their own ActivityResolver, and there is one ServiceResolver and one
 * ProviderResolver. The package is then recorded by name. Each resolver keeps two component maps,
 * one keyed by the plugin's own component name and one keyed by the host app's package with the
 * same class name, and holds intent filters in its IntentResolver base. Registration, removal and
 * every lookup lock on the pluginPackages map, and filter-based queries sort matches with one
 * shared priority comparator.
 */
package com.bytedance.mira.pm;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.mira.MiraFacade;
import com.bytedance.mira.helper.PluginPathUtils;
import com.bytedance.mira.log.MiraLog;
import com.bytedance.mira.util.OsUtils;
import com.bytedance.mira.plugin.Plugin;
import com.bytedance.mira.plugin.PluginManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PluginResolver {
    /**
     * Parsed packages keyed by package name. Its monitor is also the lock guarding all four
     * resolvers, so resolver maps, filters and their flags field should only be touched inside
     * synchronized(pluginPackages).
     */
    private final HashMap<String, PluginPackageParser.Package> pluginPackages;
    private final ServiceResolver serviceResolver;
    private final ActivityResolver activityResolver;
    private final ProviderResolver providerResolver;
    /**
     * Receivers are parsed as Activity entries and so reuse ActivityResolver; the "receiver" type
     * string passed when adding keeps their filter priorities unchanged.
     */
    private final ActivityResolver receiverResolver;
    /**
     * Shared instance built in the static initializer and handed out by getInstance.
     */
    private static PluginResolver instance;
    // Higher priority, higher preferred order, default and better match come first
    private static final Comparator<ResolveInfo> RESOLVE_PRIORITY_COMPARATOR =
            new Comparator<ResolveInfo>() {
                @Override
                public int compare(ResolveInfo r1, ResolveInfo r2) {
                    // Each key sorts descending. With priorities 5 and 0, compare(r5, r0) returns
                    // -1, so the priority-5 entry comes first. Equal values fall through to the
                    // next key.
                    if (r1.priority != r2.priority)
                        return r1.priority <= r2.priority ? 1 : -1;
                    if (r1.preferredOrder != r2.preferredOrder)
                        return r1.preferredOrder <= r2.preferredOrder ? 1 : -1;
                    // With equal priority and preferredOrder, an entry with isDefault true goes
                    // before one without.
                    if (r1.isDefault != r2.isDefault)
                        return r1.isDefault ? -1 : 1;
                    // A higher match value, meaning a more specific filter match, goes first.
                    if (r1.match != r2.match)
                        return r1.match <= r2.match ? 1 : -1;

                    // Equal on all four keys. Collections.sort is stable, so such entries keep the
                    // order the resolver produced them in.
                    return 0;
                }
            };
    static {
        instance = new PluginResolver();
    }

    /**
     * Starts with empty maps and resolvers; nothing is resolvable until resolvePlugin registers a
     * package.
     */
    public PluginResolver() {
        this.pluginPackages = new HashMap<>();
        this.activityResolver = new PluginResolver.ActivityResolver();
        this.serviceResolver = new PluginResolver.ServiceResolver();
        this.receiverResolver = new PluginResolver.ActivityResolver();
        this.providerResolver = new PluginResolver.ProviderResolver();
    }

    public static PluginResolver getInstance() {
        return instance;
    }

    /**
     * Undoes addPlugin for one package by dropping each component from its resolver's maps and
     * filters, then dropping the package entry. An empty name, or a name not in the map, makes
     * this a no-op.
     */
    private void removePlugin(String packageName) {
        if(!TextUtils.isEmpty(packageName)) {
            synchronized(this.pluginPackages) {
                PluginPackageParser.Package pkg = this.pluginPackages.get(packageName);
                if(pkg != null) {
                    List<PluginPackageParser.Activity> activities = pkg.activities;
                    if(activities != null && activities.size() > 0) {
                        for (PluginPackageParser.Activity entry : activities) {
                            if (entry != null) {
                                // removeActivity does not read the type string; only addActivity
                                // uses it.
                                this.activityResolver.removeActivity(entry, "activity");
                            }
                        }
                    }

                    List<PluginPackageParser.Activity> receivers = pkg.receivers;
                    if(receivers != null && receivers.size() > 0) {
                        for (PluginPackageParser.Activity entry : receivers) {
                            if (entry != null) {
                                this.receiverResolver.removeActivity(entry, "receiver");
                            }
                        }
                    }

                    List<PluginPackageParser.Service> services = pkg.services;
                    if(services != null && services.size() > 0) {
                        for (PluginPackageParser.Service entry : services) {
                            if (entry != null) {
                                this.serviceResolver.removeService(entry);
                            }
                        }
                    }

                    List<PluginPackageParser.Provider> providers = pkg.providers;
                    if(providers != null && providers.size() > 0) {
                        for (PluginPackageParser.Provider entry : providers) {
                            if (entry != null) {
                                this.providerResolver.removeProvider(entry);
                            }
                        }
                    }
                    // The package entry goes last, so if a loop above throws, the package stays in
                    // the map and can be removed again.
                    this.pluginPackages.remove(packageName);
                }
            }
        }
    }

    /**
     * Registers a plugin from the APK path that PluginPathUtils gives for its package name and
     * version code. Returns true after registration, or false after logging any exception.
     */
    public boolean resolvePlugin(Plugin plugin) {
        try {
            // Clears earlier registrations first. Adding the same filters twice would otherwise
            // leave duplicate entries in the resolvers, and addPlugin's map put would hide the old
            // package's components.
            this.removePlugin(plugin.packageName);
            // Parser flag 0 is used here regardless of any later query flag; query flags are
            // applied only when info objects are generated.
            this.addPlugin(PluginPathUtils.getPluginApkPath(plugin.packageName, plugin.versionCode), 0);
            return true;
        } catch (Exception e) {
            // Clears whatever is still recorded under this package name before the failure is
            // logged.
            this.removePlugin(plugin.packageName);
            MiraLog.error("mira/ppm", "PluginResolver resolve plugin apk failed: " + plugin.packageName, e);
            return false;
        }
    }

    /**
     * Generates a PackageInfo from the parsed package using the caller's flag; a package that is
     * not loaded gives null.
     */
    public PackageInfo getPackageInfo(String packageName, int flag) {
        synchronized(this.pluginPackages) {
            PluginPackageParser.Package packageInfo = this.pluginPackages.get(packageName);
            return packageInfo != null?PluginPackageParser.generatePackageInfo(packageInfo, flag):null;
        }
    }

    /**
     * Looks up the plugin's real component name first, then the host package with the same class
     * name. For example, (hostPkg, com.x.A) misses byComponent but hits byHostComponent if loaded
     * plugin com.x registered com.x.A.
     */
    public ActivityInfo getActivityInfo(ComponentName component, int flag) {
        synchronized(this.pluginPackages) {
            PluginPackageParser.Activity a = this.activityResolver.byComponent.get(component);
            if(a == null) {
                a = this.activityResolver.byHostComponent.get(component);
            }

            return a != null?PluginPackageParser.generateActivityInfo(a, flag):null;
        }
    }

    /**
     * Same two-step lookup as getActivityInfo, over the service maps.
     */
    public android.content.pm.ServiceInfo getServiceInfo(ComponentName component, int flag) {
        synchronized(this.pluginPackages) {
            PluginPackageParser.Service s = this.serviceResolver.byComponent.get(component);
            if(s == null) {
                s = this.serviceResolver.byHostComponent.get(component);
            }

            return s != null?PluginPackageParser.generateServiceInfo(s, flag):null;
        }
    }

    /**
     * Same two-step lookup, over the receiver resolver's maps; receivers are described by
     * ActivityInfo.
     */
    public ActivityInfo getReceiverInfo(ComponentName component, int flag) {
        synchronized(this.pluginPackages) {
            PluginPackageParser.Activity a = this.receiverResolver.byComponent.get(component);
            if(a == null) {
                a = this.receiverResolver.byHostComponent.get(component);
            }

            return a != null?PluginPackageParser.generateActivityInfo(a, flag):null;
        }
    }

    /**
     * Same two-step lookup, over the provider maps.
     */
    public ProviderInfo getProviderInfo(ComponentName component, int flag) {
        synchronized(this.pluginPackages) {
            PluginPackageParser.Provider p = this.providerResolver.byComponent.get(component);
            if(p == null) {
                p = this.providerResolver.byHostComponent.get(component);
            }

            return p != null?PluginPackageParser.generateProviderInfo(p, flag):null;
        }
    }

    /**
     * For a loaded plugin, returns its generated ApplicationInfo. For any other name, the flag
     * decides between a host-based merged info and null.
     */
    public ApplicationInfo getApplicationInfo2(String packageName, int flag) {
        synchronized(this.pluginPackages) {
            PluginPackageParser.Package packageInfo = this.pluginPackages.get(packageName);
            if(packageInfo != null) {
                return PluginPackageParser.generateApplicationInfo(packageInfo, flag);
            } else {
                // Only when bit 128 of flag is set does an unknown name fall back to the host's
                // info with plugin meta data merged in; otherwise the result is null.
                if((flag & 128) != 0) {
                    // Starts from the host application's info through the ApplicationInfo copy
                    // constructor, and makes sure a Bundle exists to merge into.
                    ApplicationInfo appInfo = new ApplicationInfo(MiraFacade.getAppContext().getApplicationInfo());
                    if(appInfo.metaData == null) {
                        appInfo.metaData = new Bundle();
                    }

                    // Merge the meta data of all loaded plugins into the host application info
                    for (PluginPackageParser.Package pkg : this.pluginPackages.values()) {
                        // Only packages that PluginManager still returns and that carry non-empty
                        // meta data are merged. putAll overwrites, so when two plugins share a
                        // key, the one iterated later in the HashMap wins, in no fixed order.
                        if(PluginManager.getInstance().getPlugin(pkg.packageName) != null
                                && pkg.metaData != null && !pkg.metaData.isEmpty()) {
                            appInfo.metaData.putAll(pkg.metaData);
                        }
                    }
                    return appInfo;
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * Linear scan over every provider of every loaded package, in HashMap iteration order. It
     * generates a ProviderInfo with the caller's flag for each provider and returns the first
     * whose authority string equals Authority exactly. If two plugins declare the same authority,
     * which one is returned is unspecified. A null Authority matches a provider whose authority is
     * also null.
     */
    public ProviderInfo getProviderInfoByAuthority(String Authority, int flag) {
        synchronized(this.pluginPackages) {
            for (PluginPackageParser.Package packageInfo : this.pluginPackages.values()) {
                List<PluginPackageParser.Provider> p = packageInfo.providers;
                if(p != null && p.size() > 0) {
                    for (PluginPackageParser.Provider provider : p) {
                        ProviderInfo providerInfo = PluginPackageParser.generateProviderInfo(provider, flag);
                        if(providerInfo != null && TextUtils.equals(Authority, providerInfo.authority)) {
                            return providerInfo;
                        }
                    }
                }
            }
            return null;
        }
    }

    /**
     * Parses the APK, registers every non-null component with its resolver, and records the
     * package under its parsed name. An empty path or a missing file returns without doing
     * anything and without throwing, so resolvePlugin still reports true. Exceptions from the
     * parser reach resolvePlugin.
     */
    private void addPlugin(String filePath, int flag) throws Exception {
        if(!TextUtils.isEmpty(filePath) && (new File(filePath)).exists()) {
            // Parsing runs before the lock is taken, so lookups are not held up while the file is
            // read.
            PluginPackageParser.Package pkg = PluginPackageParser.getInstance().parsePackage(new File(filePath), flag);
            if(pkg != null) {
                synchronized(this.pluginPackages) {
                    // Registration order is activities, receivers, services, providers, then the
                    // package map; removePlugin walks the same lists.
                    List<PluginPackageParser.Activity> activities = pkg.activities;
                    if(activities != null && activities.size() > 0) {
                        for (PluginPackageParser.Activity entry : activities) {
                            if (entry != null) {
                                this.activityResolver.addActivity(entry, "activity");
                            }
                        }
                    }

                    List<PluginPackageParser.Activity> receivers = pkg.receivers;
                    if(receivers != null && receivers.size() > 0) {
                        for (PluginPackageParser.Activity entry : receivers) {
                            if (entry != null) {
                                this.receiverResolver.addActivity(entry, "receiver");
                            }
                        }
                    }

                    List<PluginPackageParser.Service> services = pkg.services;
                    if(services != null && services.size() > 0) {
                        for (PluginPackageParser.Service entry : services) {
                            if (entry != null) {
                                this.serviceResolver.addService(entry);
                            }
                        }
                    }

                    List<PluginPackageParser.Provider> providers = pkg.providers;
                    if(providers != null && providers.size() > 0) {
                        for (PluginPackageParser.Provider entry : providers) {
                            if (entry != null) {
                                this.providerResolver.addProvider(entry);
                            }
                        }
                    }
                    // put replaces any earlier entry with the same package name without
                    // unregistering that entry's components, which is why resolvePlugin removes
                    // first.
                    this.pluginPackages.put(pkg.packageName, pkg);
                }
            }
        }
    }

    // 传入pkgName，返回对应插件的广播IntentFilters。直接从pluginPackages里拿
    public List<ReceiverInfo> getReceiverInfos(String packageName, int flag) {
        // Builds one ReceiverInfo per receiver of a loaded plugin, pairing the receiver's class
        // name with copies of its IntentFilters.
        synchronized(this.pluginPackages) {
            PluginPackageParser.Package packageInfo = this.pluginPackages.get(packageName);
            if(packageInfo != null) {
                List<PluginPackageParser.Activity> receivers = packageInfo.receivers;
                if(receivers != null && receivers.size() > 0) {
                    List<ReceiverInfo> result = new ArrayList<>();
                    for (PluginPackageParser.Activity receiver : receivers) {
                        List<IntentFilter> filters = new ArrayList<>();
                        // Every receiver is expected to carry a non-null intents list here; there
                        // is no null check as there is in the add and remove paths.
                        for (IntentFilter filter : receiver.intents) {
                            // The IntentFilter copy constructor duplicates the filter, so changes
                            // to the caller's list do not reach the filters registered in
                            // receiverResolver.
                            filters.add(new IntentFilter(filter));
                        }

                        result.add(new ReceiverInfo(receiver.className, filters));
                    }

                    return result;
                }
            }

            // Collections.EMPTY_LIST is shared and immutable; callers must not add to the returned
            // list in this case.
            return Collections.EMPTY_LIST;
        }
    }

    /**
     * Takes the head of queryIntentServices. That is the top match after priority sorting, or the
     * single explicit-component match; null when nothing matches.
     */
    public ResolveInfo resolveService(Intent intent, String resolveType, int flag) {
        List<ResolveInfo> result = this.queryIntentServices(intent, resolveType, flag);
        return result != null && result.size() > 0?result.get(0):null;
    }

    /**
     * Same head-of-list rule as resolveService, over activities.
     */
    public ResolveInfo resolveActivity(Intent intent, String resolveType, int flag) {
        List<ResolveInfo> result = this.queryIntentActivities(intent, resolveType, flag);
        return result != null && result.size() > 0?result.get(0):null;
    }

    /**
     * Resolves an intent against plugin services in one of three ways: by explicit component,
     * within a single named plugin package, or across every registered service filter.
     */
    public List<ResolveInfo> queryIntentServices(Intent intent, String resourceType, int flag) {
        ComponentName comp = intent.getComponent();
        // When the intent has no component but carries a selector, on platforms OsUtils reports as
        // supporting selectors, the selector replaces the intent for the rest of the query. Its
        // component, package and filter fields are then what get matched.
        if(comp == null && OsUtils.isSelectorSupported() && intent.getSelector() != null) {
            intent = intent.getSelector();
            comp = intent.getComponent();
        }

        // Explicit component: the result holds zero or one ResolveInfo with only serviceInfo
        // filled in, and no filter matching is done.
        if (null != comp) {
            List<ResolveInfo> packageName1 = new ArrayList<>(1);
            android.content.pm.ServiceInfo ri1 = this.getServiceInfo(comp, flag);
            if (ri1 != null) {
                ResolveInfo packagePM = new ResolveInfo();
                packagePM.serviceInfo = ri1;
                packageName1.add(packagePM);
            }
            return packageName1;
        } else {
            String packageName;
            synchronized (this.pluginPackages) {
                packageName = intent.getPackage();
                // A package naming a loaded plugin limits matching to that plugin's services. An
                // empty package, or one that is not a loaded plugin, falls through to matching
                // every registered service filter.
                if(!TextUtils.isEmpty(packageName)) {
                    PluginPackageParser.Package packageInfo = this.pluginPackages.get(packageName);
                    if (packageInfo != null) {
                        return this.serviceResolver.queryIntentInPackage(intent, resourceType, packageInfo.services, flag);
                    }
                }

                return this.serviceResolver.queryIntent(intent, resourceType, flag);
            }
        }
    }

    /**
     * Same three-way flow as queryIntentServices, over receivers, with results carried in
     * activityInfo.
     */
    public List<ResolveInfo> queryIntentReceivers(Intent intent, String resolvedType, int flag) {
        ComponentName comp = intent.getComponent();
        String packageName;
        if(comp == null && OsUtils.isSelectorSupported() && intent.getSelector() != null) {
            intent = intent.getSelector();
            comp = intent.getComponent();
        }

        if(comp != null) {
            List<ResolveInfo> packageName1 = new ArrayList<>(1);
            ActivityInfo ri1 = this.getReceiverInfo(comp, flag);
            if(ri1 != null) {
                ResolveInfo packagePM = new ResolveInfo();
                packagePM.activityInfo = ri1;
                packageName1.add(packagePM);
            }

            return packageName1;
        } else {
            synchronized(this.pluginPackages) {
                packageName = intent.getPackage();
                if(!TextUtils.isEmpty(packageName)) {
                    PluginPackageParser.Package packageInfo = this.pluginPackages.get(packageName);
                    if(packageInfo != null) {
                        return this.receiverResolver.queryIntentInPackage(intent, resolvedType, packageInfo.receivers, flag);
                    }
                }

                return this.receiverResolver.queryIntent(intent, resolvedType, flag);
            }
        }
    }

    /**
     * Same flow as the other queries, except that the selector is never consulted. A package
     * naming a loaded plugin restricts filter matching to that plugin's providers.
     */
    @TargetApi(value = 19)
    public List<ResolveInfo> queryIntentProviders(Intent intent, String resolvedType, int flag) {
        ComponentName comp = intent.getComponent();
        if(comp != null) {
            // 可以看出，comp非空的情况下，只返回1个ResolveInfo
            List<ResolveInfo> packageName1 = new ArrayList<>(1);
            ProviderInfo packagePM = this.getProviderInfo(comp, flag);
            if(packagePM != null) {
                ResolveInfo packageName = new ResolveInfo();
                packageName.providerInfo = packagePM;
                packageName1.add(packageName);
            }

            return packageName1;
        } else {
            synchronized(this.pluginPackages) {
                String packageName2 = intent.getPackage();
                if(!TextUtils.isEmpty(packageName2)) {
                    PluginPackageParser.Package packageInfo = this.pluginPackages.get(packageName2);
                    if(packageInfo != null) {
                        return this.providerResolver.queryIntentInPackage(intent, resolvedType, packageInfo.providers, flag);
                    }
                }

                return this.providerResolver.queryIntent(intent, resolvedType, flag);
            }
        }
    }

    /**
     * Same three-way flow as queryIntentServices, over activities; resolveActivity takes the first
     * entry.
     */
    public List<ResolveInfo> queryIntentActivities(Intent intent, String resolvedType, int flag) {
        ComponentName comp = intent.getComponent();
        String packageName;
        if(comp == null && OsUtils.isSelectorSupported() && intent.getSelector() != null) {
            intent = intent.getSelector();
            comp = intent.getComponent();
        }

        if(comp != null) {
            List<ResolveInfo> packageName1 = new ArrayList<>(1);
            ActivityInfo ai1 = this.getActivityInfo(comp, flag);
            if(ai1 != null) {
                ResolveInfo packagePM = new ResolveInfo();
                packagePM.activityInfo = ai1;
                packageName1.add(packagePM);
            }

            return packageName1;
        } else {
            synchronized(this.pluginPackages) {
                packageName = intent.getPackage();
                if(!TextUtils.isEmpty(packageName)) {
                    PluginPackageParser.Package packageInfo = this.pluginPackages.get(packageName);
                    if(packageInfo != null) {
                        return this.activityResolver.queryIntentInPackage(intent, resolvedType, packageInfo.activities, flag);
                    }
                }

                return this.activityResolver.queryIntent(intent, resolvedType, flag);
            }
        }
    }

    /**
     * Lists a loaded plugin's providers generated with the caller's flag. Only providers whose
     * processName equals processName are kept; an empty or null processName keeps every provider.
     * Unknown packages, or packages without providers, give the shared immutable empty list.
     */
    public List<ProviderInfo> queryProviders(String packageName, String processName, int flag) {
        synchronized(this.pluginPackages) {
            PluginPackageParser.Package packageInfo = this.pluginPackages.get(packageName);
            if(packageInfo != null) {
                List<PluginPackageParser.Provider> providers = packageInfo.providers;
                if(providers != null && providers.size() > 0) {
                    List<ProviderInfo> result = new ArrayList<>();
                    ProviderInfo ai;
                    for (PluginPackageParser.Provider provider : providers) {
                        ai = PluginPackageParser.generateProviderInfo(provider, flag);
                        if (ai != null && (TextUtils.isEmpty(processName) || TextUtils.equals(processName, ai.processName))) {
                            result.add(ai);
                        }
                    }

                    return result;
                }
            }

            return Collections.EMPTY_LIST;
        }
    }

    /**
     * Provider-typed IntentResolver. It overrides the base class's hooks for the typed filter
     * array, package test, duplicate check, result building and sorting, and keeps the two
     * component maps read by getProviderInfo.
     */
    public static final class ProviderResolver extends IntentResolver {
        /**
         * Keyed by the plugin's own package and provider class name.
         */
        private final HashMap<ComponentName, PluginPackageParser.Provider> byComponent;
        /**
         * Keyed by the host app's package with the provider class name; filled only for providers
         * whose owner PluginManager returns when they are added.
         */
        private final HashMap<ComponentName, PluginPackageParser.Provider> byHostComponent;
        /**
         * Flag of the query in progress. queryIntent and queryIntentInPackage set it before
         * delegating, and createResolveInfo reads it, so concurrent queries depend on the outer
         * class's lock.
         */
        private int flags;

        @Override
        protected IntentFilter[] newFilterArray(int size) {
            // Hands the base a ProviderIntentInfo array rather than a plain IntentFilter array.
            return this.newInfoArray(size);
        }

        protected boolean matchesPackage(String packageName, PluginPackageParser.ProviderIntentInfo info) {
            // True when packageName equals the package of the provider that owns this filter;
            // TextUtils.equals treats two nulls as equal.
            return TextUtils.equals(packageName, info.provider.info.packageName);
        }

        protected PluginPackageParser.ProviderIntentInfo[] newInfoArray(int length) {
            return new PluginPackageParser.ProviderIntentInfo[length];
        }

        @Override
        protected void sortResults(List result) {
            // Orders matches with the shared comparator, highest priority first.
            Collections.sort(result, PluginResolver.RESOLVE_PRIORITY_COMPARATOR);
        }

        /**
         * Mirrors addProvider with the same two keys. The host-name key is removed only while
         * PluginManager still returns the owning plugin, the same test used when adding.
         */
        public final void removeProvider(PluginPackageParser.Provider p) {
            ComponentName component = new ComponentName(p.info.packageName, p.info.name);
            this.byComponent.remove(component);
            if(PluginManager.getInstance().getPlugin(p.owner.packageName) != null) {
                ComponentName hostComponent = new ComponentName(MiraFacade.getAppContext().getPackageName(), p.info.name);
                this.byHostComponent.remove(hostComponent);
            }

            if(p.intents == null) {
                return;
            }
            // Each filter instance that addProvider registered is removed, so it stops matching
            // queries.
            for(Iterator intentIter = p.intents.iterator(); intentIter.hasNext(); ) {
                PluginPackageParser.ProviderIntentInfo intent = (PluginPackageParser.ProviderIntentInfo)intentIter.next();
                this.removeFilter(intent);
            }
        }

        /**
         * Indexes the provider under its own ComponentName, adds the host-name alias when its
         * owner is a loaded plugin, then registers each intent filter. A second provider with the
         * same key replaces the first in both maps.
         */
        public final void addProvider(PluginPackageParser.Provider p) {
            ComponentName providerName = new ComponentName(p.info.packageName, p.info.name);
            this.byComponent.put(providerName, p);

            // Plugin components can also be looked up under the host package name
            if(PluginManager.getInstance().getPlugin(p.owner.packageName) != null) {
                ComponentName hostProviderName = new ComponentName(MiraFacade.getAppContext().getPackageName(), p.info.name);
                this.byHostComponent.put(hostProviderName, p);
            }

            // A provider without filters stays reachable by component lookup, only not by intent
            // matching.
            if(p.intents == null) {
                return;
            }
            for(Iterator intentIter = p.intents.iterator(); intentIter.hasNext(); ) {
                PluginPackageParser.ProviderIntentInfo intent = (PluginPackageParser.ProviderIntentInfo)intentIter.next();

                this.addFilter(intent);
            }
        }

        @Override
        @TargetApi(value = 19)
        protected boolean allowFilterResult(IntentFilter filter, List dest) {
            // Keeps a filter's result only when its provider is not already in dest, so a provider
            // with several matching filters is listed once.
            return isProviderAbsent((PluginPackageParser.ProviderIntentInfo) filter, dest);
        }

        @TargetApi(value = 19)
        protected boolean isProviderAbsent(PluginPackageParser.ProviderIntentInfo info, List<ResolveInfo> dest) {
            // Scans dest from the end. name and packageName are compared with ==, so a hit needs
            // the very same String objects, not merely equal text.
            for (int q = dest.size() - 1; q >= 0; --q) {
                ProviderInfo p = dest.get(q).providerInfo;
                if (p.name == info.provider.info.name && p.packageName == info.provider.info.packageName) {
                    return false;
                }
            }
            return true;
        }

        @Override
        protected boolean matchesPackage(String packageName, IntentFilter filter) {
            return this.matchesPackage(packageName, (PluginPackageParser.ProviderIntentInfo)filter);
        }

        @Override
        @TargetApi(value = 19)
        protected Object newResult(IntentFilter filter, int match, int userId) {
            return this.createResolveInfo((PluginPackageParser.ProviderIntentInfo) filter, match, userId);
        }

        public ProviderResolver() {
            this.byComponent = new HashMap<>();
            this.byHostComponent = new HashMap<>();
        }

        public List<ResolveInfo> queryIntent(Intent intent, String resolvedType, int flag) {
            this.flags = flag;
            // Stores flag for createResolveInfo, then has the base match across all registered
            // provider filters. It passes whether bit 65536 of flag is set, and user id 0.
            return super.queryIntent(intent, resolvedType, (flag & 65536) != 0, 0);
        }

        @TargetApi(value = 19)
        protected ResolveInfo createResolveInfo(PluginPackageParser.ProviderIntentInfo filter, int match, int userId) {
            // The ProviderInfo is generated with flag 0, independent of the query's flag; if none
            // can be built, this returns null.
            ProviderInfo providerInfo = PluginPackageParser.generateProviderInfo(filter.provider, 0);
            if (providerInfo == null) {
                return null;
            }

            ResolveInfo res = new ResolveInfo();
            res.providerInfo = providerInfo;
            // The matching filter is attached only when GET_RESOLVED_FILTER was requested.
            if ((flags & PackageManager.GET_RESOLVED_FILTER) != 0) {
                res.filter = filter;
            }
            // isDefault is true only when MATCH_DEFAULT_ONLY was requested and the filter lists
            // CATEGORY_DEFAULT. A query without that bit gives false even for a filter that has
            // the category.
            res.isDefault = (flags & PackageManager.MATCH_DEFAULT_ONLY) != 0 ? filter.hasCategory(
                    Intent.CATEGORY_DEFAULT) : false;
            // preferredOrder is always 0 and specificIndex is always 1 for plugin results, so the
            // comparator effectively orders by priority, then isDefault, then match.
            res.preferredOrder = 0;
            res.resolvePackageName = providerInfo.packageName;
            res.icon = providerInfo.icon;
            res.specificIndex = 1;
            res.labelRes = providerInfo.labelRes;
            res.priority = filter.getPriority();
            res.match = match;
            return res;
        }

        /**
         * Matches only the given package's providers. It collects each provider's filters into its
         * own array, skips providers with none, and passes the list to the base. A null list
         * returns null rather than an empty list.
         */
        public List<ResolveInfo> queryIntentInPackage(Intent intent, String resolveType, List<PluginPackageParser.Provider> dest, int flag) {
            if (dest == null) {
                return null;
            }

            flags = flag;
            // debug holds whether MATCH_DEFAULT_ONLY is set in flag, and goes to
            // queryIntentFromList's third argument.
            boolean debug = (flag & PackageManager.MATCH_DEFAULT_ONLY) != 0;
            final int NR = dest.size();
            ArrayList<PluginPackageParser.ProviderIntentInfo[]> listCut = new ArrayList<>(NR);
            for (int i = 0; i < NR; i++) {
                List<PluginPackageParser.ProviderIntentInfo> intentFilters = dest.get(i).intents;
                if (intentFilters != null && intentFilters.size() > 0) {
                    PluginPackageParser.ProviderIntentInfo[] array =
                            new PluginPackageParser.ProviderIntentInfo[intentFilters.size()];
                    intentFilters.toArray(array);
                    listCut.add(array);
                }
            }
            return super.queryIntentFromList(intent, resolveType, debug, listCut, 0);
        }

    }

    /**
     * Service-typed IntentResolver, built the same way as ProviderResolver, whose maps back
     * getServiceInfo.
     */
    public static final class ServiceResolver extends IntentResolver {
        private final HashMap<ComponentName, PluginPackageParser.Service> byComponent;
        private final HashMap<ComponentName, PluginPackageParser.Service> byHostComponent;
        /**
         * Query flag shared between queryIntent or queryIntentInPackage and createResolveInfo,
         * guarded by the outer lock like the provider version.
         */
        private int flags;

        @Override
        protected IntentFilter[] newFilterArray(int size) {
            return this.newInfoArray(size);
        }

        protected boolean matchesPackage(String packageName, PluginPackageParser.ServiceIntentInfo info) {
            return TextUtils.equals(packageName, info.service.info.packageName);
        }

        protected PluginPackageParser.ServiceIntentInfo[] newInfoArray(int length) {
            return new PluginPackageParser.ServiceIntentInfo[length];
        }

        @Override
        protected void sortResults(List result) {
            Collections.sort(result, PluginResolver.RESOLVE_PRIORITY_COMPARATOR);
        }

        /**
         * Removes both map keys, with the same PluginManager condition as addService, and then
         * every registered filter of the service.
         */
        public final void removeService(PluginPackageParser.Service s) {
            ComponentName component = new ComponentName(s.info.packageName, s.info.name);
            this.byComponent.remove(component);
            if(PluginManager.getInstance().getPlugin(s.owner.packageName) != null) {
                ComponentName m = new ComponentName(MiraFacade.getAppContext().getPackageName(), s.info.name);
                this.byHostComponent.remove(m);
            }

            if(s.intents == null) {
                return;
            }
            for(Iterator it = s.intents.iterator(); it.hasNext(); ) {
                PluginPackageParser.ServiceIntentInfo intent = (PluginPackageParser.ServiceIntentInfo)it.next();

                this.removeFilter(intent);
            }
        }

        /**
         * Indexes the service by its own component name, and by the host-name alias when its owner
         * is loaded. It then registers each filter unchanged, keeping the filter's declared
         * priority.
         */
        public final void addService(PluginPackageParser.Service s) {
            ComponentName component = new ComponentName(s.info.packageName, s.info.name);
            this.byComponent.put(component, s);

            // Plugin components can also be looked up under the host package name
            if(PluginManager.getInstance().getPlugin(s.owner.packageName) != null) {
                ComponentName m = new ComponentName(MiraFacade.getAppContext().getPackageName(), s.info.name);
                this.byHostComponent.put(m, s);
            }

            if(s.intents == null) {
                return;
            }
            for(Iterator it = s.intents.iterator(); it.hasNext(); ) {
                PluginPackageParser.ServiceIntentInfo intent = (PluginPackageParser.ServiceIntentInfo)it.next();

                this.addFilter(intent);
            }
        }

        @Override
        protected boolean allowFilterResult(IntentFilter filter, List dest) {
            // Lists a service once even when several of its filters match.
            return isServiceAbsent((PluginPackageParser.ServiceIntentInfo) filter, dest);
        }

        protected boolean isServiceAbsent(PluginPackageParser.ServiceIntentInfo info, List<ResolveInfo> dest) {
            for (int q = dest.size() - 1; q >= 0; --q) {
                ServiceInfo p = dest.get(q).serviceInfo;
                // String fields are compared by reference with ==, as in the provider check.
                if (p.name == info.service.info.name && p.packageName == info.service.info.packageName) {
                    return false;
                }
            }
            return true;
        }

        @Override
        protected boolean matchesPackage(String packageName, IntentFilter filter) {
            return this.matchesPackage(packageName, (PluginPackageParser.ServiceIntentInfo)filter);
        }

        @Override
        protected Object newResult(IntentFilter filter, int match, int userId) {
            return this.createResolveInfo((PluginPackageParser.ServiceIntentInfo) filter, match, userId);
        }

        public ServiceResolver() {
            this.byComponent = new HashMap<>();
            this.byHostComponent = new HashMap<>();
        }

        public List<ResolveInfo> queryIntent(Intent intent, String resolvedType, int flag) {
            this.flags = flag;
            // Stores flag, then matches over all service filters, passing the bit 65536 test and
            // user 0.
            return super.queryIntent(intent, resolvedType, (flag & 65536) != 0, 0);
        }

        protected ResolveInfo createResolveInfo(PluginPackageParser.ServiceIntentInfo filter, int match, int userId) {
            // The ServiceInfo is generated with flag 0, whatever the query flag; null means no
            // result object for this filter.
            ServiceInfo serviceInfo = PluginPackageParser.generateServiceInfo(filter.service, 0);
            if (serviceInfo == null) {
                return null;
            }

            ResolveInfo res = new ResolveInfo();
            res.serviceInfo = serviceInfo;
            if ((flags & PackageManager.GET_RESOLVED_FILTER) != 0) {
                res.filter = filter;
            }
            // isDefault follows the same MATCH_DEFAULT_ONLY and CATEGORY_DEFAULT rule as
            // providers.
            res.isDefault = (flags & PackageManager.MATCH_DEFAULT_ONLY) != 0 ? filter.hasCategory(
                    Intent.CATEGORY_DEFAULT) : false;
            res.preferredOrder = 0;
            res.resolvePackageName = serviceInfo.packageName;
            res.icon = serviceInfo.icon;
            res.specificIndex = 1;
            res.labelRes = serviceInfo.labelRes;
            res.priority = filter.getPriority();
            res.match = match;
            return res;
        }

        /**
         * Restricts matching to one package's services; a null list returns null, and services
         * without filters are left out of the arrays.
         */
        public List<ResolveInfo> queryIntentInPackage(Intent intent, String resolveType, List<PluginPackageParser.Service> dest, int flag) {
            if (dest == null) {
                return null;
            }

            flags = flag;
            boolean debug = (flag & PackageManager.MATCH_DEFAULT_ONLY) != 0;
            final int NR = dest.size();
            ArrayList<PluginPackageParser.ServiceIntentInfo[]> listCut = new ArrayList<>(NR);
            for (int i = 0; i < NR; i++) {
                List<PluginPackageParser.ServiceIntentInfo> intentFilters = dest.get(i).intents;
                if (intentFilters != null && intentFilters.size() > 0) {
                    PluginPackageParser.ServiceIntentInfo[] array =
                            new PluginPackageParser.ServiceIntentInfo[intentFilters.size()];
                    intentFilters.toArray(array);
                    listCut.add(array);
                }
            }
            return super.queryIntentFromList(intent, resolveType, debug, listCut, 0);
        }
    }

    /**
     * Resolver shared by activities and receivers, one instance for each. The type string given to
     * addActivity is what sets the two apart.
     */
    public static final class ActivityResolver extends IntentResolver {
        private final HashMap<ComponentName, PluginPackageParser.Activity> byComponent;
        private final HashMap<ComponentName, PluginPackageParser.Activity> byHostComponent;
        /**
         * Flag of the query in progress, written by queryIntent and queryIntentInPackage and read
         * by createResolveInfo.
         */
        private int flags;


        @Override
        protected IntentFilter[] newFilterArray(int size) {
            return this.newInfoArray(size);
        }

        protected boolean matchesPackage(String packageName, PluginPackageParser.ActivityIntentInfo info) {
            return TextUtils.equals(packageName, info.activity.info.packageName);
        }

        protected PluginPackageParser.ActivityIntentInfo[] newInfoArray(int length) {
            return new PluginPackageParser.ActivityIntentInfo[length];
        }

        @Override
        protected void sortResults(List result) {
            Collections.sort(result, PluginResolver.RESOLVE_PRIORITY_COMPARATOR);
        }

        @Override
        protected boolean allowFilterResult(IntentFilter filter, List dest) {
            // Drops a filter's result when its activity or receiver is already in dest, so each
            // component is listed once.
            return isActivityAbsent((PluginPackageParser.ActivityIntentInfo) filter, dest);
        }

        /**
         * Unregisters both map keys, the host alias only when PluginManager still returns the
         * owner, and then each filter. The type argument has no effect here.
         */
        public final void removeActivity(PluginPackageParser.Activity a, String type) {
            ComponentName component = new ComponentName(a.info.packageName, a.info.name);
            this.byComponent.remove(component);
            if(PluginManager.getInstance().getPlugin(a.owner.packageName) != null) {
                ComponentName m = new ComponentName(MiraFacade.getAppContext().getPackageName(), a.info.name);
                this.byHostComponent.remove(m);
            }

            if(a.intents == null) {
                return;
            }
            for(Iterator it = a.intents.iterator(); it.hasNext(); ) {
                PluginPackageParser.ActivityIntentInfo intent = (PluginPackageParser.ActivityIntentInfo)it.next();

                this.removeFilter(intent);
            }

        }

        /**
         * Indexes the component by its own name and by the host-name alias when its owner is
         * loaded, then registers its filters. For type "activity", positive filter priorities are
         * clamped first.
         */
        public final void addActivity(PluginPackageParser.Activity a, String type) {
            ComponentName component = new ComponentName(a.info.packageName, a.info.name);
            this.byComponent.put(component, a);

            // Plugin components can also be looked up under the host package name
            if(PluginManager.getInstance().getPlugin(a.owner.packageName) != null) {
                ComponentName m = new ComponentName(MiraFacade.getAppContext().getPackageName(), a.info.name);
                this.byHostComponent.put(m, a);
            }

            if(a.intents == null) {
                return;
            }
            for(Iterator it = a.intents.iterator(); it.hasNext(); ) {
                PluginPackageParser.ActivityIntentInfo intent = (PluginPackageParser.ActivityIntentInfo)it.next();
                // Activity filters may not raise their own priority
                if (intent.getPriority() > 0 && "activity".equals(type)) {
                    // This changes the parsed filter object itself, so the clamped value stays on
                    // it afterwards. For example, an activity filter at priority 100 is stored as
                    // 0, a receiver filter added with "receiver" keeps 100, and negative activity
                    // priorities are left as they are.
                    intent.setPriority(0);
                }

                this.addFilter(intent);
            }
        }

        protected boolean isActivityAbsent(PluginPackageParser.ActivityIntentInfo info, List<ResolveInfo> dest) {
            for (int q = dest.size() - 1; q >= 0; --q) {
                ActivityInfo p = dest.get(q).activityInfo;
                // Same reference comparison of name and packageName as in the other resolvers.
                if (p.name == info.activity.info.name && p.packageName == info.activity.info.packageName) {
                    return false;
                }
            }
            return true;
        }


        @Override
        protected boolean matchesPackage(String packageName, IntentFilter filter) {
            return this.matchesPackage(packageName, (PluginPackageParser.ActivityIntentInfo)filter);
        }

        @Override
        protected Object newResult(IntentFilter filter, int match, int userId) {
            return this.createResolveInfo((PluginPackageParser.ActivityIntentInfo) filter, match, userId);
        }

        public ActivityResolver() {
            this.byComponent = new HashMap<>();
            this.byHostComponent = new HashMap<>();
        }

        public List<ResolveInfo> queryIntent(Intent intent, String resourceType, int flag) {
            this.flags = flag;
            // Stores flag, then matches over all activity or receiver filters held by this
            // instance, passing the bit 65536 test and user 0.
            return super.queryIntent(intent, resourceType, (flag & 65536) != 0, 0);
        }

        protected ResolveInfo createResolveInfo(PluginPackageParser.ActivityIntentInfo filter, int match, int userId) {
            // The ActivityInfo is generated with flag 0; isDefault, priority and match then follow
            // the same rules as for providers and services.
            ActivityInfo activityInfo = PluginPackageParser.generateActivityInfo(filter.activity, 0);
            if (activityInfo == null) {
                return null;
            }

            ResolveInfo res = new ResolveInfo();
            res.activityInfo = activityInfo;
            if ((flags & PackageManager.GET_RESOLVED_FILTER) != 0) {
                res.filter = filter;
            }
            res.isDefault = (flags & PackageManager.MATCH_DEFAULT_ONLY) != 0 ? filter.hasCategory(
                    Intent.CATEGORY_DEFAULT) : false;
            res.resolvePackageName = activityInfo.packageName;
            res.labelRes = activityInfo.labelRes;
            res.icon = activityInfo.icon;
            res.specificIndex = 1;
            res.preferredOrder = 0;
            res.priority = filter.getPriority();
            res.match = match;
            return res;
        }

        /**
         * Restricts matching to one package's activities or receivers; a null list returns null,
         * and components without filters are skipped.
         */
        public List<ResolveInfo> queryIntentInPackage(Intent intent, String resourceType, List<PluginPackageParser.Activity> dest, int flag) {
            if (dest == null) {
                return null;
            }

            flags = flag;
            // debug holds whether MATCH_DEFAULT_ONLY is set, and fills queryIntentFromList's third
            // argument.
            boolean debug = (flag & PackageManager.MATCH_DEFAULT_ONLY) != 0;
            final int NR = dest.size();
            ArrayList<PluginPackageParser.ActivityIntentInfo[]> listCut = new ArrayList<>(NR);
            for (int i = 0; i < NR; i++) {
                List<PluginPackageParser.ActivityIntentInfo> intentFilters = dest.get(i).intents;
                if (intentFilters != null && intentFilters.size() > 0) {
                    PluginPackageParser.ActivityIntentInfo[] array =
                            new PluginPackageParser.ActivityIntentInfo[intentFilters.size()];
                    intentFilters.toArray(array);
                    listCut.add(array);
                }
            }
            return super.queryIntentFromList(intent, resourceType, debug, listCut, 0);
        }
    }
}
