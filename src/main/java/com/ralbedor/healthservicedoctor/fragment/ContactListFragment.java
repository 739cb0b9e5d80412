/*
 * Shows contacts as a list sorted by the pinyin of each name, with a side letter bar that jumps to
 * the first contact under a letter and a search box that filters the list as its text changes.
 * Contacts arrive through the MyContactManager callback, which replaces list_all_people, stamps
 * each contact with its sort letter and sorts the list before the adapter is refreshed. The
 * adapter always shows list_all_people, so searching works by swapping that list's contents:
 * viewClick snapshots the full list into allDatasCache, searchProcess fills the list with matches
 * from the snapshot, and cancelling or clearing the text copies the snapshot back. The list's
 * header row opens team and mass-message screens, and a user-info observer redraws rows when
 * profile data changes.
 */
package com.ralbedor.healthservicedoctor.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.ContactDetailDataActivity;
import com.ralbedor.healthservicedoctor.activity.MessageGroupSendActivity;
import com.ralbedor.healthservicedoctor.activity.group.MyTeamListActivity;
import com.ralbedor.healthservicedoctor.adapter.MySortAdapter;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.utils.SystemUtils;
import com.ralbedor.healthservicedoctor.utils.pinyin.CharacterParser;
import com.ralbedor.healthservicedoctor.utils.pinyin.ContactPinyinComparator;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.widget.SearchEditText;
import com.ralbedor.healthservicedoctor.widget.SideBar;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 联系人-general
 */
