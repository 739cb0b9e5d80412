/*
 * Shows a health-education page for one main category id: a horizontal row of sub-category tags on
 * top and a paged article list below, both inside a pull-to-refresh scroll view. The id and name
 * come from the arguments set by newInstance. Once LazyFragment first finds the page prepared and
 * visible, it calls initData, which requests the tags and page 1 of the articles. Pull-down clears
 * the list and reloads from page 1, and pull-up asks for the next page. Each article response
 * appends to listArticleBeanArrayList, switches between the list and the empty view, and sets
 * which pull directions stay enabled. Every change to the article adapter makes MyDataSetObserver
 * stretch the ListView to its full content height, so the outer scroll view does all the
 * scrolling.
 */
package com.ralbedor.healthservicedoctor.fragment;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.GetBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.HealthArticleListActivity;
import com.ralbedor.healthservicedoctor.adapter.ArticleAdapter;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ArticleBean;
import com.ralbedor.healthservicedoctor.vo.ListArticleBean;

import java.util.ArrayList;

import okhttp3.Call;

public class HealthEducationFragment extends LazyFragment implements PullToRefreshBase.OnRefreshListener2<ScrollView>{

    /**
     * Bundle keys that newInstance writes and onCreate reads back for the category id and the
     * display name.
     */
    private static final String MAIN_ID = "mainID";
    private static final String FRAGMENT_NAME = "FRAGMENT_NAME";
    /**
     * Substituted into both request URLs; String.replace throws NullPointerException on a null
     * replacement, so the fragment must get its arguments through newInstance before any request
     * runs.
     */
    private String mainId;
    private String name="";
    /**
     * Kept across onCreateView calls so the layout is inflated and bound only once; onDestroyView
     * detaches it so it can be returned again.
     */
    private View mFragmentView;
    @BindView(R.id.fragment)
    FrameLayout fragment;
    @BindView(R.id.id_flow_layout)
    RecyclerView idFlowLayout;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.pull_refresh_scrollview)
    PullToRefreshScrollView mPullRefreshScrollView;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    private ArticleAdapter articleAdapter;//列表的适配器

    private ArrayList<ArticleBean> childBeanList = new ArrayList();//文章分类对象
    private ArrayList<ListArticleBean> listArticleBeanArrayList = new ArrayList<>();//文章列表对象
    private ArrayList<ListArticleBean> listArticleBeanSearchArrayList = new ArrayList<>();//搜索文章列表对象
    private ArticleAdapter adapterSearch;
    /**
     * Page size and 1-based page number sent as the {num} and {page} placeholders; pull-down
     * resets page to 1 and pull-up increments it.
     */
    private int num=10;
    private int page=1;
    private int numSearch=10;
    private int pageSearch=1;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;


    /**
     * Packs the id and name into the arguments bundle, which the framework keeps when it recreates
     * the fragment.
     */
    public static HealthEducationFragment newInstance(String id, String name) {
        HealthEducationFragment fragment = new HealthEducationFragment();
        Bundle args = new Bundle();
        args.putString(MAIN_ID, id);
        args.putString(FRAGMENT_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }
    public HealthEducationFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mainId = getArguments().getString(MAIN_ID);
            name = getArguments().getString(FRAGMENT_NAME);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and binds; later calls reuse the cached view and its bound
        // fields.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.fragment_health_education, container, false);
            ButterKnife.bind(this, mFragmentView);

        }
        // Runs on every onCreateView, so each call creates a new ArticleAdapter over the same list
        // and registers another height observer.
        initView();
        return mFragmentView;


    }

    private void initView() {
        // The adapter wraps listArticleBeanArrayList itself, so the network callbacks change the
        // list contents and then call notifyDataSetChanged instead of replacing the adapter.
        articleAdapter=new ArticleAdapter(getActivity(),listArticleBeanArrayList);
        listView.setAdapter(articleAdapter);
        // Without this observer the ListView inside the ScrollView keeps a fixed height and shows
        // only part of the loaded articles.
        articleAdapter.registerDataSetObserver(new MyDataSetObserver(listView));

        // Leaving search mode shows the category list again, hides the cancel button and drops the
        // search results.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listView.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.GONE);
                listArticleBeanSearchArrayList.clear();
                adapterSearch.notifyDataSetChanged();

            }
        });

        mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("下拉刷新");//刚下拉时，显示的提示
        mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("松开即可刷新");//松开刷新时显示的提示
        // Both pull directions arrive here; which of them is enabled is decided later by setMode
        // in the article response.
        mPullRefreshScrollView.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        // The two requests run independently, and their responses may arrive in either order.
        getListArticleChildClass();
        // Passing true makes a short first page choose between the list and the empty view instead
        // of showing the no-more-data toast.
        getListArticleBYMainId(true);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
        Log.e("TAG", "onPullDownToRefresh");
        // From the empty state the list is shown again and reloaded. While search results are
        // shown the list stays hidden and the refresh is ended at once.
        boolean emptyShown = emptyViewLinear.getVisibility()==View.VISIBLE;
        if (emptyShown) {
            listView.setVisibility(View.VISIBLE);
            emptyViewLinear.setVisibility(View.GONE);
        }
        if (listView.getVisibility()==View.VISIBLE) {
            // Clearing before the request matters because the response appends; page 1 then starts
            // a fresh list.
            listArticleBeanArrayList.clear();
            articleAdapter.notifyDataSetChanged();
            page=1;
            // Example: the list is visible and the server returns 4 items; emptyShown is false, so
            // 4 < 10 shows the no-more toast and restricts pulling to the start.
            getListArticleBYMainId(emptyShown);
        } else {
            mPullRefreshScrollView.onRefreshComplete();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
        Log.e("TAG", "onPullUpToRefresh");
        if (listView.getVisibility()==View.VISIBLE) {
            // Example: after page 1 is loaded, page becomes 2 and the request asks for page 2 of
            // size 10, appended below the first ten.
            page++;
            getListArticleBYMainId(false);
        } else {
            mPullRefreshScrollView.onRefreshComplete();
        }

    }
    public void getListArticleChildClass() {

        // The {id} placeholder in the URL template is replaced by the main category id.
        String url = Contants.APIURL.GET_LISTARTICLECHILDCLASS.getUrl().replace("{id}", mainId);
        RequestEntity requestEntity = new RequestEntity();
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<ArticleBean>>>() {


            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                ToastUtil.showLongToast("网络异常，请稍后尝试");
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<ArticleBean>> responseEntity, RequestCall requestCall) {
                // Only an OK response replaces the tags; otherwise the server's error message is
                // shown and the old row stays.
                if (responseEntity.isOK()) {
                    // Clearing first makes a repeated call replace the tags instead of duplicating
                    // them.
                    childBeanList.clear();
                    childBeanList.addAll(responseEntity.getRstData());
                    final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    idFlowLayout.setLayoutManager(linearLayoutManager);//定义一个线性布局管理器

                    // Each tag's name is bound into the tv_flow view of R.layout.text.
                    CommonAdapter<ArticleBean> mFlowTagAdapter = new CommonAdapter<ArticleBean>(getActivity(), R.layout.text, childBeanList) {
                        @Override
                        protected void convert(ViewHolder holder, ArticleBean articleBean, final int position) {
                            holder.setText(R.id.tv_flow, childBeanList.get(position).getName());


                        }

                    };

                    // A tag click opens HealthArticleListActivity for that sub-category's name and
                    // id.
                    mFlowTagAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                            ArticleBean articleBean=childBeanList.get(position);
                            HealthArticleListActivity.start(getActivity(),articleBean.getName(),articleBean.getId());
                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                            // Returning false leaves long clicks unconsumed.
                            return false;
                        }
                    });
                    idFlowLayout.setAdapter(mFlowTagAdapter);
                    // Posted so the scroll to the top happens after the new tag row has been laid
                    // out.
                    mPullRefreshScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            mPullRefreshScrollView.getRefreshableView().fullScroll(ScrollView.FOCUS_UP);
                        }
                    });

                } else {
                    ToastUtil.showLongToast(responseEntity.getErrorMsg());
                }


            }
        });

    }

    public void getListArticleBYMainId(final boolean isFirstShow) {

        // Example: with page 2 and num 10, the {page} and {num} placeholders become "2" and "10".
        String url = Contants.APIURL.GET_LISTARTICLEBYMAINID.getUrl().replace("{MainId}", mainId)
                .replace("{page}", page + "").replace("{num}", num + "");
        RequestEntity requestEntity = new RequestEntity();
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<ListArticleBean>>>() {


            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                ToastUtil.showLongToast("网络异常，请稍后尝试");
                // The spinner must be ended on failure too, or the pull gesture stays in its
                // refreshing state.
                mPullRefreshScrollView.onRefreshComplete();
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<ListArticleBean>> responseEntity, RequestCall requestCall) {

                if (responseEntity.isOK()) {

                    // Results are appended in arrival order; only pull-down clears the list
                    // beforehand.
                    listArticleBeanArrayList.addAll(responseEntity.getRstData());
                    // Fewer items than num marks the last page; with num 10, a response of 7 items
                    // takes this branch and one of exactly 10 does not.
                    if (responseEntity.getRstData().size() < num) {
                        // For later loads, the user is told there is no more data, and pull-up is
                        // disabled by allowing only pull-down.
                        if (!isFirstShow) {
                            ToastUtil.showShortToast("没有更多数据了");
                            mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            // On the first load, an empty total list hides the ListView and shows
                            // the empty text; any items show the list.
                            if (listArticleBeanArrayList == null || listArticleBeanArrayList.size() == 0) {
                                listView.setVisibility(View.GONE);
                                emptyViewLinear.setVisibility(View.VISIBLE);
                                emptyView.setText(R.string.empty_health_article);

                            }else{
                                listView.setVisibility(View.VISIBLE);
                                emptyViewLinear.setVisibility(View.GONE);
                            }
                        }
                    }else{
                        // A full page re-enables pull-up in case an earlier short page had
                        // restricted the mode.
                        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);

                    }


                    articleAdapter.notifyDataSetChanged();
                    // Ends the refresh spinner. The error path and onError end it as well.
                    mPullRefreshScrollView.onRefreshComplete();
                    // Only a first-page load jumps to the top, so loading more keeps the user's
                    // scroll position.
                    if(page==1){
                        mPullRefreshScrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                mPullRefreshScrollView.getRefreshableView().fullScroll(ScrollView.FOCUS_UP);
                            }
                        });
                    }


                } else {
                    ToastUtil.showLongToast(responseEntity.getErrorMsg());
                    // A server error shows the empty state and hides the list; a pull-down from
                    // there shows the list again and reloads it.
                    listView.setVisibility(View.GONE);
                    emptyViewLinear.setVisibility(View.VISIBLE);
                    emptyView.setText(R.string.empty_health_article);
                    // Both directions are re-enabled so a pull-down from the empty state can
                    // reload.
                    mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                    mPullRefreshScrollView.onRefreshComplete();
                }


            }
        });

    }

    /**
     * 数据变化时重新计算ListView高度
     */
    public class MyDataSetObserver extends DataSetObserver {
        /**
         * The ListView whose layout height is recomputed on each data change.
         */
        private ListView listview;

        public MyDataSetObserver(ListView listview) {
            super();
            this.listview = listview;
        }

        @Override
        public void onChanged() {
            super.onChanged();

            // Runs after every notifyDataSetChanged on the article adapter, including the clear
            // before a reload.
            setListViewHeightBasedOnChildren(listview);//动态显示行数


        }


        /**
         * 动态显示listview的行数
         */
        public void setListViewHeightBasedOnChildren(ListView listView) {
            // 获取ListView对应的Adapter
            ListAdapter listAdapter = listView.getAdapter();
            // Nothing is set until the adapter has been attached.
            if (listAdapter == null) {
                return;
            }
            int totalHeight = 0;
            for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
                // A null convertView makes the adapter build a fresh view for each item, so this
                // cost grows with the number of loaded articles.
                View listItem = listAdapter.getView(i, null, listView);
                // Zero specs are UNSPECIFIED for both width and height, so each item reports its
                // natural height, independent of the list's width.
                listItem.measure(0, 0);  // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight();  // 统计所有子项的总高度
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Example: 3 items of 100px with a 2px divider give 300 + 2 × 2 = 304px.
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            listView.setLayoutParams(params);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached view still has a parent container; without removing it, attaching it again in
        // a later onCreateView would fail because a view can have only one parent.
        if (null != mFragmentView) {
            ((ViewGroup) mFragmentView.getParent()).removeView(mFragmentView);
        }
    }

}
