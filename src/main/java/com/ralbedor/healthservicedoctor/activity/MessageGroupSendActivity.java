/*
 * Runs in one of two modes, chosen by whether the start intent carries EXTRA_ACCOUNTS. Editor mode
 * hosts MessageForGroupFragment in fragment_container. List mode shows recipient groups saved in
 * LocalCacheManager as cards that can be reused. The two modes cooperate through the static flag
 * MessageForGroupFragment.repalceMessageToLocal and LocalCacheManager's update position: reusing a
 * card sets both, while starting a new group or coming back to the list clears the flag. The
 * fragment field also marks the mode, since it is non-null only in editor mode, and onResume,
 * onActivityResult and onBackPressed branch on it.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.fragment.MessageForGroupFragment;
import com.ralbedor.healthservicedoctor.utils.LocalCacheManager;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.vo.ContactData;

import java.util.ArrayList;
import java.util.List;

/**
 * 群发消息。不带收件人时列出保存过的群发对象（可再次使用）并可新建群发；
 * 带收件人时是群发编辑页（MessageForGroupFragment），同一条消息分别发给每个人
 */
public class MessageGroupSendActivity extends BaseCompatActivity {

    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_ACCOUNTS = "EXTRA_ACCOUNTS";
    private static final String EXTRA_CUSTOMIZATION = "EXTRA_CUSTOMIZATION";

    // 群发编辑页，列表页时为 null
    private MessageForGroupFragment fragment;

    /**
     * Row i of cardAdapter shows cards.get(i), so a list position can index cards directly;
     * loadCards rebuilds both together to keep them in step.
     */
    private List<CardBean> cards = new ArrayList<>();
    private ArrayAdapter<String> cardAdapter;
    private TextView emptyView;

    /**
     * 群发入口；title 为空时标题为"群发消息"
     */
    public static void startActivity(Context context, String title) {
        // No EXTRA_ACCOUNTS is put, so onCreate opens the card list.
        Intent intent = new Intent(context, MessageGroupSendActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * 群发编辑页，收件人为 contacts
     */
    public static void start(Context context, ArrayList<ContactData> contacts, SessionCustomization customization) {
        // Putting EXTRA_ACCOUNTS selects editor mode even when the list is empty; no title is set,
        // so the toolbar shows the default title.
        Intent intent = new Intent(context, MessageGroupSendActivity.class);
        intent.putExtra(EXTRA_ACCOUNTS, contacts);
        intent.putExtra(EXTRA_CUSTOMIZATION, customization);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_group_send);
        setToolBar(R.id.toolbar, true);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        ((TextView) findViewById(R.id.toolbar_title)).setText(TextUtils.isEmpty(title) ? "群发消息" : title);

        if (getIntent().hasExtra(EXTRA_ACCOUNTS)) {
            initFragment(savedInstanceState);
        } else {
            initCards();
        }
    }

    private void initFragment(Bundle savedInstanceState) {
        findViewById(R.id.llty_cards).setVisibility(View.GONE);
        findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
        // After recreation the fragment manager has already restored the fragment, so it is only
        // looked up again; adding a new one would place a second copy in the container.
        if (savedInstanceState != null) {
            fragment = (MessageForGroupFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable("accounts", getIntent().getSerializableExtra(EXTRA_ACCOUNTS));
        // The type is fixed to P2P, so each recipient gets a separate one-to-one copy of the
        // message rather than a team session.
        args.putSerializable("type", SessionTypeEnum.P2P);
        args.putSerializable("customization", getIntent().getSerializableExtra(EXTRA_CUSTOMIZATION));
        fragment = new MessageForGroupFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
    }

    private void initCards() {
        emptyView = (TextView) findViewById(R.id.empty_view);
        // The adapter starts empty and is filled by loadCards in onResume, which always runs after
        // onCreate.
        cardAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(cardAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                reuseCard(position);
            }
        });
        findViewById(R.id.btn_new_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag means the session started here does not replace any saved
                // card.
                MessageForGroupFragment.repalceMessageToLocal = false;
                SessionHelper.startGroupSession(MessageGroupSendActivity.this, new ArrayList<ContactData>(), null);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only list mode leaves fragment null, and only list mode creates cardAdapter and
        // emptyView, so this guard also keeps loadCards from touching views that do not exist.
        if (fragment == null) {
            // 从群发编辑页回来：未发送的旧卡片不再替换，并刷新卡片
            MessageForGroupFragment.repalceMessageToLocal = false;
            loadCards();
        }
    }

    private void loadCards() {
        cards = LocalCacheManager.getInstance().initLocalCache();
        // A null result from the cache is treated as no saved cards.
        if (cards == null) {
            cards = new ArrayList<>();
        }
        cardAdapter.clear();
        for (CardBean card : cards) {
            // Each row joins the card's names with "、", so the names ["Li", "Wang"] show as
            // "Li、Wang".
            cardAdapter.add(TextUtils.join("、", card.getContactNames()));
        }
        emptyView.setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
    }

    // 再次使用保存的群发对象：发送后替换这张卡片
    private void reuseCard(int position) {
        ArrayList<ContactData> contacts = new ArrayList<>();
        // IM ids that MyContactManager cannot resolve are skipped, so the reused group can be
        // smaller than the names shown on the card.
        for (String imId : cards.get(position).getContactIM_IDs()) {
            ContactData contact = MyContactManager.getInstance().getContactByIm(imId);
            if (contact != null) {
                contacts.add(contact);
            }
        }
        // The position and the flag are set before the session starts, so the send that follows
        // replaces the card at this position.
        LocalCacheManager.getInstance().setUpdatePosition(position);
        MessageForGroupFragment.repalceMessageToLocal = true;
        SessionHelper.startGroupSession(this, contacts, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 输入面板的动作（如常用语）以本界面发起，结果交给群发页；群发页自己发起的请求已由 super 转交
        if (fragment != null && (requestCode >> 16) == 0) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The editor gets the first chance to handle Back; a true return means it has consumed the
        // key.
        if (fragment != null && fragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 一组群发对象（本地缓存）：姓名与 IM 账号一一对应
     */
    public static class CardBean {
        /**
         * Both lists start empty, so a freshly built card returns empty lists rather than null.
         */
        private List<String> contactNames = new ArrayList<>();
        private List<String> contactIM_IDs = new ArrayList<>();

        public List<String> getContactNames() {
            return contactNames;
        }

        public List<String> getContactIM_IDs() {
            return contactIM_IDs;
        }
    }
}
