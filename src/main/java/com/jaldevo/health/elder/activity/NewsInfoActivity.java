/*
 * Shows one news article: initView reads the news id and member id, initData fetches the article
 * and fills the header texts and rich-text body, and the options menu offers a like action whose
 * state follows the loaded news. The like and share actions each call the API again, and a
 * completed share is reported to the server and then announced on EventBus. The fields news and
 * zanItem are shared between the fetch callback and the menu, which may be ready in either order,
 * so each side checks whether the other has run. onDestroy releases the RichText rendering.
 */
package com.jaldevo.health.elder.activity;

import android.annotation.SuppressLint;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.BaseEvent;
import com.jaldevo.health.elder.bean.NewsBean;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.base.app.LibraryApplication;
import com.jaldevo.library.utils.Logger;
import com.gyf.barlibrary.BarHide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("SetTextI18n")
public class NewsInfoActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_news_source)
    TextView tvSource;
    @BindView(R.id.tv_news_time)
    TextView tvTime;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    @BindString(R.string.title_news_info)
    String strTitle;

    /**
     * Menu item for liking; it is null until onCreateOptionsMenu has run, which is why
     * handleResult checks it before use.
     */
    private MenuItem zanItem;
    /**
     * Loaded article; it is null until the first successful fetch, and both the share button and
     * the menu state test for that.
     */
    private NewsBean news;
    private int newsId;
    private int userId;
    private RichText richText = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newsinfo;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        immersionBar.titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();

        setupToolbarWithTitleView(toolbar, tvTitle, true, strTitle);
    }

    @Override
    protected void initView() {
        // Both ids are read once here and reused by every request: the fetch, the like and the
        // share record.
        newsId = getIntExtra2("id");
        userId = MyApplication.getInstance().getMemberId();

        // Retry reruns the whole fetch, including the loading state.
        stateView.setOnRetryClickListener(this::initData);

        // The cache directory is set here, before any RichText.from call in handleResult.
        RichText.initCacheDir(context);
        RichText.debugMode = LibraryApplication.isDebug();
    }

    @Override
    protected void initData() {
        stateView.showLoading();
        RetrofitManager.getInstance().getApi()
                .getNewsInfo(newsId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new Observer<BaseBean<NewsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean<NewsBean> baseBean) {
                        handleResult(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures show the retry state; the message only goes to the log.
                        stateView.showRetry();
                        Logger.e("TAG", "[NewsInfoActivity] loadData----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }

                    private void handleResult(BaseBean<NewsBean> baseBean) {
                        if (baseBean.success()) {
                            news = baseBean.getData();

                            // Example: isZan() true disables the item and shows the clicked icon,
                            // so a liked article can't be liked again from this screen; false
                            // leaves it clickable with the normal icon.
                            if (zanItem != null) {
                                if (news.isZan()) {
                                    zanItem.setEnabled(false);
                                    zanItem.setIcon(R.drawable.icon_menu_like_click);
                                } else {
                                    zanItem.setEnabled(true);
                                    zanItem.setIcon(R.drawable.icon_menu_like_nor);
                                }
                            }
                            stateView.showContent();
                            // Result code 200 tells the calling activity that the article loaded.
                            setResult(200);

                            tvName.setText(news.getName());
                            // Source and publish time are shown behind fixed label text.
                            tvSource.setText("来源：" + news.getSource());
                            tvTime.setText("发表时间：" + news.getPublishAt());
                            // richText is kept so that onDestroy can call clear() on it.
                            richText = RichText.from(news.getContent())
                                    .autoFix(false)
                                    .scaleType(ImageHolder.ScaleType.center_inside)
                                    .into(tvContent);
                        } else {
                            // A reply that is not successful also shows retry, with no toast.
                            stateView.showRetry();
                        }
                    }
                });
    }

    @Override
    protected View getStateViewTarget() {
        return smartrefresh;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The like item is enabled only for loaded news that is not yet liked; when the news came
        // first, its state is set here, else handleResult sets it.
        zanItem = menu.findItem(R.id.action_zan);
        zanItem.setVisible(true);
        zanItem.setEnabled(news != null && !news.isZan());
        zanItem.setIcon(news != null && news.isZan() ? R.drawable.icon_menu_like_click : R.drawable.icon_menu_like_nor);
        // Tapping like disables the item at once, so a second tap can't send a duplicate request
        // while the first is running.
        zanItem.setOnMenuItemClickListener(item -> {
                    zanItem.setEnabled(false);
                    stateView.showLoading();
                    // likeNews takes newsId, then userId, then a fixed 0.
                    RetrofitManager.getInstance().getApi()
                            .likeNews(newsId, userId, 0)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(this.bindToLifecycle())
                            .subscribe(new Observer<BaseBean>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(BaseBean baseBean) {
                                    handleResult(baseBean);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    stateView.hideLoading();
                                    Logger.e("TAG", "[NewsInfoActivity] onError----" + e.getMessage());
                                    // After a failure the item is enabled again so the user can
                                    // retry; on success it stays disabled.
                                    zanItem.setEnabled(true);
                                    showToast("点赞失败");
                                }

                                @Override
                                public void onComplete() {
                                    // Loading is hidden both here and in onError, since the stream
                                    // ends with one of the two.
                                    stateView.hideLoading();
                                }

                                private void handleResult(BaseBean baseBean) {
                                    if (baseBean.success()) {
                                        // Only the icon changes here; the item was already
                                        // disabled on tap.
                                        zanItem.setIcon(R.drawable.icon_menu_like_click);
                                    }
                                }
                            });
                    // Returning false lets the normal menu handling, such as
                    // onOptionsItemSelected, run as well.
                    return false;
                }
        );

        // Returning true makes the inflated menu show.
        return true;
    }

    @OnClick(R.id.fabtn_share)
    public void onViewClicked() {
        // nothing to share until the news has been loaded
        if (news == null) {
            return;
        }
        // The share link ends in the user id, then the news id: user 7 and news 42 give a link
        // ending in /7/42. The summary text is the news remarks.
        share(news.getName(), news.getRemarks(), "http://pharmacy.healthapp.example/#/news/" + userId + "/" + newsId, news.getImageUrl());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no news was ever loaded, so clear() is called only on a RichText that was actually
        // built.
        if (richText != null) {
            richText.clear();
            richText = null;
        }

        // The static RichText state is recycled on every destroy, even when no article was
        // rendered.
        RichText.recycle();
    }

    /*
     * 分享
     */
    private void share(final String title, final String text, final String url, final String imageUrl) {
        // Each share builds a new OnekeyShare, with the same URL used as both the title link and
        // the target link.
        OnekeyShare oks = new OnekeyShare();

        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(text);
        oks.setImageUrl(imageUrl);
        oks.setUrl(url);

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Only a completed share is recorded on the server; errors and cancels just show a
                // toast.
                recordShare(newsId, userId);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                showToast("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                showToast("取消分享");
            }
        });

        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl("http://www.healthapp.example");
        oks.show(context);
    }

    private void recordShare(int newsId, int userId) {
        // Argument order matters here: shareNews takes userId before newsId, the reverse of
        // getNewsInfo and likeNews.
        RetrofitManager.getInstance().getApi()
                .shareNews(userId, newsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        handleResult(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed record is only logged; the share itself has already happened,
                        // so no toast is shown.
                        Logger.e("TAG", "[NewsInfoActivity] onError ----" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleResult(BaseBean baseBean) {
                        if (baseBean.success()) {
                            showToast("分享成功！");
                            // On success, a BaseEvent("task", "news") is also handed to the
                            // default EventBus through post().
                            EventBus.getDefault().post(new BaseEvent("task", "news"));
                        }
                    }
                });
    }
}
