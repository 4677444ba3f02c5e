/*
 * Switches which fragment is visible inside a container, in one of two modes. In the first, init
 * adds every fragment at once and select only hides and shows them. In the second,
 * initBaseFragmentList adds only the first fragment, and selectBaseFragment adds the others on
 * their first selection. The matching init must run before any select call, and every call builds
 * and commits its own transaction.
 */
package cn.briroza.robot.wlxq.gangxiang.widght;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.briroza.robot.wlxq.gangxiang.base.BaseFragment;

import java.util.List;

public class FragmentFrameLayout extends FrameLayout{

    /**
     * Holds the transaction being built. Each public method begins a fresh one before the hide
     * helpers append to it, because a committed transaction cannot be reused.
     */
    private FragmentTransaction fragmentTransaction;
    private List<Fragment> fragmentList;
    private List<BaseFragment> baseFragmentList;

    private FragmentManager fragmentManager;

    private int currIndex;

    private int mlayoutId;

    public FragmentFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public FragmentFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FragmentFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Lazy setup used by selectBaseFragment: only the first fragment is added now, and the others
     * are added on first selection. isAdd records which ones were added. The list must not be
     * empty, since index 0 is read.
     */
    public void initBaseFragmentList(List<BaseFragment> baseFragmentList, FragmentManager fragmentManager, int layoutId){
        mlayoutId = layoutId;
        this.baseFragmentList = baseFragmentList;
        this.fragmentManager = fragmentManager;
        this.fragmentTransaction = fragmentManager.beginTransaction();
        dismissAllFragment();
        BaseFragment defaultFrangment = this.baseFragmentList.get(0);
        defaultFrangment.isAdd = true;
        this.fragmentTransaction.add(layoutId, defaultFrangment);
        this.fragmentTransaction.show(defaultFrangment);
        // commitAllowingStateLoss does not throw when the activity state is already saved, but the
        // change may then be lost on restore.
        this.fragmentTransaction.commitAllowingStateLoss();
    }

    public void init(List<Fragment> fragmentList, FragmentManager fragmentManager, int layoutId){
        this.fragmentList = fragmentList;
        this.fragmentManager = fragmentManager;
        this.fragmentTransaction = fragmentManager.beginTransaction();
        dismissAllFragment();
        // The list must not be empty, since index 0 is read and becomes the fragment shown first.
        Fragment defaultFrangment = this.fragmentList.get(0);
        // Every fragment is added up front, so later switching never adds or removes any fragment
        // and only toggles visibility.
        for (int i = 0; i < this.fragmentList.size(); i++) {
            Fragment fg = this.fragmentList.get(i);
            this.fragmentTransaction.add(layoutId, fg);
        }
        this.fragmentTransaction.show(defaultFrangment);
        this.fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Adds and shows one fragment without hiding anything and without recording it in either list,
     * so select calls leave it alone.
     */
    public void init(Fragment fragment, FragmentManager fragmentManager, int layoutId){
        this.fragmentManager = fragmentManager;
        this.fragmentTransaction = this.fragmentManager.beginTransaction();
        this.fragmentTransaction.add(layoutId, fragment);
        this.fragmentTransaction.show(fragment);
        this.fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Only appends hide operations to fragmentTransaction, so it must run after beginTransaction.
     * It does nothing while the list is null or empty.
     */
    private void dismissAllFragment() {
        if(fragmentList != null && fragmentList.size() > 0){
            for (int i = 0; i < fragmentList.size(); i++) {
                Fragment fg = fragmentList.get(i);
                this.fragmentTransaction.hide(fg);
            }
        }
    }

    private void dismissAllBaseFragment() {
        if(baseFragmentList != null && baseFragmentList.size() > 0){
            for (int i = 0; i < baseFragmentList.size(); i++) {
                Fragment fg = baseFragmentList.get(i);
                this.fragmentTransaction.hide(fg);
            }
        }
    }

    /**
     * Requires init with a list first. For example, select(2) with three fragments hides all three
     * and then shows the third, leaving one visible. The parameter shadows the field and is not
     * stored.
     */
    public void select(int currIndex){
        this.fragmentTransaction = this.fragmentManager.beginTransaction();
        dismissAllFragment();
        this.fragmentTransaction.show(fragmentList.get(currIndex));
        this.fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Requires initBaseFragmentList first, which sets the list, the manager and the container id
     * used here.
     */
    public void selectBaseFragment(int currIndex){
        this.fragmentTransaction = this.fragmentManager.beginTransaction();
        BaseFragment fragment = baseFragmentList.get(currIndex);
        dismissAllBaseFragment();
        // 懒加载：首次选中时才添加
        if(!fragment.isAdd){
            this.fragmentTransaction.add(mlayoutId, fragment);
            fragment.isAdd = true;
        }
        // The hides, the optional add and this show share one commit. For example, selecting index
        // 1 after index 0 hides 0 and adds and shows 1 at once.
        this.fragmentTransaction.show(baseFragmentList.get(currIndex));
        this.fragmentTransaction.commitAllowingStateLoss();
    }
}
