/*
 * Shows a drop-down list of strings under an anchor view and reports which one was tapped. Unlike
 * the other popups here, it wraps a PopupWindow instead of extending one. Each showPopupWindow
 * call inflates a fresh layout and creates a new window, which an item tap or dismiss closes. A
 * tap passes the index and the whole list to PopupwindowSingleItemInterface, then closes the
 * window.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.utils.DensityUtil;

import java.util.ArrayList;

public class SingleItemPopWindow {
    private Context context;
    private PopupWindow pop = null;
    private View viewTop;
    private ArrayList<String> listPeoples = new ArrayList<>();

    private PopupwindowSingleItemInterface popupwindowSingleItemInterface;

    /**
     * The list is kept by reference, so later changes by the caller appear the next time the
     * window is built.
     */
    public SingleItemPopWindow(Context context, View v,ArrayList<String> listPeoples) {
        this.context = context;
        this.viewTop = v;
        this.listPeoples = listPeoples;
    }

    /**
     * 在viewTop下方显示选择列表
     */
    public void showPopupWindow() {
        final View view = View.inflate(context, R.layout.popupwindow_familygroup,
                null);
        ListView listView = (ListView) view.findViewById(R.id.id_familyListView);
        ImageView ivSanJiao = (ImageView) view.findViewById(R.id.iv_sanjiao);
        // An empty list hides the pointer image, but the window is still shown.
        if(listPeoples.size() == 0){
            ivSanJiao.setVisibility(View.INVISIBLE);
        }
        final SingleItemAdapter ta = new SingleItemAdapter(listPeoples);
        listView.setAdapter(ta);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                                    int position, long id) {
                // The callback runs before the window closes. pop is cleared afterwards, so a
                // later dismiss call does nothing.
                if(popupwindowSingleItemInterface != null){
                    popupwindowSingleItemInterface.listItemClick(position,listPeoples);
                }
                if (pop != null) {
                    pop.dismiss();
                    pop = null;
                }
            }
        });
        pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Paired with outside-touchable and focusable so that a tap outside the window closes it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        // Opens just below the anchor, shifted down by 5 dp converted to pixels.
        pop.showAsDropDown(viewTop,0, DensityUtil.dip2px(context,5));
    }

    /**
     * 关闭当前窗口
     */
    public void dismiss() {
        // Unlike an item tap, this leaves pop set; showPopupWindow creates a new window either
        // way.
        if (pop != null) {
            pop.dismiss();
        }
    }

    private class SingleItemAdapter extends BaseAdapter{

        private ArrayList<String> items;

        public SingleItemAdapter(ArrayList<String> items){
            this.items = items;
        }
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            SingleItemPopWindow.ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.popupwindow_familygroup_item, null);
                holder = new SingleItemPopWindow.ViewHolder();
                holder.tvFamily = (TextView) convertView.findViewById(R.id.id_textViewFamily);
                holder.viewLine = convertView.findViewById(R.id.view_divider);

                convertView.setTag(holder);
            } else {
                holder = (SingleItemPopWindow.ViewHolder) convertView.getTag();
            }

            // Gravity and size are applied on every bind; setTextSize with one argument uses sp.
            holder.tvFamily.setText(items.get(position));
            holder.tvFamily.setGravity(Gravity.CENTER);
            holder.tvFamily.setTextSize(14);
            // The last row hides its divider. The else branch is needed because a recycled row may
            // have had its divider hidden.
            if(position == getCount()-1)
                holder.viewLine.setVisibility(View.GONE);
            else
                holder.viewLine.setVisibility(View.VISIBLE);

            return convertView;
        }
    }

    public static class ViewHolder {
        TextView tvFamily;
        View viewLine;
    }

    /**
     * pos indexes into listTemp, which is the same list given to the constructor.
     */
    public interface PopupwindowSingleItemInterface{
        void listItemClick(int pos, ArrayList<String> listTemp);
    }

    public void setInterface(PopupwindowSingleItemInterface p){
        this.popupwindowSingleItemInterface = p;
    }
}
