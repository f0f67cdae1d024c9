package com.bytedance.lego.init;

import android.util.Log;

import com.bytedance.lego.init.config.InitConfig;
import com.bytedance.lego.init.model.LegoInitStage;
import com.bytedance.lego.init.model.TaskDescriptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runs the startup table of InitTaskRegistry. Each stage has a START and an END marker; a stage's
 * START is passed only when that stage is dispatched (earlier stages that were not dispatched are
 * passed first), and every other node runs as soon as all of its prerequisites have passed. Among
 * nodes that are ready together the higher priority goes first. Each task is created from its
 * class name and run once, on the thread that dispatches the stage.
 */
public class InitScheduler {
    private static final String TAG = "InitScheduler";
    private static final String INTERNAL_TASK = "init_shceduler_internal_task";
    private static final String START_SUFFIX = "_START";

    private static InitConfig sConfig;
    private static final Set<String> sPassed = new HashSet<>();
    private static final List<String> sExecutedTasks = new ArrayList<>();
    private static final Map<String, Throwable> sFailedTasks = new LinkedHashMap<>();

    public static synchronized void init(InitConfig config) {
        sConfig = config;
        sPassed.clear();
        sExecutedTasks.clear();
        sFailedTasks.clear();
    }

    public static synchronized InitConfig getConfig() {
        return sConfig;
    }

    /** Passes every stage up to and including this one, running the tasks that become ready. */
    public static synchronized void onStage(LegoInitStage stage) {
        if (sConfig == null) {
            Log.w(TAG, "onStage " + stage + " before init, ignored");
            return;
        }
        Map<String, TaskDescriptor> tasks = InitTaskRegistry.getTasks();
        for (LegoInitStage s : LegoInitStage.values()) {
            if (s.ordinal() > stage.ordinal()) {
                break;
            }
            String start = s.name() + START_SUFFIX;
            if (sPassed.add(start)) {
                Log.d(TAG, "stage " + s.name());
                runReady(tasks);
            }
        }
    }

    public static synchronized boolean isStagePassed(LegoInitStage stage) {
        return sPassed.contains(stage.name() + START_SUFFIX);
    }

    /** Ids of the tasks that have run, in the order they ran (markers not included). */
    public static synchronized List<String> getExecutedTasks() {
        return Collections.unmodifiableList(new ArrayList<>(sExecutedTasks));
    }

    /** Tasks that could not be created or threw while running, with the cause. */
    public static synchronized Map<String, Throwable> getFailedTasks() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(sFailedTasks));
    }

    private static void runReady(Map<String, TaskDescriptor> tasks) {
        while (true) {
            TaskDescriptor next = null;
            for (TaskDescriptor task : tasks.values()) {
                if (sPassed.contains(task.taskId) || isStageStart(task) || !prerequisitesPassed(task, tasks)) {
                    continue;
                }
                if (next == null || task.priority > next.priority
                        || (task.priority == next.priority && task.taskId.compareTo(next.taskId) < 0)) {
                    next = task;
                }
            }
            if (next == null) {
                return;
            }
            sPassed.add(next.taskId);
            if (!INTERNAL_TASK.equals(next.className) && inThisProcess(next)) {
                execute(next);
            }
        }
    }

    private static boolean isStageStart(TaskDescriptor task) {
        return INTERNAL_TASK.equals(task.className) && task.taskId.endsWith(START_SUFFIX);
    }

    private static boolean prerequisitesPassed(TaskDescriptor task, Map<String, TaskDescriptor> tasks) {
        for (String name : task.prerequisiteEvents) {
            if (tasks.containsKey(name) && !sPassed.contains(name)) {
                return false;
            }
        }
        return true;
    }

    private static boolean inThisProcess(TaskDescriptor task) {
        for (String process : task.processes) {
            if ("all".equals(process)) {
                return true;
            }
            if ("main".equals(process)) {
                if (sConfig.isMainProcess()) {
                    return true;
                }
            } else {
                String name = sConfig.getProcessName();
                if (name != null && name.endsWith(":" + process)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void execute(TaskDescriptor task) {
        long begin = System.currentTimeMillis();
        try {
            Object instance = Class.forName(task.className).newInstance();
            ((Runnable) instance).run();
            sExecutedTasks.add(task.taskId);
            if (sConfig.isDebug()) {
                Log.d(TAG, "ran " + task.taskId + " in " + (System.currentTimeMillis() - begin) + "ms");
            }
        } catch (Throwable t) {
            sFailedTasks.put(task.taskId, t);
            Log.e(TAG, "task " + task.taskId + " failed", t);
        }
    }
}
