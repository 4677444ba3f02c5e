package cn.briroza.robot.wlxq.gangxiang.base;

/**
 * 放在 FragmentFrameLayout 里切换的 Fragment，isAdd 记录是否已经加到 FragmentManager
 */
public abstract class BaseFragment extends BaseV4Fragment {

    public boolean isAdd;
}
