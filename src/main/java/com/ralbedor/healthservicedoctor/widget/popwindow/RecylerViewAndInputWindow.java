/*
 * Shows a pop-up with two selectable lists and returns the chosen names, their codes and one piece
 * of typed text when the user submits. The first list is a three-column grid and the second is a
 * vertical list; each list's items and check states live in a TemporarySaveCheckDatas. An item in
 * the second list can carry typed text after a "§" separator, edited through an InputPopupwindow.
 * Clicks toggle checks, clear both lists first in single-check mode, or go through filterCondition
 * once openFliterCondition has been called. Submit flattens the checked items into names, codes
 * and typed text, hands them to the callback, then dismisses.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.SystemUtils;
import com.ralbedor.healthservicedoctor.vo.TemporarySaveCheckDatas;
import com.ralbedor.healthservicedoctor.widget.recycleviewitemdivider.MarginDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 列表加输入框弹窗
 *
 * 1.设置回调接口recylerviewOperation，回调函数onSubmitButtonClick(List<String> checkedValues, List<String> checkedCode, String otherValue)
 * 2.构造函数传入的参数：
 * main_list：主要数据，分3列显示
 * tip_list：其他选项数据，垂直显示
 * other_text:其他选项填写的内容
 * checked_list:选中信息
 * title：弹窗标题信息
 * isSingleCheck:是否以单选形式操作
 *
 */



public class RecylerViewAndInputWindow extends PopupWindow {

    /**
     * Stays null until setRecylerviewOperation is called; with no callback, submit only dismisses
     * the window.
     */
    private IRecylerviewOperation recylerviewOperation;

    private Activity activity;

    private RecyclerView mRecyclerView;
    private Button btn_submit;
    private Button btn_cancel;
    private TextView textViewTitle;

    private CommonAdapter adapter;

    private RecyclerView mRecyclerView2;
    private CommonAdapter adapter2;

    private View mMainView;
    /**
     * Each entry is read as "name||code"; submit maps a checked name to the text after "||".
     */
    private String[] nameAndCodes;

    private String title;
    private boolean isSingleCheck;


    private TemporarySaveCheckDatas mainDatas;//主要数据
    private TemporarySaveCheckDatas otherDatas;//其他选项数据


    /**
     * Set only by openFliterCondition; while true, checking an item is routed through
     * filterCondition instead of a plain toggle.
     */
    private boolean isFliterCondition = false;//是否开启了筛选条件
    private String fliterCondeitionValues = "";//筛选条件，当其他条件与之不兼容时，就取消本条件

    /**
     * Typed text that belongs to the first checked item of the second list that has no "§" part
     * yet; convert consumes it once and then empties it.
     */
    private String otherContent = "";



    /**
     * The same checked_list seeds both lists. filterStringChecks is only called when it is
     * non-null. The adapters are built after initView, so their views and click handlers exist
     * before the window is shown.
     */
    public RecylerViewAndInputWindow(Activity context, List<String> main_list, List<String> tip_list, List<String> checked_list, String[] nameAndCodes, String other_text, String title, boolean isSingleCheck) {
        super(context);
        this.activity = context;
        this.title=title;
        this.isSingleCheck = isSingleCheck;
        this.nameAndCodes = nameAndCodes;
        //获取数据

        mainDatas = new TemporarySaveCheckDatas(main_list,checked_list);
        if(checked_list!=null) mainDatas.filterStringChecks();

        otherDatas = new TemporarySaveCheckDatas(tip_list,checked_list);
        if(checked_list!=null)otherDatas.filterStringChecks();

        this.otherContent = other_text;

        initView();
        initAdapter();
        initAdapter2();

    }

