/*
 * Shows the users bound to this device and lets the user tick some of them and unbind them. On
 * start it asks the presenter for the list by device udid and appkey, and the presenter answers
 * through showUserInfoList, which hands the data to the adapter. Tapping the edit icon puts the
 * adapter into remove mode. In that mode, row taps toggle the adapter's shared isSelected map by
 * position and keep mKaraccountList and the "移除(n)" counter in step. Tapping the counter opens a
 * confirm dialog whose onDeleted callback sends the collected accounts to adminUnbind. Success
 * clears the selection and queries again; failure shows a toast.
 */
package cn.briroza.robot.wlxq.ui.me;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.adapter.BindUserAdapter;
import cn.briroza.robot.wlxq.presenter.me.BindUserInfoContract;
import cn.briroza.robot.wlxq.presenter.me.BindUserInfoPresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.util.Toaster;
import cn.briroza.robot.wlxq.view.dialog.ChatGroupDeletePersonDialog;

import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理绑定用户
 */

public class BindUserMgrFragment extends AppBaseFragment<BindUserInfoContract.BindUserInfoView,BindUserInfoContract.IBindUserInfoPresenter> implements ChatGroupDeletePersonDialog.DeletePersonListener,BindUserInfoContract.BindUserInfoView{
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_edite)
    ImageView mIvEdite;
    @BindView(R.id.lv_mgr_user)
    ListView mLvMgrUser;
    @BindView(R.id.tv_add_count)
    TextView mTvAddCount;

    /**
     * Created in initView; clickEdit and showUserInfoList skip their work while it is still null.
     */
    private BindUserAdapter mgrbindUserAdapter;
    /**
     * Backing list for looking up rows by position. The adapter receives it at construction, and
     * showUserInfoList later replaces the reference with the presenter's list.
     */
    private List<UserInfo> mBindUserInfoList = new ArrayList<>();
    /**
     * Accounts ticked for removal, stored as strings. Its size drives the remove counter, and the
     * whole list is passed to adminUnbind.
     */
    private List<String> mKaraccountList =  new ArrayList<>();

    @Override
    public BindUserInfoContract.IBindUserInfoPresenter initPresenter() {
        // The presenter is given the base fragment's main-thread Handler.
        return new BindUserInfoPresenter(getMainHandler());
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_bind_user_mgr;
    }

    @Override
    protected String getPageTitle() {
        // No title is supplied; the toolbar is hidden in initView and the layout has its own back
        // and edit icons.
        return null;
    }
    @Override
    protected void initData(Bundle data) {
        super.initData(data);
        // Looks up the bound users for this device's udid and appkey from shared preferences; the
        // result arrives in showUserInfoList.
        mPresenter.queryUserListByUniqueInfo(SharedPreferencesHelper.getDeviceUdid(getActivity()),SharedPreferencesHelper.getDeviceAppkey(getActivity()));
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parentView) {
        super.initView(savedInstanceState, parentView);
        getToolBarContainer().setVisibility(View.GONE);

        mgrbindUserAdapter = new BindUserAdapter(this,mBindUserInfoList);
        mLvMgrUser.setAdapter(mgrbindUserAdapter);
        initListViewListener();
    }

    private void initListViewListener() {
        mLvMgrUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Log.d(TAG,"dede");
                // Rows whose auth type is 0 ignore taps, so they can never be selected for
                // removal; other rows react only once clickEdit has turned on remove mode.
                if(mBindUserInfoList.get(position).getAuthType()!= 0){
                    if(mgrbindUserAdapter.isRemove()){
                        // Toggles the row: an unticked row becomes ticked and its account is
                        // appended; a ticked row is unticked and its account is removed.
                        // notifyDataSetChanged redraws the check marks from the static isSelected
                        // map.
                        if (!BindUserAdapter.isSelected.get(position)) {
                            BindUserAdapter.isSelected.put(position, true);
                            mgrbindUserAdapter.notifyDataSetChanged();
                            mKaraccountList.add(mBindUserInfoList.get(position).getKarAccount()+"");
                        }else{
                            BindUserAdapter.isSelected.put(position, false);
                            mgrbindUserAdapter.notifyDataSetChanged();
                            mKaraccountList.remove(mBindUserInfoList.get(position).getKarAccount());

                        }
                        // For example, after two rows are ticked the label reads 移除(2); unticking
                        // both hides it again.
                        if (mKaraccountList.size() > 0) {
                            mTvAddCount.setVisibility(View.VISIBLE);
                            mTvAddCount.setText("移除(" + mKaraccountList.size() + ")");
                        } else {
                            mTvAddCount.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment BindUserMgrFragment.
     */
    public static BindUserMgrFragment newInstance() {
        BindUserMgrFragment fragment = new BindUserMgrFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }




    @OnClick({R.id.iv_back, R.id.tv_add_count, R.id.iv_edite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tv_add_count:
                showConfirmDialog();
                break;
            case R.id.iv_edite:
                clickEdit();
                break;
        }
    }

    /**
     * Enters remove mode: shows the counter, hides the edit icon so the mode cannot be entered
     * twice, and redraws the list. Nothing in this fragment switches remove mode off again.
     */
    private void clickEdit() {
        if (mgrbindUserAdapter != null) {
            mTvAddCount.setVisibility(View.VISIBLE);
            mIvEdite.setVisibility(View.GONE);
            mgrbindUserAdapter.setRemove(true);
            mgrbindUserAdapter.setRemove_list();
            mgrbindUserAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the delete confirmation as a dialog fragment with a fade transition under the tag
     * "df". This fragment is the listener, so confirming leads to onDeleted.
     */
    private void showConfirmDialog() {
        ChatGroupDeletePersonDialog chatGroupRenameDialog = new ChatGroupDeletePersonDialog();
        chatGroupRenameDialog.setDeletePersonListener(this);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        chatGroupRenameDialog.show(ft, "df");
    }

    @Override
    public void onDeleted() {
        // Sends every ticked account with the device udid and appkey. If the counter is tapped
        // straight after clickEdit, nothing is ticked yet and the list is empty.
        mPresenter.adminUnbind(mKaraccountList,SharedPreferencesHelper.getDeviceUdid(getActivity()),SharedPreferencesHelper.getDeviceAppkey(getActivity()));
    }

    @Override
    public void showUserInfoList(List<UserInfo> userInfoList) {
        // The field always takes the new reference, even null. The adapter is updated only when
        // both the adapter and the list exist.
        mBindUserInfoList = userInfoList;
        if(mgrbindUserAdapter != null){
            if(mBindUserInfoList != null) {
                mgrbindUserAdapter.setData(mBindUserInfoList);
            }
        }

    }

    @Override
    public void showDeleteUserFailed(String failReason) {
        Toaster.showShortToast(getActivity(),failReason);
    }

    @Override
    public void showDelteUserSuccess() {
        // After a successful unbind the list is queried again, so the removed users drop out of
        // the view; the reloaded list starts with nothing ticked.
        mKaraccountList.clear();
        // The counter is hidden because the selection was just emptied; the adapter stays in
        // remove mode.
        mTvAddCount.setVisibility(View.GONE);
        mPresenter.queryUserListByUniqueInfo(SharedPreferencesHelper.getDeviceUdid(getActivity()),SharedPreferencesHelper.getDeviceAppkey(getActivity()));
    }



}
