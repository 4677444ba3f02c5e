/*
 * Generic single-method callback that hands one result of type T back.
 */
package cn.briroza.robot.wlxq.presenter;

public interface NetDataCallback<T> {
	public void onCallBack(T dataType);
}
