/*
 * Generic list adapter for article rows. On every bind, the row's image is sized from the screen
 * dimensions. Only items that are ListArticleBean instances get their title, author, read count
 * and image filled in. Those items also get a click handler that opens the article URL in
 * WebViewActivity. Rows reuse a ViewHolder kept in the view tag, and items of any other type
 * receive only the image sizing.
 */
package com.ralbedor.healthservicedoctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.WebViewActivity;
import com.ralbedor.healthservicedoctor.utils.GlideUtil;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ListArticleBean;

import java.util.List;

public class ArticleAdapter<T> extends BaseAdapter {

    private Context mContext;
    private List<T> arrayList;

    public ArticleAdapter(Context context, List<T> arrayList) {
        this.mContext = context;
        this.arrayList = arrayList;
    }
    @Override
    public int getCount() {
        return arrayList.size();
    }

    /**
     * Returns the position itself rather than the element at that position.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_article, null);
            holder = new ViewHolder();
            holder.tvNewsTitle = (TextView) view.findViewById(R.id.tv_newsTitle);
            holder.ivNewsContent = (ImageView) view.findViewById(R.id.iv_newsContent);
            holder.tvAuthor = (TextView) view.findViewById(R.id.tv_author);
            holder.tvPublishTime = (TextView) view.findViewById(R.id.tv_time);
            holder.ivAuthorHead = (ImageView) view.findViewById(R.id.iv_author);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        ViewGroup.LayoutParams lp = holder.ivNewsContent.getLayoutParams();
        // Sizes scale with the screen: height is h*130/1200 and width is w*160/750, and adding 0.5
        // before the int cast rounds half up. For a 1080x1920 screen, height is 249600/1200 = 208
        // and width is 172800/750 = 230.4, which becomes 230.
        int height= (int) ((double) (h * 130) / 1200.0 + 0.5);
        int width= (int) ((double) (w * 160) / 750.0 + 0.5);
        lp.height=height;
        lp.width=width;
        holder.ivNewsContent.setLayoutParams(lp);

        // T is unchecked, so each item is tested before it is cast.
        if (arrayList.get(position) instanceof ListArticleBean) {

            final ListArticleBean listArticleBean = (ListArticleBean) arrayList.get(position);
            holder.tvNewsTitle.setText(listArticleBean.getTitle());
            holder.tvAuthor.setText(listArticleBean.getAuthor());
            holder.tvPublishTime.setText(listArticleBean.getClicks() + "人阅读");
            // Passes the loading and error drawables along with the article's image URL and the
            // target view.
            GlideUtil.load(R.drawable.health_teach_loading, R.drawable.health_teach_error,
                    listArticleBean.getImageUrl(), holder.ivNewsContent);
            // A new listener is set on every bind, so a recycled row always opens the article it
            // currently shows.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // An empty or null URL shows an error toast instead of opening a page.
                    if (TextUtils.isEmpty(listArticleBean.getUrl())) {
                        ToastUtil.showLongToast("服务器数据异常，请稍后尝试");
                    } else {
                        // Appends ?t= and the current milliseconds, so each opening requests a
                        // distinct URL.
                        String url = listArticleBean.getUrl() + "?t=" + System.currentTimeMillis();
                        WebViewActivity.start(mContext, "", url, "");
                    }
                }
            });

        }

        return view;
    }

    public static class ViewHolder {
        ImageView ivNewsContent;
        TextView tvNewsTitle;
        ImageView ivAuthorHead;
        TextView tvAuthor;
        TextView tvPublishTime;
    }
}
