/*
 * Callback pair that a popup uses to report either a confirmed value of type T or a cancel.
 */
package cn.briroza.robot.wlxq.view.music;

public interface OnBtnClickListener<T> {

    void onConfirm(T result);

    void onCancel();
}
