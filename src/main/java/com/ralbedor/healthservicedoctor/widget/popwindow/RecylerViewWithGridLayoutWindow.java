/*
 * Shows a titled pop-up grid of items in three columns and hands the whole list to a callback on
 * submit. Only CrowdCategory items are drawn and toggled: disabled ones are greyed out and ignore
 * clicks. A listener set through setOnItemClickListener replaces the default toggling. The items
 * are the caller's own objects, so their check flags change in place and are all cleared when the
 * window is dismissed.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.ralbedor.healthservicedoctor.vo.record.CrowdCategory;
import com.ralbedor.healthservicedoctor.widget.recycleviewitemdivider.MarginDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 带标题的列表窗口
 */



public class RecylerViewWithGridLayoutWindow<T> extends PopupWindow {


    /**
     * A new list holding the same item objects the caller passed, so setCheck calls here change
     * the caller's items.
     */
    private List<T> dataList = new ArrayList<>();

    private Activity mContext;
    private IRecylerviewOperation recylerviewOperation;

    private RecyclerView mRecyclerView;
    private Button btn_submit;
    private Button btn_cancel;
    private TextView textViewTitle;

    private CommonAdapter adapter;

    private View mMainView;

    private String title;

    private OnItemClickListener onItemClickListener;


    /**
     * dataList must not be null, because addAll would throw.
     */
    public RecylerViewWithGridLayoutWindow(Activity context, List<T> dataList, String title){
        super(context);

        mContext = context;
        this.title=title;

        this.dataList.clear();
        this.dataList.addAll(dataList);

        initView();
        initAdapter();


    }

    private void initView(){

        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mMainView = inflater.inflate(R.layout.recyleview_gridlayout_popupwindow,null);

        btn_submit = (Button) mMainView.findViewById(R.id.submit);
        btn_cancel = (Button) mMainView.findViewById(R.id.cancel);
        textViewTitle = (TextView) mMainView.findViewById(R.id.tv_title);
        mRecyclerView = (RecyclerView) mMainView.findViewById(R.id.recyclerview);

        // 设置View
        this.setContentView(mMainView);
        // 设置弹窗的宽和高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置弹窗可聚焦
        this.setFocusable(true);
        // 设置弹窗背景透明
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));

        // Dims the activity at construction; the dismiss listener undoes this.
        this.backgroundAlpha(0.5f);
        setOnDismissListener(new OnDismissListener(){

            @Override
            public void onDismiss() {
                // Clears every CrowdCategory check on any dismissal, including after submit. The
                // submit callback runs before dismiss, so it must read the checks inside
                // onSubmitButtonClick.
                for (T item:dataList){
                    if (item instanceof CrowdCategory){
                        CrowdCategory temp = (CrowdCategory)  item;
                        temp.setCheck(false);
                    }
                }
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

                    // Passes every item, checked or not, and the receiver picks out the checked
                    // ones with isCheck.
                    recylerviewOperation.onSubmitButtonClick(dataList);

                }
                dismiss();
            }



        });



    }

    private void initAdapter(){

        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext,3));

        mRecyclerView.addItemDecoration(new MarginDecoration(mContext, R.dimen.item_margin));

        adapter = new CommonAdapter<T>(mContext, R.layout.item_recylerview_gridlayout, dataList) {

            @Override
            protected void convert(ViewHolder holder, T item, int position) {

                // Items that are not CrowdCategory get no text or colours set here.
                if(item instanceof  CrowdCategory){

                    CrowdCategory category = (CrowdCategory) item;
                    holder.setText(R.id.tv_tagName,category.getName());

                    if(category.isEnable()){
                        holder.setTextColorRes(R.id.tv_tagName, category.isCheck() ? R.color.color_activity_blue_bg:R.color.color_black_434343);
                        holder.setBackgroundRes(R.id.llty_tag,category.isCheck()?R.drawable.check:R.drawable.nocheck);
                    }else{

                        //不可选设置
                        holder.setTextColorRes(R.id.tv_tagName,  R.color.color_black_434343);
                        // A disabled item is drawn grey regardless of its check flag.
                        holder.setBackgroundRes(R.id.llty_tag,R.drawable.rect_solid_and_stroke_gray_corner_5dp);

                    }

                }

            }

        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {


                // A custom listener takes over completely. It gets the adapter so that it can
                // redraw after changing items itself.
                if(onItemClickListener!=null) onItemClickListener.onItemClick(adapter,dataList,position);
                else {

                    T clickItem = dataList.get(position);
                    if(clickItem instanceof CrowdCategory){
                        CrowdCategory category = (CrowdCategory) clickItem;
                        // Clicks on disabled items change nothing, though the grid is still
                        // redrawn.
                        if(category.isEnable()) category.setCheck(!category.isCheck());
                    }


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
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window. A value of exactly 1 clears the
        // dim-behind flag, and any other value sets it.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }


    public void setRecylerviewOperation(IRecylerviewOperation recylerviewOperation ){

        this.recylerviewOperation = recylerviewOperation;

    }

    /**
     * The window stores this listener without a type argument, so the callback receives the
     * internal list unchecked as List<T>.
     */
    public interface IRecylerviewOperation<T>{

        void onSubmitButtonClick(List<T> datas);

    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


     /**
      * The list passed to the listener is the window's internal list, so changes to its items show
      * after the adapter is redrawn.
      */
     public interface OnItemClickListener<T>{

        void onItemClick(RecyclerView.Adapter adapter, List<T> list,int position);
    }

}
