/*
 * Lists the contacts that MyContactManager delivers, sorted by their pinyin sort letters, with a
 * letter header at the start of each group and a side letter bar that jumps to the first contact
 * of a letter. Contacts arrive through the callback registered in onCreate and removed in
 * onDestroy. Each delivery gets sort letters from CharacterParser, is sorted by
 * ContactPinyinComparator into the shared static list, and redraws the adapter. The launch intent
 * sets the mode: startForResult hands the tapped contact back to the caller, while start names a
 * class that is opened with the contact. A class name containing SpecialArchivesActivity first
 * fetches that person's special archive list from the server.
 */
package com.ralbedor.healthservicedoctor.activity.choose_contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.activity.SpecialArchivesActivity;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.utils.pinyin.CharacterParser;
import com.ralbedor.healthservicedoctor.utils.pinyin.ContactPinyinComparator;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.widget.SideBar;
import com.ralbedor.healthservicedoctor.widget.popwindow.PhoneAndVerificationWindow;
import com.ralbedor.healthservicedoctor.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

/**
 * Description: 选择通讯录联系人界面 ------ 没有搜索功能！
 */
public class ChoosePeopleAcitivity extends BaseCompatActivity implements MyContactManager.ContactsCallback {

    @BindView(R.id.toolbar_title)
    TextView                   toolbarTitle;
    @BindView(R.id.sidebar)
    SideBar                    sideBar;
    @BindView(R.id.dialog)
    TextView                   tv_dialog;
    @BindView(R.id.recyclerview_contacts)
    RecyclerView               mRecyclerView;


    /**
     * Static, so every instance of this activity shares one list. updateContactList clears and
     * refills this same object in place, and the adapter was built over it.
     */
    private static List<ContactData>         list_contact = new ArrayList<>();    // 所有联系人(带字母的)
    private        CommonAdapter             adapter;
    private        CharacterParser           characterParser;              // 拼音解析
    private        ContactPinyinComparator   pinyinComparator;             // 排序

    /**
     * Set from the "data" extra, which only startForResult puts in (as true).
     */
    private        boolean isFromResultCall=false;  // 该类是否是 startActivityForResult
    /**
     * Null when launched through startForResult, since only start puts the "activity_class" extra.
     */
    private String className=null;
    /**
     * Stays null if className is empty or Class.forName cannot find it; a tap in non-result mode
     * then opens nothing.
     */
    private Class activity=null;

