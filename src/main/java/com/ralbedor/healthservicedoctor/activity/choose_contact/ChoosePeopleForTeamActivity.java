/*
 * Lets the user pick contacts for creating a new team or for adding members to an existing one,
 * and passes back their IM IDs. parseIntent loads only contacts that have an IM ID, all unchecked.
 * In add_member mode it then removes people who are already team members, once the asynchronous
 * member fetch returns. On save, "create_team" hands the checked IDs to the team helper, while
 * "add_member" returns them as the "RESULT_DATA" extra. For search, the first tap on the box saves
 * the full list to allDatasCache. Each change of the text refills list_all_people from that cache,
 * and cancel restores it.
 */
package com.ralbedor.healthservicedoctor.activity.choose_contact;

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
import butterknife.OnClick;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.activity.group.MyTeamListActivity;
import com.ralbedor.healthservicedoctor.adapter.MySortAdapter;
import com.ralbedor.healthservicedoctor.utils.SystemUtils;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.utils.pinyin.CharacterParser;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.widget.SearchEditText;
import com.ralbedor.healthservicedoctor.widget.SideBar;
import com.netease.nim.demo.team.TeamCreateHelper;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 创建讨论组/邀请人
 */
public class ChoosePeopleForTeamActivity extends BaseCompatActivity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener, SearchEditText.OnSearchClickListener {

    /**************************** Unique *******************/
    public static ChoosePeopleForTeamActivity instance;