    private void initView(){

        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        mMainView = inflater.inflate(R.layout.recyleview_input_popupwindow,null);

        btn_submit = (Button) mMainView.findViewById(R.id.submit);
        btn_cancel = (Button) mMainView.findViewById(R.id.cancel);

        textViewTitle = (TextView) mMainView.findViewById(R.id.tv_title);


        mRecyclerView = (RecyclerView) mMainView.findViewById(R.id.recyclerview);
        mRecyclerView2 = (RecyclerView) mMainView.findViewById(R.id.recyclerview2);


        // 设置View
        this.setContentView(mMainView);
        // 设置弹窗的宽和高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置弹窗可聚焦
        this.setFocusable(true);
        // 设置弹窗背景透明
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));

        // The activity is dimmed as soon as the window is constructed, not when it is shown; the
        // dismiss listener restores full alpha.
        this.backgroundAlpha(0.5f);
        setOnDismissListener(new OnDismissListener(){

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        //设置弹窗标题
        textViewTitle.setText(title);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(recylerviewOperation!=null){

                    // Checked names from the grid come first, then checked names from the vertical
                    // list, and this order is the order the callback receives.
                    List<String> resultList = new ArrayList<>();
                    resultList.addAll(mainDatas.getCheckDatas());
                    resultList.addAll(otherDatas.getCheckDatas());

                    // If several checked entries carry "§" text, each one overwrites this value,
                    // so only the last entry's text is returned.
                    String inputedContent = "";

                    List<String> recodes = new ArrayList<>();

                    //自己额外添加的内容,返回新的list,和一个单独的String
                    {

                        for(int i = 0 ; i<resultList.size() ;i++){

                            //带有填写内容的条目,拆出名称和内容
                            if(resultList.get(i).contains("§")){
                                // For example, "Other§abc" is returned as the name "Other" with
                                // "abc" as inputedContent. The name is stripped before the code
                                // lookup so that it can match an entry in nameAndCodes.
                                inputedContent = resultList.get(i).split("§")[1];
                                resultList.set(i,resultList.get(i).split("§")[0]);
                            }

                            if(nameAndCodes==null) continue;
                            // Names with no matching entry add no code, so recodes can be shorter
                            // than resultList and out of step with it. For example, {"Fever||01"}
                            // with checked names ["Fever","Cough"] gives the codes ["01"].
                            for(String namecode:nameAndCodes){
                                if(resultList.get(i).equals(namecode.split("\\|\\|")[0])){
                                    recodes.add(namecode.split("\\|\\|")[1]);
                                    break;
                                }
                            }

                        }


                    }


                    // With nameAndCodes null, entries are still split from any "§" content, and
                    // the code list is returned empty.
                    recylerviewOperation.onSubmitButtonClick(resultList,recodes,inputedContent);

                }
                // Runs whether or not a callback is set, so submit always closes the window.
                dismiss();
            }



        });



    }

    //主要数据适配器


    private void initAdapter(){

        mRecyclerView.setLayoutManager(new GridLayoutManager(activity,3));

        mRecyclerView.addItemDecoration(new MarginDecoration(activity,R.dimen.item_margin));

        adapter = new CommonAdapter<String>(activity,R.layout.item_recylerview_gridlayout,mainDatas.getDatas()) {

            @Override
            protected void convert(ViewHolder holder, String o, int position) {
                holder.setText(R.id.tv_tagName,o);
                // Both the text colour and the background are recomputed from the check state on
                // every bind, so a notifyDataSetChanged is enough to redraw a toggle.
                holder.setTextColorRes(R.id.tv_tagName, mainDatas.getItemCheck(position) ?  R.color.color_activity_blue_bg:R.color.color_black_434343);
                holder.setBackgroundRes(R.id.llty_tag,mainDatas.getItemCheck(position)?R.drawable.check:R.drawable.nocheck);
            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {


                // Both lists are cleared before the toggle below. Clicking an item that is already
                // checked therefore re-checks it instead of unchecking it.
                if(isSingleCheck){

                    mainDatas.resetChecks();

                    otherDatas.resetChecks();

                    adapter2.notifyDataSetChanged();

                }

                // Only checking an item goes through the filter. Unchecking an item, or any click
                // when no filter is open, is a plain toggle.
                if (isFliterCondition && !mainDatas.getItemCheck(position)) {

                    filterCondition(mainDatas.getItemData(position), fliterCondeitionValues);

                } else {
                    mainDatas.setItemCheck(position,!mainDatas.getItemCheck(position));
                    adapter.notifyDataSetChanged();

                }



            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        mRecyclerView.setAdapter(adapter);

    }


    /**
     * Builds the vertical list for the second group, whose rows can show typed text in place of
     * their name.
     */
    private void initAdapter2(){

        mRecyclerView2.setLayoutManager(new LinearLayoutManager(activity));

        adapter2 = new CommonAdapter<String>(activity,R.layout.item_recylerview_input,otherDatas.getDatas()) {


            @Override
            protected void convert(ViewHolder holder, String o ,  int position) {


                holder.setTextColorRes(R.id.tv_tagName, otherDatas.getItemCheck(position) ? R.color.color_activity_blue_bg:R.color.color_black_434343);
                holder.setBackgroundRes(R.id.tv_tagName,otherDatas.getItemCheck(position)?R.drawable.checkbig:R.drawable.nocheckbig);

                String contentString ="";
                String otherItem = o;

                //拆分条目名称和已填写的内容
                if(o.contains("§")){
                    contentString = o.split("§")[1];
                    otherItem = o.split("§")[0];
                }

                //本条目填入自己添加的内容
                if(otherDatas.getItemCheck(position) &&otherContent!=null&&!otherContent.equals("") && !o.contains("§") ){
                    otherDatas.getDatas().set(position,otherItem+"§"+otherContent);
                    contentString = otherContent;
                    otherContent = "";
                }


                final TextView textViewName = holder.getView(R.id.tv_tagName);

                if(!contentString.equals("")){
                    textViewName.setText(contentString);
                }else{
                    textViewName.setText(otherItem);
                }
                final String finalOtherItem = otherItem;

                ((TextView)holder.getView(R.id.tv_input_clear)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Text can only be edited on a checked row.
                        if(!otherDatas.getItemCheck(position))return;

                        // The main pop-up is hidden while the input window is up, and the input
                        // window's onDismiss shows it again.
                        mMainView.setVisibility(View.GONE);

                        String content  =  otherDatas.getItemData(position).contains("§")?otherDatas.getItemData(position).split("§")[1]:"";

                        final InputPopupwindow inputPopupwindow  = new InputPopupwindow(activity,content);
                        inputPopupwindow.setAnInterface(new InputPopupwindow.InputPopopwindowInterface() {
                            @Override
                            public void onDismiss() {
                                mMainView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onPassData(String value) {

                                // Empty input resets the row to its plain name. Any other input is
                                // stored as "name§value", which submit later splits apart.
                                if(value.equals("")){
                                    textViewName.setText(finalOtherItem);
                                    otherDatas.getDatas().set(position,finalOtherItem);

                                }else{
                                    textViewName.setText(value);
                                    otherDatas.getDatas().set(position,finalOtherItem+"§"+value);
                                }



                            }
                        });
                        inputPopupwindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

                        // Opens the soft keyboard so that the input window can be typed into at
                        // once.
                        SystemUtils.showSoftInputFromWindow(activity);

                    }
                });
            }
        };

        adapter2.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Mirrors the grid's handler with the roles of the two lists swapped. In
                // single-check mode it redraws the other adapter, because that list was cleared
                // too.
                if(isSingleCheck){

                    mainDatas.resetChecks();

                    otherDatas.resetChecks();

                    adapter.notifyDataSetChanged();

                }

                if (isFliterCondition && !otherDatas.getItemCheck(position)) {

                    filterCondition(otherDatas.getItemData(position), fliterCondeitionValues);

                } else {
                    otherDatas.setItemCheck(position, !otherDatas.getItemCheck(position));
                    adapter2.notifyDataSetChanged();
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


        mRecyclerView2.setAdapter(adapter2);

    }



    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window. A value of exactly 1 also clears the
        // dim-behind flag, and any other value sets it.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }


    public void setRecylerviewOperation(IRecylerviewOperation recylerviewOperation ){

        this.recylerviewOperation = recylerviewOperation;

    }

    public interface IRecylerviewOperation{

        /**
         *  按钮回调监听
         * @param checkedValues
         * @param checkedCode
         * @param otherValue
         */
        void onSubmitButtonClick(List<String> checkedValues, List<String> checkedCode, String otherValue);



    }


    /**
     * 筛选条件
     * @param condition
     * @param filterStr
     */
    public void filterCondition(String condition, String filterStr) {

        // Checking the filter value itself makes it exclusive: both lists are cleared, then the
        // first matching item in the grid is checked, or, if the grid has none, every matching
        // item in the vertical list.
        if (condition.equals(filterStr)) {
            mainDatas.resetChecks();
            otherDatas.resetChecks();

            boolean isFind = false;

            for (int i = 0; i < mainDatas.getDatas().size(); i++) {
                if (mainDatas.getItemData(i).equals(filterStr)) {

                    mainDatas.setItemCheck(i,true);
                    isFind = true;
                    break;
                }
            }

            if (!isFind) {
                for (int i = 0; i < otherDatas.getDatas().size(); i++) {
                    if (otherDatas.getItemData(i).equals(filterStr)) {

                        otherDatas.setItemCheck(i,true);
                    }
                }
            }

        } else {
            // Checking any other value unchecks the filter value and checks every item equal to
            // the condition in both lists. For example, with the filter "None", clicking "Fever"
            // unchecks "None" and checks "Fever".
            for (int i = 0; i < mainDatas.getDatas().size(); i++) {
                if (mainDatas.getItemData(i).equals(filterStr)) {
                    mainDatas.setItemCheck(i,false);
                } else if (mainDatas.getItemData(i).equals(condition)) {
                    mainDatas.setItemCheck(i,true);
                }
            }

            for (int i = 0; i < otherDatas.getDatas().size(); i++) {
                if (otherDatas.getItemData(i).equals(filterStr)) {

                    otherDatas.setItemCheck(i,false);

                } else if (otherDatas.getItemData(i).equals(condition)) {
                    otherDatas.setItemCheck(i,true);
                }
            }

        }

        // Either branch can change checks in both lists, so both adapters are redrawn.
        adapter.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();

    }

    /**
     *  设置筛选条件
     * @param fliterValues
     */
    public void openFliterCondition(String fliterValues) {
        // Turns the filter on for the rest of this window's life; nothing shown here turns it off.
        isFliterCondition = true;
        this.fliterCondeitionValues = fliterValues;
    }




}
