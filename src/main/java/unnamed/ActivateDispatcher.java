/*
 * Keeps a fixed list of six activation tasks in a lazily created singleton and starts each one on
 * its own background thread. Tasks run either alone or with a supplied ad loader. When a task
 * reports completion through its callback, the task's name and the extra string it returns are
 * recorded with ActivateStateManager. Because the tasks run concurrently, the list order does not
 * fix the order in which they finish or are recorded.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.deviceActivate.ActivateStateManager;

import java.util.ArrayList;
import java.util.List;

public class ActivateDispatcher {

    /**
     * The holder class delays creating the singleton until getInstance first reads it, and JVM
     * class initialization creates it only once even when calls are concurrent.
     */
    private static class InstanceHolder {
        private static final ActivateDispatcher INSTANCE = new ActivateDispatcher();
    }


    /**
     * Filled only in the constructor and never changed afterwards, so both loops can read it from
     * any caller thread.
     */
    private final List<ActivateTask> tasks = new ArrayList<>();

    private ActivateDispatcher() {
        // HomeActivateTask is reused through its own shared instance, while the other five tasks
        // are created new for this dispatcher.
        tasks.add(HomeActivateTask.getInstance());
        tasks.add(new ScreenActivateTask());
        tasks.add(new BootActivateTask());
        tasks.add(new NetworkActivateTask());
        tasks.add(new SettingsActivateTask());
        tasks.add(new InstallActivateTask());
    }
 
    public static ActivateDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

 
    public void activateAll() {
        for (ActivateTask task : tasks) {
            // 每个激活操作都异步执行
            CommonCachedExecutors.runInThread(() -> runTask(task));
        }
    }

    /**
     * 使用广告加载器执行所有激活任务
     *
     * @param rawAdLoader 原始广告加载器
     */
    public void loadAll(AdLoader rawAdLoader) {
        // A null loader starts no task, so nothing is recorded for this call.
        if (rawAdLoader == null) {
            return;
        }

        for (ActivateTask task : tasks) {
            // 每个激活操作都异步执行
            CommonCachedExecutors.runInThread(() -> runLoadTask(task, rawAdLoader));
        }
    }
 
    private void runTask(ActivateTask task) {
        // Recording happens only inside the callback, so a task that never calls onActivated
        // leaves no record.
        task.activate(new ActivateTask.ActivateCallback() {
            @Override
            public void onActivated(String ext) {
                // 激活完成后，通知 Manager 来记录
                ActivateStateManager.getInstance().recordActivated(task.getName(), ext);
            }
        });
    }

    /**
     * 广告加载任务运行
     *
     * @param originTask 激活任务
     * @param rawAdLoader 广告加载器
     */
    private void runLoadTask(ActivateTask originTask, AdLoader rawAdLoader) {
        originTask.activateWithLoader(rawAdLoader, new ActivateTask.ActivateCallback() {
            @Override
            public void onActivated(String ext) {
                // 激活完成后，通知 Manager 来记录
                ActivateStateManager.getInstance().recordActivated(originTask.getName(), ext);
            }
        });
    }
}
