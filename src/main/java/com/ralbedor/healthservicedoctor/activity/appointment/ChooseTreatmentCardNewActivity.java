/*
 * Lists the saved cards for one hospital and returns the card the user taps to the activity that
 * started this screen. startForResult passes the hospital name as the "data" extra, and onCreate
 * reads it, builds the adapter over listCards, then fills that list from TmCardManager. Choosing a
 * default card, a successful delete, and an OK result from the edit or add screen all end by
 * calling getAllTreatmentCards again. That call refills the same list in place and switches
 * between the list and the empty view. Row taps, up navigation and back all leave through
 * ReturnCallBack.
 */
package com.ralbedor.healthservicedoctor.activity.appointment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseNeedContactActivity;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.comm.HandleResult;
import com.ralbedor.healthservicedoctor.po.tmcard.TmCard;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.tcm.UpdateTmCardRepositoryListener;
import com.ralbedor.healthservicedoctor.utils.IdcardUtils;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.utils.TmCardManager;
import com.ralbedor.healthservicedoctor.vo.ContactData;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择就诊卡/医保卡/健康卡 选择
 */
public class ChooseTreatmentCardNewActivity extends BaseNeedContactActivity {

  @BindView(R.id.toolbar_title)
  TextView toolbarTitle;//标题
  /**
   * Created in initAdapter; getAllTreatmentCards calls notifyDataSetChanged on it, so it must
   * exist before the first load.
   */
  private CommonAdapter adapter;
  /**
   * This exact list object is handed to the adapter, so it is cleared and refilled in place and
   * never reassigned.
   */
  private ArrayList<TmCard> listCards = new ArrayList<TmCard>();
  /**
   * Kept non-null: it starts as "" and parseIntent turns a missing or empty extra back into ""
   * before it is passed to TmCardManager.
   */
  private String hospitalName = "";
  @BindView(R.id.recyclerview)
  RecyclerView mRecyclerView;

  public final static int EDIT_TREAT_CARD = 101;//修改就诊卡
  public final static int ADD_TREAT_CARD = 102;//添加就诊卡

