/*
 * Builds and serves a static table of start-up task descriptors, keyed by name, whose lists link
 * the entries into one dependency graph. Work tasks carry a class name as their last argument,
 * while lifecycle markers carry the fixed string init_shceduler_internal_task instead.
 * populateTasks clears the map and refills it with 56 entries, one per braced block, each built
 * from fresh lists: processes, end events (the entries that list this one as a prerequisite) and
 * prerequisite and dependent events, which hold the same names in the same order. getTasks is the
 * only public method: it fills the map when it finds it empty and otherwise returns the same live
 * map. Ordering lives only in these name lists; neither the block order nor the HashMap imposes
 * any.
 */
package com.bytedance.lego.init;

import com.bytedance.lego.init.model.TaskCallback;
import com.bytedance.lego.init.model.TaskDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so all callers in the process share one table; no instance state exists
 * and constructing the class gives nothing extra.
 */
public class InitTaskRegistry {
    
    private static final List<Object> initHooks = new ArrayList<>();

    private static final List<Object> asyncHooks = new ArrayList<>();

    private static final List<Object> finishHooks = new ArrayList<>();

    private static List<TaskCallback> cachedCallbacks = null;

    private static List<Object> pendingHooks = null;

    private static List<Object> runningHooks = null;
 
    /**
     * Maps each task or marker name to its descriptor; in every block the key equals the name
     * passed first to the constructor. getTasks uses only the emptiness of this map to decide
     * whether population is still needed.
     */
    private static final Map<String, TaskDescriptor> tasksByName = new HashMap<>();

