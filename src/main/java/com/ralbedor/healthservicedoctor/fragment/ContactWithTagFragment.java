/*
 * Shows contacts grouped under their tags: each tag becomes a header row followed by the contacts
 * carrying it, all in one flat RecyclerView list. When MyContactManager delivers contacts, they
 * are sorted, stripped of old tags and stored in the shared MyApplication list; if a session token
 * exists, the tags are then fetched over HTTP and each tag name is attached to the contacts whose
 * user ids it lists. initListViewData rebuilds the flat list from that shared state, both after a
 * fetch and on every onResume. Tapping a header opens tag editing, and tapping a contact opens its
 * details.
 */
package com.ralbedor.healthservicedoctor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.ContactDetailDataActivity;
import com.ralbedor.healthservicedoctor.activity.EditTagActivity;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.adapter.contact.ContactAdapter;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.utils.pinyin.CharacterParser;
import com.ralbedor.healthservicedoctor.utils.pinyin.ContactPinyinComparator;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.ContactTagData;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

/**
 * 联系人-tag
 */
public class ContactWithTagFragment extends Fragment implements MyContactManager.ContactsCallback,
        MultiItemTypeAdapter.OnItemClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private ContactPinyinComparator pinyinComparator;
    private CharacterParser characterParser;
    /**
     * Flat list backing the adapter: tag header rows interleaved with contact rows, so a contact
     * with several tags appears once under each of them.
     */
    private ArrayList<ContactData> list_tag_people = new ArrayList<>();
    private String mParam1;
    private String mParam2;
    private UserInfoObservable.UserInfoObserver userInfoObserver;
    /**
     * Shared application object holding list_all_people, list_all_tags and tag_sid_map, which this
     * fragment rewrites and then reads back.
     */
    private MyApplication myApplication;

    public ContactWithTagFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ContactWithTagFragment.
     */
    public static ContactWithTagFragment newInstance(String param1, String param2) {
        ContactWithTagFragment fragment = new ContactWithTagFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        myApplication = MyApplication.newInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_contact_with_tag, container, false);
        ButterKnife.bind(this, view);
        initAdapter();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MyContactManager.getInstance().addContactsCallback(this);
        registerUserInfoObserver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds from the shared application lists each time the fragment resumes, so changes
        // made there while another screen was shown become visible.
        initListViewData();
    }

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new ContactPinyinComparator();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter wraps list_tag_people itself, so in-place rebuilds of that list show up
        // after notifyDataSetChanged.
        ContactAdapter adapter = new ContactAdapter(getActivity(), list_tag_people);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // position indexes list_tag_people directly, header rows included.
        ContactData model = list_tag_people.get(position);
        //含有tv_group_name的是组名（tag名称）
        if (holder.itemView.findViewById(R.id.tv_group_name) != null) {
            // Header rows are told apart by their layout containing tv_group_name; a header passes
            // its tag name to the edit screen with request code 101.
            EditTagActivity.startForResult(getActivity(), model.getGroupTagName(), 101);
        } else {
            ContactDetailDataActivity.start(getActivity(), model.getIM_ID());
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    /**
     * 处理联系人数据
     */
    private void initPeopleData(List<ContactData> datas) {
        // The shared list is cleared first and refilled at the end, so it ends up holding exactly
        // the passed contacts, sorted. Each contact's tags are cleared so a new fetch does not
        // stack onto tags from an earlier one; the passed list itself is sorted in place.
        myApplication.list_all_people.clear();
        for (ContactData p : datas) {
            String pinyin = characterParser.getSelling(p.getName());
            String sortString = characterParser.getAlpha(pinyin);
            p.setSortLetters(sortString);
            p.getTags().clear();
        }
        // 根据a-z进行排序源数据
        Collections.sort(datas, pinyinComparator);
        myApplication.list_all_people.addAll(datas);
    }

    /**
     * 处理联系人tag数据
     */
    private void initPeopleTags(ArrayList<ContactTagData> datas) {
        // Tags whose U_IDS is null or empty are skipped and get no header. A tag name is listed,
        // and its sid stored, only at its first occurrence; members match by comparing each
        // contact's getUId() as a string, so uid 42 matches the entry "42", and a contact gets
        // each tag name at most once.
        myApplication.list_all_tags.clear();
        for (ContactTagData t : datas) {
            if (t.getU_IDS() != null && t.getU_IDS().size() != 0) {
                if (!myApplication.list_all_tags.contains(t.getTag_NAME())) {
                    myApplication.list_all_tags.add(t.getTag_NAME());
                    myApplication.tag_sid_map.put(t.getTag_NAME(), t.getSid() + "");
                }
                for (ContactData c : myApplication.list_all_people) {
                    if (t.getU_IDS().contains(c.getUId() + "") && !c.getTags().contains(t.getTag_NAME())) {
                        c.getTags().add(t.getTag_NAME());
                    }
                }
            }
        }
        // Runs after the tags are attached, so the grouped list reflects this response.
        initListViewData();
    }

    private void initListViewData() {
        list_tag_people.clear();
        // Example: with tags A and B, contact X in both and Y in A only, and X sorting before Y,
        // the list becomes [A, X, Y, B, X] with child counts 2 and 1.
        for (String tag_name : myApplication.list_all_tags) {
            int num = 0;
            // 为每个tag添加一项，并且设置他的组名，根据组名的不同来实现列表的分组
            ContactData group = new ContactData();
            group.setGroupTagName(tag_name);
            list_tag_people.add(group);
            // 根据tag标签设置子项的内容
            for (ContactData cd : myApplication.list_all_people) {
                if (cd.getTags().contains(tag_name)) {
                    list_tag_people.add(cd);
                    num++;
                }
            }
            group.setTagChildNum(num);
        }
        if (mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private void processGetTags() {
        RequestEntity<Object> entity = new RequestEntity<>();
        // The request carries the headers built by RequestEntity; a network failure or a non-OK
        // response only shows a toast and leaves the shared tag state as it was.
        OkHttpUtils.get()
                .url(Contants.APIURL.GET_CHATS_GETTAGS.getUrl())
                .headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<ContactTagData>>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showToast("网络异常，请稍后尝试");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<ContactTagData>> responseEntity, RequestCall requestCall) {
                        if (responseEntity.isOK()) {
                            if (responseEntity != null) {
                                // Only a response that carries data updates the tags and the list.
                                if (responseEntity.getRstData() != null) {
                                    initPeopleTags(responseEntity.getRstData());
                                }
                            }
                        } else {
                            ToastUtil.showToast("数据异常，请稍后尝试");
                        }
                    }
                });
    }

    private void registerUserInfoObserver() {
        // Created once and reused, so unregistering removes the same instance.
        if (userInfoObserver == null) {
            userInfoObserver = new UserInfoObservable.UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    if (mRecyclerView.getAdapter() != null) {
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
            };
        }
        UserInfoHelper.registerObserver(userInfoObserver);
    }

    private void unregisterUserInfoObserver() {
        if (userInfoObserver != null) {
            UserInfoHelper.unregisterObserver(userInfoObserver);
        }
    }

    @Override
    public void contactsDataBack(int what, List<ContactData> datas) {
        // Only what == 0 with a non-null list is handled. The contacts are stored even without a
        // token, but tags are fetched only when UserSession holds one, so otherwise the shared tag
        // state stays as it was.
        if (what == 0 && datas != null) {
            initPeopleData(datas);
            if (UserSession.getInstance().getToken() != null) {
                processGetTags();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in onActivityCreated so the manager and the helper stop
        // calling into this fragment.
        MyContactManager.getInstance().removeContactsCallback(this);
        unregisterUserInfoObserver();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
