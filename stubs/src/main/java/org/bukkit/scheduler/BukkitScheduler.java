// Stand-in for the server API: sync tasks run on the server's thread once their delay in ticks has
// passed; async tasks run at once, each on a thread of its own.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
	private long currentTick = 0;
	private int lastId = 0;
	private final List<Thread> asyncTasks = new ArrayList<>();

	public synchronized int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		tasks.put(task, currentTick + delay);
		return ++lastId;
	}

	public synchronized void runTaskAsynchronously(Plugin plugin, Runnable task) {
		Thread thread = new Thread(task);
		thread.setDaemon(true);
		asyncTasks.add(thread);
		thread.start();
	}

	/** Waits until the async tasks started so far have ended. */
	public void awaitAsyncTasks() throws InterruptedException {
		List<Thread> started;
		synchronized (this) {
			started = new ArrayList<>(asyncTasks);
			asyncTasks.clear();
		}
		for (Thread thread : started) thread.join();
	}

	/** One server tick, 1/20 s: runs each task that is due. */
	public synchronized void tick() {
		currentTick++;
		List<Runnable> due = new ArrayList<>();
		tasks.entrySet().removeIf(task -> task.getValue() <= currentTick && due.add(task.getKey()));
		due.forEach(Runnable::run);
	}
}
