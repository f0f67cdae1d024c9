/*
 * Checks the startup task table against what InitScheduler has run, first right after the
 * Application starts and again once MainActivity is set up. table maps each task id to its
 * descriptor. A descriptor's prerequisiteEvents name other entries, some of them stage markers
 * whose className is MARKER. Before the main screen, a main-process task must have run exactly
 * when every stage it reaches through its prerequisites starts with APP_. After the main screen,
 * each such task must have run. Both rounds also require no failed task, no id listed twice, and
 * every non-marker prerequisite listed earlier than the task.
 */
package start;

import com.bytedance.lego.init.InitScheduler;
import com.bytedance.lego.init.InitTaskRegistry;
import com.bytedance.lego.init.model.LegoInitStage;
import com.bytedance.lego.init.model.TaskDescriptor;
import com.bytedance.ultraman.home.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import apptest.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Application's start: the startup table's tasks, each once, after its prerequisites, at its stage. */
public class StartupTest extends AppTest {
    private static final String MARKER = "init_shceduler_internal_task";

    private final Map<String, TaskDescriptor> table = InitTaskRegistry.getTasks();


    /** The stage markers that a node waits for, through its prerequisites. */
    private Set<String> stagesOf(String node, Set<String> into) {
        // Recurses through non-marker prerequisites and collects the markers it reaches. An id
        // missing from table throws a NullPointerException here.
        for (String pre : table.get(node).prerequisiteEvents) {
            if (MARKER.equals(table.get(pre).className)) into.add(pre);
            else stagesOf(pre, into);
        }
        return into;
    }

    private boolean waitsForMainScreen(TaskDescriptor task) {
        for (String stage : stagesOf(task.taskId, new HashSet<>())) {
            // Any stage without the APP_ prefix lies beyond the Application's start, so one such
            // stage is enough to return true.
            if (!stage.startsWith("APP_")) return true;
        }
        return false;
    }

    private void assertRanOnceInOrder(List<String> ran) {
        assertTrue(InitScheduler.getFailedTasks().toString(), InitScheduler.getFailedTasks().isEmpty());
        // The set of ids is smaller than the list exactly when some id repeats.
        assertEquals("each task once", new HashSet<>(ran).size(), ran.size());
        for (String id : ran) {
            for (String pre : table.get(id).prerequisiteEvents) {
                if (!MARKER.equals(table.get(pre).className)) {
                    // indexOf finds the first entry, which is the only one once the duplicate
                    // check has passed.
                    assertTrue(pre + " before " + id, ran.contains(pre) && ran.indexOf(pre) < ran.indexOf(id));
                }
            }
        }
    }

    @Test
    public void applicationRunsItsStageTasksAndTheLauncherTheRest() {
        List<String> ran = InitScheduler.getExecutedTasks();
        assertRanOnceInOrder(ran);
        assertTrue(InitScheduler.isStagePassed(LegoInitStage.APP_SUPER2ONCREATEEND));
        // Between the two rounds the Application's last stage has passed, but the main activity's
        // stages have not begun.
        assertFalse(InitScheduler.isStagePassed(LegoInitStage.MAIN_ONCREATE2SUPER));
        for (TaskDescriptor task : table.values()) {
            if (MARKER.equals(task.className) || !task.processes.contains("main")) continue;
            // The expected value is !waitsForMainScreen, so each task is checked both ways: it
            // must have run if it waits on no later stage, and must not have run if it does.
            assertEquals(task.taskId, !waitsForMainScreen(task), ran.contains(task.taskId));
        }

        agreePrivacy();
        Robolectric.buildActivity(MainActivity.class).setup();
        ran = InitScheduler.getExecutedTasks();
        assertRanOnceInOrder(ran);
        assertTrue(InitScheduler.isStagePassed(LegoInitStage.MAIN_SUPER2ONRESUMEEND));
        for (TaskDescriptor task : table.values()) {
            if (!MARKER.equals(task.className) && task.processes.contains("main")) assertTrue(task.taskId, ran.contains(task.taskId));
        }
    }
}
