package cn.briroza.robot.wlxq.ui.easeui.base;

/**
 * MVP 的 V 层标记接口, P 为与之配对的 Presenter 类型.
 */
public interface AppBaseView<P> {
}
