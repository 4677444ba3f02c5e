/*
 * Lets a list choose a view type for each item and a layout resource for each type.
 */
package cn.briroza.robot.wlxq.adapter.recylerviewAdapter;

public interface MultiItemTypeSupport<T>
{
    int getLayoutId(int itemType);

    int getItemViewType(int position, T t);
}