    /**
     * startActivityForResult 启动该类
     * @param activity
     * @param requestCode
     */
    public static void startForResult(Activity activity,int requestCode) {
        Intent intent = new Intent(activity, ChoosePeopleAcitivity.class);
        intent.putExtra("data",true);
        // With SINGLE_TOP, an instance already on top of the task is reused instead of a second
        // one being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);  //设置栈
        activity.startActivityForResult(intent,requestCode);
    }
    public static void  start(Activity activity,String className) {
        Intent intent = new Intent(activity, ChoosePeopleAcitivity.class);
        intent.putExtra("activity_class", className);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);  //设置栈
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_people);
        ButterKnife.bind(this);
        // Views must be bound before any step below reads them.
        setToolBar(R.id.toolbar, true);

        toolbarTitle.setText("选择联系人");
        parseIntent();
        initAdapter();
        // Registered only after initAdapter, because contactsDataBack sorts with pinyinComparator
        // and notifies adapter, and both are set there.
        MyContactManager.getInstance().addContactsCallback(this);
    }

    /**
     * 解析 intent
     */
    private void parseIntent() {
        isFromResultCall = getIntent().getBooleanExtra("data", false);
        className=getIntent().getStringExtra("activity_class");
        if( TextUtils.isEmpty(className) )
            return;
        try {
            activity=Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void initAdapter() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new ContactPinyinComparator();
        sideBar.setTextView(tv_dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // The touched letter's first char is passed as its char code. For example, "B"
                // becomes 66 and is matched against uppercased sort letters; -1 means no contact
                // has that letter, and the list stays where it is.
                int position = getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mRecyclerView.scrollToPosition(position);
                    LinearLayoutManager l = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    // The offset of 0 pins the group's first item to the top. scrollToPosition
                    // alone only brings it into view.
                    l.scrollToPositionWithOffset(position, 0);  // 滚动
                }
            }
        });

        adapter = new CommonAdapter<ContactData>(this, R.layout.listitem_contacts_with_index, list_contact) {
            @Override
            protected void convert(ViewHolder holder, ContactData contactData, int position) {
                holder.setText(R.id.tv_name, contactData.getName());
                holder.setText(R.id.tv_address, contactData.getAddress());
                holder.setHeadViewImage(R.id.iv_head, contactData.getIM_ID());
                // A header shows at position 0 and wherever the sort letters differ from the
                // previous item. For sort letters A, A, B, headers appear at 0 and 2, which relies
                // on the list being sorted.
                if (position == 0) {
                    holder.setVisibleOrGone(R.id.rlty_group_name, true);
                    holder.setText(R.id.tv_group_name, contactData.getSortLetters());
                } else {
                    //上一个item的值
                    if (list_contact.get(position).getSortLetters() != null &&
                            !list_contact.get(position).getSortLetters().equals(list_contact.get(position - 1).getSortLetters())) {
                        holder.setVisibleOrGone(R.id.rlty_group_name, true);
                        holder.setText(R.id.tv_group_name, contactData.getSortLetters());
                    } else {
                        holder.setVisibleOrGone(R.id.rlty_group_name, false);
                    }
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Reads from the adapter's data, which is list_contact at the tapped position.
                ContactData contact = (ContactData) adapter.getDatas().get(position);
                if( isFromResultCall ) {
                    Intent intent = new Intent();
                    intent.putExtra("contactData",contact);
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                } else {
                    // Special archives are not opened directly; the archive list is fetched first,
                    // and GET_CLASSIFLIST opens the screen only if it is non-empty.
                    if( className.contains("SpecialArchivesActivity") ) {// 专项档案
                        GET_CLASSIFLIST(contact);
                        return;
                    }
                    if( activity == null )
                        return;
                    Intent intent = new Intent(ChoosePeopleAcitivity.this, activity);
                    intent.putExtra("contactData", contact);
                    startActivity(intent);
                }
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(adapter);
    }

    //根据sortKey转换后的值将首次出现的该首字母的位置返回
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < list_contact.size(); i++) {
            String sortKey = list_contact.get(i).getSortLetters();
            char firstChar = sortKey.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so later contact deliveries no longer reach this finished activity.
        MyContactManager.getInstance().removeContactsCallback(this);
    }

    @Override
    public void contactsDataBack(int type,List<ContactData> contactList) {
        updateContactList(contactList);
    }

    /**
     * 刷新通讯录列表
     */
    private void updateContactList( List<ContactData> contactList ){
        // A null delivery keeps the current list and display unchanged.
        if(contactList == null)
            return;
        list_contact.clear();
        // Sort letters must be set before sorting, because the comparator orders by them.
        list_contact.addAll(setNameAlpha(contactList));
        Collections.sort(list_contact, pinyinComparator);
        adapter.notifyDataSetChanged();
    }

    /**
     * 为ContactData设置名称的简拼，用于右边字母定位
     *
     * @param contacts 初始ContactData列表
     * @return 返回带有name的简拼newContacts
     */
    private List<ContactData> setNameAlpha(List<ContactData> contacts) {
        // Sets the sort letters on the caller's own ContactData objects and collects them in a new
        // list. Null input gives an empty list.
        List<ContactData> newContacts = new ArrayList<>();
        if (contacts != null) {
            for (ContactData contact : contacts) {
                //汉字转换成拼音
                String pinyin = characterParser.getSelling(contact.getName());
                String sortString = characterParser.getAlpha(pinyin);
                contact.setSortLetters(sortString);
                newContacts.add(contact);
            }
        }
        return newContacts;
    }

    // 专项档案
    private void GET_CLASSIFLIST(final ContactData contact){
        RequestEntity entity =new RequestEntity();
        String url = Contants.APIURL.GET_CLASSIFLIST.getUrl().replace("{IdentityNo}",contact.getIdentityId());
        OkHttpUtils
                .get()
                .url(url)
                .headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<String>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。");
                    }
                    @Override
                    public void onResponse(final ResponseEntity<ArrayList<String>> response, RequestCall requestCall) {
                        // Success with at least one name opens SpecialArchivesActivity with the
                        // contact's IM id and the names; success with an empty or null list only
                        // shows a toast.
                        if (response.isOK()) {
                            if (response.getRstData() != null && response.getRstData().size() > 0) {
                                SpecialArchivesActivity.start(ChoosePeopleAcitivity.this,contact.getIM_ID(),response.getRstData());
                            }else{
                                ToastUtil.showToast("没有专项档案");
                            }
                        } else {
                            // Error code 105 shows a phone and verification popup built from the
                            // server message and the contact's phone. Submitting it repeats this
                            // same request for the same contact before dismissing.
                            if(response.getErrorCode()==105){
                                final PhoneAndVerificationWindow window = new PhoneAndVerificationWindow(ChoosePeopleAcitivity.this, response.getRstMsg(),contact.getPhone());
                                window.setWindowInterface(new PhoneAndVerificationWindow.WindowInterface() {
                                    @Override
                                    public void submitResult(String phone, String smsCode) {
                                        GET_CLASSIFLIST(contact);
                                        window.dismiss();
                                    }
                                });
                                window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            }else{
                                // Any other error code only shows the server's error message.
                                ToastUtil.showLongToast(response.getErrorMsg());
                            }

                        }
                    }
                });
    }
}
