/*
 * Shows chat settings for one peer account: avatar and name, a pin-to-top switch, a do-not-disturb
 * switch, a custom chat background, and entries to search history, clear the conversation or file
 * a complaint. onCreate reads the account from the intent; initView then finds the views, fills
 * the header and sets both switches from their current state. Switch changes are written back to
 * the recent-contact operator and the friend service. The background image path is stored in
 * preferences under the account and a fixed key; onActivityResult sets it and the clear option
 * removes it.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.widget.popwindow.InputWindow;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.demo.main.activity.MainActivity;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.session.IRecentContactOperator;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class ChatInfoActivity extends BaseCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private CheckBox ch_switch_open_top;
    private CheckBox ch_switch_open_no_disturb;
    private RelativeLayout rlty_chat_photo;
    private RelativeLayout rlty_set_background;
    private RelativeLayout rlty_find_record;
    private RelativeLayout rlty_clear_record;
    private RelativeLayout rlty_complain;
    private HeadImageView headImageView = null;
    private TextView nameTv = null;

    /**
     * Peer account for this screen; stays null if the intent carries no EXTRA_ACCOUNT.
     */
    private String account = null;
    private static final String EXTRA_ACCOUNT = "EXTRA_ACCOUNT";
    private static final String EXTRA_RECENT = "EXTRA_RECENT";
    /**
     * Request code passed to the image picker and matched again in onActivityResult.
     */
    public static final int PICK_BACKGROUD_REQUEST = 2576;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Entry point for callers; the session id becomes the account this screen configures.
     */
    public static void startActivity(Context context, String sessionId) {
        Intent intent = new Intent();
        intent.setClass(context, ChatInfoActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, sessionId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chat_setting);
        ButterKnife.bind(this);

        setToolBar(R.id.toolbar,true);
        toolbarTitle.setText(R.string.chat_setting);

        // parseIntent must run before initView, because the header and both switches are loaded
        // for the account it reads.
        parseIntent();
        initView();
    }


    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            account = intent.getStringExtra(EXTRA_ACCOUNT);
        }
    }

    private void initView() {
        ch_switch_open_top = (CheckBox)findViewById(R.id.ch_switch_open_top);
        ch_switch_open_no_disturb = (CheckBox)findViewById(R.id.ch_switch_open_no_disturb);
        rlty_chat_photo = (RelativeLayout)findViewById(R.id.rlty_chat_photo);
        rlty_set_background = (RelativeLayout)findViewById(R.id.rlty_set_background);
        rlty_find_record = (RelativeLayout)findViewById(R.id.rlty_find_record);
        rlty_clear_record = (RelativeLayout)findViewById(R.id.rlty_clear_record);
        rlty_complain = (RelativeLayout)findViewById(R.id.rlty_complain);
        headImageView = (HeadImageView) findViewById(R.id.head_iamge_iv);
        nameTv = (TextView) findViewById(R.id.tv_people_name);

        rlty_chat_photo.setOnClickListener(this);
        rlty_set_background.setOnClickListener(this);
        rlty_find_record.setOnClickListener(this);
        rlty_clear_record.setOnClickListener(this);
        rlty_complain.setOnClickListener(this);

        // These calls set the checkboxes before their listeners are attached, so onCheckedChanged
        // does not fire during setup.
        initHeader();
        initTopUpView();
        initNotifyView();
        ch_switch_open_top.setOnCheckedChangeListener(this);
        ch_switch_open_no_disturb.setOnCheckedChangeListener(this);

    }

    private void initHeader() {

        // With no account there is nothing to load, so the avatar and name stay at their layout
        // defaults.
        if (!TextUtils.isEmpty(account)) {
            headImageView.loadBuddyAvatar(account);
            nameTv.setText(UserInfoHelper.getUserTitleName(account, SessionTypeEnum.P2P));
        }
    }

    private void initTopUpView() {
       // When no recent-contact operator is registered, the pin state cannot be read and the
       // switch shows unpinned.
       IRecentContactOperator operator = NimUIKit.getRecentContactListener();
        if (operator != null) {
            ch_switch_open_top.setChecked(operator.isContactTopUp(account));
        } else {
            ch_switch_open_top.setChecked(false);
        }
    }

    private void initNotifyView() {
        boolean openNotify = NIMClient.getService(FriendService.class).isNeedMessageNotify(account);
        // The switch means do-not-disturb, so it shows the inverse of the notify flag: a friend
        // with notifications on shows an unchecked switch.
        ch_switch_open_no_disturb.setChecked(!openNotify);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored. A successful background pick stores the path from
        // the "file_path" extra for this account only.
        if (resultCode == RESULT_OK) {
            if (requestCode == PICK_BACKGROUD_REQUEST) {
               String path = data.getStringExtra("file_path");
                Preferences.saveString(account, "key_contact_backgroud", path);
                ToastUtil.showToast("设置成功");
            }
        }

    }

    /**
     * Opens the background picker, with no cropping and a single image. A plain picker is shown
     * when no background is stored. If one is stored, an extra clear entry is added, wired to
     * clearBackgroudListener.
     */
    private void showBackgroudDialog() {

        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.titleResId = R.string.dialog_titil_backgroud;
        option.crop = false;
        option.multiSelect = false;
        String backgroud = Preferences.getString(account, "key_contact_backgroud");

        if (TextUtils.isEmpty(backgroud)) {
            PickImageHelper.pickImage(ChatInfoActivity.this, PICK_BACKGROUD_REQUEST, option);
        } else {
            PickImageHelper.pickImageWithClear(ChatInfoActivity.this, PICK_BACKGROUD_REQUEST, option, "清除背景", clearBackgroudListener);
        }

    }

    /**
     * Removes only this account's stored background; the picker is not opened.
     */
    private CustomAlertDialog.OnSeparateItemClickListener clearBackgroudListener  = new CustomAlertDialog.OnSeparateItemClickListener() {
        @Override
        public void onClick() {
            Preferences.clearString(account, "key_contact_backgroud");
            ToastUtil.showToast("设置成功");
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rlty_set_background:
                showBackgroudDialog();
                break;
            case R.id.rlty_find_record:

                // The history search screen receives the account under the "account" extra.
                Intent intent = new Intent(ChatInfoActivity.this,RecentContactSearchActivity.class);
                intent.putExtra("account",account);
                startActivity(intent);
                break;
            case R.id.rlty_clear_record:
                // Deletes the recent contact through the operator. On success it returns to
                // MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which reuses an existing MainActivity
                // in the task and closes the activities above it, then finishes this screen. With
                // no operator, or if deletion fails, the screen stays as it is.
                if (account != null) {
                    IRecentContactOperator operator = NimUIKit.getRecentContactListener();
                    if (operator != null) {
                        boolean success = operator.deleteContact(account);
                        if (success) {
                            Intent reStartIntent = new Intent(ChatInfoActivity.this,MainActivity.class);
                            reStartIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(reStartIntent);
                            finish();
                        }
                    }
                }

                break;
            case R.id.rlty_complain:
                // The complaint input window is shown centred over this activity's decor view.
                InputWindow inputWindow = new InputWindow(ChatInfoActivity.this);
                inputWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER,0,0);
                break;


        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();

        switch (id) {
            case R.id.ch_switch_open_no_disturb:
                // 免打扰
                if (!NetworkUtil.isNetAvailable(this)) {
                    Toast.makeText(this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                    ch_switch_open_no_disturb.setChecked(!isChecked);
                    break;
                }

                // Checked means do-not-disturb, so the notify flag sent is the inverse: checking
                // the switch sends false.
                NIMClient.getService(FriendService.class).setMessageNotify(account, !isChecked);

                break;
            case R.id.ch_switch_open_top:
                // Pinning is silently skipped when no operator is registered, leaving the switch
                // out of step with the stored state.
                IRecentContactOperator operator = NimUIKit.getRecentContactListener();
                if (operator != null) {
                    operator.setContactTopUp(account, isChecked);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Only finishes this activity, with no result set for the caller.
        finish();
    }
}
