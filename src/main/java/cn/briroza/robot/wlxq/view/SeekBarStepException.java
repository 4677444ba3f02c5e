/*
 * Checked error for a rejected SeekBarStep range or value.
 */
package cn.briroza.robot.wlxq.view;

/**
 * SeekBarStep 的取值范围或当前值不合法.
 */
public class SeekBarStepException extends Exception {
    public SeekBarStepException(String message) {
        super(message);
    }
}
