/*
 * Lets the user write one message and send it to several chosen contacts at once through the NIM
 * SDK. The arguments supply the contacts, session type and customization. updateContacts drops
 * contacts that are not IM contacts, collects their IM ids into sessionIds, and creates or reloads
 * the InputPanel around a Container holding those accounts. initMembers mirrors the contacts into
 * a grid list that ends with an add tile and a delete tile, and click handling depends on those
 * two tiles staying last. The panel sends through sendMessage, which refuses fewer than two
 * contacts; when sending ends, a one-second delay closes the activity and caches the group
 * locally.
 */
package com.ralbedor.healthservicedoctor.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.choose_contact.ChoosePeopleForMessageRecipientsActivity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.LocalCacheManager;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.ModuleData;
import com.ralbedor.healthservicedoctor.widget.recycleviewitemdivider.GridSpacingItemDecoration;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.actions.ImageAction;
import com.netease.nim.uikit.session.actions.VideoAction;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nim.uikit.session.module.input.InputPanel;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageForGroupFragment extends TFragment implements  ModuleProxy, MultiItemTypeAdapter.OnItemClickListener {

    protected static final String TAG = "MessageForGroupFragment";

    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    protected ArrayList<ContactData> list_people;
    protected ArrayList<String> sessionIds;
    protected SessionTypeEnum sessionType;
    private View rootView;
    protected InputPanel inputPanel;

    /**
     * Grid items: one per contact, then the add tile and the delete tile, so positions size-2 and
     * size-1 are always those two tiles.
     */
    private List<ModuleData> moduleDataList=new ArrayList<>();
    private CommonAdapter adapter;

    // customization
    private SessionCustomization customization;
    /**
     * Static, so it is shared by every instance; when true, the next finished send updates the
     * cached group instead of adding a new one, and the flag is reset to false.
     */
    public static boolean repalceMessageToLocal=false;

    // 聊天背景
    private String backgroudUrl = null;
    /**
     * Delete mode: when true, contact tiles show their delete badge and tapping a contact tile
     * removes that contact.
     */
    private boolean isItemNeedDelete=false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_message_for_group, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: parseIntent creates inputPanel through updateContacts before the
        // interface is set on it, and initMembers fills moduleDataList before the adapter wraps
        // it.
        parseIntent();
        initMembers();
        initAdapter();

        //设置输入面板发送消息后的回调
        inputPanel.setInputPanelInterface(new InputPanel.InputPanelInterface() {
            @Override
            public void sendMessageEnd() {

                final ProgressDialog progressDialog= new ProgressDialog(getActivity());
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("发送中...");
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(false);
                progressDialog.show();

                // After one second the dialog is dismissed and the activity finished only if the
                // fragment is still attached; the cache update and the toast run either way.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() { Activity activity = getActivity(); if (activity != null) { progressDialog.dismiss(); activity.finish(); }

                        // Each send either adds a new cached group or, once the flag was set,
                        // updates the existing one with the current contacts.
                        if(repalceMessageToLocal==false){
                            LocalCacheManager.getInstance().addMessageGroup2LocalCache(list_people);
                        }else {
                            repalceMessageToLocal=false;
                            LocalCacheManager.getInstance().updateMessageGroup2LocalCache(list_people);
                        }
                        ToastUtil.showShortToast("消息已发送");
                    }
                }, 1000);

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

        // While paused no account is marked as the one being chatted with.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        inputPanel.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Marks each session id in turn as the chatting account; with no contacts, nothing is set.
        for(String accountStr:sessionIds){
            NIMClient.getService(MsgService.class).setChattingAccount(accountStr, sessionType);
        }
        // Volume keys drive the voice-call stream while this screen is shown.
        getActivity().setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        setChatBackgroud();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        backgroudUrl = null;
    }

    /**
     * Only records the first contact's background URL in backgroudUrl; it returns early when there
     * are no session ids.
     */
    private void setChatBackgroud() {

        if(sessionIds.size()==0){
            return;
        }

        if (customization != null && customization.contactInfoColleter != null) {
            String backgroudStr = customization.contactInfoColleter.getContactBackgroudUrl(sessionIds.get(0));
            // A non-null URL is stored only when it differs from the current one; a null URL
            // clears the stored value.
            if(backgroudStr != null && !backgroudStr.equals(backgroudUrl)) {
                try {
                    backgroudUrl = backgroudStr;
                }catch (Exception e){
                    Toast.makeText(getActivity(), "背景图片不存在", Toast.LENGTH_LONG).show();
                    customization.contactInfoColleter.clearContactBackgroudUrl(sessionIds.get(0));
                    e.printStackTrace();
                }

            } else if(backgroudStr == null){
                backgroudUrl = null;
            }
        }
    }
    /**
     * ***************************** 初始化 ********************************
     */

    // 从参数中获取联系人、会话类型和定制信息
    @SuppressWarnings("unchecked")
    private void parseIntent() {

        // Contacts, session type and customization arrive as Serializable arguments under
        // "accounts", "type" and "customization".
        list_people = (ArrayList<ContactData>) getArguments().getSerializable("accounts");
        sessionType = (SessionTypeEnum) getArguments().getSerializable("type");
        customization = (SessionCustomization) getArguments().getSerializable("customization");

        // inputPanel is still null here, so this call builds it.
        updateContacts();

        if (customization != null) {
            backgroudUrl = customization.backgroundUri;
        }
    }
    private void initAdapter() {
        adapter = new CommonAdapter<ModuleData>(getActivity(), R.layout.listitem_group, moduleDataList) {
            @Override
            protected void convert(ViewHolder holder, ModuleData item, final int position) {

                holder.setVisible(R.id.iv_module_image,true);
                holder.setVisible(R.id.tv_module_name,true);
                holder.setText(R.id.tv_module_name, item.getName());

                // An empty name marks the add and delete tiles: they show a local drawable and
                // never a delete badge, while contact tiles load a head image by IM id.
                if (item.getName().equals("")){
                    holder.setImageResource(R.id.iv_module_image, item.getImageResourceId());
                    holder.setVisible(R.id.iv_del_item,false);

                }else {
                    holder.setHeadImageFromWeb(R.id.iv_module_image, item.getWebImageId());
                    holder.setVisible(R.id.iv_del_item,isItemNeedDelete);
                }

                //只剩添加和删除按钮时隐藏删除按钮
                if(adapter.getItemCount()==2&&position==moduleDataList.size()-1){
                    holder.setVisible(R.id.iv_del_item,false);
                    holder.setVisible(R.id.iv_module_image,false);
                    holder.setVisible(R.id.tv_module_name,false);
                }
            }
        };
        adapter.setOnItemClickListener(this);
        // Four columns with 4 spacing; true also applies spacing at the edges.
        int spanCount = 4;
        int spacing = 4;
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, true));

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

        //添加联系人
        if(position==moduleDataList.size()-2){
            isItemNeedDelete=false;
            // Request code 1 is matched in onActivityResult; opening the picker also leaves delete
            // mode.
            ChoosePeopleForMessageRecipientsActivity.fragmentStartForResult(this, list_people, 1);
        }
        //删除列表
        else if(position==moduleDataList.size()-1){
            // Rebinding every tile is what shows or hides the delete badges after the toggle.
            isItemNeedDelete=!isItemNeedDelete;
            adapter.notifyDataSetChanged();
        }
        //已经添加的联系人
        else {
            ModuleData item=moduleDataList.get(position);

            // Outside delete mode, tapping a contact tile does nothing.
            if(isItemNeedDelete){
                // Removes the tile, then the matching contact, which also rebuilds sessionIds and
                // reloads the input panel.
                adapter.removeItem(position);
                removeContact(item.getUId());
            }
        }

    }
    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @OnClick({R.id.iv_arrow})
    public void onClick(View view) {

        if (view.getId() == R.id.iv_arrow) {

            // The arrow toggles the grid; setFillAfter keeps the arrow in its rotated pose, and
            // INVISIBLE keeps the grid's layout space.
            if (recyclerView.getVisibility() == View.VISIBLE) {
                //执行缩回动画
                Animation shrinkRecyclerView = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_0_180);
                ivArrow.startAnimation(shrinkRecyclerView);
                shrinkRecyclerView.setFillAfter(true);
                recyclerView.setVisibility(View.INVISIBLE);

            } else {
                //执行展开动画
                Animation extendRecyclerView = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_180_359);
                ivArrow.startAnimation(extendRecyclerView);
                extendRecyclerView.setFillAfter(true);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }
   

    /**
     * ****************************
     * 群成员变化处理
     * ********************************
     */

    private void removeContact(long uId){

        // Removes only the first contact with this UId and skips null entries.
        for( int j=0;j<list_people.size();j++){
            if(list_people.get(j)!=null&&list_people.get(j).getUId()==uId){
                list_people.remove(j);
                break;
            }
        }

        updateContacts();
    }

    // 更新会话账号列表并重新加载输入面板
    private void updateContacts() {

        // Rebuilt from scratch on each call.
        sessionIds =new ArrayList<String>();

        //吧非医信用户去除掉
        if (list_people!=null){
            // Removes non-IM contacts from list_people in place; i-- re-checks the element that
            // shifted into slot i. Null entries are kept.
            for (int i=0;i<list_people.size();i++){
                if (list_people.get(i)!=null&&!MyContactManager.getInstance().isContactForIm(list_people.get(i).getIM_ID())){
                    list_people.remove(i);
                    i--;
                }
            }
        }

        Container container=null;
        // With no contacts the container gets an empty account string and an empty sessionIds.
        if(list_people == null||list_people.size()==0){
            container = new Container(getActivity(), "", sessionType, this);
        }else {
            sessionIds.clear();

            for(int i=0;i< list_people.size();i++){

                if(list_people.get(i)!=null) {
                    sessionIds.add(list_people.get(i).getIM_ID());
                }
            }
            // The first id becomes the container's account, and setAccounts below passes all of
            // them.
            container = new Container(getActivity(), sessionIds.get(0), sessionType, this);
        }

        container.setAccounts(sessionIds);
        // The first call creates the panel with its action list; later calls reload the existing
        // panel with the new container.
        if (inputPanel == null) {
            inputPanel = new InputPanel(getActivity(), container, rootView, getActionList());
            inputPanel.setCustomization(customization);
        } else {
            inputPanel.reload(container, customization);
        }
    }

    /**
     * Image and video actions always come first, followed by any customization actions.
     */
    protected List<BaseAction> getActionList() {
        List<BaseAction> actions = new ArrayList<>();
        actions.add(new ImageAction(getActivity()));
        actions.add(new VideoAction());
        if (customization != null && customization.actions != null) {
            actions.addAll(customization.actions);
        }

        return actions;
    }

    protected boolean isAllowSendMessage(final IMMessage message) {
        // At least two contacts are required; with one contact this shows a toast, returns false
        // and sends nothing.
        if(list_people.size()<2){
            ToastUtil.showShortToast("选择的联系人少于2人");
            return false;
        }

        return true;
    }


    /**
     * ****************************
     * MessageFragment
     * ********************************
     */

    public boolean onBackPressed() {
        // Back is consumed only when the panel reports that it collapsed something.
        if (inputPanel.collapse(true)) {
            return true;
        }

        return false;
    }

    /**
     * ****************************  ModuleProxy **********************************
     */

    @Override
    public boolean sendMessage(IMMessage message) {

        if (!isAllowSendMessage(message)) {
            return false;
        }

        NIMClient.getService(MsgService.class).sendMessage(message,false);

        return true;
    }


    @Override
    public void onInputPanelExpand() {

    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.collapse(false);
    }

    @Override
    public boolean isLongClickEnabled() {
       // Long clicks are disabled while the panel is recording.
       return !inputPanel.isRecording();
    }

    private void initMembers() {
        // Rebuilt from list_people each time so tiles match the current contacts.
        moduleDataList.clear();

        if(list_people!=null){
            for(ContactData contactData:list_people){
                ModuleData moduleData=new ModuleData();
                moduleData.setUId(contactData.getUId());
                moduleData.setName(contactData.getName());
                // Contact head images are loaded by IM id.
                moduleData.setWebImageId(contactData.getIM_ID());

                moduleDataList.add(moduleData);
            }
        }

        //添加添加按钮
        ModuleData moduleDataAdd=new ModuleData();
        moduleDataAdd.setName("");
        moduleDataAdd.setImageResourceId(R.mipmap.ic_add_tag);
        moduleDataList.add(moduleDataAdd);

        //添加删除按钮
        ModuleData moduleDataDelete=new ModuleData();
        moduleDataDelete.setName("");
        moduleDataDelete.setImageResourceId(R.mipmap.ic_delete_tag);
        moduleDataList.add(moduleDataDelete);

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored entirely, including for the input panel.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        // 选择联系人返回结果
        if (requestCode == 1) {
            // The picker returns the complete new contact list, which replaces the current one.
            // updateContacts filters it before initMembers mirrors it, so filtered-out contacts
            // never get tiles.
            list_people = (ArrayList<ContactData>) data.getSerializableExtra("choose_people");
            updateContacts();
            initMembers();
            adapter.notifyDataSetChanged();
        }

        // Every non-cancelled result, including request 1, is also forwarded so the panel's own
        // actions can handle theirs.
        inputPanel.onActivityResult(requestCode, resultCode, data);

    }

}
