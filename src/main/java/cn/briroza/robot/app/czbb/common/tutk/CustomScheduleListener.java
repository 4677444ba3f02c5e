/*
 * Callback interface that reports whether a scheduled task is currently running.
 */
package cn.briroza.robot.app.czbb.common.tutk;

public interface CustomScheduleListener {

	void onRunningTask(boolean isRunning);

}
