/*
 * Shows a list of strings as a drop-down popup under an anchor view and reports which row was
 * tapped. showPopupWindow inflates the layout, binds the list through HospitalsAdapter, builds a
 * new PopupWindow into pop and shows it. The optional callback from setInterface gets show just
 * before display, listItemClick on a row tap, and dismiss whenever the window closes. The pop
 * field is shared by the click handler, dismiss and isShow, and a row tap sets it back to null.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.utils.DensityUtil;
import com.ralbedor.healthservicedoctor.widget.ListViewAdaptWidth;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 下拉弹框
 **/
public class HospitalsPopWindow {
    /**
     * Anchor view; the popup is shown as a drop-down below it.
     */
    private View viewTop;
    private Context context;
    /**
     * Null until the first showPopupWindow and again after a row tap; each showPopupWindow call
     * overwrites it with a new window.
     */
    private PopupWindow pop = null;
    private PopupwindowHospitalsInterface popupwindowHospitalsInterface;
    /**
     * The constructor replaces this default with the caller's list, so the adapter and the click
     * callback both use the caller's list object.
     */
    private List<String> listhospitals = new ArrayList<String>();

    public HospitalsPopWindow(Context context, View viewTop, List<String> listhospitals) {
        this.context = context;
        this.viewTop = viewTop;
        this.listhospitals = listhospitals;
    }

    /**
     * Each call inflates a fresh view and creates a new PopupWindow, so calling it twice without
     * dismissing leaves the first window open with pop pointing only at the second.
     */
    public void showPopupWindow() {
        View popView = View.inflate(context, R.layout.popupwindow_hospitals, null);
        ListViewAdaptWidth listViewHospitals = (ListViewAdaptWidth) popView.findViewById(R.id.id_hospitalListView);
        ImageView ivArrow = (ImageView) popView.findViewById(R.id.iv_sanjiao);
        // With an empty list the arrow image is hidden but keeps its space, since INVISIBLE still
        // takes part in layout.
        if (listhospitals.size() == 0) {
            ivArrow.setVisibility(View.INVISIBLE);
        }
        //处理popWindow 显示内容
        HospitalsAdapter adaptHospitals = new HospitalsAdapter(listhospitals);
        listViewHospitals.setAdapter(adaptHospitals);
        listViewHospitals.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The whole list is passed along with the position so the receiver can read
                    // the chosen string itself, e.g. position 2 gives listhospitals.get(2).
                    if (popupwindowHospitalsInterface != null) {
                        popupwindowHospitalsInterface.listItemClick(position, listhospitals);
                    }

                // Dismissing here also fires the OnDismissListener set below, so the dismiss
                // callback runs; nulling pop makes isShow return false afterwards.
                if (pop != null) {
                    pop.dismiss();
                    pop = null;
                }
            }
        });
        //创建并显示popWindow
        pop = new PopupWindow(popView,

                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Giving the window a background is what lets the outside-touch setting below close it on
        // older Android versions.
        pop.setBackgroundDrawable(new BitmapDrawable());

        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        // Runs before the window is on screen.
        if (popupwindowHospitalsInterface != null) {
            popupwindowHospitalsInterface.show();
        }

        // The y offset is -4 dp converted to pixels by DensityUtil, pulling the popup up so it
        // overlaps the anchor's lower edge.
        pop.showAsDropDown(viewTop,0, DensityUtil.dip2px(context,-4));
        // Although attached after showing, it still fires on any later close: row tap, outside
        // touch or back key.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popupwindowHospitalsInterface != null) {
                    popupwindowHospitalsInterface.dismiss();
                }
            }
        });

    }

    /**
     * Does nothing when no popup was shown or after a row tap has already cleared pop.
     */
    public void dismiss() {
        if (pop != null) {
            pop.dismiss();
            if (popupwindowHospitalsInterface != null) {
                popupwindowHospitalsInterface.dismiss();
            }
        }
    }

    /**
     * False before the first show and after a row tap, since pop is null then.
     */
    public boolean isShow() {
        if (pop != null) {
            return pop.isShowing();
        }
        return false;
    }




    /**
     * Rows come straight from the list given to the constructor; position doubles as the item id.
     */
    private class HospitalsAdapter extends BaseAdapter {
        private List<String> items;

        public HospitalsAdapter(List<String> items) {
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
        public View getView(final int position, View convertView, final ViewGroup parent) {
            HospitalsPopWindow.ViewHolder viewHolder;
            // Rows are recycled: a new row is inflated only when there is no convertView to reuse,
            // and its views are cached in a ViewHolder tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.popupwindow_hospitals_item, null);
                viewHolder = new HospitalsPopWindow.ViewHolder();
                viewHolder.tvHospital = (TextView) convertView.findViewById(R.id.id_textViewHospital);
                viewHolder.viewLine = convertView.findViewById(R.id.view_divider);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (HospitalsPopWindow.ViewHolder) convertView.getTag();
            }

            viewHolder.tvHospital.setText(items.get(position));
            // The divider is hidden on the last row only; the VISIBLE branch is needed because a
            // recycled view may have been the last row before.
            if (position == getCount()-1) {
                viewHolder.viewLine.setVisibility(View.GONE);
            }else {
                viewHolder.viewLine.setVisibility(View.VISIBLE);
            }


            return convertView;
        }

    }
    /**
     * Caches the text and divider views of one row so getView skips findViewById on reuse.
     */
    public static class ViewHolder {
        TextView tvHospital;
        View viewLine;
    }

    /**
     * listItemClick and show fire only while the popup is shown; dismiss fires on every close.
     */
    public interface PopupwindowHospitalsInterface {
        void listItemClick(int position, List<String> listhospitals);

        void show();

        //关闭popWindow回调
        void dismiss();
    }
    /**
     * Must be set before showPopupWindow for show to fire; the click and dismiss handlers read the
     * field at event time, so a later set still reaches them.
     */
    public void setInterface(PopupwindowHospitalsInterface anInterface)
    {
        this.popupwindowHospitalsInterface=anInterface;
    }
}
