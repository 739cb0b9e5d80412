/*
 * Shows the members of one team as an alphabetical list with a letter side bar and a search box.
 * onCreate reads the team id, creates the lists, asks TeamDataCache for the members and sets up
 * the adapter. The fetched members go from updateTeamMember into addTeamMembers, which turns each
 * TeamMember into a TeamMemberBean with a display name and a sort letter, then sorts the beans.
 * list_member is what the adapter shows: a search fills it with matches from allDatasCache, the
 * snapshot taken when the search box is clicked, and cancel puts that snapshot back. Tapping a
 * member opens a detail screen only when the account is in the application's contact list.
 */
package com.ralbedor.healthservicedoctor.activity.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.adapter.group.MyGroupSortAdapter;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.utils.SystemUtils;
import com.ralbedor.healthservicedoctor.utils.pinyin.CharacterParser;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.TeamMemberBean;
import com.ralbedor.healthservicedoctor.widget.SearchEditText;
import com.ralbedor.healthservicedoctor.widget.SideBar;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.team.helper.TeamHelper;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 群管理
 */
public class MyAdvancedTeamMemberActivity extends BaseCompatActivity implements AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener, SearchEditText.OnSearchClickListener {
    //extra
    private static final String EXTRA_ID = "EXTRA_ID";
    public static final String EXTRA_DATA = "EXTRA_DATA";
    private String teamId;
    private String creator;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.et_searchText)
    SearchEditText et_searchText;
    //数据
    private List<TeamMember> members; // 所有成员

    /**
     * Accounts of the beans last built in addTeamMembers, rebuilt in the same order as members; it
     * lets a non-clearing add skip accounts already shown.
     */
    private List<String> memberAccounts;

    /**
     * Passed to the adapter in initSortAdapter; from then on it is only cleared and refilled in
     * place, each time followed by notifyDataSetChanged.
     */
    private List<TeamMemberBean> list_member;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.sidebar)
    SideBar sidebar;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    //搜索缓存
    private ArrayList<TeamMemberBean> searchDatasCache = new ArrayList<>();
    /**
     * Full member list copied from list_member in viewClick when searching starts; searchProcess
     * filters it and the cancel button restores it.
     */
    private ArrayList<TeamMemberBean> allDatasCache = new ArrayList<>();
    private CharacterParser characterParser;
    private MyGroupSortAdapter adapter;
    private MyPinyinComparator pinyinComparator;


    /**
     * The team id travels under EXTRA_ID and is read back by parseIntentData in onCreate.
     */
    public static void start(Activity activity, String teamId) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ID, teamId);
        intent.setClass(activity, MyAdvancedTeamMemberActivity.class);
        activity.startActivity(intent);
    }

    /**
     * "@" sorts before every other letter and "#" after every other letter; the rest compare as
     * strings. For example, with "@", "B" and "#", the result is "@", "B", "#". Two entries with
     * the same letter, including both "@" or both "#", return 0.
     */
    class MyPinyinComparator implements Comparator<TeamMemberBean> {

        public int compare(TeamMemberBean o1, TeamMemberBean o2) {
            if (o1.getSortLetters().equals(o2.getSortLetters())) {
                return 0;
            } else if (o1.getSortLetters().equals("@")
                    || o2.getSortLetters().equals("#")) {
                return -1;
            } else if (o1.getSortLetters().equals("#")
                    || o2.getSortLetters().equals("@")) {
                return 1;
            } else {
                // Any other pair compares with String.compareTo, which goes by UTF-16 code unit,
                // so "A" sorts before "B" and any upper-case letter before any lower-case one.
                return o1.getSortLetters().compareTo(o2.getSortLetters());
            }
        }
    }

    /**
     * Points to the running screen between onCreate and onDestroy, and is null otherwise.
     */
    public static MyAdvancedTeamMemberActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_advanced_team_member);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.group);
        //设置搜索监听
        et_searchText.setOnSearchClickListener(this);

        instance = this;
        parseIntentData();

        // Only a team already in TeamDataCache sets creator; otherwise creator stays null.
        loadTeamInfo();

        initData();

        // addTeamMembers uses characterParser and adapter, which are set only in initSortAdapter
        // on the next line.
        requestData();

        initSortAdapter();

        // Cancel ends a search: it restores the snapshot from viewClick, hides the button and the
        // keyboard, and resets the search box.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示全部数据
                list_member.clear();
                list_member.addAll(allDatasCache);
                tvCancel.setVisibility(View.GONE);
                searchDatasCache.clear();
                adapter.notifyDataSetChanged();
                SystemUtils.hideSoftInputFromWindow(et_searchText, MyAdvancedTeamMemberActivity.this);
                et_searchText.setDefault();
            }
        });
    }

    // 初始化数据
    private void parseIntentData() {
        teamId = getIntent().getStringExtra(EXTRA_ID);
    }

    //加载拥有者
    private void loadTeamInfo() {
        Team team = TeamDataCache.getInstance().getTeamById(teamId);
        if (team != null) {
            creator = team.getCreator();
        }
    }

    private void initData() {
        memberAccounts = new ArrayList<>();
        members = new ArrayList<>();
        list_member = new ArrayList<>();
    }


    private void initSortAdapter() {
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new MyPinyinComparator();

        sidebar.setTextView(dialog);

        //设置右侧触摸监听
        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });

        adapter = new MyGroupSortAdapter(MyAdvancedTeamMemberActivity.this, list_member);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
    }


    private void searchProcess(String str) {
        // 搜索过程中逐步显示
        searchDatasCache.clear();

        // On Android the default charset is UTF-8, so any non-ASCII character makes the byte count
        // exceed the char count. For example, "ab" gives 2 bytes and 2 chars and takes the pinyin
        // branch, while one Chinese character gives 3 bytes and 1 char and takes the substring
        // branch.
        if (str.getBytes().length != str.length()) {
            // 当输入是中文字符时候，直接进行字符匹配
            for (TeamMemberBean mAllDatas : allDatasCache) {
                if (mAllDatas.getRealName().contains(str)) {
                    searchDatasCache.add(mAllDatas);
                }
            }

        } else {
            // Case is ignored. A member matches if its real name, the getAllAlpha form of its
            // pinyin, or its pinyin with spaces removed starts with the query. The else-if chain
            // adds each member at most once, and matches keep the sorted order of allDatasCache.
            for (TeamMemberBean mAllDatas : allDatasCache) {
                String pinyin = characterParser.getSelling(mAllDatas.getRealName());
                String allPinyin = characterParser.getAllAlpha(pinyin);
                // A query of only spaces reaches here as "", and every startsWith("") is true, so
                // all members are shown.
                String pinyin_nospace = pinyin.replace(" ","").toLowerCase();
                if (mAllDatas.getRealName().toLowerCase().startsWith(str.toLowerCase())) {
                    searchDatasCache.add(mAllDatas);
                }else if(allPinyin.toLowerCase().startsWith(str.toLowerCase())){
                    searchDatasCache.add(mAllDatas);
                }else if(pinyin_nospace.startsWith(str.toLowerCase())){
                    searchDatasCache.add(mAllDatas);
                }
            }
        }
        list_member.clear();
        list_member.addAll(searchDatasCache);

        adapter.notifyDataSetChanged();
    }

    private void hideSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(listView.getWindowToken(), 0);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any change of scroll state hides the keyboard, so dragging the list while typing gives
        // room to the rows.
        hideSoftInput();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        TeamMemberBean member = null;
        // The member is read through the adapter, so a tap during a search gives the filtered row
        // at that position.
        if (parent.getId() == listView.getId()) {
            member = (TeamMemberBean) adapter.getItem(position);
        }
        //管理员返回
        if (member.getType().equals("管理员")) {
            return;
        }

        boolean state = false;
        // A linear scan of the application's contact list; an account found there is the only case
        // that opens the detail screen.
        for (ContactData contactData : MyApplication.newInstance().list_all_people) {
            if (member.getAccount().equals(contactData.getIM_ID())) {
                state = true;
                break;
            }
        }

        if (state) {
            MyContactDetailDataActivity.start(this, member.getAccount(), teamId);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    //-----------------------------------群数据--------------------------

    //获取群所有成员
    private void requestData() {
        TeamDataCache.getInstance().fetchTeamMemberList(teamId, new SimpleCallback<List<TeamMember>>() {
            @Override
            public void onResult(boolean success, List<TeamMember> result) {
                // A failed fetch, a null result or an empty result leaves the current list as it
                // is.
                if (success && result != null && !result.isEmpty()) {
                    updateTeamMember(result);
                }
            }
        });
    }

    //添加群成员
    private void updateTeamMember(List<TeamMember> m) {

        if (m != null && m.isEmpty()) {
            return;
        }
        // The true flag makes this a full replace of members rather than an append.
        addTeamMembers(m, true);
    }

    /**
     * *******************************
     * 添加成员
     * *******************************
     */
    private void addTeamMembers(List<TeamMember> addMembers, boolean clearBeforeUpdate) {

        if (addMembers == null || addMembers.isEmpty()) {
            return;
        }

        if (clearBeforeUpdate) {
            members.clear();
            memberAccounts.clear();
        }
        // After a clear, members is empty, so the whole batch is taken without a duplicate check.
        // An append keeps only accounts not already in memberAccounts.
        if (members.isEmpty()) {
            members.addAll(addMembers);
        } else {
            for (TeamMember member : addMembers) {
                if (!memberAccounts.contains(member.getAccount())) {
                    members.add(member);
                }
            }
        }
        // Collections.sort is stable, so after the pinyin sort below this order still decides
        // among beans with the same sort letter.
        Collections.sort(members, TeamHelper.teamMemberComparator);

        memberAccounts.clear();

        list_member.clear();

        ArrayList<ContactData> list = MyApplication.newInstance().list_all_people;

        for (TeamMember member : members) {
            TeamMemberBean bean = new TeamMemberBean();
            bean.setType("");
            // Every bean starts with an empty type, and only the current user's entry can get the
            // admin label.
            if (member.getAccount().equals(NimUIKit.getAccount())) {
                if (member.getType() == TeamMemberType.Manager) {
                    bean.setType("管理员");
                } else if (member.getType() == TeamMemberType.Owner) {
                    bean.setType("管理员");
                }

            }

            // The contact list name is preferred; TeamMember data is used only when no contact
            // entry has a non-empty name.
            String IM_Name = "";
            for (ContactData contactData : list) {
                if (member.getAccount().equals(contactData.getIM_ID())) {
                    IM_Name = contactData.getName();
                    break;
                }
            }

            // Your own admin row always shows the session user's name, even when a contact name
            // was found.
            if (bean.getType().equals("管理员")) {
                IM_Name = UserSession.getInstance().getUserInfo().getName();
            }

            if (TextUtils.isEmpty(IM_Name)) {
                bean.setRealName(getDisplayNameWithoutMe(member));
            } else {
                bean.setRealName(IM_Name);
            }

            // The first letter of the name's pinyin becomes the section key used by the side bar
            // and by MyPinyinComparator.
            String pinyin = characterParser.getSelling(bean.getRealName());
            String sortString = characterParser.getAlpha(pinyin);
            bean.setSortLetters(sortString);
            bean.setAccount(member.getAccount());

            list_member.add(bean);

            memberAccounts.add(member.getAccount());
        }

        Collections.sort(list_member, pinyinComparator);

        adapter.notifyDataSetChanged();
    }


    /**
     * Returns the first non-empty of the team nickname, the alias, and the user name from
     * NimUserInfoCache.
     */
    public String getDisplayNameWithoutMe(TeamMember member) {
        String displayName = member.getTeamNick();

        if (!TextUtils.isEmpty(displayName)) {
            return displayName;
        }

        displayName = NimUserInfoCache.getInstance().getAlias(member.getAccount());

        if (!TextUtils.isEmpty(displayName)) {
            return displayName;
        }

        return NimUserInfoCache.getInstance().getUserName(member.getAccount());
    }

    @Override
    public void beforeTextChanged(String before) {

    }

    @Override
    public void onTextChanged(String text) {
        // Non-empty text shows cancel and filters on the trimmed text. Text cleared during a
        // search empties the list, so nothing shows until a new query is typed or cancel is
        // pressed.
        if (!TextUtils.isEmpty(text)) {
            tvCancel.setVisibility(View.VISIBLE);
            //模糊搜索
            searchProcess(text.trim());
        } else {
            if (tvCancel.getVisibility() == View.VISIBLE) {
                list_member.clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void afterTextChanged(String s) {

    }

    @Override
    public void onSearchClick(View v) {

    }

    @Override
    public void viewClick() {
        // The check on cancel's visibility makes this run once per search: the first tap saves the
        // shown list and then blanks it. The size check keeps an empty list from overwriting an
        // earlier snapshot.
        if (tvCancel.getVisibility() != View.VISIBLE) {
            tvCancel.setVisibility(View.VISIBLE);
            if (list_member.size() > 0) {
                allDatasCache.clear();
                allDatasCache.addAll(list_member);
            }
            list_member.clear();
            adapter.notifyDataSetChanged();
        }
    }
}
