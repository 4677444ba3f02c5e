/*
 * Shows every member of a chat group in a five-column grid, followed by tiles that open the
 * add-member and delete-member screens. initData reads the group id and member list from the
 * arguments and keeps a copy with members only. It then appends two placeholder tiles and drops
 * the second one for anyone who is not the group owner. initView builds the grid from these
 * entries and shows the member count, and the click listener maps the last grid positions to the
 * two screens.
 */
package cn.briroza.robot.wlxq.ui.chat;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.adapter.ChatGroupPersonAdapter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.view.WrappableGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//群聊天所有成员界面
public class ChatGroupAllPersonFragment extends AppBaseFragment{
    @BindView(R.id.tv_group_count)
    TextView mTvGroupCount;
    @BindView(R.id.ll_chat_group_person)
    LinearLayout mLlChatGroupPerson;
    @BindView(R.id.rv_group_person)
    RecyclerView mRvGroupPerson;
    private ChatGroupPersonAdapter mChatGroupPersonAdapter;
    private String mGroupId;
    /**
     * Holds the members plus the tiles appended in initData, and click positions are measured
     * against its size.
     */
    private List<UserInfo> mUserInfoArrayList = new ArrayList<>();
    /**
     * Holds members only, without tiles; it is used for the count and passed on to the add and
     * delete screens.
     */
    private List<UserInfo> mOriginList;
    /**
     * Looked up in initData; comparing its owner with the current user decides whether the delete
     * tile exists and how clicks map to screens.
     */
    private EMGroup mEMGroup;

    @Override
    protected int getContentView() {
        return R.layout.fragment_chat_group_all_person;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.chat_all_person_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        initPersonRecyclerView();
        // Counts mOriginList so the tiles are left out, e.g. 3 members show "(3人)". Only initData
        // sets mOriginList, so initData must have run before this line.
        mTvGroupCount.setText("(" + mOriginList.size() + "人)");
        initListener();
    }

    private void initPersonRecyclerView() {
        WrappableGridLayoutManager gridLayoutManager = new WrappableGridLayoutManager(getActivity(), 5);
        // The adapter is given whatever list mUserInfoArrayList holds at this moment.
        mChatGroupPersonAdapter = new ChatGroupPersonAdapter(R.layout.item_chat_group_person, mUserInfoArrayList);
        mRvGroupPerson.setLayoutManager(gridLayoutManager);
        mRvGroupPerson.setAdapter(mChatGroupPersonAdapter);
    }

    private void initListener() {
        mChatGroupPersonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("groupId", mGroupId);
                // The cast holds because initData always builds mOriginList as an ArrayList, which
                // is Serializable.
                bundle.putSerializable("userList", (Serializable) mOriginList);
                // The owner's list ends with both tiles, e.g. 3 members give 5 entries, so
                // position 4 opens the delete screen and position 3 the add screen; taps on member
                // positions do nothing.
                if(EMClient.getInstance().getCurrentUser().equals(mEMGroup.getOwner())){
                    if(position==mUserInfoArrayList.size()-1) {
                        ActivityUtils.startActivity(ChatGroupAllPersonFragment.this, ChatGroupPersonDeleteFragment.class, bundle);
                    }else if(position==mUserInfoArrayList.size()-2){
                        ActivityUtils.startActivity(ChatGroupAllPersonFragment.this, ChatGroupAddPersonFragment.class, bundle);
                    }
                }else{
                    // A non-owner has only the first tile, so the last position (3 when there are
                    // 3 members) opens the add screen.
                    if(position==mUserInfoArrayList.size()-1){
                        ActivityUtils.startActivity(ChatGroupAllPersonFragment.this, ChatGroupAddPersonFragment.class, bundle);
                    }
                }
            }
        });
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        mGroupId = getArguments().getString("groupId");
        mUserInfoArrayList= (List<UserInfo>) getArguments().getSerializable("allUser");
        // Copied before the tiles are appended so that it stays members only.
        mOriginList = new ArrayList<>(mUserInfoArrayList);
        // Appends two placeholder entries with empty nick names, first the R.drawable.jia tile and
        // then the R.drawable.jian tile; the click mapping depends on this order.
        for (int i = 0; i < 2; i++) {
            UserInfo userInfo = new UserInfo();
            userInfo.setNickName("");
            if (i == 0) {
                // The avatar is an android.resource URI built from a package name and the numeric
                // drawable id.
                userInfo.setAvatarURL("android.resource://com.altemex.karrobot/drawable/" + R.drawable.jia);
            }else if (i == 1) {
                userInfo.setAvatarURL("android.resource://com.altemex.karrobot/drawable/" + R.drawable.jian);
            }
            mUserInfoArrayList.add(userInfo);
        }
        mEMGroup = EMClient.getInstance().groupManager().getGroup(mGroupId);
        // For anyone but the owner the last entry, the R.drawable.jian tile, is removed, so only
        // the tile that opens the add screen remains.
        if(!EMClient.getInstance().getCurrentUser().equals(mEMGroup.getOwner())){
            mUserInfoArrayList.remove(mUserInfoArrayList.size() -1);
        }
    }
}
