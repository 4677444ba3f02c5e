/*
 * Actions a live-view screen's presenter must support: recording, snapshots, camera switching,
 * two-way audio, position changes, adding accounts and ending the call.
 */
package cn.briroza.robot.app.czbb.common.tutk;

public interface ILiveViewActivityPresenter {

	void startRecord();

	void switchCamera();

	void addOtherAccount();

	void changePosition(final int type);

	void changeDASA(int type);

	void startListener();

	void stopListener();

	void startSpeak();

	void stopSpeak();

	void callOff();

	void stopRecord(final boolean special);

	void initData();

	void snapshot();
}
