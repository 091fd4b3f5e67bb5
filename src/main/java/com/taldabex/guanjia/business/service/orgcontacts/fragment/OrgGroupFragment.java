/*
 * Shows the user's discussion conversations in a pull-to-refresh list, opens the matching chat
 * screen when a row is tapped, and starts group creation. The base fragment's hooks drive it:
 * setListener registers a discussion-only change listener with the conversation manager, getData
 * starts a remote menu check and builds the list, and updateView rebuilds the adapter and empty
 * view before calling refreshDiscussConversation to fill it. The change listener and the menu
 * check's success path both lead back into that refresh, so list rows come from the manager's
 * discussion list, not from the pull-to-refresh response. mActivity is set on attach and cleared
 * on detach, and updateView checks it before touching views.
 */
package com.taldabex.guanjia.business.service.orgcontacts.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.home.webrequest.HomeService;
import com.taldabex.guanjia.business.message.home.bean.RongImConversationBeanV24;
import com.taldabex.guanjia.business.message.home.viewmode.GJConversationManager;
import com.taldabex.guanjia.business.service.orgcontacts.adapter.OrgGroupAdapter;
import com.taldabex.guanjia.business.service.orgcontacts.cache.OrgCacheManager;
import com.taldabex.guanjia.framework.fragment.GJBaseFragment;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.taldabex.guanjia.framework.utils.GJCommonViewUtils;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import io.rong.imlib.model.Conversation;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrgGroupFragment extends GJBaseFragment implements View.OnClickListener {

    private RefreshableListView orgGroupLv;
    private RelativeLayout addGroupLayout;
    private TextView addGroupBtn;
    private Activity mActivity;
    /**
     * Null until the remote menu check succeeds; only an explicit false switches the empty view to
     * the "not enabled" message, so null and true behave the same.
     */
    private Boolean hasTongxunlu;

    private OrgGroupAdapter orgGroupAdapter;
    // 讨论组会话变化的监听，视图销毁时移除
    private GJConversationManager.RongImSetChangedListener conversationChangeListener;

    @Override
    protected int getQdContentView() {
        return R.layout.orgcontacts_fragment_group;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Starts an org-wide cache update only when the person cache is empty; createOrgGroup
        // needs this cache to be non-empty before it opens the create-group screen, and otherwise
        // shows a wait toast.
        if (OrgCacheManager.getIntance().getAllPerson().size() == 0) {
            OrgCacheManager.getIntance().updateAllOrg();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Used to build empty views, and checked in updateView, which can also run from the
        // asynchronous menu-check callback.
        mActivity = activity;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in setListener; without it the manager would keep calling
        // refreshDiscussConversation after this fragment's views are gone.
        GJConversationManager.getInstance().removemConversationsetChangeListener(conversationChangeListener);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }


    private void assignViews() {
        orgGroupLv = (RefreshableListView) findViewById(R.id.org_group_lv);
        addGroupLayout = (RelativeLayout) findViewById(R.id.add_group_layout);
        addGroupBtn = (TextView) findViewById(R.id.add_group_btn);
    }

    @Override
    protected void initView() {
        assignViews();
    }

    @Override
    protected void setListener() {
        addGroupBtn.setOnClickListener(this);

        // Registered for DISCUSSION only, so changes to private or group conversations do not
        // refresh this list; the reference is kept so onDestroyView can remove the same instance.
        GJConversationManager.getInstance().addmConversationsetChangeListener(conversationChangeListener = new GJConversationManager.RongImSetChangedListener() {
            @Override
            public void onNotifyDataSetChanged() {
                refreshDiscussConversation();
            }
        }, Conversation.ConversationType.DISCUSSION);

        orgGroupLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The fetched list is ignored; each of the three callbacks only ends the refresh
                // indicator, and the rows themselves change only when refreshDiscussConversation
                // runs.
                GJConversationManager.getInstance().getAllConversationListFromServer(new GJConversationManager.RongImAllConversationListener() {
                    @Override
                    public void onGetAllConversationSuccess(List<RongImConversationBeanV24> rongImConversationBeanV24s) {
                        orgGroupLv.onRefreshComplete();
                    }

                    @Override
                    public void onGetAllConversationFail(String s) {
                        orgGroupLv.onRefreshComplete();
                    }

                    @Override
                    public void onRongNotReady(String s) {
                        orgGroupLv.onRefreshComplete();
                    }
                });
            }
        });

        orgGroupLv.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the row through the adapter the list view actually holds, so the position
                // is resolved against that adapter rather than orgGroupAdapter directly.
                RongImConversationBeanV24 item = (RongImConversationBeanV24) parent.getAdapter().getItem(position);
                // Opens the IM screen that matches the conversation type, passing title and target
                // id; any other type matches no case and the tap does nothing.
                switch (item.getConversationType()) {
                    case PRIVATE:
                        PageManager.getInstance().start2IMPrivateActivity(mContext, item.getConversationTitle(), item.getTargetId());
                        break;
                    case GROUP:
                        PageManager.getInstance().start2IMGroupActivity(mContext, item.getConversationTitle(), item.getTargetId());
                        break;
                    case DISCUSSION:
                        PageManager.getInstance().start2IMDiscussionActivity(mContext, item.getConversationTitle(), item.getTargetId());
                        break;
                }
            }
        });

    }

    @Override
    protected void getData() {
        // The menu check is asynchronous, so updateView first runs with hasTongxunlu still at its
        // prior value (null on first load); a successful check calls updateView again with the new
        // flag.
        checkTongxunlu();
        updateView();
    }


    private void checkTongxunlu() {
        HomeService service = new HomeService();
        // On failure both empty callbacks leave hasTongxunlu unchanged, so the empty view keeps
        // its previous message.
        service.checkAppMenu(UserInfoUtil.getInstance().getPuserId(), "TONGXUNLU", new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String result) {
                GJBaseParser<Boolean> mParser = new GJBaseParser<Boolean>(Boolean.class, result, GJBaseParser.ParseType.
                        TypeParseJson) {
                    @Override
                    public Object parseJson(String jsonStr) throws JSONException {
                        // Stays null when the response reports an error or has no "data" object;
                        // if "data" exists but lacks "result", optBoolean yields false, which
                        // shows the "not enabled" message.
                        Boolean bl = null;
                        JSONObject json = new JSONObject(jsonStr);
                        parseError(json);
                        if (isSuccess()) {
                            JSONObject obj = json.optJSONObject("data");
                            if (obj != null) {
                                bl = obj.optBoolean("result");
                            }
                        }
                        return bl;
                    }
                };

                // A successful parse that returned null resets hasTongxunlu to null, which
                // restores the default empty view.
                if (mParser.isSuccess()) {
                    hasTongxunlu = (Boolean) mParser.getResult();
                    updateView();
                }

            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {

            }


        });
    }


    @Override
    protected void updateView() {
        super.updateView();
        // Skips all view work when not attached or the activity is finishing, for example when the
        // menu check returns after the user has left.
        if (mActivity == null || mActivity.isFinishing()) return;

        // A fresh adapter on every call drops the previous rows; refreshDiscussConversation
        // refills it at the end of this method.
        orgGroupAdapter = new OrgGroupAdapter(mContext);

        orgGroupLv.setAdapter(orgGroupAdapter);

        View v;
        // Missing property id takes priority over the menu flag: with no property id and
        // hasTongxunlu false, the permission message is shown, not the "not enabled" one.
        if (UserInfoUtil.getInstance().getPropertyId() == null) {
            v = GJCommonViewUtils.createSingleEmptyView(mActivity, "您暂无权限查看通讯录，请联系物业管理员");
        } else {
            if (hasTongxunlu != null && hasTongxunlu == false) {
                v = GJCommonViewUtils.createSingleEmptyView(mActivity, "暂未开通通讯录功能，企业群不可用");
            } else {
                // The default empty view carries its own create action, routed through the same
                // cache check as the header button.
                v = GJCommonViewUtils.createSingleEmptyView(mActivity, "还没有企业群", "创建企业群",
                        new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                createOrgGroup();
                            }
                        });
            }
        }

        orgGroupLv.setEmptyView(v);
        // 获取数据
        refreshDiscussConversation();
    }

    private void refreshDiscussConversation() {

        // Hides the header add-group layout while the list is null or empty, so in that state only
        // the empty view is visible; it shows again once at least one discussion exists.
        orgGroupAdapter.setList(GJConversationManager.getInstance().getAllDiscussConversation());

        if (orgGroupAdapter.getList() == null || orgGroupAdapter.getList().size() == 0) {
            addGroupLayout.setVisibility(View.GONE);
        } else {
            addGroupLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        // Only the add-group button is registered with this listener; other ids fall through
        // silently.
        switch (v.getId()) {
            case R.id.add_group_btn:
                createOrgGroup();
                break;
        }
    }

    private void createOrgGroup() {
        // Creation requires the org person cache to be loaded; while it is empty, a toast asks the
        // user to wait instead of opening the screen.
        if (OrgCacheManager.getIntance().getAllPerson().size() > 0) {
            PageManager.getInstance().start2CreateGroupActivity(mContext);
        } else {
            Toast.makeText(mContext, "正在获取组织架构,请稍等", Toast.LENGTH_SHORT).show();
        }
    }
}
