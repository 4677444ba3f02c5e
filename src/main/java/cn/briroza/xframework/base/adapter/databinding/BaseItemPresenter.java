package cn.briroza.xframework.base.adapter.databinding;

/**
 * 列表项的点击处理者, 由各个 item 布局的 binding 在点击和长按时回调, 带上该项的数据和位置.
 */
public interface BaseItemPresenter<T> {

    void onItemClick(T data, int position);

    /**
     * @return 是否消费了长按
     */
    boolean onItemLongClick(T data, int position);
}
