/*
 * Lets the user view and edit one category of health history for the current member: family,
 * disease, allergy, medication, surgery, smoking or drinking. The "title" intent extra picks the
 * category. initView fills up to four tag lists (ll1 to ll4) with that category's questions and
 * options. initData fetches the saved record, which showHistory turns into checked tags, and then
 * registers the tap listeners that keep the choices consistent and show or hide sections.
 * onViewClicked reads the checked flags back into params, checks that the category's required
 * answers are present, and calls submitHistory to post them.
 */
package com.jaldevo.health.elder.activity;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.adapter.ChoiseTagAdapter;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.HistoryBean;
import com.jaldevo.health.elder.bean.TagBean;
import com.jaldevo.health.elder.utils.ViewUtils;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.StringUtils;
import com.gyf.barlibrary.BarHide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("SetTextI18n")
public class HealthHistoryDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_others)
    EditText etOthers;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_title3)
    TextView tvTitle3;
    @BindView(R.id.tv_title4)
    TextView tvTitle4;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.ll_2)
    LinearLayout ll2;
    @BindView(R.id.ll_3)
    LinearLayout ll3;
    @BindView(R.id.ll_4)
    LinearLayout ll4;
    /**
     * These option arrays are matched to stored values in two ways: by text for the comma-joined
     * lists, and by zero-based index for the smoking and drinking amounts. Reordering an array
     * changes which saved values restore to which tag.
     */
    @BindArray(R.array.disease)
    String[] diseaseArray;
    @BindArray(R.array.disease_family)
    String[] diseaseFamilyArray;
    @BindArray(R.array.disease_allergies)
    String[] diseaseAllergiesArray;
    @BindArray(R.array.disease_medication)
    String[] diseaseMedicationArray;
    @BindArray(R.array.disease_surgery)
    String[] diseaseSurgeryArray;
    @BindArray(R.array.disease_number)
    String[] diseaseSmokingNumberArray;
    @BindArray(R.array.disease_drinking_number)
    String[] diseaseDrinkingNumberArray;

    /**
     * Holds the weekly passive-smoking options, which section 4 shows in place of the daily
     * amounts when the smoking answer is the second choice.
     */
    @BindArray(R.array.disease_smoking_days)
    String[] diseaseSmokingDaysArray;
    /**
     * Holds the tumor names listed in section 3 for the family_history and disease_history
     * categories; saved "tumor" text is matched against it by position.
     */
    @BindArray(R.array.disease_tumor_number)
    String[] diseaseTumorgNumberArray;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Each adapter drives one question section, recyclerview1 to recyclerview4 inside ll1 to ll4.
     * The four lists are the first yes/no answer, the multi-select options, the tumor names, and
     * either a parent yes/no or an amount list.
     */
    private ChoiseTagAdapter hasAdapter;
    private ChoiseTagAdapter diseaseAdapter;
    private ChoiseTagAdapter tumorAdapter;
    private ChoiseTagAdapter numberAdapter;

    /**
     * The checked flag of each TagBean is the only record of the user's choices; onViewClicked
     * reads these flags, and nothing else, when building the request.
     */
    private List<TagBean> hasTags = new ArrayList<>();
    private List<TagBean> diseaseTags = new ArrayList<>();
    private List<TagBean> tumorTags = new ArrayList<>();
    private List<TagBean> numberTags = new ArrayList<>();

    /**
     * title comes from the intent and is compared against fixed strings in every branch of this
     * class. options is the array that saved names are mapped back through to diseaseAdapter
     * indices. paramKey is the request key under which the joined option text is sent.
     */
    private String title;
    private String[] options;
    private String paramKey;
    /**
     * Rebuilt from scratch on each tap of the edit button and then passed to submitHistory
     * unchanged.
     */
    private Map<String, Object> params = new HashMap<>();
    /**
     * -1 means "not answered", and onViewClicked sends a key only when its value differs from -1.
     * These fields keep their value between taps of the edit button, except number and days,
     * which are cleared with params on each tap.
     */
    private int hasState = -1;
    private int hasTumor = -1;
    private int parentHas = -1;
    private int number = -1;
    private int days = -1;
    /**
     * historyType selects the record to fetch and createApi the endpoint to post to; both stay
     * null if title matches no case in initView.
     */
    private int memberId;
    private String historyType, createApi;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Pads the toolbar under the status bar, uses dark status bar icons and hides the
        // navigation bar; keyboardEnable lets the layout adjust when the keyboard opens over
        // etOthers.
        immersionBar.titleBar(toolbar).statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
        // initView switches on title, and a switch on a null String throws NullPointerException,
        // so title has to be set before initView runs.
        title = getStringExtra2("title");
        setupToolbarWithTitleView(toolbar, tvTitle, true, title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_health_history_detail;
    }

    @Override
    protected void initView() {
        memberId = MyApplication.getInstance().getMemberId();
        RecyclerView recyclerview1 = ViewUtils.findView(activity, R.id.recyclerview1);
        RecyclerView recyclerview2 = ViewUtils.findView(activity, R.id.recyclerview2);
        RecyclerView recyclerview3 = ViewUtils.findView(activity, R.id.recyclerview3);
        RecyclerView recyclerview4 = ViewUtils.findView(activity, R.id.recyclerview4);

        // Mode 1 goes to the single-answer lists (sections 1 and 4) and mode 2 to the lists whose
        // prompts allow several picks (sections 2 and 3).
        hasAdapter = new ChoiseTagAdapter();
        hasAdapter.setChoiceMode(1);
        recyclerview1.setAdapter(hasAdapter);

        diseaseAdapter = new ChoiseTagAdapter();
        diseaseAdapter.setChoiceMode(2);
        recyclerview2.setAdapter(diseaseAdapter);

        tumorAdapter = new ChoiseTagAdapter();
        tumorAdapter.setChoiceMode(2);
        recyclerview3.setAdapter(tumorAdapter);

        numberAdapter = new ChoiseTagAdapter();
        numberAdapter.setChoiceMode(1);
        recyclerview4.setAdapter(numberAdapter);

        // Each case sets the endpoints, the option array and the request key, then fills only the
        // sections its questions use. A title that matches no case leaves all lists empty, and
        // historyType stays null for the fetch.
        switch (title) {
            case "家族史":
                historyType = "family_history";
                createApi = "create_family_history";
                options = diseaseFamilyArray;
                paramKey = "disease";
                // The lists are cleared before filling so that a repeated initView does not add
                // each option twice.
                hasTags.clear();
                diseaseTags.clear();
                tumorTags.clear();
                numberTags.clear();

                tvTitle1.setText("您的父母或兄弟姐妹是否患有明确诊断的疾病？");
                tvTitle2.setText("请选择疾病的名称（可多选）");
                tvTitle3.setText("请选择所患的恶性肿瘤名称:");
                // For family_history, section 4 becomes a yes/no parent question rather than an
                // amount list. Index 0 ("yes") maps to parentHas 1 and index 1 to 0, both in
                // showHistory and in onViewClicked.
                tvTitle4.setText("您的父亲是否在55岁、母亲在65岁之前患有上述疾病？");
                hasTags.add(new TagBean("是"));
                hasTags.add(new TagBean("否"));
                for (String str : diseaseFamilyArray) {
                    diseaseTags.add(new TagBean(str));
                }
                for (String str : diseaseTumorgNumberArray) {
                    tumorTags.add(new TagBean(str));
                }
                numberTags.add(new TagBean("是"));
                numberTags.add(new TagBean("否"));
                hasAdapter.setData(hasTags);
                hasAdapter.notifyDataSetChanged();
                diseaseAdapter.setData(diseaseTags);
                diseaseAdapter.notifyDataSetChanged();
                tumorAdapter.setData(tumorTags);
                tumorAdapter.notifyDataSetChanged();
                numberAdapter.setData(numberTags);
                numberAdapter.notifyDataSetChanged();
                break;
            case "疾病史":
                historyType = "disease_history";
                createApi = "create_disease_history";
                options = diseaseArray;
                paramKey = "disease";
                hasTags.clear();
                diseaseTags.clear();
                tumorTags.clear();

                tvTitle1.setText("您是否患有明确诊断的疾病和异常？");
                tvTitle2.setText("请您选择具体疾病或异常的名称（可多选）：");
                tvTitle3.setText("请选择所患的恶性肿瘤名称:");
                // Only the family, smoking and drinking categories use section 4, so it is hidden
                // here and in the allergy, medication and surgery cases.
                ll4.setVisibility(View.GONE);
                hasTags.add(new TagBean("是"));
                hasTags.add(new TagBean("否"));
                for (String str : diseaseArray) {
                    diseaseTags.add(new TagBean(str));
                }
                for (String str : diseaseTumorgNumberArray) {
                    tumorTags.add(new TagBean(str));
                }
                hasAdapter.setData(hasTags);
                hasAdapter.notifyDataSetChanged();
                diseaseAdapter.setData(diseaseTags);
                diseaseAdapter.notifyDataSetChanged();
                tumorAdapter.setData(tumorTags);
                tumorAdapter.notifyDataSetChanged();
                break;
            case "过敏史":
                historyType = "allergy_history";
                createApi = "create_allergy_history";
                options = diseaseAllergiesArray;
                // The request key differs by category (disease, category, name, surgery, number),
                // and the server record is read back through the matching getter in showHistory.
                paramKey = "category";
                hasTags.clear();
                diseaseTags.clear();

                tvTitle1.setText("您是否出现过过敏？");
                tvTitle2.setText("请选择过敏源(可多选)？");
                ll4.setVisibility(View.GONE);
                hasTags.add(new TagBean("是"));
                hasTags.add(new TagBean("否"));
                for (String str : diseaseAllergiesArray) {
                    diseaseTags.add(new TagBean(str));
                }
                hasAdapter.setData(hasTags);
                hasAdapter.notifyDataSetChanged();
                diseaseAdapter.setData(diseaseTags);
                diseaseAdapter.notifyDataSetChanged();
                break;
            case "用药史":
                historyType = "medical_history";
                createApi = "create_medical_history";
                options = diseaseMedicationArray;
                paramKey = "name";
                hasTags.clear();
                diseaseTags.clear();

                tvTitle1.setText("您是否长期服用药物？");
                tvTitle2.setText("您长期服用哪些药物？（可多选）");
                ll4.setVisibility(View.GONE);
                hasTags.add(new TagBean("是"));
                hasTags.add(new TagBean("否"));
                for (String str : diseaseMedicationArray) {
                    diseaseTags.add(new TagBean(str));
                }
                hasAdapter.setData(hasTags);
                hasAdapter.notifyDataSetChanged();
                diseaseAdapter.setData(diseaseTags);
                diseaseAdapter.notifyDataSetChanged();
                break;
            case "手术史":
                historyType = "surgery_history";
                createApi = "create_surgery_history";
                options = diseaseSurgeryArray;
                paramKey = "surgery";
                hasTags.clear();
                diseaseTags.clear();

                tvTitle1.setText("您是否因病进行过手术治疗？");
                tvTitle2.setText("您选择手术的部位？（可多选）");
                ll4.setVisibility(View.GONE);
                hasTags.add(new TagBean("是"));
                hasTags.add(new TagBean("否"));
                for (String str : diseaseSurgeryArray) {
                    diseaseTags.add(new TagBean(str));
                }
                hasAdapter.setData(hasTags);
                hasAdapter.notifyDataSetChanged();
                diseaseAdapter.setData(diseaseTags);
                diseaseAdapter.notifyDataSetChanged();
                break;
            case "吸烟史":
                historyType = "smoking_history";
                createApi = "create_smoking_history";
                // options is set to the amount array here, but the smoking path never uses
                // options; it restores and submits by index into numberTags.
                options = diseaseSmokingNumberArray;
                paramKey = "number";
                hasTags.clear();
                numberTags.clear();
                tvTitle1.setText("您过去吸烟吗？");
                tvTitle4.setText("您平均每天的吸烟量");
                // Answer index 0 becomes hasState 1 (smoker) and index 1 becomes hasState 0. That
                // value decides whether the section 4 pick is sent as number or as days.
                hasTags.add(new TagBean("吸烟"));
                hasTags.add(new TagBean("不吸烟"));
                for (String str : diseaseSmokingNumberArray) {
                    numberTags.add(new TagBean(str));
                }
                hasAdapter.setData(hasTags);
                hasAdapter.notifyDataSetChanged();
                numberAdapter.setData(numberTags);
                numberAdapter.notifyDataSetChanged();
                break;
            case "饮酒史":
                historyType = "drinking_history";
                createApi = "create_drinking_history";
                options = diseaseDrinkingNumberArray;
                paramKey = "number";
                hasTags.clear();
                numberTags.clear();
                tvTitle1.setText("您饮酒吗？");
                tvTitle4.setText("您平均每天的饮酒量（1杯酒指含乙醇10g的任何酒类，啤酒200ml或白酒50ml）");
                // Drinking has three answers: index 0 maps to has 1, index 1 to has 2 and index 2
                // to has 0. showHistory and onViewClicked both depend on this order.
                hasTags.add(new TagBean("饮酒"));
                hasTags.add(new TagBean("偶尔"));
                hasTags.add(new TagBean("不饮酒"));
                for (String str : diseaseDrinkingNumberArray) {
                    numberTags.add(new TagBean(str));
                }
                hasAdapter.setData(hasTags);
                hasAdapter.notifyDataSetChanged();
                numberAdapter.setData(numberTags);
                numberAdapter.notifyDataSetChanged();
                break;
        }
    }

    // Registers the item click listeners of the tag lists
    private void initSwipeBack() {
        // Unchecks the other answers so that at most one stays checked. Position 2 exists only in
        // the drinking list; tapping it clears indexes 0 and 1. Example: with "yes" checked,
        // tapping position 1 clears index 0 and leaves index 1 as the adapter set it.
        hasAdapter.setOnItemClickListener((position, view) -> {
            if (position == 0) {
                hasAdapter.getData().get(1).setChecked(false);
            } else if (position == 1) {
                hasAdapter.getData().get(0).setChecked(false);
            } else if (position == 2) {
                hasAdapter.getData().get(1).setChecked(false);
                hasAdapter.getData().get(0).setChecked(false);
            }
            hasAdapter.notifyDataSetChanged();
            // Shows or hides the follow-up sections according to the answer. A "no" also hides the
            // tumor section ll3, because section 2, which reveals it, is hidden too.
            switch (title) {
                case "家族史":
                    if (position == 0) {
                        ll2.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.VISIBLE);
                        ll4.setVisibility(View.VISIBLE);
                    } else if (position == 1) {
                        ll2.setVisibility(View.GONE);
                        ll3.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.GONE);
                        ll4.setVisibility(View.GONE);
                    }
                    break;
                case "疾病史":
                case "手术史":
                case "过敏史":
                case "用药史":
                    if (position == 0) {
                        ll2.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.VISIBLE);
                    } else if (position == 1) {
                        ll3.setVisibility(View.GONE);
                        ll2.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.GONE);
                    }
                    break;
                case "吸烟史":
                    // Rebuilds section 4 on every answer tap, which drops any amount already
                    // checked. Position 0 loads the daily amounts and position 1 loads the weekly
                    // passive-smoking list, so the index later sent means different things for the
                    // two answers.
                    numberTags.clear();
                    ll4.setVisibility(View.VISIBLE);
                    if (position == 0) {
                        tvTitle4.setText("您平均每天的吸烟量");
                        for (String str : diseaseSmokingNumberArray) {
                            numberTags.add(new TagBean(str));
                        }
                        numberAdapter.setData(numberTags);
                        numberAdapter.notifyDataSetChanged();
                    } else if (position == 1) {
                        tvTitle4.setText("您平均每周被动吸烟的情况");
                        for (String str : diseaseSmokingDaysArray) {
                            numberTags.add(new TagBean(str));
                        }
                        numberAdapter.setData(numberTags);
                        numberAdapter.notifyDataSetChanged();
                    }
                    break;
                case "饮酒史":
                    if (position == 0 || position == 1) {
                        ll4.setVisibility(View.VISIBLE);
                    } else if (position == 2) {
                        ll4.setVisibility(View.GONE);
                    }
                    break;
            }
        });
        // Section 3 (tumor names) is visible only while item 11 of the family list, or item 9 of
        // the disease list, is checked; the other categories have no section 3.
        diseaseAdapter.setOnItemClickListener((position, view) -> {
            if (title.equals("家族史")) {
                if (position == 11) {
                    if (diseaseAdapter.getData().get(position).isChecked()) {
                        ll3.setVisibility(View.VISIBLE);
                    } else {
                        ll3.setVisibility(View.GONE);
                    }
                }
            } else if (title.equals("疾病史")) {
                if (position == 9) {
                    if (diseaseAdapter.getData().get(position).isChecked()) {
                        ll3.setVisibility(View.VISIBLE);
                    } else {
                        ll3.setVisibility(View.GONE);
                    }
                }
            }
        });
        // hasTumor is recomputed from the disease selections in onViewClicked before it is sent,
        // so the value set here is replaced on each submit.
        tumorAdapter.setOnItemClickListener((position, view) -> hasTumor = 1);
        // Makes the tapped item the only one checked. Example: with three items and a tap on
        // position 1, the loop clears items 0 and 2 and sets item 1. With a single-item list the
        // loop body never runs, so no flag is changed.
        numberAdapter.setOnItemClickListener((position, view) -> {
            for (int i = 0; i < numberAdapter.getData().size(); i++) {
                if (position != i) {//点击的position和所有数据索引都不相等就全部设置为false
                    numberAdapter.getData().get(i).setChecked(false);
                    numberAdapter.getData().get(position).setChecked(true);
                }
            }
            numberAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void initData() {
        // Loads the saved record for this category and member. bindToLifecycle ends the
        // subscription with the activity's lifecycle, and results are handled on the main thread,
        // where the views are touched.
        stateView.showLoading();
        RetrofitManager.getInstance().getApi().getHistoryByCategory(historyType, memberId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        // The raw Observer receives Object, so the value is cast to the expected
                        // response type here.
                        handleHistory((BaseBean<HistoryBean>) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        stateView.showError();
                    }

                    @Override
                    public void onComplete() {

                    }

                    // The content view is shown for every response. The record is drawn only when
                    // the call succeeded and carried data, so a new member sees the empty
                    // questions.
                    public void handleHistory(BaseBean<HistoryBean> result) {
                        Logger.log("TAG", result.getMessage());
                        stateView.showContent();
                        if (result.success()) {
                            if (result.getData() != null) {
                                Logger.log("TAG", result.getData().toString());
                                showHistory(result.getData());
                            }
                        }
                    }
                });
        // Listeners are registered once per initData call, after the load is requested.
        initSwipeBack();
    }

    /**
     * The local has, parentHas, hasTumor, number and days shadow the fields with the same names,
     * so loading a record leaves those fields untouched. The restored state lives only in the
     * checked flags until onViewClicked reads them.
     */
    private void showHistory(HistoryBean history) {
        int has = history.getHas();
        String disease = history.getDisease();
        int hasOther = history.getHasOther();
        String others = history.getOthers();
        int parentHas = history.getParentHas();
        int hasTumor = history.getHasTumor();
        String tumor = history.getTumor();
        String category = history.getCategory();
        String surgery = history.getSurgery();
        String medical = history.getName();
        int number = history.getNumber();
        int days = history.getDays();
        // has == 1 means "yes" and opens the follow-up sections; any other value checks the "no"
        // tag at index 1.
        if (title.equals("家族史")) {
            if (has == 1) {
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.VISIBLE);
                ll4.setVisibility(View.VISIBLE);
                hasAdapter.getData().get(0).setChecked(true);//是
                // The stored list is split on commas and each part is matched by text against
                // options. Because diseaseTags was built from the same array, the index of the
                // match is also the adapter index. Example: "A,B," with options [A, B, C] checks
                // items 0 and 1; String.split drops the trailing empty part.
                if (StringUtils.isNotEmpty((CharSequence) disease)) {
                    String[] disiseStr = disease.split(",");
                    for (int i = 0; i < options.length; i++) {
                        for (String str : disiseStr) {
                            if (options[i].equals(str)) {
                                diseaseAdapter.getData().get(i).setChecked(true);
                            }
                        }
                    }
                }
                // The tumor names are restored only when the record's hasTumor flag is 1, and then
                // matched by position against the tumor array in the same way.
                if (hasTumor == 1) {
                    ll3.setVisibility(View.VISIBLE);
                    if (StringUtils.isNotEmpty((CharSequence) tumor)) {
                        String[] tumorStr = tumor.split(",");
                        for (int i = 0; i < diseaseTumorgNumberArray.length; i++) {
                            for (String str : tumorStr) {
                                if (diseaseTumorgNumberArray[i].equals(str)) {
                                    tumorAdapter.getData().get(i).setChecked(true);
                                }
                            }
                        }
                    }
                }
                if (hasOther == 1) {
                    if (StringUtils.isNotEmpty((CharSequence) others)) {
                        etOthers.setText(others);
                    }
                }
                // parentHas 1 checks "yes" at index 0 and 0 checks "no" at index 1; any other
                // value leaves section 4 unanswered.
                if (parentHas == 1) {
                    numberAdapter.getData().get(0).setChecked(true);
                } else if (parentHas == 0) {
                    numberAdapter.getData().get(1).setChecked(true);
                }
            } else {
                hasAdapter.getData().get(1).setChecked(true);
            }
            hasAdapter.notifyDataSetChanged();
            diseaseAdapter.notifyDataSetChanged();
            tumorAdapter.notifyDataSetChanged();
            numberAdapter.notifyDataSetChanged();
        }
        if (title.equals("疾病史")) {
            // Same restore as the family branch, except that the disease and tumor text is split
            // with StringUtils.split and there is no parent question.
            if (has == 1) {
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.VISIBLE);
                hasAdapter.getData().get(0).setChecked(true);//是
                assert disease != null;
                if (StringUtils.isNotEmpty((CharSequence) disease)) {
                    String[] disiseaseStr = StringUtils.split(disease);
                    for (int i = 0; i < options.length; i++) {
                        for (String str : disiseaseStr) {
                            if (options[i].equals(str)) {
                                diseaseAdapter.getData().get(i).setChecked(true);
                            }
                        }
                    }
                }
                if (hasTumor == 1) {
                    ll3.setVisibility(View.VISIBLE);
                    if (StringUtils.isNotEmpty((CharSequence) tumor)) {
                        String[] tumorStr = StringUtils.split(tumor);
                        for (int i = 0; i < diseaseTumorgNumberArray.length; i++) {
                            for (String str : tumorStr) {
                                if (diseaseTumorgNumberArray[i].equals(str)) {
                                    tumorAdapter.getData().get(i).setChecked(true);
                                }
                            }
                        }
                    }
                }
                if (hasOther == 1) {
                    if (StringUtils.isNotEmpty((CharSequence) others)) {
                        etOthers.setText(others);
                    }
                }
            } else {
                hasAdapter.getData().get(1).setChecked(true);
            }
            hasAdapter.notifyDataSetChanged();
            diseaseAdapter.notifyDataSetChanged();
            tumorAdapter.notifyDataSetChanged();
        }

        if (title.equals("过敏史")) {
            if (has == 1) {
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.VISIBLE);
                hasAdapter.getData().get(0).setChecked(true);//是
                // For allergies the options are stored under category, for medication under name
                // and for surgery under surgery, matching the paramKey values set in initView.
                String[] categoryStr = StringUtils.split(category);
                for (int i = 0; i < options.length; i++) {
                    for (String str : categoryStr) {
                        if (options[i].equals(str)) {
                            diseaseAdapter.getData().get(i).setChecked(true);
                        }
                    }
                }
                if (hasOther == 1) {
                    if (StringUtils.isNotEmpty((CharSequence) others)) {
                        etOthers.setText(others);
                    }
                }
            } else {
                hasAdapter.getData().get(1).setChecked(true);
            }
            hasAdapter.notifyDataSetChanged();
            diseaseAdapter.notifyDataSetChanged();
        }

        if (title.equals("用药史")) {
            if (has == 1) {
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.VISIBLE);
                hasAdapter.getData().get(0).setChecked(true);//是
                String[] medicationStr = StringUtils.split(medical);
                for (int i = 0; i < options.length; i++) {
                    for (String str : medicationStr) {
                        if (options[i].equals(str)) {
                            diseaseAdapter.getData().get(i).setChecked(true);
                        }
                    }
                }
                if (hasOther == 1) {
                    if (StringUtils.isNotEmpty((CharSequence) others)) {
                        etOthers.setText(others);
                    }
                }
            } else {
                hasAdapter.getData().get(1).setChecked(true);
            }
            hasAdapter.notifyDataSetChanged();
            diseaseAdapter.notifyDataSetChanged();
        }
        if (title.equals("手术史")) {
            if (has == 1) {
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.VISIBLE);
                hasAdapter.getData().get(0).setChecked(true);//是
                String[] medicationStr = StringUtils.split(surgery);
                for (int i = 0; i < options.length; i++) {
                    for (String str : medicationStr) {
                        if (options[i].equals(str)) {
                            diseaseAdapter.getData().get(i).setChecked(true);
                        }
                    }
                }
                if (hasOther == 1) {
                    if (StringUtils.isNotEmpty((CharSequence) others)) {
                        etOthers.setText(others);
                    }
                }
            } else {
                hasAdapter.getData().get(1).setChecked(true);
            }
            hasAdapter.notifyDataSetChanged();
            diseaseAdapter.notifyDataSetChanged();
        }
        // The record's number is used directly as the index of the amount tag, so it must be the
        // zero-based position that onViewClicked sent. Example: number 2 with answer has == 2
        // checks "occasional" and the third amount.
        if (title.equals("饮酒史")) {
            if (has == 1) {
                ll1.setVisibility(View.VISIBLE);
                ll4.setVisibility(View.VISIBLE);
                hasAdapter.getData().get(0).setChecked(true);//是
                numberAdapter.getData().get(number).setChecked(true);
            } else if (has == 2) {
                ll1.setVisibility(View.VISIBLE);
                ll4.setVisibility(View.VISIBLE);
                hasAdapter.getData().get(1).setChecked(true);
                numberAdapter.getData().get(number).setChecked(true);
            } else if (has == 0) {
                hasAdapter.getData().get(2).setChecked(true);
            }
            hasAdapter.notifyDataSetChanged();
            numberAdapter.notifyDataSetChanged();
        }
        // section 4 has to be refilled with the list that belongs to the saved answer before an
        // index can be checked. A smoker restores number into the daily list; any other has value
        // restores days into the weekly passive list.
        if (title.equals("吸烟史")) {
            numberTags.clear();
            if (has == 1) {
                ll4.setVisibility(View.VISIBLE);
                tvTitle4.setText("您平均每天的吸烟量");
                for (String str : diseaseSmokingNumberArray) {
                    numberTags.add(new TagBean(str));
                }
                numberAdapter.setData(numberTags);
                hasAdapter.getData().get(0).setChecked(true);//是
                numberAdapter.getData().get(number).setChecked(true);//从零开始
            } else {
                ll4.setVisibility(View.VISIBLE);
                tvTitle4.setText("您平均每周被动吸烟的情况");
                for (String str : diseaseSmokingDaysArray) {
                    numberTags.add(new TagBean(str));
                }
                numberAdapter.setData(numberTags);
                hasAdapter.getData().get(1).setChecked(true);//否
                numberAdapter.getData().get(days).setChecked(true);
            }
            hasAdapter.notifyDataSetChanged();
            numberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected View getStateViewTarget() {
        // The loading, error and content states are drawn over the refresh layout.
        return smartrefresh;
    }

    @OnClick(R.id.tv_edit)
    public void onViewClicked() {
        // sb collects the section 2 picks and sbTumor the section 3 picks, each as text followed
        // by a comma.
        final StringBuilder sb = new StringBuilder();
        final StringBuilder sbTumor = new StringBuilder();
        params.clear();
        number = -1;
        days = -1;
        // Reads the checked answer into hasState: 1/2/0 for drinking and 1/0 otherwise. If nothing
        // is checked, hasState is not changed by this loop.
        for (int i = 0; i < hasAdapter.getData().size(); i++) {
            if (title.equals("饮酒史")) {
                if (hasAdapter.getData().get(0).isChecked()) {
                    hasState = 1;
                } else if (hasAdapter.getData().get(1).isChecked()) {
                    hasState = 2;
                } else if (hasAdapter.getData().get(2).isChecked()) {
                    hasState = 0;
                }
            } else {
                if (hasAdapter.getData().get(0).isChecked()) {
                    hasState = 1;
                } else if (hasAdapter.getData().get(1).isChecked()) {
                    hasState = 0;
                }
            }

        }
        // Example: with tags A and C checked, sb becomes "A,C,". The trailing comma is kept in the
        // value that is sent.
        if (title.equals("家族史") || title.equals("疾病史") || title.equals("过敏史") || title.equals("用药史") || title.equals("手术史")) {
            for (TagBean info : diseaseAdapter.getData()) {
                if (info.isChecked()) {//疾病名称选择一个或多个
                    sb.append(info.getTag()).append(",");
                }
            }
        }

        if (title.equals("家族史") || title.equals("疾病史")) {
            for (TagBean info : tumorAdapter.getData()) {
                if (info.isChecked()) {//恶性肿瘤
                    sbTumor.append(info.getTag()).append(",");
                }
            }
        }

        // Section 4 is read differently by category: the family category takes parentHas from the
        // first two tags; smoking stores the checked index as number for a smoker or as days for a
        // non-smoker; drinking stores it as number only for answers 1 or 2.
        if (title.equals("家族史") || title.equals("吸烟史") || title.equals("饮酒史")) {
            for (int i = 0; i < this.numberAdapter.getData().size(); i++) {
                switch (title) {
                    case "家族史":
                        if (this.numberAdapter.getData().get(0).isChecked()) {
                            parentHas = 1;
                        } else if (this.numberAdapter.getData().get(1).isChecked()) {
                            parentHas = 0;
                        }
                        break;
                    case "吸烟史":
                        if (this.numberAdapter.getData().get(i).isChecked()) {
                            if (hasState == 1) {
                                number = i;
                            } else if (hasState == 0) {
                                days = i;
                            }
                        }
                        break;
                    case "饮酒史":
                        if (this.numberAdapter.getData().get(i).isChecked() && (hasState == 1 || hasState == 2)) {
                            number = i;
                        }
                        break;
                }
            }
        }

        // member_id and has are always put into params, even when the form is later rejected as
        // incomplete.
        params.put("member_id", memberId);
        // Despite its name, tumorText holds the joined section 2 picks. hasTumor becomes 1 only
        // when those picks include the tumor tag text, which means the tumor names are required
        // exactly when that option is chosen.
        String tumorText = sb.toString();
        if (tumorText.contains("恶性肿瘤")) {
            hasTumor = 1;
        } else {
            hasTumor = 0;
        }
        params.put("has", hasState);
        Logger.log("TAG", "has=" + hasState);
        // Nothing is checked or sent unless an answer was read in this tap or an earlier one.
        if (hasState != -1) {
            String other = etOthers.getText().toString().trim();
            // has_other is 1 with the trimmed free text when the field is non-empty, and 0
            // otherwise.
            if (StringUtils.isNotEmpty((CharSequence) other)) {
                params.put("has_other", 1);
                params.put("others", other);
            } else {
                params.put("has_other", 0);
            }
            // Each flag marks one required part as answered; the per-category checks below combine
            // them.
            boolean disease_Competed = false;
            boolean number_Competed = false;
            boolean tumor_Competed = false;
            boolean parent_Competed = false;
            boolean day_Competed = false;
            Logger.log("TAG", "values=" + tumorText);
            if (StringUtils.isNotEmpty((CharSequence) tumorText)) {
                params.put(paramKey, tumorText);
                disease_Competed = true;
            }
            Logger.log("TAG", "has_tumor=" + hasTumor);
            // Choosing the tumor option makes section 3 required: tumor_Competed becomes true only
            // when at least one tumor name is checked. Without the option, has_tumor 0 counts as
            // complete.
            if (hasTumor == 1) {
                params.put("has_tumor", 1);
                String str = sbTumor.toString();
                if (StringUtils.isNotEmpty((CharSequence) str)) {
                    Logger.log("TAG", "tumor=" + str);
                    params.put("tumor", str);
                    tumor_Competed = true;
                }
            } else if (hasTumor == 0) {
                params.put("has_tumor", 0);
                tumor_Competed = true;
            }
            Logger.log("TAG", "parents_has=" + parentHas);
            if (parentHas != -1) {
                params.put("parents_has", parentHas);
                parent_Competed = true;
            }
            Logger.log("TAG", "number=" + number);
            if (number != -1) {
                params.put("number", number);
                number_Competed = true;
            }
            // number and days are read again from the checked list on each tap, so only the value
            // chosen for the current answer is sent.
            if (days != -1) {
                params.put("days", days);
                day_Competed = true;
            }
            // Answering "no" needs no follow-up, so every part counts as complete. Smoking is left
            // out because its hasState 0 still needs the weekly passive-smoking pick in days.
            if (hasState == 0 && !title.equals("吸烟史")) {
                disease_Competed = true;
                tumor_Competed = true;
                parent_Competed = true;
                number_Competed = true;
                day_Competed = true;
            }
            Logger.log("TAG", "diease_Competed--" + disease_Competed + "\n"
                    + "--tumor_Competed--" + tumor_Competed + "\n"
                    + "--parent_Competed--" + parent_Competed + "\n"
                    + "--number_Competed--" + number_Competed + "\n"
                    + "--day_Competed--" + day_Competed);
            Logger.log("TAG", params.toString());

            // The family category needs the disease list, the tumor rule and the parent question
            // to be complete; the disease category needs the first two of these.
            if (title.equals("家族史")) {
                if (disease_Competed && tumor_Competed && parent_Competed) {
                    submitHistory();
                } else {
                    showToast("请先完善信息");
                }
            }

            if (title.equals("疾病史")) {
                if (disease_Competed && tumor_Competed) {
                    submitHistory();
                } else {
                    showToast("请先完善信息");
                }
            }

            // Allergy, medication and surgery require only a non-empty option list, or a "no"
            // answer.
            if (title.equals("过敏史") || title.equals("用药史") || title.equals("手术史")) {
                if (disease_Competed) {
                    submitHistory();
                } else {
                    showToast("请先完善信息");
                }
            }
            // Smoking accepts either a daily amount or a passive-smoking pick; drinking requires
            // an amount, which the "no" answer supplies through the override above.
            if (title.equals("吸烟史")) {
                if (number_Competed || day_Competed) {
                    submitHistory();
                } else {
                    showToast("请先完善信息");
                }
            }
            if (title.equals("饮酒史")) {
                if (number_Competed) {
                    submitHistory();
                } else {
                    showToast("请先完善信息");
                }
            }
        } else {
            // Reached only when no answer has ever been read, so hasState is still -1.
            showToast("请先完善信息");
        }
    }

    /**
     * Posts params to this category's create endpoint while the loading view is shown.
     */
    private void submitHistory() {
        Logger.log("TAG", params.toString());
        stateView.showLoading();
        RetrofitManager.getInstance().getApi().postHistoryByCategory(createApi, params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        handleSubmit((BaseBean) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network error the loading view is dismissed and the message logged;
                        // the form stays open with its choices so the user can tap again.
                        stateView.dismissLoading();
                        Logger.log("TAG", e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleSubmit(BaseBean result) {
                        stateView.dismissLoading();
                        // On success the activity returns result code 200 to its caller and
                        // closes. Otherwise it stays open and shows the server's message.
                        if (result.success()) {
                            setResult(200);
                            finish();
                        } else {
                            showToast(result.getMessage());
                        }
                    }
                });
    }
}
