/*
 * Row holder that finds child views by id once and caches them. It also offers chainable setters
 * for text, colours, visibility, images, avatars, tags, check state and listeners. Each setter
 * fetches its view through getView and returns this, so calls can be chained in a delegate's
 * convert.
 */
package com.ralbedor.healthservicedoctor.recyclerviewbaseadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

/**
 * 通用 ViewHolder：缓存子 View，提供常用的设置方法
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * The cache is filled lazily, keyed by view id, and lives as long as the holder, which
     * RecyclerView recycles across rows.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final Context mContext;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // The parent is passed so the layout's params are resolved, and attachToRoot is false
        // because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // If the id is not in the layout, null is cached, so every later lookup searches again
            // and the setters fail on null.
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked here, so a wrong target type throws ClassCastException where the
        // caller assigns the result.
        return (T) view;
    }

    public Context getContext() {
        return mContext;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setTextColorRes(int viewId, int colorRes) {
        TextView tv = getView(viewId);
        // Takes a colour resource id and resolves it through the holder's context. setTextColor
        // takes a ready colour value instead.
        tv.setTextColor(mContext.getResources().getColor(colorRes));
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        // INVISIBLE keeps the view's space in the layout. setVisibleOrGone uses GONE, which gives
        // that space up.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public ViewHolder setVisibleOrGone(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public ViewHolder setSpannedText(int viewId, Spanned text) {
        // Spanned is a CharSequence, so the spans survive into the TextView.
        return setText(viewId, text);
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
        return this;
    }

    /**
     * The arguments are drawable resource ids, and 0 leaves that side empty.
     */
    public ViewHolder setCompoundDrawablesWithIntrinsicBounds(int viewId, int left, int top, int right, int bottom) {
        TextView tv = getView(viewId);
        tv.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * 头像：按云信账号加载
     */
    public ViewHolder setHeadViewImage(int viewId, String account) {
        HeadImageView view = getView(viewId);
        view.loadBuddyAvatar(account);
        return this;
    }

    /**
     * 头像：按云信账号从网上加载
     */
    public ViewHolder setHeadImageFromWeb(int viewId, String account) {
        // Loads the avatar the same way as setHeadViewImage, by account.
        return setHeadViewImage(viewId, account);
    }

    public ViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public ViewHolder setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return this;
    }

    public ViewHolder setChecked(int viewId, boolean checked) {
        // The view must implement Checkable, or this line throws ClassCastException.
        Checkable view = getView(viewId);
        view.setChecked(checked);
        return this;
    }

    public ViewHolder setOnCheckedChangeListener(int viewId, CompoundButton.OnCheckedChangeListener listener) {
        CompoundButton view = getView(viewId);
        view.setOnCheckedChangeListener(listener);
        return this;
    }
}