  @BindView(R.id.empty_view_linear)
  LinearLayout emptyViewLinear;//空视图
  @BindView(R.id.empty_view)
  TextView emptyView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_choose_treatment_card_new);
    // Binding must come before toolbarTitle and the other @BindView fields are used, since they
    // are null until then.
    ButterKnife.bind(this);

    setToolBar(R.id.toolbar, true);
    toolbarTitle.setText(R.string.choose_treatment_card);

    // Registered in a shared static list until onDestroy removes it.
    AppointmentHospitalListActivity.activities.add(this);
    // Order matters: parseIntent sets hospitalName and initAdapter creates the adapter, and
    // getAllTreatmentCards needs both.
    parseIntent();
    initAdapter();
    getAllTreatmentCards();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    AppointmentHospitalListActivity.activities.remove(this);
  }

  private void parseIntent() {
    Intent intent = getIntent();
    if (intent == null) {
      return;
    }

    hospitalName = intent.getStringExtra("data");
    if (TextUtils.isEmpty(hospitalName)) {
      hospitalName = "";
    }

    // Without an appointment account, contactData stays null and getCurrContactData hands null to
    // the base class.
    if (TextUtils.isEmpty(MyApplication.newInstance().appointAccount)) {
      return;
    }

    contactData = MyContactManager.getInstance().getContactByIm(MyApplication.newInstance().appointAccount);
  }

  /**
   * Supplied to the base activity through getCurrContactData; it is set only in parseIntent.
   */
  private ContactData contactData = null;

  @Override
  protected ContactData getCurrContactData() {
    return contactData;
  }

  /**
   * 取出所有就诊卡
   */
  private void getAllTreatmentCards() {
    // Cleared first so that repeated reloads after an edit, add, delete or default change do not
    // duplicate rows.
    listCards.clear();

    List<TmCard> listAllCards = TmCardManager.getInstance().getAllCardsByHospital(hospitalName);
    if (listAllCards != null && listAllCards.size() > 0) {
      for (TmCard oneCard : listAllCards) {
        // Only cards whose type is not 0 are listed. For example, stored cards of types 0, 1 and 2
        // produce a list of two rows, the type 1 card and the type 2 card.
        if (oneCard.getType() != 0)
        {
          listCards.add(oneCard);
        }
      }
    }

    // With no cards, the list is made INVISIBLE, which keeps its layout space, and the empty tip
    // is shown. The adapter is still notified so that rows from an earlier load disappear.
    if (listCards == null || listCards.size() == 0) {
      mRecyclerView.setVisibility(View.INVISIBLE);
      emptyViewLinear.setVisibility(View.VISIBLE);
      emptyView.setText(R.string.empty_treatment_card_empty_tip);
      adapter.notifyDataSetChanged();
    } else {
      mRecyclerView.setVisibility(View.VISIBLE);
      emptyViewLinear.setVisibility(View.INVISIBLE);
      adapter.notifyDataSetChanged();
    }
  }

  private void initAdapter() {
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

    adapter = new CommonAdapter<TmCard>(this, R.layout.listitem_treatment_card, listCards) {
      @Override
      protected void convert(ViewHolder holder, final TmCard tmCard, int position) {
        holder.setText(R.id.tv_people_name, tmCard.getName());

        {//身份证
          holder.setText(R.id.tv_id_card, IdcardUtils.makeIDCard(tmCard.getIdCard()));
        }

        {//手机号码
          holder.setText(R.id.tv_mobile, IdcardUtils.makeMobilePassword(tmCard.getMobile()));
        }

        {//就诊卡
          // The treatment id is stored on the radio button so the shared check listener can tell
          // which card was chosen without knowing the row position.
          holder.setTag(R.id.rb_set_default, tmCard.getTreatmentId());

          if (tmCard.getType() == 1) {
            holder.setText(R.id.tv_treatment_card, tmCard.getTreatmentCard());
            holder.setText(R.id.tv_treatment_card_type, "(医保卡)");
          } else if (tmCard.getType() == 2) {
            holder.setText(R.id.tv_treatment_card, "无就诊卡");
            holder.setText(R.id.tv_treatment_card_type, "");
          } else if (tmCard.getType() == 0) {
            holder.setText(R.id.tv_treatment_card, tmCard.getTreatmentCard());
            holder.setText(R.id.tv_treatment_card_type, "(自费卡)");
          }
        }

        //设置默认卡
        if (position == 0 && tmCard.isDefualt()) {
          holder.setTextColorRes(R.id.tv_people_name, R.color.black);
          holder.setTextColorRes(R.id.tv_id_card, R.color.black);
          holder.setTextColorRes(R.id.tv_mobile, R.color.black);
          holder.setTextColorRes(R.id.tv_treatment_card, R.color.black);
          holder.setChecked(R.id.rb_set_default, true);
          holder.setText(R.id.rb_set_default, "默认");
        } else {
          holder.setTextColorRes(R.id.tv_people_name, R.color.color_gray_979797);
          holder.setTextColorRes(R.id.tv_id_card, R.color.color_gray_979797);
          holder.setTextColorRes(R.id.tv_mobile, R.color.color_gray_979797);
          holder.setTextColorRes(R.id.tv_treatment_card, R.color.color_gray_979797);
          holder.setChecked(R.id.rb_set_default, false);
          holder.setText(R.id.rb_set_default, "设置默认");
        }
        // Every row shares one listener instance, which identifies its card from the tag set
        // above.
        holder.setOnCheckedChangeListener(R.id.rb_set_default, onCheckedChangeListener);

        //编辑按钮
        holder.setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // The edit screen's result comes back to onActivityResult under EDIT_TREAT_CARD, and
            // an OK result reloads the list.
            EditTreatmentCardActivity.startForResult(ChooseTreatmentCardNewActivity.this, tmCard, EDIT_TREAT_CARD,hospitalName);
          }
        });

        //删除就诊卡
        holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Deletion happens only after the user confirms in the dialog.
            showDialog(tmCard);
          }
        });
      }
    };
    //列表点击事件（点击某一条）
    adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The adapter was built on listCards itself, so the adapter position indexes this list
        // directly.
        TmCard oneCard = listCards.get(position);
        ReturnCallBack(oneCard);
      }

      @Override
      public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
      }
    });
    mRecyclerView.setAdapter(adapter);
  }

  /**
   * 设置默认卡
   */
  private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
      // Only a change to checked triggers an update; unchecking does nothing.
      if (b) {
        TmCardManager.getInstance().updateDefualtCard(hospitalName,compoundButton.getTag().toString(), new UpdateTmCardRepositoryListener() {
          @Override
          public void updateTmCardFinished(HandleResult handleResult) {
            if (handleResult.isSuccess()) {
              // On success the list is reloaded from TmCardManager, so the colors and labels
              // follow the stored default. On failure nothing is redrawn.
              getAllTreatmentCards();
            }
          }
        });
      }
    }
  };

  /**
   * 删除就诊卡
   */
  private void showDialog(final TmCard curTmCard) {
    View dialogView = LayoutInflater.from(this).inflate(R.layout.system_dialog, null);
    TextView title = (TextView) dialogView.findViewById(R.id.tv_title);//标题
    TextView content = (TextView) dialogView.findViewById(R.id.tv_tip);
    final Button cancel = (Button) dialogView.findViewById(R.id.btn_cancel);
    final Button confirm = (Button) dialogView.findViewById(R.id.btn_submit);
    title.setText("");
    content.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    content.setTextSize(20);
    content.setTextColor(Color.parseColor("#000000"));
    content.setText("您确认删除此就诊卡信息吗？");
    confirm.setText("确定");
    cancel.setText("取消");
    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    dialog.setView(dialogView);
    final AlertDialog noticeDialog = dialog.create();
    // Taps outside the dialog no longer close it, but setCancelable is not changed, so the back
    // key still can.
    noticeDialog.setCanceledOnTouchOutside(false);
    noticeDialog.show();
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        noticeDialog.dismiss();
      }
    });
    confirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // processDeleteCard shows its own progress dialog before this confirmation dialog is
        // dismissed.
        processDeleteCard(curTmCard);
        noticeDialog.dismiss();
      }
    });
  }

  /**
   * 点击确定删除就诊卡
   */
  private void processDeleteCard(final TmCard curCard) {
    // The manager receives a new TmCard holding the seven fields copied below, not the instance
    // the adapter is displaying.
    final TmCard tmCard = new TmCard();
    tmCard.setTreatmentId(curCard.getTreatmentId());
    tmCard.setTreatmentCard(curCard.getTreatmentCard());
    tmCard.setType(curCard.getType());
    tmCard.setDefualt(curCard.isDefualt());
    tmCard.setIdCard(curCard.getIdCard());
    tmCard.setMobile(curCard.getMobile());
    tmCard.setName(curCard.getName());

    showProgressDialog("处理中",null,null);

    //删除选中的就诊卡
    TmCardManager.getInstance().deleteTmCard(hospitalName,tmCard, new UpdateTmCardRepositoryListener() {
      @Override
      public void updateTmCardFinished(HandleResult handleResult) {
        // The progress dialog closes on either outcome; the list reloads only on success, so a
        // failed delete leaves the row in place.
        dismissProgressDialog();

        if (handleResult.isSuccess()) {
          getAllTreatmentCards();
        }
      }
    });
  }

  @OnClick({R.id.btn_add_people})
  public void onClick(View view){
    int i = view.getId();
    if (i == R.id.btn_add_people) {
      // No card is passed when adding; the result returns under ADD_TREAT_CARD and is handled the
      // same way as an edit.
      EditTreatmentCardActivity.startForResult(ChooseTreatmentCardNewActivity.this, null, ADD_TREAT_CARD,hospitalName);
    }
  }

  public static void startForResult(Activity activity, String hospitalName, int requestCode) {
    Intent intent = new Intent(activity, ChooseTreatmentCardNewActivity.class);
    intent.putExtra("data", hospitalName);
    // With SINGLE_TOP, if this activity is already on top of the task, the intent goes to that
    // instance instead of creating a new one.
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled edit or add leaves the list untouched; other request codes fall through the
    // switch and are ignored.
    if(resultCode!=Activity.RESULT_OK){
      return;
    }
    switch (requestCode) {
      case EDIT_TREAT_CARD:
      case ADD_TREAT_CARD:
        getAllTreatmentCards();
        break;
    }
  }

  /**
   * 回调选中后的卡
   */
  private void ReturnCallBack(TmCard oneTmCard) {
    // The result is always RESULT_OK, even with no card selected, so the caller tells a selection
    // apart by whether the "data" extra is present.
    Intent intent = new Intent();

    if (oneTmCard != null) {
      intent.putExtra("data", oneTmCard);
    }

    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  @Override
  public void onNavigateUpClicked() {
    // Up navigation returns through the same path as back, with no card attached.
    ReturnCallBack(null);
  }

  @Override
  public void onBackPressed() {
    // super is not called, so the activity finishes only through ReturnCallBack and always sets a
    // result first.
    ReturnCallBack(null);
  }
}
