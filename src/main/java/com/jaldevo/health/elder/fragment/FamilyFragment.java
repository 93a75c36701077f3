/*
 * Loads the user's family members and shows each one as a page in a banner header, with a grid of
 * feature entries below it. With no members, a guide section replaces the family section. The
 * fields selectedMember, familyId, familyName and macAddr follow the banner page currently shown;
 * grid taps, avatar taps and onViewClicked read them when they fire to build the bundles they pass
 * on. initView registers with EventBus and onDestroy unregisters. A "family" event carrying true
 * runs initData again.
 */
package com.jaldevo.health.elder.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.transformer.AlphaPageTransformer;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.activity.AddFamilyActivity;
import com.jaldevo.health.elder.activity.FamilyInfoActivity;
import com.jaldevo.health.elder.activity.HealthCheatActivity;
import com.jaldevo.health.elder.activity.MedicalArchivalActivity;
import com.jaldevo.health.elder.adapter.GridAttentionAdapter;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.BaseEvent;
import com.jaldevo.health.elder.bean.GridBean;
import com.jaldevo.health.elder.bean.MemberBean;
import com.jaldevo.health.elder.view.ArcHeaderView;
import com.jaldevo.library.utils.ImageLoader;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.base.fragment.BaseFragment;
import com.jaldevo.library.widget.RoundRelativeLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilyFragment extends BaseFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView tvTitle;
    @BindView(R.id.bgaBanner)
    BGABanner bgaBanner;
    @BindView(R.id.iv_add)
    ArcHeaderView arcView;
    @BindView(R.id.ll_content)
    FrameLayout llContent;
    @BindView(R.id.rll_add_family)
    RoundRelativeLayout rllAddFamily;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ll_memoire)
    LinearLayout llMemoire;
    @BindView(R.id.ll_diease)
    LinearLayout llDiease;
    @BindView(R.id.ll_family_content)
    LinearLayout llFamilyContent;
    @BindView(R.id.ll_guide_content)
    LinearLayout llGuideContent;
    @BindString(R.string.title_family)
    String title;
    /**
     * Four start and end colour pairs for the arc header; a page uses the pair at its index modulo
     * 4.
     */
    public int[] colorStarts;
    public int[] colorEnds;

    /**
     * Holds the id of the selected member, not a separate family id; it is 0 until members load.
     */
    private int familyId;
    private List<MemberBean> members = new ArrayList<>();
    private List<GridBean> gridItems = new ArrayList<>();
    private GridAttentionAdapter gridAdapter;
    /**
     * headView and currentMember are only loop variables for initData and keep the last member's
     * values afterwards.
     */
    private View headView;
    private String familyName;
    private List<View> headViews = new ArrayList<>();
    private MemberBean currentMember;
    private MemberBean selectedMember;
    /**
     * Reassigned for each member's head view; setListeners attaches its click listener to the
     * avatar that was just bound.
     */
    private ImageView avatarView;
    /**
     * Starts empty, so before any member loads, the grid entries that need a fitsleep MAC are
     * refused.
     */
    private String macAddr = "";
    private int userId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_family;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so onEvent can run while the fragment
        // exists.
        EventBus.getDefault().register(this);
        colorStarts = new int[]{
                ContextCompat.getColor(activity, R.color.page1_start_color),
                ContextCompat.getColor(activity, R.color.page2_start_color),
                ContextCompat.getColor(activity, R.color.page3_start_color),
                ContextCompat.getColor(activity, R.color.page4_start_color)};
        colorEnds = new int[]{
                ContextCompat.getColor(activity, R.color.page1_end_color),
                ContextCompat.getColor(activity, R.color.page2_end_color),
                ContextCompat.getColor(activity, R.color.page3_end_color),
                ContextCompat.getColor(activity, R.color.page4_end_color)};
        // The header starts with the first colour pair, which matches page 0.
        arcView.setGradientColors(colorStarts[0], colorEnds[0]);
        userId = MyApplication.getInstance().getMemberId();
        // The grid entries are a fixed list added once here; reloading members does not change
        // them.
        gridItems.addAll(GridBean.familyData());
        bgaBanner.setPageTransformer(new AlphaPageTransformer());
        recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));
        gridAdapter = new GridAttentionAdapter(gridItems);
        recyclerview.setAdapter(gridAdapter);
        // Retry runs the whole member load again, starting with the progress state.
        stateView.setOnRetryClickListener(this::initData);
    }

    @Override
    protected void initData() {
        // Head views are cleared before each load so that reloading does not add a second set of
        // pages to the banner.
        headViews.clear();
        stateView.showProgress();
        RetrofitManager.getInstance().getApi().getFamilyMembers(userId).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Observer<BaseBean<List<MemberBean>>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean<List<MemberBean>> bean) {
                // Content is shown before success is checked, so a failed response still leaves
                // the content area visible.
                stateView.showContent();
                if (bean.success()) {
                    members.clear();
                    members.addAll(bean.getData());
                    // This runs before the loop, so the first member becomes the default selection
                    // to match banner page 0.
                    refreshFamilyState(members);
                    for (int i = 0; i < members.size(); i++) {
                        // Each member gets its own inflated head view, in member order, so a
                        // banner page index is also an index into members.
                        headView = LayoutInflater.from(activity).inflate(R.layout.layout_family_head, null);
                        currentMember = members.get(i);
                        headViews.add(headView);
                        // bindMemberHead calls setListeners for every member; the grid and banner
                        // listeners are replaced each time and end up the same.
                        bindMemberHead(currentMember, headView);
                    }
                    bgaBanner.setData(headViews);
                } else {
                    // On failure, the members kept from the last successful load decide whether
                    // the guide or the family content is shown; on the first load that list is
                    // empty.
                    refreshFamilyState(members);
                }
            }

            @Override
            public void onError(Throwable e) {
                stateView.showError();
            }

            @Override
            public void onComplete() {
                stateView.showContent();
            }
        });
    }

    /**
     * With at least one member, it selects the first one and shows the family content. Otherwise
     * it shows the guide and sets the toolbar title.
     */
    private void refreshFamilyState(List<MemberBean> members) {
        if (members.size() > 0) {
            selectedMember = members.get(0);
            familyId = selectedMember.getId();
            // The display name is the nickname unless it is empty; if it is empty the real name is
            // used.
            familyName = StringUtils.isNotEmpty(selectedMember.getNickname()) ? selectedMember.getNickname() : selectedMember.getName();
            macAddr = selectedMember.getFitsleepMac();
            Logger.info("TAG", "有家人:" + selectedMember.toString());
            llGuideContent.setVisibility(View.GONE);
            llFamilyContent.setVisibility(View.VISIBLE);
        } else {
            Logger.info("TAG", "没有家人:");
            llGuideContent.setVisibility(View.VISIBLE);
            llFamilyContent.setVisibility(View.GONE);
            // The toolbar title is set only in the branch with no members.
            setupToolbarWithTitle(toolbar, tvTitle, false, title);
        }
    }

    private void bindMemberHead(MemberBean memberBean, View headView) {
        Logger.info("TAG", "setFamilyInfo: " + memberBean.getFitsleepMac());
        avatarView = headView.findViewById(R.id.iv_avatar);
        TextView nameView = headView.findViewById(R.id.tv_name);
        // The placeholder avatar depends on gender: 1 gives the women icon, any other value gives
        // the man icon.
        ImageLoader.loadImage(activity, avatarView, memberBean.getAvatarUrl(), memberBean.getGender() == 1 ? R.drawable.icon_header_women : R.drawable.icon_header_man);
        Logger.debug("TAG", "memberBean.getName()--" + memberBean.getName());
        nameView.setText(StringUtils.isEmpty(memberBean.getNickname()) ? memberBean.getName() : memberBean.getNickname());
        setListeners();
    }

    private void setListeners() {
        //adapter添加监听
        gridAdapter.setOnItemClickListener((adapter, view, position) -> {
            Logger.debug("TAG1", "familyAdapter---" + familyId);
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 16);
            bundle.putInt("family_id", familyId);
            bundle.putString("family_name", familyName);
            bundle.putString("macAddr", macAddr);
            // Grid positions 3 and 8 need a fitsleep MAC; when the selected member has none, a
            // toast is shown and no screen opens. This check comes before the class check.
            if ((position == 3 || position == 8) && StringUtils.isEmpty(macAddr)) {
                showToast("没有绑定fitsleep");
            } else {
                // An entry without a target class only shows the not-available toast.
                if (gridItems.get(position).getpClass() == null) {
                    showToast("暂未开通");
                } else {
                    openActivityWithAnimation(view, gridItems.get(position).getpClass(), bundle);
                }
            }
        });

        bgaBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The modulo makes the four colour pairs repeat across pages; for example page 5
                // gives 5 % 4 = 1 and uses the second pair.
                arcView.setGradientColors(colorStarts[position % 4], colorEnds[position % 4]);
                // The page index can be used directly on members because headViews was built in
                // the same order.
                selectedMember = members.get(position);
                familyId = selectedMember.getId();
                familyName = StringUtils.isNotEmpty(selectedMember.getNickname()) ? selectedMember.getNickname() : selectedMember.getName();
                macAddr = selectedMember.getFitsleepMac();
                Logger.debug("TAG1", "bgaBanner---" + familyId);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        avatarView.setOnClickListener(v -> {
            // This passes the selected member's id, which matches the avatar tapped as long as
            // that avatar is on the page being shown.
            openActivity(FamilyInfoActivity.class, "family_id", familyId, false);
        });
    }


    @Override
    protected View getStateTargetView() {
        return llContent;
    }

    @OnClick({R.id.rll_add_family, R.id.iv_add, R.id.ll_memoire, R.id.ll_diease})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 16);
        bundle.putInt("family_id", familyId);
        // The memoire and diease entries pass the selected member's id; both add-family views open
        // AddFamilyActivity without a bundle.
        switch (view.getId()) {
            case R.id.ll_memoire:
                openActivity(HealthCheatActivity.class, bundle, false);
                break;
            case R.id.ll_diease:
                openActivity(MedicalArchivalActivity.class, bundle, false);
                break;
            case R.id.rll_add_family:
            case R.id.iv_add:
                openActivity(AddFamilyActivity.class, false);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        if (event.getType().equals("family")) {
            Logger.debug("TAG", "onEvent--------" + event.getData());
            // Other event types are ignored; for a "family" event, the data is cast to boolean and
            // only true triggers a reload.
            if ((boolean) event.getData()) {
                initData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in initView, so the bus stops delivering
        // events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