    /***************************** View Injection  ***********************/
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.et_searchText)
    SearchEditText et_searchText;
    @BindView(R.id.sidebar)
    SideBar sidebar;
    @BindView(R.id.tv_chooseAll)
    TextView tv_chooseAll;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    /**
     * Adapts list_all_people directly, so search, filtering and member removal all work by
     * changing that list in place and then notifying.
     */
    private MySortAdapter mySortAdapter;
    private String teamId;

    private ArrayList<ContactData> list_all_people = new ArrayList<>();
    private ArrayList<ContactData> list_checked_people = new ArrayList<>();
    /**
     * Holds the matches from the latest search; it is cleared at the start of each search and when
     * search is cancelled.
     */
    private ArrayList<ContactData> searchDatasCache = new ArrayList<>();
    /**
     * Snapshot of the full visible list taken by viewClick. Every search filters this snapshot,
     * not the list currently shown.
     */
    private ArrayList<ContactData> allDatasCache = new ArrayList<>();
    /**
     * Either "create_team" or "add_member"; it is read from the "choose_people" extra and selects
     * the save behaviour.
     */
    private String chooseType = "";


    /**********************Life Cycle Method  *********************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_people_for_team);
        ButterKnife.bind(this);

        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.message_team_member);
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setText("确定");
        et_searchText.setOnSearchClickListener(this);

        /**************   init logics    *******************************/
        instance = this;
        // The adapter has to exist before parseIntent, because parseIntent and the member fetch
        // both notify it.
        initSortAdapter();
        parseIntent();
    }

    private void parseIntent() {
        list_all_people.clear();
        chooseType = getIntent().getStringExtra("choose_people");
        teamId = getIntent().getStringExtra("data");
        List<ContactData> contactDatas = MyApplication.newInstance().list_all_people;
        for (ContactData contactData : contactDatas) {
            // Contacts without an IM ID are skipped because the team operations work with IM IDs
            // only.
            if (!TextUtils.isEmpty(contactData.getIM_ID())) {
                contactData.setChecked(false);
                list_all_people.add(contactData);
            }
        }

        if (chooseType.equals("create_team")) {
            mySortAdapter.notifyDataSetChanged();
        } else if (chooseType.equals("add_member")) {
            requestMembers();
        }
    }

    /*****************************方法**********************************************/
    public static void startForResult(Activity activity, String teamId, String chooseType, int resultCodes) {
        Intent intent = new Intent(activity, ChoosePeopleForTeamActivity.class);
        intent.putExtra("data", teamId);
        intent.putExtra("choose_people", chooseType);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, resultCodes);
    }

    public static void start(Activity activity, String chooseType) {
        Intent intent = new Intent(activity, ChoosePeopleForTeamActivity.class);
        intent.putExtra("choose_people", chooseType);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }


    //获取群成员（添加群成员时）并把列表中的群成员去除
    private void requestMembers() {
        // The result arrives asynchronously, so the full list can appear briefly before existing
        // members are removed.
        TeamDataCache.getInstance().fetchTeamMemberList(teamId, new SimpleCallback<List<TeamMember>>() {

            @Override
            public void onResult(boolean success, List<TeamMember> result) {
                // On failure or an empty member list, the contact list is left as it is.
                if (success && result != null && !result.isEmpty()) {
                    // 把列表中的群成员去除
                    ArrayList<ContactData> cds = new ArrayList<>();
                    // The loop runs over a copy so that removing from list_all_people does not
                    // disturb the list being iterated.
                    cds.addAll(list_all_people);
                    for (TeamMember tm : result) {
                        for (ContactData contactData : cds) {
                            // A team member's account is compared with a contact's IM_ID, and at
                            // most one contact is removed per member.
                            if (tm.getAccount().equals(contactData.getIM_ID())) {
                                list_all_people.remove(contactData);
                                break;
                            }
                        }
                    }
                    mySortAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    private void initSortAdapter() {
        // 设置右侧触摸监听
        sidebar.setTextView(dialog);
        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = mySortAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });
        mySortAdapter = new MySortAdapter(this, list_all_people, 2);
        listView.setAdapter(mySortAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);

    }

    //搜索处理
    private void searchProcess(String text) {
        searchDatasCache.clear();

        // Under UTF-8, a string made only of ASCII letters has as many bytes as chars. For
        // example, "li" gives 2 and 2 and goes to the letter branch. "张" gives 3 bytes for 1 char
        // and goes to the plain substring branch.
        if (text.getBytes().length != text.length()) {//非全英文
            for (ContactData item : allDatasCache) {
                if (item.getName().contains(text)) {
                    searchDatasCache.add(item);
                }
            }
        } else {//英文
            CharacterParser characterParser = CharacterParser.getInstance();
            String searchSpell;
            for (ContactData item : allDatasCache) {
                searchSpell = characterParser.getSelling(item.getName());
                String searchAlpha = characterParser.getAllAlpha(searchSpell);
                String spellNoBlank = searchSpell.replace(" ", "").toLowerCase();
                // A contact matches on the first test that passes: its name, its getAllAlpha
                // result, or its space-free lowercase getSelling result, each checked as starting
                // with the typed text, ignoring case.
                if (item.getName().toLowerCase().startsWith(text.toLowerCase())) {
                    searchDatasCache.add(item);
                } else if (searchAlpha.toLowerCase().startsWith(text.toLowerCase())) {
                    searchDatasCache.add(item);
                } else if (spellNoBlank.startsWith(text.toLowerCase())) {
                    searchDatasCache.add(item);
                }
            }
        }


        // The matches replace the visible list's contents, and the adapter is refreshed to show
        // them.
        list_all_people.clear();
        list_all_people.addAll(searchDatasCache);
        mySortAdapter.notifyDataSetChanged();
    }

    /**********************Interfaces impletements  *********************************/


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        switch (adapterView.getId()) {
            case R.id.listView://更换选中样式
                setCheckBoxChecked(false, pos);
                break;
        }
    }

    private void setCheckBoxChecked(boolean isChooseAll, int pos) {
        int checkedNum = 0;
        // This handles bulk changes. Select-all sets every flag and counts the whole list, while
        // pos -1 with false clears every flag and counts zero.
        if (isChooseAll || pos == -1) {
            for (ContactData item : list_all_people) {
                item.setChecked(isChooseAll);
                checkedNum = isChooseAll ? list_all_people.size() : 0;
            }
        } else {
            ContactData contactData = (ContactData) mySortAdapter.getItem(pos);
            contactData.setChecked(!contactData.isChecked());
            for (ContactData item : list_all_people) {
                if (item.isChecked()) {
                    checkedNum++;
                }
            }
            // Recounts after a single toggle. For example, with 3 people and all 3 now checked,
            // the button offers "不选".
            tv_chooseAll.setText(checkedNum == list_all_people.size() ? "不选" : "全选");
        }

        // The count is shown in the save label, for example "确定(2)", and the plain label is used
        // when nothing is checked.
        tvSave.setText(checkedNum == 0 ? "确定" : "确定(" + checkedNum + ")");

        mySortAdapter.notifyDataSetChanged();
    }

    /**
     * Collects checked people only from list_all_people as it stands now, so during a search only
     * the matching contacts are considered.
     */
    private void updateChooseList() {
        list_checked_people.clear();
        for (ContactData item : list_all_people) {
            if (item.isChecked()) {
                list_checked_people.add(item);
            }
        }
    }

    /**********************Event Listener  *********************************/
    @OnClick({R.id.tv_save, R.id.tv_chooseAll, R.id.tv_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                updateChooseList();
                ArrayList<String> mDatas = new ArrayList<>();
                for (ContactData cd : list_checked_people) {
                    mDatas.add(cd.getIM_ID());
                }
                // Only the add_member branch requires at least one person and finishes the screen
                // with a result. The create_team branch passes the IDs and the team name from
                // MyTeamListActivity to the helper.
                if (chooseType.equals("create_team")) {
                    TeamCreateHelper.createAdvancedTeam(this, MyTeamListActivity.teamName, mDatas);
                } else if (chooseType.equals("add_member")) {
                    if (list_checked_people.size() < 1) {
                        ToastUtil.showShortToast("选择的联系人少于1人");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("RESULT_DATA", mDatas);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.tv_chooseAll:
                // The button's current label decides whether the tap selects everyone or clears
                // everyone.
                if (tv_chooseAll.getText().equals("全选")) {
                    setCheckBoxChecked(true, -1);
                    tv_chooseAll.setText("不选");
                } else {
                    setCheckBoxChecked(false, -1);
                    tv_chooseAll.setText("全选");
                }
                break;
            case R.id.tv_cancel:
                // Restores the snapshot taken by viewClick, hides the cancel button and the
                // keyboard, and resets the search box.
                list_all_people.clear();
                list_all_people.addAll(allDatasCache);
                tvCancel.setVisibility(View.GONE);
                searchDatasCache.clear();
                mySortAdapter.notifyDataSetChanged();
                SystemUtils.hideSoftInputFromWindow(et_searchText, this);
                et_searchText.setDefault();
                break;
        }
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(listView.getWindowToken(), 0);
        }
    }

    /**
     * Any change in scroll state hides the keyboard, so the list can be browsed while the search
     * box has focus.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        hideSoftInput();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onBackPressed() {
        // Pressing back always reports RESULT_CANCELED with an empty intent.
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference set in onCreate so it does not outlive this activity.
        instance = null;
    }

    /*********************search **********************/
    @Override
    public void onSearchClick(View view) {

    }

    @Override
    public void beforeTextChanged(String text) {
    }

    @Override
    public void onTextChanged(String text) {
        // Non-empty text is trimmed and searched. Empty text during an active search empties the
        // list, matching the blank state that viewClick sets up.
        if (!TextUtils.isEmpty(text)) {
            tvCancel.setVisibility(View.VISIBLE);
            searchProcess(text.trim());
        } else {
            if (tvCancel.getVisibility() == View.VISIBLE) {
                list_all_people.clear();
                mySortAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void afterTextChanged(String text) {

    }

    @Override
    public void viewClick() {
        // Acts only on the first tap of a search session. The snapshot is replaced only when the
        // visible list has people, so an empty list never overwrites an earlier snapshot.
        if (tvCancel.getVisibility() != View.VISIBLE) {
            tvCancel.setVisibility(View.VISIBLE);
            if (list_all_people.size() > 0) {
                allDatasCache.clear();
                allDatasCache.addAll(list_all_people);
            }
            list_all_people.clear();
            mySortAdapter.notifyDataSetChanged();
        }
    }
}
