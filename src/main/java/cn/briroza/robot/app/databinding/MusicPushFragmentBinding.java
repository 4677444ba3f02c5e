/*
 * Holds references to the five views of a layout and binds no data to them: a RelativeLayout root
 * holding a RelativeLayout, a title TextView, a SwipeRefreshLayout and a RecyclerView. It has no
 * variables of its own. setVariable only acknowledges id 2 and executeBindings only clears the
 * dirty flags, so the exposed views are set up outside this class. Instances come from the inflate
 * overloads or from bind, which checks the root's tag first.
 */
package cn.briroza.robot.app.databinding;

import android.view.View;

public class MusicPushFragmentBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Every view except the root is located by id into slots 1 to 4. Slot 0 is the root, matched
     * by its tag, which the constructor then clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(cn.briroza.robot.app.R.id.includeTop, 1);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.bbtv_title, 2);
        sViewsWithIds.put(cn.briroza.robot.app.R.id.swp, 3);
        sViewsWithIds.put(cn.briroza.robot.wlxq.R.id.rv, 4);
    }
    // views
    public final android.widget.TextView bbtvTitle;
    public final android.widget.RelativeLayout includeTop;
    private final android.widget.RelativeLayout mboundView0;
    public final android.support.v7.widget.RecyclerView rv;
    public final android.support.v4.widget.SwipeRefreshLayout swp;

    public MusicPushFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The casts expect a RelativeLayout at slots 0 and 1, a TextView at 2, a
        // SwipeRefreshLayout at 3 and a RecyclerView at 4; any other tree throws
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.bbtvTitle = (android.widget.TextView) bindings[2];
        this.includeTop = (android.widget.RelativeLayout) bindings[1];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rv = (android.support.v7.widget.RecyclerView) bindings[4];
        this.swp = (android.support.v4.widget.SwipeRefreshLayout) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only flag this class uses. It only keeps hasPendingBindings true
                // until the next pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 2 is reported as set though nothing is stored; every other id returns false.
        if (2 == variableId) {
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@SuppressWarnings("unused") android.view.View.OnClickListener ClickListener) {
    }
    public android.view.View.OnClickListener getClickListener() {
        return null;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observed fields, so no field change can ever arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is the whole pass. There is no expression to evaluate, so the
            // views keep whatever state other code gives them.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): null
    flag mapping end*/
    public static MusicPushFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MusicPushFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<MusicPushFragmentBinding>inflate(inflater, cn.briroza.robot.wlxq.R.layout.music_push_fragment, root, attachToRoot, bindingComponent);
    }
    public static MusicPushFragmentBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MusicPushFragmentBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then checks and wraps the result through
        // bind.
        return bind(inflater.inflate(cn.briroza.robot.wlxq.R.layout.music_push_fragment, null, false), bindingComponent);
    }
    public static MusicPushFragmentBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MusicPushFragmentBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of music_push_fragment carries this tag; any other view throws before its
        // children are cast.
        if (!"layout/music_push_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MusicPushFragmentBinding(bindingComponent, view);
    }
}