    // Fills the registry with every init task and lifecycle marker.
    static void populateTasks() {
        // Clearing first makes a repeat call rebuild the table from scratch: puts under the same
        // keys would replace entries anyway, but any entry a caller added through the map returned
        // by getTasks is dropped here.
        tasksByName.clear();

        {
            // Each braced block scopes its own four lists, so the same local names can be reused
            // in the next block and no later block touches the list instances handed to an earlier
            // descriptor. Each link between two entries is written on both sides: the earlier
            // entry names the later one in its end list, and the later one names the earlier in
            // its prerequisite and dependent lists.
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("APP_SUPER2ONCREATEEND_END");
            _prerequisiteEvents.add("APP_SUPER2ONCREATEEND_START");
            _prerequisiteEvents.add("BdtrackerInitTask");
            _dependentEvents.add("APP_SUPER2ONCREATEEND_START");
            _dependentEvents.add("BdtrackerInitTask");

            _processes.add("main");

            // PushStartInitTask waits on two names, the APP_SUPER2ONCREATEEND_START marker and
            // BdtrackerInitTask, and the BdtrackerInitTask block mirrors the second link by
            // listing PushStartInitTask among its end events. Its own end list points at
            // APP_SUPER2ONCREATEEND_END, whose prerequisite list names it back, so the task is
            // bracketed by the start and end markers of the same phase.
            tasksByName.put("PushStartInitTask",new TaskDescriptor("PushStartInitTask", true, 20.497513F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "com.ss.android.init.tasks.PushStartInitTask"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("MAIN_ONRESUME2SUPER_END");
            _prerequisiteEvents.add("MAIN_SUPER2ONCREATEEND_END");
            _dependentEvents.add("MAIN_SUPER2ONCREATEEND_END");

            _processes.add("main");

            // Marker entries such as this one pass the internal task string in place of a class
            // name, and every marker block passes true as the second argument. This marker sits in
            // the single-file MAIN chain, with MAIN_SUPER2ONCREATEEND_END before it and
            // MAIN_ONRESUME2SUPER_END after it.
            tasksByName.put("MAIN_ONRESUME2SUPER_START",new TaskDescriptor("MAIN_ONRESUME2SUPER_START", true, 6.4975123F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "init_shceduler_internal_task"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("MAIN_ONRESUME2SUPER_START");
            _prerequisiteEvents.add("MAIN_SUPER2ONCREATEEND_START");
            _dependentEvents.add("MAIN_SUPER2ONCREATEEND_START");

            _processes.add("main");

            // A bare marker link with nothing hanging off it: one predecessor,
            // MAIN_SUPER2ONCREATEEND_START, and one successor, MAIN_ONRESUME2SUPER_START. Changing
            // its successor means editing this end list and also the successor's prerequisite and
            // dependent lists, because each link is written on both sides.
            tasksByName.put("MAIN_SUPER2ONCREATEEND_END",new TaskDescriptor("MAIN_SUPER2ONCREATEEND_END", true, 7.4975123F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "init_shceduler_internal_task"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("APP_SUPER2ONCREATEEND_END");
            _prerequisiteEvents.add("APP_SUPER2ONCREATEEND_START");
            _dependentEvents.add("APP_SUPER2ONCREATEEND_START");

            _processes.add("main");

            // GeckoInitTask passes false as the second argument, as does ModuleHookUploadTask,
            // while every other task in this phase passes true. Its edges are the minimal phase
            // pattern: only the APP_SUPER2ONCREATEEND_START prerequisite and the
            // APP_SUPER2ONCREATEEND_END end event.
            tasksByName.put("GeckoInitTask",new TaskDescriptor("GeckoInitTask", false, 20.497513F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "com.ss.android.init.tasks.GeckoInitTask"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("SPLASH_ONCREATE2SUPER_END");
            _prerequisiteEvents.add("APP_SUPER2ONCREATEEND_END");
            _dependentEvents.add("APP_SUPER2ONCREATEEND_END");

            _processes.add("main");

            // First marker of the SPLASH chain, entered from APP_SUPER2ONCREATEEND_END. That end
            // marker is the only entry naming this one as an end event, so this single link is all
            // that joins the SPLASH chain to the APP phases.
            tasksByName.put("SPLASH_ONCREATE2SUPER_START",new TaskDescriptor("SPLASH_ONCREATE2SUPER_START", true, 18.497513F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "init_shceduler_internal_task"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("APP_ONCREATE2SUPER_START");
            _prerequisiteEvents.add("APP_SUPER2ATTACHBASEEND_START");
            _prerequisiteEvents.add("BDAuditAntiSurvivalInitTask");
            _prerequisiteEvents.add("BdtrackerInitTask");
            _prerequisiteEvents.add("FrankieInitTask");
            _prerequisiteEvents.add("TTNetInitTask");
            _prerequisiteEvents.add("godzilla_init");
            _prerequisiteEvents.add("ApplogServiceInitTask");
            _prerequisiteEvents.add("Test1Task");
            _dependentEvents.add("APP_SUPER2ATTACHBASEEND_START");
            _dependentEvents.add("BDAuditAntiSurvivalInitTask");
            _dependentEvents.add("BdtrackerInitTask");
            _dependentEvents.add("FrankieInitTask");
            _dependentEvents.add("TTNetInitTask");
            _dependentEvents.add("godzilla_init");
            _dependentEvents.add("ApplogServiceInitTask");
            _dependentEvents.add("Test1Task");

            _processes.add("all");

            // Fan-in point that closes the APP_SUPER2ATTACHBASEEND phase: it lists its start
            // marker plus all seven tasks that marker fans out to, namely
            // BDAuditAntiSurvivalInitTask, BdtrackerInitTask, FrankieInitTask, TTNetInitTask,
            // godzilla_init, ApplogServiceInitTask and Test1Task. Its sole end event,
            // APP_ONCREATE2SUPER_START, hands on to the next phase, and a task added to this phase
            // must appear in both lists here.
            tasksByName.put("APP_SUPER2ATTACHBASEEND_END",new TaskDescriptor("APP_SUPER2ATTACHBASEEND_END", true, 2211.4976F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "init_shceduler_internal_task"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("AlogInitTask");
            _endEvents.add("npth_init");
            _endEvents.add("settings_init");
            _endEvents.add("APP_ATTACHBASE2SUPER_END");

            _processes.add("all");

            // Root of the graph: its prerequisite and dependent lists stay empty, and it is the
            // only entry built that way. Its end list fans out to AlogInitTask, npth_init and
            // settings_init, plus the closing APP_ATTACHBASE2SUPER_END marker, which lists all
            // four back.
            tasksByName.put("APP_ATTACHBASE2SUPER_START",new TaskDescriptor("APP_ATTACHBASE2SUPER_START", true, 107344.5F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "init_shceduler_internal_task"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("SPLASH_SUPER2ONCREATEEND_START");
            _prerequisiteEvents.add("SPLASH_ONCREATE2SUPER_START");
            _dependentEvents.add("SPLASH_ONCREATE2SUPER_START");

            _processes.add("main");

            // Second link of the SPLASH chain, between SPLASH_ONCREATE2SUPER_START and
            // SPLASH_SUPER2ONCREATEEND_START. Like every SPLASH and MAIN marker it lists only
            // "main" as its process, whereas every APP marker lists "all".
            tasksByName.put("SPLASH_ONCREATE2SUPER_END",new TaskDescriptor("SPLASH_ONCREATE2SUPER_END", true, 17.497513F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "init_shceduler_internal_task"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("APP_SUPER2ATTACHBASEEND_END");
            _prerequisiteEvents.add("APP_SUPER2ATTACHBASEEND_START");
            _dependentEvents.add("APP_SUPER2ATTACHBASEEND_START");

            _processes.add("main");

            // ApplogServiceInitTask lists "main" as its process while both markers around it carry
            // "all"; Test1Task shares that split within the same phase. Its only links are the
            // phase start and end markers.
            tasksByName.put("ApplogServiceInitTask",new TaskDescriptor("ApplogServiceInitTask", true, 2212.4976F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "com.bytedance.ultraman.init.tasks.ApplogServiceInitTask"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("APP_SUPER2ONCREATEEND_END");
            _prerequisiteEvents.add("APP_SUPER2ONCREATEEND_START");
            _dependentEvents.add("APP_SUPER2ONCREATEEND_START");

            _processes.add("main");

            // The map key and every reference to this entry in other lists use
            // VideoPlayerInitTask, while the last argument names a class whose simple name is
            // VideoPlayerIniter. Renaming that class therefore changes only the last argument, and
            // renaming the key means editing both phase markers' lists as well.
            tasksByName.put("VideoPlayerInitTask",new TaskDescriptor("VideoPlayerInitTask", true, 20.502487F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "com.bytedance.ultraman.init.tasks.VideoPlayerIniter"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("SPLASH_SUPER2ONCREATEEND_END");
            _prerequisiteEvents.add("SPLASH_ONCREATE2SUPER_END");
            _dependentEvents.add("SPLASH_ONCREATE2SUPER_END");

            _processes.add("main");

            // Third SPLASH link: entered from SPLASH_ONCREATE2SUPER_END and leading on to
            // SPLASH_SUPER2ONCREATEEND_END, with no tasks attached.
            tasksByName.put("SPLASH_SUPER2ONCREATEEND_START",new TaskDescriptor("SPLASH_SUPER2ONCREATEEND_START", true, 16.497513F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "init_shceduler_internal_task"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("APP_SUPER2ONCREATEEND_END");
            _prerequisiteEvents.add("APP_SUPER2ONCREATEEND_START");
            _dependentEvents.add("APP_SUPER2ONCREATEEND_START");

            _processes.add("main");

            // Shares the minimal phase pattern with GeckoInitTask but passes true. No edge links
            // the two entries directly; both hang only off the start and end markers of this
            // phase.
            tasksByName.put("GeckoGlobalConfigInitTask",new TaskDescriptor("GeckoGlobalConfigInitTask", true, 20.497513F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "com.ss.android.init.tasks.GeckoGlobalConfigInitTask"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("FrankieInitTask");
            _endEvents.add("APP_SUPER2ATTACHBASEEND_END");
            _endEvents.add("BulletInitTask");
            _endEvents.add("LynxMonitorInitTask");
            _endEvents.add("WebViewMonitorInitTask");
            _prerequisiteEvents.add("APP_SUPER2ATTACHBASEEND_START");
            _prerequisiteEvents.add("BdtrackerInitTask");
            _dependentEvents.add("APP_SUPER2ATTACHBASEEND_START");
            _dependentEvents.add("BdtrackerInitTask");

            _processes.add("all");

            // TTNetInitTask sits between the APP_SUPER2ATTACHBASEEND markers and waits on
            // BdtrackerInitTask, yet its end list also reaches into a later phase: BulletInitTask,
            // LynxMonitorInitTask and WebViewMonitorInitTask each list TTNetInitTask as a
            // prerequisite. Within its own phase it also precedes FrankieInitTask. It passes false
            // as the second argument and lists "all" as its process.
            tasksByName.put("TTNetInitTask",new TaskDescriptor("TTNetInitTask", false, 4504.5024F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "com.ss.android.init.tasks.TTNetInitTask"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("NativeBitmapInitTask");
            _endEvents.add("MAIN_SUPER2ONRESUMEEND_END");
            _prerequisiteEvents.add("MAIN_ONRESUME2SUPER_END");
            _dependentEvents.add("MAIN_ONRESUME2SUPER_END");

            _processes.add("main");

            // The only MAIN marker with a task attached: its end list holds NativeBitmapInitTask
            // as well as the closing MAIN_SUPER2ONRESUMEEND_END, and that closing marker lists
            // both of them back.
            tasksByName.put("MAIN_SUPER2ONRESUMEEND_START",new TaskDescriptor("MAIN_SUPER2ONRESUMEEND_START", true, 4.4975123F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "init_shceduler_internal_task"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("LynxEnvInitTask");
            _endEvents.add("APP_SUPER2ONCREATEEND_END");
            _prerequisiteEvents.add("APP_SUPER2ONCREATEEND_START");
            _prerequisiteEvents.add("BdtrackerInitTask");
            _prerequisiteEvents.add("AlogInitTask");
            _prerequisiteEvents.add("TTNetInitTask");
            _dependentEvents.add("APP_SUPER2ONCREATEEND_START");
            _dependentEvents.add("BdtrackerInitTask");
            _dependentEvents.add("AlogInitTask");
            _dependentEvents.add("TTNetInitTask");

            _processes.add("main");

            // BulletInitTask has the most prerequisites of any task in its phase: the phase start
            // marker plus BdtrackerInitTask, AlogInitTask and TTNetInitTask, all three of which
            // are placed in the two attach-base phases. Its end list also names LynxEnvInitTask,
            // which waits on BulletInitTask, so the two form a short chain inside the phase.
            tasksByName.put("BulletInitTask",new TaskDescriptor("BulletInitTask", true, 40.497513F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "com.ss.android.init.tasks.BulletInitTask"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("MAIN_SUPER2ONRESUMEEND_START");
            _prerequisiteEvents.add("MAIN_ONRESUME2SUPER_START");
            _dependentEvents.add("MAIN_ONRESUME2SUPER_START");

            _processes.add("main");

            // Links MAIN_ONRESUME2SUPER_START to MAIN_SUPER2ONRESUMEEND_START; like the other MAIN
            // links it carries no task.
            tasksByName.put("MAIN_ONRESUME2SUPER_END",new TaskDescriptor("MAIN_ONRESUME2SUPER_END", true, 5.4975123F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "init_shceduler_internal_task"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("APP_SUPER2ONCREATEEND_END");
            _prerequisiteEvents.add("APP_SUPER2ONCREATEEND_START");
            _dependentEvents.add("APP_SUPER2ONCREATEEND_START");

            _processes.add("main");

            // Minimal phase pattern: waits only on APP_SUPER2ONCREATEEND_START and names only
            // APP_SUPER2ONCREATEEND_END, limited to the "main" process.
            tasksByName.put("AppUseTimeMonitorInitTask",new TaskDescriptor("AppUseTimeMonitorInitTask", true, 20.497513F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "com.bytedance.ultraman.init.tasks.AppUseTimeMonitorInitTask"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("APP_SUPER2ONCREATEEND_END");
            _prerequisiteEvents.add("APP_SUPER2ONCREATEEND_START");
            _dependentEvents.add("APP_SUPER2ONCREATEEND_START");

            _processes.add("main");

            // Same minimal pattern as the neighbouring monitor tasks, scoped to "main"; nothing
            // else in the table lists InitAccountTask apart from the two phase markers.
            tasksByName.put("InitAccountTask",new TaskDescriptor("InitAccountTask", true, 20.507463F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "com.bytedance.ultraman.init.tasks.InitAccountTask"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("APP_SUPER2ATTACHBASEEND_END");
            _prerequisiteEvents.add("APP_SUPER2ATTACHBASEEND_START");
            _dependentEvents.add("APP_SUPER2ATTACHBASEEND_START");

            _processes.add("all");

            // BDAuditAntiSurvivalInitTask is one of the seven tasks in the APP_SUPER2ATTACHBASEEND
            // phase; it passes false, lists "all" as its process and has no links beyond the phase
            // markers.
            tasksByName.put("BDAuditAntiSurvivalInitTask",new TaskDescriptor("BDAuditAntiSurvivalInitTask", false, 2212.4976F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "com.ss.android.init.tasks.BDAuditAntiSurvivalInitTask"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("APP_ONCREATE2SUPER_END");
            _prerequisiteEvents.add("APP_ONCREATE2SUPER_START");
            _prerequisiteEvents.add("ABTestInitTask");
            _dependentEvents.add("APP_ONCREATE2SUPER_START");
            _dependentEvents.add("ABTestInitTask");

            _processes.add("main");

            // JatoInitTask waits on ABTestInitTask as well as APP_ONCREATE2SUPER_START, and
            // ABTestInitTask names it in its end list, so within this phase the order runs from
            // ABTestInitTask to JatoInitTask to APP_ONCREATE2SUPER_END.
            tasksByName.put("JatoInitTask",new TaskDescriptor("JatoInitTask", false, 442.4975F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "com.bytedance.ultraman.init.tasks.JatoInitTask"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("APP_SUPER2ONCREATEEND_END");
            _prerequisiteEvents.add("APP_SUPER2ONCREATEEND_START");
            _prerequisiteEvents.add("BulletInitTask");
            _dependentEvents.add("APP_SUPER2ONCREATEEND_START");
            _dependentEvents.add("BulletInitTask");

            _processes.add("main");

            // LynxEnvInitTask is the second step of the BulletInitTask chain: its prerequisites
            // add BulletInitTask to the phase start marker, and its only end event is the phase's
            // closing marker.
            tasksByName.put("LynxEnvInitTask",new TaskDescriptor("LynxEnvInitTask", true, 20.497513F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "com.ss.android.init.tasks.LynxEnvInitTask"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("APP_SUPER2ONCREATEEND_END");
            _prerequisiteEvents.add("APP_SUPER2ONCREATEEND_START");
            _dependentEvents.add("APP_SUPER2ONCREATEEND_START");

            _processes.add("all");

            // ByteSyncInitTask lists "all" as its process, one of the few tasks in this phase that
            // do so, along with SmartRouterInitTask, CommonMonitorInitTask and
            // InitGaiaSlidebackTask.
            tasksByName.put("ByteSyncInitTask",new TaskDescriptor("ByteSyncInitTask", true, 20.497513F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "com.ss.android.init.tasks.ByteSyncInitTask"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("CommonMonitorInitTask");
            _endEvents.add("BulletInitTask");
            _endEvents.add("InitAccountTask");
            _endEvents.add("VideoPlayerInitTask");
            _endEvents.add("InitGaiaSlidebackTask");
            _endEvents.add("AppUseTimeMonitorInitTask");
            _endEvents.add("LockInitTask");
            _endEvents.add("ZlinkInitTask");
            _endEvents.add("ByteSyncInitTask");
            _endEvents.add("GeckoGlobalConfigInitTask");
            _endEvents.add("GeckoInitTask");
            _endEvents.add("LightenInitTask");
            _endEvents.add("LynxEnvInitTask");
            _endEvents.add("LynxMonitorInitTask");
            _endEvents.add("PushStartInitTask");
            _endEvents.add("SmartRouterInitTask");
            _endEvents.add("WebViewMonitorInitTask");
            _endEvents.add("ModuleHookUploadTask");
            _endEvents.add("APP_SUPER2ONCREATEEND_END");
            _prerequisiteEvents.add("APP_ONCREATE2SUPER_END");
            _dependentEvents.add("APP_ONCREATE2SUPER_END");

            _processes.add("all");

            // Widest fan-out in the table: eighteen task names plus the phase's closing marker.
            // APP_SUPER2ONCREATEEND_END lists the same eighteen tasks as prerequisites in a
            // different order; the code here never reads these lists, and membership is what the
            // two sides share.
            tasksByName.put("APP_SUPER2ONCREATEEND_START",new TaskDescriptor("APP_SUPER2ONCREATEEND_START", true, 440.4975F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "init_shceduler_internal_task"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("APP_SUPER2ONCREATEEND_END");
            _prerequisiteEvents.add("APP_SUPER2ONCREATEEND_START");
            _dependentEvents.add("APP_SUPER2ONCREATEEND_START");

            _processes.add("main");

            // LightenInitTask follows the minimal phase pattern and is limited to "main".
            tasksByName.put("LightenInitTask",new TaskDescriptor("LightenInitTask", true, 20.497513F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "com.ss.android.init.tasks.LightenInitTask"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("APP_SUPER2ATTACHBASEEND_END");
            _prerequisiteEvents.add("APP_SUPER2ATTACHBASEEND_START");
            _prerequisiteEvents.add("TTNetInitTask");
            _prerequisiteEvents.add("BdtrackerInitTask");
            _dependentEvents.add("APP_SUPER2ATTACHBASEEND_START");
            _dependentEvents.add("TTNetInitTask");
            _dependentEvents.add("BdtrackerInitTask");

            _processes.add("all");

            // FrankieInitTask is reached from BdtrackerInitTask both directly and through
            // TTNetInitTask, because it lists both together with the phase start marker; its only
            // end event closes the phase.
            tasksByName.put("FrankieInitTask",new TaskDescriptor("FrankieInitTask", true, 2212.5024F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "com.ss.android.init.tasks.FrankieInitTask"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("APP_SUPER2ONCREATEEND_END");
            _prerequisiteEvents.add("APP_SUPER2ONCREATEEND_START");
            _prerequisiteEvents.add("CommonMonitorInitTask");
            _prerequisiteEvents.add("TTNetInitTask");
            _dependentEvents.add("APP_SUPER2ONCREATEEND_START");
            _dependentEvents.add("CommonMonitorInitTask");
            _dependentEvents.add("TTNetInitTask");

            _processes.add("main");

            // WebViewMonitorInitTask waits on CommonMonitorInitTask and TTNetInitTask, the same
            // pair LynxMonitorInitTask waits on; both prerequisite tasks name it in their end
            // lists.
            tasksByName.put("WebViewMonitorInitTask",new TaskDescriptor("WebViewMonitorInitTask", true, 20.497513F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "com.ss.android.init.tasks.WebViewMonitorInitTask"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("APP_SUPER2ONCREATEEND_END");
            _prerequisiteEvents.add("APP_SUPER2ONCREATEEND_START");
            _dependentEvents.add("APP_SUPER2ONCREATEEND_START");

            _processes.add("all");

            // SmartRouterInitTask: minimal phase pattern, process "all".
            tasksByName.put("SmartRouterInitTask",new TaskDescriptor("SmartRouterInitTask", true, 20.497513F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "com.ss.android.init.tasks.SmartRouterInitTask"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("MAIN_ONCREATE2SUPER_START");
            _prerequisiteEvents.add("SPLASH_SUPER2ONRESUMEEND_START");
            _dependentEvents.add("SPLASH_SUPER2ONRESUMEEND_START");

            _processes.add("main");

            // Bridge from the SPLASH chain into the MAIN chain: it follows
            // SPLASH_SUPER2ONRESUMEEND_START and its only end event is MAIN_ONCREATE2SUPER_START,
            // the first MAIN marker.
            tasksByName.put("SPLASH_SUPER2ONRESUMEEND_END",new TaskDescriptor("SPLASH_SUPER2ONRESUMEEND_END", true, 11.497513F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "init_shceduler_internal_task"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("APP_SUPER2ONCREATEEND_END");
            _prerequisiteEvents.add("APP_SUPER2ONCREATEEND_START");
            _dependentEvents.add("APP_SUPER2ONCREATEEND_START");

            _processes.add("main");

            // ModuleHookUploadTask passes false and follows the minimal phase pattern; it is one
            // of the eighteen names in both APP_SUPER2ONCREATEEND lists.
            tasksByName.put("ModuleHookUploadTask",new TaskDescriptor("ModuleHookUploadTask", false, 20.447762F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "com.ss.android.init.tasks.ModuleHookUploadTask"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("MAIN_SUPER2ONRESUMEEND_END");
            _prerequisiteEvents.add("MAIN_SUPER2ONRESUMEEND_START");
            _dependentEvents.add("MAIN_SUPER2ONRESUMEEND_START");

            _processes.add("main");

            // NativeBitmapInitTask is the only task attached to the MAIN chain, sitting between
            // MAIN_SUPER2ONRESUMEEND_START and MAIN_SUPER2ONRESUMEEND_END and passing false.
            tasksByName.put("NativeBitmapInitTask",new TaskDescriptor("NativeBitmapInitTask", false, 2.4975123F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "com.ss.android.init.tasks.NativeBitmapInitTask"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("SPLASH_ONCREATE2SUPER_START");
            _prerequisiteEvents.add("APP_SUPER2ONCREATEEND_START");
            _prerequisiteEvents.add("AppUseTimeMonitorInitTask");
            _prerequisiteEvents.add("LockInitTask");
            _prerequisiteEvents.add("LightenInitTask");
            _prerequisiteEvents.add("InitAccountTask");
            _prerequisiteEvents.add("BulletInitTask");
            _prerequisiteEvents.add("ByteSyncInitTask");
            _prerequisiteEvents.add("GeckoGlobalConfigInitTask");
            _prerequisiteEvents.add("GeckoInitTask");
            _prerequisiteEvents.add("LynxEnvInitTask");
            _prerequisiteEvents.add("LynxMonitorInitTask");
            _prerequisiteEvents.add("WebViewMonitorInitTask");
            _prerequisiteEvents.add("PushStartInitTask");
            _prerequisiteEvents.add("CommonMonitorInitTask");
            _prerequisiteEvents.add("InitGaiaSlidebackTask");
            _prerequisiteEvents.add("SmartRouterInitTask");
            _prerequisiteEvents.add("ModuleHookUploadTask");
            _prerequisiteEvents.add("VideoPlayerInitTask");
            _prerequisiteEvents.add("ZlinkInitTask");
            _dependentEvents.add("APP_SUPER2ONCREATEEND_START");
            _dependentEvents.add("AppUseTimeMonitorInitTask");
            _dependentEvents.add("LockInitTask");
            _dependentEvents.add("LightenInitTask");
            _dependentEvents.add("InitAccountTask");
            _dependentEvents.add("BulletInitTask");
            _dependentEvents.add("ByteSyncInitTask");
            _dependentEvents.add("GeckoGlobalConfigInitTask");
            _dependentEvents.add("GeckoInitTask");
            _dependentEvents.add("LynxEnvInitTask");
            _dependentEvents.add("LynxMonitorInitTask");
            _dependentEvents.add("WebViewMonitorInitTask");
            _dependentEvents.add("PushStartInitTask");
            _dependentEvents.add("CommonMonitorInitTask");
            _dependentEvents.add("InitGaiaSlidebackTask");
            _dependentEvents.add("SmartRouterInitTask");
            _dependentEvents.add("ModuleHookUploadTask");
            _dependentEvents.add("VideoPlayerInitTask");
            _dependentEvents.add("ZlinkInitTask");

            _processes.add("all");

            // Closing marker of the eighteen-task phase, listing every task its start marker fans
            // out to. Its single end event, SPLASH_ONCREATE2SUPER_START, is the only link into the
            // SPLASH chain, so a task added to this phase must also be added here to keep that
            // link downstream of it.
            tasksByName.put("APP_SUPER2ONCREATEEND_END",new TaskDescriptor("APP_SUPER2ONCREATEEND_END", true, 19.497513F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "init_shceduler_internal_task"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("MAIN_ONCREATE2SUPER_END");
            _prerequisiteEvents.add("SPLASH_SUPER2ONRESUMEEND_END");
            _dependentEvents.add("SPLASH_SUPER2ONRESUMEEND_END");

            _processes.add("main");

            // First MAIN marker, entered from SPLASH_SUPER2ONRESUMEEND_END and leading on to
            // MAIN_ONCREATE2SUPER_END.
            tasksByName.put("MAIN_ONCREATE2SUPER_START",new TaskDescriptor("MAIN_ONCREATE2SUPER_START", true, 10.497513F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "init_shceduler_internal_task"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("APP_SUPER2ATTACHBASEEND_START");
            _prerequisiteEvents.add("APP_ATTACHBASE2SUPER_START");
            _prerequisiteEvents.add("AlogInitTask");
            _prerequisiteEvents.add("npth_init");
            _prerequisiteEvents.add("settings_init");
            _dependentEvents.add("APP_ATTACHBASE2SUPER_START");
            _dependentEvents.add("AlogInitTask");
            _dependentEvents.add("npth_init");
            _dependentEvents.add("settings_init");

            _processes.add("all");

            // Closes the first phase: it waits on the root marker and the three tasks the root
            // fans out to (AlogInitTask, npth_init, settings_init), then leads only to
            // APP_SUPER2ATTACHBASEEND_START.
            tasksByName.put("APP_ATTACHBASE2SUPER_END",new TaskDescriptor("APP_ATTACHBASE2SUPER_END", true, 26825.498F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "init_shceduler_internal_task"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("APP_SUPER2ONCREATEEND_START");
            _prerequisiteEvents.add("APP_ONCREATE2SUPER_START");
            _prerequisiteEvents.add("InitMSTask");
            _prerequisiteEvents.add("ABTestInitTask");
            _prerequisiteEvents.add("JatoInitTask");
            _dependentEvents.add("APP_ONCREATE2SUPER_START");
            _dependentEvents.add("InitMSTask");
            _dependentEvents.add("ABTestInitTask");
            _dependentEvents.add("JatoInitTask");

            _processes.add("all");

            // Closes the APP_ONCREATE2SUPER phase by waiting on its start marker plus InitMSTask,
            // ABTestInitTask and JatoInitTask, then leads only to APP_SUPER2ONCREATEEND_START.
            tasksByName.put("APP_ONCREATE2SUPER_END",new TaskDescriptor("APP_ONCREATE2SUPER_END", true, 441.4975F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "init_shceduler_internal_task"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _prerequisiteEvents.add("MAIN_SUPER2ONRESUMEEND_START");
            _prerequisiteEvents.add("NativeBitmapInitTask");
            _dependentEvents.add("MAIN_SUPER2ONRESUMEEND_START");
            _dependentEvents.add("NativeBitmapInitTask");

            _processes.add("main");

            // Terminal node: its end list stays empty, and it is the only entry built that way. It
            // waits on MAIN_SUPER2ONRESUMEEND_START and NativeBitmapInitTask, so every path
            // through the table ends here.
            tasksByName.put("MAIN_SUPER2ONRESUMEEND_END",new TaskDescriptor("MAIN_SUPER2ONRESUMEEND_END", true, 1.4975125F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "init_shceduler_internal_task"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("APP_ATTACHBASE2SUPER_END");
            _prerequisiteEvents.add("APP_ATTACHBASE2SUPER_START");
            _dependentEvents.add("APP_ATTACHBASE2SUPER_START");

            _processes.add("all");

            // The key settings_init differs from the class name in the last argument, whose simple
            // name is InitSettingsTask; other entries refer to the key. It passes false and hangs
            // directly off the root marker.
            tasksByName.put("settings_init",new TaskDescriptor("settings_init", false, 26826.498F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "com.ss.android.init.tasks.InitSettingsTask"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("TTNetInitTask");
            _endEvents.add("FrankieInitTask");
            _endEvents.add("APP_SUPER2ATTACHBASEEND_END");
            _endEvents.add("CommonMonitorInitTask");
            _endEvents.add("BulletInitTask");
            _endEvents.add("PushStartInitTask");
            _prerequisiteEvents.add("APP_SUPER2ATTACHBASEEND_START");
            _dependentEvents.add("APP_SUPER2ATTACHBASEEND_START");

            _processes.add("all");

            // BdtrackerInitTask has the furthest reach of any task: its end list names
            // TTNetInitTask and FrankieInitTask in its own phase, but also CommonMonitorInitTask,
            // BulletInitTask and PushStartInitTask, which sit two phases later. Each of those
            // names it back as a prerequisite, so removing it means editing five other blocks as
            // well as the phase markers.
            tasksByName.put("BdtrackerInitTask",new TaskDescriptor("BdtrackerInitTask", true, 9048.497F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "com.ss.android.init.tasks.BdtrackerInitTask"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("APP_ATTACHBASE2SUPER_END");
            _prerequisiteEvents.add("APP_ATTACHBASE2SUPER_START");
            _dependentEvents.add("APP_ATTACHBASE2SUPER_START");

            _processes.add("all");

            // npth_init is another key that does not match its class's simple name, NpthInitTask;
            // like settings_init it passes false and hangs off the root marker.
            tasksByName.put("npth_init",new TaskDescriptor("npth_init", false, 26826.543F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "com.ss.android.init.tasks.NpthInitTask"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("APP_ONCREATE2SUPER_END");
            _prerequisiteEvents.add("APP_ONCREATE2SUPER_START");
            _dependentEvents.add("APP_ONCREATE2SUPER_START");

            _processes.add("main");

            // InitMSTask follows the phase's start marker and feeds APP_ONCREATE2SUPER_END
            // directly; no other task in its phase lists it, unlike ABTestInitTask and
            // JatoInitTask, which are linked.
            tasksByName.put("InitMSTask",new TaskDescriptor("InitMSTask", true, 442.51245F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "com.bytedance.ultraman.init.tasks.InitMSTask"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("JatoInitTask");
            _endEvents.add("APP_ONCREATE2SUPER_END");
            _prerequisiteEvents.add("APP_ONCREATE2SUPER_START");
            _dependentEvents.add("APP_ONCREATE2SUPER_START");

            _processes.add("main");

            // ABTestInitTask heads the only task chain in the APP_ONCREATE2SUPER phase: its end
            // list names JatoInitTask as well as the closing marker.
            tasksByName.put("ABTestInitTask",new TaskDescriptor("ABTestInitTask", true, 884.4975F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "com.bytedance.ultraman.init.tasks.ABTestInitTask"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("SPLASH_ONRESUME2SUPER_END");
            _prerequisiteEvents.add("SPLASH_SUPER2ONCREATEEND_END");
            _dependentEvents.add("SPLASH_SUPER2ONCREATEEND_END");

            _processes.add("main");

            // SPLASH link entered from SPLASH_SUPER2ONCREATEEND_END and leading on to
            // SPLASH_ONRESUME2SUPER_END.
            tasksByName.put("SPLASH_ONRESUME2SUPER_START",new TaskDescriptor("SPLASH_ONRESUME2SUPER_START", true, 14.497513F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "init_shceduler_internal_task"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("APP_SUPER2ATTACHBASEEND_END");
            _prerequisiteEvents.add("APP_SUPER2ATTACHBASEEND_START");
            _dependentEvents.add("APP_SUPER2ATTACHBASEEND_START");

            _processes.add("main");

            // Test1Task is registered under a key that differs from its class's simple name,
            // TestTask, and it is one of the seven tasks that APP_SUPER2ATTACHBASEEND_END waits
            // on. It lists "main" as its process, inside a phase whose markers carry "all".
            tasksByName.put("Test1Task",new TaskDescriptor("Test1Task", true, 2212.5024F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "com.bytedance.ultraman.init.tasks.TestTask"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("ABTestInitTask");
            _endEvents.add("InitMSTask");
            _endEvents.add("JatoInitTask");
            _endEvents.add("APP_ONCREATE2SUPER_END");
            _prerequisiteEvents.add("APP_SUPER2ATTACHBASEEND_END");
            _dependentEvents.add("APP_SUPER2ATTACHBASEEND_END");

            _processes.add("all");

            // Opens the APP_ONCREATE2SUPER phase after APP_SUPER2ATTACHBASEEND_END and fans out to
            // ABTestInitTask, InitMSTask and JatoInitTask plus its closing marker.
            tasksByName.put("APP_ONCREATE2SUPER_START",new TaskDescriptor("APP_ONCREATE2SUPER_START", true, 2210.4976F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "init_shceduler_internal_task"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("APP_SUPER2ONCREATEEND_END");
            _prerequisiteEvents.add("APP_SUPER2ONCREATEEND_START");
            _dependentEvents.add("APP_SUPER2ONCREATEEND_START");

            _processes.add("main");

            // LockInitTask: minimal phase pattern, limited to "main".
            tasksByName.put("LockInitTask",new TaskDescriptor("LockInitTask", true, 20.497513F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "com.bytedance.ultraman.init.tasks.LockInitTask"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("APP_ATTACHBASE2SUPER_END");
            _endEvents.add("BulletInitTask");
            _prerequisiteEvents.add("APP_ATTACHBASE2SUPER_START");
            _dependentEvents.add("APP_ATTACHBASE2SUPER_START");

            _processes.add("all");

            // AlogInitTask, keyed differently from the class simple name ALogInitTask, hangs off
            // the root marker yet also names BulletInitTask in its end list, a task two phases
            // later that lists AlogInitTask among its prerequisites.
            tasksByName.put("AlogInitTask",new TaskDescriptor("AlogInitTask", false, 26866.547F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "com.ss.android.init.tasks.ALogInitTask"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("APP_SUPER2ATTACHBASEEND_END");
            _prerequisiteEvents.add("APP_SUPER2ATTACHBASEEND_START");
            _dependentEvents.add("APP_SUPER2ATTACHBASEEND_START");

            _processes.add("all");

            // godzilla_init passes false, lists "all" and links only to the
            // APP_SUPER2ATTACHBASEEND markers; its class's simple name is GodzillaInitTask.
            tasksByName.put("godzilla_init",new TaskDescriptor("godzilla_init", false, 2212.4976F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "com.ss.android.init.tasks.GodzillaInitTask"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("BdtrackerInitTask");
            _endEvents.add("TTNetInitTask");
            _endEvents.add("Test1Task");
            _endEvents.add("FrankieInitTask");
            _endEvents.add("ApplogServiceInitTask");
            _endEvents.add("BDAuditAntiSurvivalInitTask");
            _endEvents.add("godzilla_init");
            _endEvents.add("APP_SUPER2ATTACHBASEEND_END");
            _prerequisiteEvents.add("APP_ATTACHBASE2SUPER_END");
            _dependentEvents.add("APP_ATTACHBASE2SUPER_END");

            _processes.add("all");

            // Opens the APP_SUPER2ATTACHBASEEND phase after APP_ATTACHBASE2SUPER_END and fans out
            // to seven tasks plus its closing marker; each of those seven lists this marker among
            // its prerequisites.
            tasksByName.put("APP_SUPER2ATTACHBASEEND_START",new TaskDescriptor("APP_SUPER2ATTACHBASEEND_START", true, 26824.498F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "init_shceduler_internal_task"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("MAIN_SUPER2ONCREATEEND_START");
            _prerequisiteEvents.add("MAIN_ONCREATE2SUPER_START");
            _dependentEvents.add("MAIN_ONCREATE2SUPER_START");

            _processes.add("main");

            // MAIN link between MAIN_ONCREATE2SUPER_START and MAIN_SUPER2ONCREATEEND_START.
            tasksByName.put("MAIN_ONCREATE2SUPER_END",new TaskDescriptor("MAIN_ONCREATE2SUPER_END", true, 9.497513F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "init_shceduler_internal_task"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("SPLASH_SUPER2ONRESUMEEND_END");
            _prerequisiteEvents.add("SPLASH_ONRESUME2SUPER_END");
            _dependentEvents.add("SPLASH_ONRESUME2SUPER_END");

            _processes.add("main");

            // SPLASH link between SPLASH_ONRESUME2SUPER_END and SPLASH_SUPER2ONRESUMEEND_END.
            tasksByName.put("SPLASH_SUPER2ONRESUMEEND_START",new TaskDescriptor("SPLASH_SUPER2ONRESUMEEND_START", true, 12.497513F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "init_shceduler_internal_task"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("SPLASH_ONRESUME2SUPER_START");
            _prerequisiteEvents.add("SPLASH_SUPER2ONCREATEEND_START");
            _dependentEvents.add("SPLASH_SUPER2ONCREATEEND_START");

            _processes.add("main");

            // SPLASH link between SPLASH_SUPER2ONCREATEEND_START and SPLASH_ONRESUME2SUPER_START.
            tasksByName.put("SPLASH_SUPER2ONCREATEEND_END",new TaskDescriptor("SPLASH_SUPER2ONCREATEEND_END", true, 15.497513F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "init_shceduler_internal_task"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("MAIN_SUPER2ONCREATEEND_END");
            _prerequisiteEvents.add("MAIN_ONCREATE2SUPER_END");
            _dependentEvents.add("MAIN_ONCREATE2SUPER_END");

            _processes.add("main");

            // MAIN link between MAIN_ONCREATE2SUPER_END and MAIN_SUPER2ONCREATEEND_END.
            tasksByName.put("MAIN_SUPER2ONCREATEEND_START",new TaskDescriptor("MAIN_SUPER2ONCREATEEND_START", true, 8.497513F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "init_shceduler_internal_task"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("LynxMonitorInitTask");
            _endEvents.add("WebViewMonitorInitTask");
            _endEvents.add("APP_SUPER2ONCREATEEND_END");
            _prerequisiteEvents.add("APP_SUPER2ONCREATEEND_START");
            _prerequisiteEvents.add("BdtrackerInitTask");
            _dependentEvents.add("APP_SUPER2ONCREATEEND_START");
            _dependentEvents.add("BdtrackerInitTask");

            _processes.add("all");

            // CommonMonitorInitTask waits on BdtrackerInitTask as well as the phase start marker,
            // and its end list names LynxMonitorInitTask and WebViewMonitorInitTask, both of which
            // wait on it, so it sits in the middle of a chain of three steps inside the phase.
            tasksByName.put("CommonMonitorInitTask",new TaskDescriptor("CommonMonitorInitTask", true, 60.497513F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "com.ss.android.init.tasks.CommonMonitorInitTask"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("APP_SUPER2ONCREATEEND_END");
            _prerequisiteEvents.add("APP_SUPER2ONCREATEEND_START");
            _dependentEvents.add("APP_SUPER2ONCREATEEND_START");

            _processes.add("all");

            // InitGaiaSlidebackTask: minimal phase pattern, process "all".
            tasksByName.put("InitGaiaSlidebackTask",new TaskDescriptor("InitGaiaSlidebackTask", true, 20.502487F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "com.ss.android.init.tasks.InitGaiaSlidebackTask"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("APP_SUPER2ONCREATEEND_END");
            _prerequisiteEvents.add("APP_SUPER2ONCREATEEND_START");
            _dependentEvents.add("APP_SUPER2ONCREATEEND_START");

            _processes.add("main");

            // ZlinkInitTask: minimal phase pattern, limited to "main".
            tasksByName.put("ZlinkInitTask",new TaskDescriptor("ZlinkInitTask", true, 20.497513F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "com.bytedance.ultraman.init.tasks.ZlinkInitTask"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("SPLASH_SUPER2ONRESUMEEND_START");
            _prerequisiteEvents.add("SPLASH_ONRESUME2SUPER_START");
            _dependentEvents.add("SPLASH_ONRESUME2SUPER_START");

            _processes.add("main");

            // SPLASH link between SPLASH_ONRESUME2SUPER_START and SPLASH_SUPER2ONRESUMEEND_START.
            tasksByName.put("SPLASH_ONRESUME2SUPER_END",new TaskDescriptor("SPLASH_ONRESUME2SUPER_END", true, 13.497513F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "init_shceduler_internal_task"));
        }

        {
            List<String> _endEvents = new ArrayList<>();
            List<String> _prerequisiteEvents = new ArrayList<>();
            List<String> _dependentEvents = new ArrayList<>();
            List<String> _processes = new ArrayList<>();

            _endEvents.add("APP_SUPER2ONCREATEEND_END");
            _prerequisiteEvents.add("APP_SUPER2ONCREATEEND_START");
            _prerequisiteEvents.add("CommonMonitorInitTask");
            _prerequisiteEvents.add("TTNetInitTask");
            _dependentEvents.add("APP_SUPER2ONCREATEEND_START");
            _dependentEvents.add("CommonMonitorInitTask");
            _dependentEvents.add("TTNetInitTask");

            _processes.add("main");

            // LynxMonitorInitTask mirrors WebViewMonitorInitTask exactly, waiting on
            // CommonMonitorInitTask and TTNetInitTask and naming only the phase's closing marker.
            tasksByName.put("LynxMonitorInitTask",new TaskDescriptor("LynxMonitorInitTask", true, 20.497513F, _processes, _endEvents,
                    _prerequisiteEvents, _dependentEvents, "com.ss.android.init.tasks.LynxMonitorInitTask"));
        }
    }

    /**
     * Gives every caller the shared map itself, not a copy, so changes a caller makes through it
     * are seen by all later callers.
     */
    public static Map<String, TaskDescriptor> getTasks() {
        // Population happens lazily on the first call that finds the map empty: the first call
        // fills 56 entries and later calls skip this step, but if a caller empties the returned
        // map the next call rebuilds it.
        if (tasksByName.isEmpty()) {
            populateTasks();
        }
        // Returns the same map instance on every call, whether or not populateTasks ran in this
        // call.
        return tasksByName;
    }
}