public class ContactListFragment extends Fragment implements MyContactManager.ContactsCallback,
        SearchEditText.OnSearchClickListener, View.OnClickListener {
    /**
     * Bundle keys under which newInstance stores the two string arguments that onCreate reads
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.et_searchText)
    SearchEditText et_searchText;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.listView)
    ListView sortListView;
    @BindView(R.id.dialog)
    TextView tv_dialog;
    @BindView(R.id.sidebar)
    SideBar sideBar;
    private ContactPinyinComparator pinyinComparator;
    private CharacterParser characterParser;
    private MySortAdapter adapter;
    /**
     * Backing list of the adapter, holding whatever was last copied into it: either the full
     * sorted contacts or the current search matches.
     */
    private ArrayList<ContactData> list_all_people = new ArrayList<ContactData>();//所有联系人
    /**
     * Matches from the last search; cleared at the start of every search, on cancel and when the
     * search text is emptied.
     */
    private ArrayList<ContactData> searchDatasCache = new ArrayList<ContactData>();
    /**
     * Snapshot of the full list taken in viewClick; searches filter from it and cancel restores
     * from it, so it must be filled before any search text is typed.
     */
    private ArrayList<ContactData> allDatasCache = new ArrayList<ContactData>();//搜索联系人时所有人缓存。
    private String mParam1;
    private String mParam2;
    private View rlty_head;//ListView的head
    private UserInfoObservable.UserInfoObserver userInfoObserver;

    public ContactListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ContactListFragment.
     */
    public static ContactListFragment newInstance(String param1, String param2) {
        // Arguments go through a Bundle so that the system can recreate the fragment with the same
        // values.
        ContactListFragment fragment = new ContactListFragment();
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_contact_list, container, false);
        // Binding has to happen before initViews, which uses the bound views.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and removed in onDestroy; until the first callback arrives the list
        // stays empty.
        MyContactManager.getInstance().addContactsCallback(this);
        registerUserInfoObserver();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new ContactPinyinComparator();
        et_searchText.setOnSearchClickListener(this);
        tv_cancel.setOnClickListener(this);

        sideBar.setTextView(tv_dialog);

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // getPositionForSection gives -1 when no contact has that letter, and then the
                // list does not move; the header count is added because ListView positions include
                // the header row, so a letter whose first contact is adapter item 0 scrolls to
                // list position 1.
                if (position != -1) {
                    sortListView.setSelection(position + sortListView.getHeaderViewsCount());
                }
            }
        });

        // The header is added before setAdapter, as older ListView versions require, so it sits at
        // list position 0.
        AddHeadView();

        adapter = new MySortAdapter(getActivity(), list_all_people);
        sortListView.setAdapter(adapter);

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header row and contact rows are shifted by one, so list
                // position 3 maps to adapter item 2.
                if (position < 1) {
                    return;
                }
                ContactData model = (ContactData) adapter.getItem(position - 1);
                ContactDetailDataActivity.start(getActivity(), model.getIM_ID());
            }
        });
    }

    /**
     * Builds the header row whose group and mass-message areas both route to onClick.
     */
    private void AddHeadView() {
        rlty_head = LayoutInflater.from(getActivity()).inflate(R.layout.contact_list_headview, sortListView, false);
        RelativeLayout rlty_group = rlty_head.findViewById(R.id.rlty_group);
        rlty_group.setOnClickListener(this);
        RelativeLayout rlty_mess = rlty_head.findViewById(R.id.rlty_mass);
        rlty_mess.setOnClickListener(this);
        sortListView.addHeaderView(rlty_head);
    }

    @Override
    public void contactsDataBack(int what, List<ContactData> datas) {
        // Only what == 0 with a non-null list replaces the data; other codes are ignored. The
        // incoming contacts are copied into this fragment's own list, so later search swaps do not
        // touch the caller's list.
        if (what == 0 && datas != null) {
            list_all_people.clear();
            list_all_people.addAll(datas);
            initPeopleData();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 处理联系人数据
     */
    private void initPeopleData() {
        // Each name is converted to pinyin and the sort letter is derived from it; the comparator
        // orders by these letters, so they must be set before sorting.
        for (ContactData p : list_all_people) {
            String pinyin = characterParser.getSelling(p.getName());
            String sortString = characterParser.getAlpha(pinyin);
            p.setSortLetters(sortString);
        }
        // 根据a-z进行排序源数据
        Collections.sort(list_all_people, pinyinComparator);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlty_group://组织群
                MyTeamListActivity.start(getActivity(), 131074);
                break;
            case R.id.rlty_mass://群发消息
                MessageGroupSendActivity.startActivity(getActivity(), "");
                break;
            case R.id.tv_cancel://取消搜索
                // Cancel restores the full snapshot, hides the cancel button and the keyboard, and
                // resets the search box.
                list_all_people.clear();
                list_all_people.addAll(allDatasCache);
                tv_cancel.setVisibility(View.GONE);
                searchDatasCache.clear();
                adapter.notifyDataSetChanged();
                SystemUtils.hideSoftInputFromWindow(et_searchText, getActivity());
                et_searchText.setDefault();
                break;
        }
    }

    @Override
    public void onTextChanged(String str) {
        // Non-empty text filters with the trimmed text; empty text restores the snapshot but
        // leaves the cancel button visible.
        if (!TextUtils.isEmpty(str)) {
            tv_cancel.setVisibility(View.VISIBLE);
            searchProcess(str.trim());
        } else {
            list_all_people.clear();
            list_all_people.addAll(allDatasCache);
            searchDatasCache.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void viewClick() {
        // The snapshot is taken only on the first tap of a search session (cancel still hidden)
        // and only when the list is non-empty, so a later tap during filtering does not overwrite
        // the full list with matches.
        if (tv_cancel.getVisibility() != View.VISIBLE) {
            tv_cancel.setVisibility(View.VISIBLE);
            if (list_all_people.size() > 0) {
                allDatasCache.clear();
                allDatasCache.addAll(list_all_people);
            }
        }
    }

    /**
     * 搜素逻辑：
     * 如果搜索框里的字符是汉字，则找出所有名字中含有搜索汉字的人；
     * 如果搜索框里的字符不是汉字，则先获取联系人姓名的拼音字符串，再判断拼音字符串中是否有搜索字符
     */
    @SuppressLint("DefaultLocale")
    private void searchProcess(String search_text) {
        // Results are rebuilt from allDatasCache each time, so both typing more and deleting
        // characters are matched against the full snapshot.
        searchDatasCache.clear();
        //如果搜索框中含有汉字
        if (search_text.getBytes().length != search_text.length()) {
            // getBytes uses the platform default charset (UTF-8 on Android), where any non-ASCII
            // character takes more than one byte; a byte count above the char count, as with "张"
            // (3 bytes, 1 char), selects a plain substring match on the name.
            for (ContactData dd : allDatasCache) {
                if (dd.getName().contains(search_text)) {
                    searchDatasCache.add(dd);
                }
            }
        } else {
            // Otherwise each name is tried three ways, in order, and the first match adds the
            // contact once: raw name prefix, pinyin initials prefix, then the space-free full
            // pinyin prefix, all case-insensitive. If a name's initials string were "zs", typing
            // "zs" would match at the second test.
            CharacterParser p = CharacterParser.getInstance();
            for (ContactData dd : allDatasCache) {
                String p_name = dd.getName();
                String third = p.getSelling(p_name);
                //获取名字的拼音首字母字符串
                String pinyin = p.getAllAlpha(third);
                //获取去除空格的名字
                String no_space = third.replace(" ", "").toLowerCase();
                //1.先判断名字是否以搜索字符开头
                if (p_name.toLowerCase().startsWith(search_text.toLowerCase())) {
                    searchDatasCache.add(dd);
                    continue;
                }
                //2.再判断拼音首字母字符串是否以搜索字符开头
                if (pinyin.toLowerCase().startsWith(search_text.toLowerCase())) {
                    searchDatasCache.add(dd);
                    continue;
                }
                //3.再判断除去空格的拼音字符串是否以搜索字符开头
                if (no_space.startsWith(search_text.toLowerCase())) {
                    searchDatasCache.add(dd);
                }
            }
        }
        // The matches replace the adapter's list, so the full set survives only in allDatasCache.
        list_all_people.clear();
        list_all_people.addAll(searchDatasCache);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void beforeTextChanged(String str) {

    }

    @Override
    public void onSearchClick(View v) {

    }

    @Override
    public void afterTextChanged(String str) {

    }

    /**
     * The observer is created once and reused, so unregistering removes the same instance that was
     * registered.
     */
    private void registerUserInfoObserver() {
        if (userInfoObserver == null) {
            userInfoObserver = new UserInfoObservable.UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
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
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in onActivityCreated so the manager and the helper stop
        // calling into this fragment.
        MyContactManager.getInstance().removeContactsCallback(this);
        unregisterUserInfoObserver();
    }
}
