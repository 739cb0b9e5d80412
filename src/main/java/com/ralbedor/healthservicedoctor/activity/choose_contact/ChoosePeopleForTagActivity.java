/*
 * Lets the user pick contacts for a tag and then returns them to the caller or opens the
 * tag-creation screen. onCreate copies the app-wide contact list, builds both adapters and only
 * then pre-checks people passed in the intent, because that step refreshes both adapters. The full
 * list shows in an alphabetic ListView with a letter side bar. list_checked_people feeds a
 * horizontal strip of head images. Each tap flips a contact's checked flag and adds it to or
 * removes it from that list, so the flag and list membership stay in step.
 */
package com.ralbedor.healthservicedoctor.activity.choose_contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.activity.CreateTagActivity;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.adapter.MySortAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.widget.SideBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 选择标签联系人
 */
public class ChoosePeopleForTagActivity extends BaseCompatActivity {

    /***************************** View Injection  ***********************/
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.llty_head)
    LinearLayout llty_head;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.listView)
    ListView sortListView;
    @BindView(R.id.dialog)
    TextView tv_dialog;
    @BindView(R.id.sidebar)
    SideBar sideBar;

    /**
     * Shares list_all_people with the activity, so changing a checked flag and calling
     * notifyDataSetChanged is enough to redraw the rows.
     */
    private MySortAdapter mySortAdapter;
    private CommonAdapter adapterChoosed;
    /**
     * ArrayList.addAll copies references, so these are the same ContactData objects as in the
     * application list, and setChecked here also changes them there.
     */
    private ArrayList<ContactData> list_all_people = new ArrayList<>();
    private ArrayList<ContactData> list_checked_people = new ArrayList<>();
    /**
     * True only when launched through startForResult; it decides whether save returns a result or
     * opens CreateTagActivity.
     */
    private boolean isFromResultCall = false;


    /**********************Life Cycle Method  *********************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_people_for_tag);
        ButterKnife.bind(this);

        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.choose_people);
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setText("确定");

        /**************   init logics    *******************************/
        list_all_people.addAll(MyApplication.newInstance().list_all_people);

        initRecyclerViewAdapter();
        initSortAdapter();
        initCheckedPeopels();
    }

    /**
     * Clears every checked flag first, so marks left on the shared objects by an earlier screen do
     * not show up as selections.
     */
    private void initCheckedPeopels() {
        list_checked_people.clear();
        for (ContactData contactData : list_all_people) {//先全部重置选中状态
            contactData.setChecked(false);
        }
        isFromResultCall = getIntent().getBooleanExtra("resultCall", false);
        List<ContactData> tempChoosedList = (List<ContactData>) getIntent().getSerializableExtra("choosed_people");
        // With no preselection the method stops here, leaving everyone unchecked and the strip
        // empty.
        if (tempChoosedList == null || tempChoosedList.size() == 0) {
            return;
        }
        // The incoming items are objects read back from the intent, so each one is matched by UId
        // to the instance in list_all_people. That instance is the one checked and stored, which
        // keeps later remove() calls working on it.
        for (ContactData contactData : tempChoosedList) {
            for (ContactData item : list_all_people) {
                if (item.getUId() == contactData.getUId()) {
                    item.setChecked(true);
                    list_checked_people.add(item);
                    break;
                }
            }
        }
        // Both adapters must already exist here, which is why onCreate runs
        // initRecyclerViewAdapter and initSortAdapter before this method.
        adapterChoosed.notifyDataSetChanged();
        mySortAdapter.notifyDataSetChanged();
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ChoosePeopleForTagActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * checkedList becomes the preselection read by initCheckedPeopels, and resultCodes is used as
     * the request code.
     */
    public static void startForResult(Activity activity, ArrayList<ContactData> checkedList, int resultCodes) {
        Intent intent = new Intent(activity, ChoosePeopleForTagActivity.class);
        intent.putExtra("resultCall", true);
        intent.putExtra("choosed_people", checkedList);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, resultCodes);
    }

    /**********************adapter methods  *********************************/

    //初始化recyclerview
    private void initRecyclerViewAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Adapts list_checked_people directly, so adding to or removing from that list plus a
        // notify updates the strip.
        adapterChoosed = new CommonAdapter<ContactData>(ChoosePeopleForTagActivity.this, R.layout.listitem_tag_people_small, list_checked_people) {
            @Override
            protected void convert(ViewHolder holder, ContactData item, int position) {
                holder.setHeadViewImage(R.id.iv_head, item.getIM_ID());
            }
        };
        mRecyclerView.setAdapter(adapterChoosed);
    }

    //初始化sortlistview
    private void initSortAdapter() {
        // 设置右侧触摸监听
        sideBar.setTextView(tv_dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = mySortAdapter.getPositionForSection(s.charAt(0));
                // The adapter gives -1 when no contact falls under the touched letter, and the
                // list then stays where it is.
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });
        mySortAdapter = new MySortAdapter(this, list_all_people, 2);
        sortListView.setAdapter(mySortAdapter);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ContactData contactData = (ContactData) mySortAdapter.getItem(position);
                boolean isChecked = contactData.isChecked();
                contactData.setChecked(!isChecked);
                mySortAdapter.notifyDataSetChanged();
                // The branch uses the flag's value from before the toggle. A contact that was
                // checked is removed from the strip, and an unchecked one is appended.
                if (isChecked) {
                    list_checked_people.remove(contactData);
                } else {
                    list_checked_people.add(contactData);
                }
                adapterChoosed.notifyDataSetChanged();
                // Scrolls to the last item so a newly added head is visible.
                mRecyclerView.scrollToPosition(adapterChoosed.getItemCount() - 1);

                // Save is enabled only while at least one person is chosen.
                if (adapterChoosed.getDatas().size() > 0) {
                    tvSave.setEnabled(true);
                } else {
                    tvSave.setEnabled(false);
                }
            }
        });
    }

    /**********************Event Listener  *********************************/
    @OnClick({R.id.tv_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                if (isFromResultCall) {
                    Intent intent = new Intent();
                    // The caller reads the chosen contacts from the "add_people" extra.
                    intent.putExtra("add_people", list_checked_people);
                    setResult(RESULT_OK, intent);
                } else {
                    CreateTagActivity.start(this, list_checked_people);
                }
                finish();
                break;
        }
    }

}
