/*
 * Shows a paged list of articles for one child category, whose id and title arrive as intent
 * extras set by start. onCreate binds views, reads the extras, hands the adapter the shared
 * listArticleBeanArrayList, and fetches the first page. Pulling down clears the list and restarts
 * from page 1, while pulling up requests the next page. Each successful response appends to that
 * same list and refreshes the adapter. page and num are placed in the request URL, and a short
 * page past the first switches the list to pull-down only.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.GetBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.adapter.ArticleAdapter;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ListArticleBean;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshBase;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 文章列表
 */
public class HealthArticleListActivity extends BaseCompatActivity implements PullToRefreshBase.OnRefreshListener2<
        ListView> {
    /**
     * Extra keys written by start and read by parseIntent; both sides use these same constants.
     */
    private static String CHILD_ID = "child_Id";
    private static String TITLE = "article_title";
    private ArticleAdapter articleAdapter;
    /**
     * Defaults to empty and is overwritten by parseIntent when an intent is present.
     */
    private String childID = "";
    private ArrayList<ListArticleBean> listArticleBeanArrayList = new ArrayList<>();
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;


    @BindView(R.id.listView)
    PullToRefreshListView mPullRefreshListView;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    /**
     * Page size and 1-based page number placed in the request URL; page is reset to 1 on pull-down
     * and incremented on pull-up.
     */
    private int num = 10;
    private int page = 1;

    public static void start(Context context, String title, String childId) {
        Intent intent = new Intent(context, HealthArticleListActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(CHILD_ID, childId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_article_list);

        // Views must be bound before parseIntent writes the title into toolbarTitle.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        parseIntent();
        initAdapter();
        getListArticleBYChildId();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String parcelable = intent.getStringExtra(TITLE);
        toolbarTitle.setText(parcelable);
        childID = intent.getStringExtra(CHILD_ID);
    }

    private void initAdapter() {
        // The adapter is handed the list that responses later fill; this class never replaces that
        // list, it only clears it and appends to it.
        articleAdapter = new ArticleAdapter(this, listArticleBeanArrayList);
        mPullRefreshListView.setAdapter(articleAdapter);
        mPullRefreshListView.setOnRefreshListener(this);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        Log.e("TAG", "onPullDownToRefresh");
        // Clearing before the request removes the old rows at once, and the reset page makes the
        // next response the first page again.
        listArticleBeanArrayList.clear();
        articleAdapter.notifyDataSetChanged();
        page = 1;
        getListArticleBYChildId();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        Log.e("TAG", "onPullUpToRefresh");
        // page advances before the request, so the URL built next asks for the following page.
        page++;
        getListArticleBYChildId();
    }
    public void getListArticleBYChildId() {
        // The {ChildId}, {page} and {num} placeholders are filled by plain string replacement;
        // with page 2 and num 10 they become "2" and "10".
        String url = Contants.APIURL.GET_LISTARTICLEBYCHILDID.getUrl().replace("{ChildId}",childID)
                .replace("{page}",page+"").replace("{num}",num+"");
        RequestEntity requestEntity = new RequestEntity();
        GetBuilder m = OkHttpUtils.get().url(url);
        m.headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<ListArticleBean>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                // Ending the refresh here stops the indicator even when the request fails; the
                // list contents are left as they were.
                mPullRefreshListView.onRefreshComplete();
                ToastUtil.showLongToast("网络异常，请稍后尝试");
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<ListArticleBean>> response, RequestCall requestCall) {
                if (response.isOK()) {
                    List<ListArticleBean> articleListBean = response.getRstData();
                    processDataAfterLoad(articleListBean);
                } else {
                    // A non-OK response hides the list and shows the empty message, and the
                    // indicator is ended one second later through a runnable posted on the list
                    // view.
                    mPullRefreshListView.setVisibility(View.INVISIBLE);
                    emptyViewLinear.setVisibility(View.VISIBLE);
                    emptyView.setText(R.string.empty_health_article);
                    mPullRefreshListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPullRefreshListView.onRefreshComplete();
                        }
                    }, 1000);
                }

            }
        });
    }
    private void processDataAfterLoad(List<ListArticleBean> articleListBean) {
        // The indicator is ended first, so every successful response stops it, even one with null
        // data.
        mPullRefreshListView.onRefreshComplete();
        if (articleListBean == null) {
            return;
        }
        // New items are appended: after a pull-down, which cleared the list, this is the whole
        // first page, and after a pull-up it extends the earlier pages.
        listArticleBeanArrayList.addAll(articleListBean);
        if (listArticleBeanArrayList == null || listArticleBeanArrayList.size() == 0) {
            mPullRefreshListView.setVisibility(View.GONE);
            emptyViewLinear.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.empty_health_article);
        } else {
            mPullRefreshListView.setVisibility(View.VISIBLE);
            emptyViewLinear.setVisibility(View.GONE);
            // Mode is set back to BOTH on each non-empty load, which turns pull-up back on after a
            // pull-down refresh.
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            // A page shorter than num marks the end. For example, num 10, page 3 and 4 items
            // switches the list to pull-down only. A short first page keeps BOTH.
            if (articleListBean.size() < num && page != 1) {
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                ToastUtil.showShortToast("没有更多数据了");
            }
            articleAdapter.notifyDataSetChanged();
        }
    }
}
