/*
 * Lets the user pick message recipients from contacts that have IM accounts and returns them to
 * the calling fragment. onCreate first builds the full sorted list, then the horizontal strip of
 * chosen people and the alphabetical list with its letter side bar, and marks the incoming
 * selection last because that step notifies both adapters. Both lists hold the same ContactData
 * objects, and each item's checked flag is kept in step with its presence in list_checked_people.
 * "确定" returns list_checked_people as the result.
 */
package com.ralbedor.healthservicedoctor.activity.choose_contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.adapter.MySortAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.utils.pinyin.CharacterParser;
import com.ralbedor.healthservicedoctor.utils.pinyin.ContactPinyinComparator;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @description: 选择群发消息的收件人（通讯录中的 IM 联系人），结果为 "choose_people"
 */
public class ChoosePeopleForMessageRecipientsActivity extends BaseCompatActivity {

    /**
     * Key of the incoming selection, which is matched to contacts by IM ID.
     */
    private static final String EXTRA_CHOOSED_PEOPLE = "choosed_people";
    /**
     * Result key; leaving by Back sets no result, so the caller gets RESULT_CANCELED.
     */
    private static final String RESULT_CHOOSE_PEOPLE = "choose_people";

    private TextView tvSave;
    private RecyclerView mRecyclerView;
    private ListView sortListView;
    private MySortAdapter mySortAdapter;
    private CommonAdapter<ContactData> adapterChoosed;
    /**
     * Every contact with an IM account, sorted; backs the alphabetical list.
     */
    private ArrayList<ContactData> list_all_people = new ArrayList<>();
    /**
     * The chosen contacts in the order they were picked; backs the avatar strip and is the
     * returned result.
     */
    private ArrayList<ContactData> list_checked_people = new ArrayList<>();

    /**
     * 由 fragment 发起，current 为已选的收件人
     */
    public static void fragmentStartForResult(Fragment fragment, ArrayList<ContactData> current, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ChoosePeopleForMessageRecipientsActivity.class);
        // The list travels as a serializable extra that initCheckedPeople reads back by cast.
        intent.putExtra(EXTRA_CHOOSED_PEOPLE, current);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_people_for_tag);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.choose_people);
        tvSave = (TextView) findViewById(R.id.tv_save);
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setText("确定");
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is the checked list itself, in pick order.
                Intent intent = new Intent();
                intent.putExtra(RESULT_CHOOSE_PEOPLE, list_checked_people);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Order matters: the lists must be filled before the adapters are built over them, and
        // initCheckedPeople calls notifyDataSetChanged on both adapters, so it runs last.
        initPeople();
        initRecyclerViewAdapter();
        initSortAdapter();
        initCheckedPeople();
    }

    // 通讯录中的 IM 联系人，按拼音排序
    private void initPeople() {
        // Keeps only contacts for which isContactForIm is true, resets each one's checked flag,
        // and sets its sort letter from the pinyin of its name before ContactPinyinComparator
        // orders the list.
        CharacterParser characterParser = CharacterParser.getInstance();
        for (ContactData contactData : MyContactManager.getInstance().getContastList()) {
            if (MyContactManager.getInstance().isContactForIm(contactData.getIM_ID())) {
                contactData.setChecked(false);
                contactData.setSortLetters(characterParser.getAlpha(characterParser.getSelling(contactData.getName())));
                list_all_people.add(contactData);
            }
        }
        Collections.sort(list_all_people, new ContactPinyinComparator());
    }

    // 勾选传入的已选收件人（按 IM 账号匹配）
    @SuppressWarnings("unchecked")
    private void initCheckedPeople() {
        // For each incoming contact, the first unchecked item with the same IM ID is checked and
        // added. The unchecked test plus the break means two incoming entries with one IM ID
        // select that contact once. An incoming contact with no matching item is dropped.
        List<ContactData> choosed = (List<ContactData>) getIntent().getSerializableExtra(EXTRA_CHOOSED_PEOPLE);
        if (choosed != null) {
            for (ContactData contactData : choosed) {
                for (ContactData item : list_all_people) {
                    if (TextUtils.equals(item.getIM_ID(), contactData.getIM_ID()) && !item.isChecked()) {
                        item.setChecked(true);
                        list_checked_people.add(item);
                        break;
                    }
                }
            }
        }
        adapterChoosed.notifyDataSetChanged();
        mySortAdapter.notifyDataSetChanged();
    }

    // 已选收件人的头像条
    private void initRecyclerViewAdapter() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapterChoosed = new CommonAdapter<ContactData>(this, R.layout.listitem_tag_people_small, list_checked_people) {
            @Override
            protected void convert(ViewHolder holder, ContactData item, int position) {
                // The strip shows only the avatar looked up by IM ID.
                holder.setHeadViewImage(R.id.iv_head, item.getIM_ID());
            }
        };
        mRecyclerView.setAdapter(adapterChoosed);
    }

    /**
     * Builds the alphabetical list and wires the side bar to jump within it.
     */
    private void initSortAdapter() {
        sortListView = (ListView) findViewById(R.id.listView);
        SideBar sideBar = (SideBar) findViewById(R.id.sidebar);
        sideBar.setTextView((TextView) findViewById(R.id.dialog));
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = mySortAdapter.getPositionForSection(s.charAt(0));
                // A position of -1 means no contact has that letter, and the list stays where it
                // is.
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });
        // The adapter runs over list_all_people in its choose mode.
        mySortAdapter = new MySortAdapter(this, list_all_people, MySortAdapter.VALUE_CONTACT_ITEM_CHOOSE);
        sortListView.setAdapter(mySortAdapter);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ContactData contactData = (ContactData) mySortAdapter.getItem(position);
                // Toggles the flag, then adds to or removes from the checked list so the two stay
                // in step.
                contactData.setChecked(!contactData.isChecked());
                if (contactData.isChecked()) {
                    list_checked_people.add(contactData);
                } else {
                    list_checked_people.remove(contactData);
                }
                mySortAdapter.notifyDataSetChanged();
                adapterChoosed.notifyDataSetChanged();
                // Scrolls the strip to its last item so the newest pick stays in view.
                mRecyclerView.scrollToPosition(adapterChoosed.getItemCount() - 1);
            }
        });
    }
}
