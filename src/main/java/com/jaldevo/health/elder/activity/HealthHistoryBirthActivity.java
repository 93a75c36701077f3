/*
 * Shows and edits one member's menstrual and birth history. initData fetches the record under the
 * "menstrual_history" category. showHistory copies it into the text fields, switches and int flag
 * fields, and the switch listeners keep those flags and the visibility of dependent rows in step
 * as the user edits. Pressing the commit button makes onViewClicked rebuild the shared params map
 * from the fields and flags and check that each section is complete. It then either posts the map
 * through submitHistory or shows a toast, and a successful post ends the activity with result code
 * 200.
 */
package com.jaldevo.health.elder.activity;

import android.annotation.SuppressLint;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldevo.health.elder.MyApplication;
import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.api.RetrofitManager;
import com.jaldevo.health.elder.bean.BaseBean;
import com.jaldevo.health.elder.bean.HistoryBean;
import com.jaldevo.library.base.activity.BaseActivity;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.widget.SwitchButton;
import com.gyf.barlibrary.BarHide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Each yes/no question is held twice, as a SwitchButton and as an int flag; the flags, not the
 * switches, are what onViewClicked reads.
 */
@SuppressLint("SetTextI18n")
public class HealthHistoryBirthActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;

    @BindView(R.id.et_first_age)
    EditText etFirstAge;
    @BindView(R.id.et_is_menopause)
    EditText etIsMenopause;
    @BindView(R.id.et_merry_age)
    EditText etMerryAge;
    @BindView(R.id.et_first_procreation_age)
    EditText etFirstProcreationAge;
    @BindView(R.id.et_procreation_number)
    EditText etProcreationNumber;
    @BindView(R.id.et_abortion_number)
    EditText etAbortionNumber;
    @BindView(R.id.et_lactation_time)
    EditText etLactationTime;

    @BindView(R.id.ll3)
    LinearLayout ll3;
    @BindView(R.id.ll4)
    LinearLayout ll4;
    @BindView(R.id.ll5)
    LinearLayout ll5;
    @BindView(R.id.ll_menopause)
    LinearLayout llMenopause;
    @BindView(R.id.ll_first_procreation_age)
    LinearLayout llFirstProcreationAge;
    @BindView(R.id.ll_procreation_number)
    LinearLayout llProcreationNumber;
    @BindView(R.id.ll_abortion_number)
    LinearLayout llAbortionNumber;
    @BindView(R.id.ll_lactation_time)
    LinearLayout llLactationTime;

    @BindView(R.id.switch_btn_menopause)
    SwitchButton swBtnMenopause;
    @BindView(R.id.switch_btn_procreation)
    SwitchButton swBtnProcreation;
    @BindView(R.id.switch_btn_lactation)
    SwitchButton swBtnLactation;
    @BindView(R.id.switch_btn_diabetes)
    SwitchButton swBtnDiabetes;
    @BindView(R.id.switch_btn_hypertension)
    SwitchButton swBtnHypertension;

    private int memberId;
    /**
     * Reused request body: onViewClicked clears it on each press before filling it, so keys left
     * over from an earlier incomplete attempt are not sent.
     */
    private Map<String, Object> params = new HashMap<>();
    /**
     * Each flag starts at -1 and only becomes 0 or 1 from loaded history or a switch change.
     * onViewClicked treats -1 as unanswered for menopause and procreation, but sends a -1
     * breastfeeding flag unchanged when procreation is 1.
     */
    private int menopauseFlag = -1; //未设置 -1 否 0 是 1
    private int procreationFlag = -1; //未设置 -1 否 0 是 1
    private int breastfeedingFlag = -1; //未设置 -1 否 0 是 1
    private int gestationalDiabetesFlag = -1; //未设置 -1 否 0 是 1
    private int pregnancyHypertensionFlag = -1; //未设置 -1 否 0 是 1

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
        // The heading comes from the "title" extra of the launching intent, read through
        // getStringExtra2.
        String title = getStringExtra2("title");
        setupToolbarWithTitleView(toolbar, tvTitle, true, title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_health_history_birth;
    }

    @Override
    protected void initView() {
        // memberId is read here and reused by both the load request and the submitted params.
        memberId = MyApplication.getInstance().getMemberId();
        initSwipeBack();
    }

    @Override
    protected void initData() {
        // The loading state is cleared by either onError or onComplete; a failure only logs,
        // leaving the form unfilled.
        stateView.showLoading();
        RetrofitManager.getInstance().getApi()
                .getHistoryByCategory("menstrual_history", memberId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The cast assumes the API emits BaseBean<HistoryBean>; the raw Observer
                        // gives no compile-time check of that.
                        onHistoryLoaded((BaseBean<HistoryBean>) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("TAG", e.getMessage());
                        stateView.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        stateView.hideLoading();
                    }

                    public void onHistoryLoaded(BaseBean<HistoryBean> bean) {
                        Logger.log("TAG", bean.getMessage());
                        // Only a successful response with non-null data touches the form;
                        // otherwise the fields keep whatever they held.
                        if (bean.success()) {
                            Logger.log("TAG", "getData()---" + bean.getData());
                            if (bean.getData() != null) {
                                showHistory(bean.getData());
                            }
                        }
                    }
                });
    }

    /**
     * Overwrites the form and the five flags from a loaded record, so the flags match what the
     * switches show before the user edits anything.
     */
    private void showHistory(HistoryBean bean) {
        int firstAge = bean.getFirstAge();
        Logger.log("TAG", "firstAge---" + firstAge);
        menopauseFlag = bean.isMenopause();
        int menopauseAge = bean.getMenopauseAge();
        int married_age = bean.getMarried_age();
        procreationFlag = bean.isProcreation();
        int firstProcreationAge = bean.getFirstProcreationAge();
        int abortionNumber = bean.getAbortionNumber();
        int procreationNumber = bean.getProcreationNumber();
        breastfeedingFlag = bean.isBreastfeeding();
        int lactationTime = bean.getLactationTime();
        gestationalDiabetesFlag = bean.getGestationalDiabetes();
        pregnancyHypertensionFlag = bean.getPregnancyHypertension();

        // Numbers become text with + "", so a field stored as 0 shows "0" rather than staying
        // empty, and onViewClicked will count it as filled in.
        etFirstAge.setText(firstAge + "");
        etIsMenopause.setText(menopauseAge + "");
        etMerryAge.setText(married_age + "");
        etAbortionNumber.setText(abortionNumber + "");
        etFirstProcreationAge.setText(firstProcreationAge + "");
        etProcreationNumber.setText(procreationNumber + "");
        etLactationTime.setText(lactationTime + "");

        llMenopause.setVisibility(menopauseFlag == 1 ? View.VISIBLE : View.GONE);
        // The procreation flag shows or hides six rows together, the same set the procreation
        // switch listener toggles; keep the two lists in step when adding a row.
        if (procreationFlag == 1) {
            llFirstProcreationAge.setVisibility(View.VISIBLE);
            llProcreationNumber.setVisibility(View.VISIBLE);
            llAbortionNumber.setVisibility(View.VISIBLE);
            ll3.setVisibility(View.VISIBLE);
            ll4.setVisibility(View.VISIBLE);
            ll5.setVisibility(View.VISIBLE);
        } else {
            llFirstProcreationAge.setVisibility(View.GONE);
            llProcreationNumber.setVisibility(View.GONE);
            llAbortionNumber.setVisibility(View.GONE);
            ll3.setVisibility(View.GONE);
            ll4.setVisibility(View.GONE);
            ll5.setVisibility(View.GONE);
        }
        llLactationTime.setVisibility(breastfeedingFlag == 1 ? View.VISIBLE : View.GONE);

        // Switch states mirror the flags, treating both 0 and -1 as unchecked.
        swBtnMenopause.setChecked(menopauseFlag == 1);
        swBtnProcreation.setChecked(procreationFlag == 1);
        swBtnLactation.setChecked(breastfeedingFlag == 1);
        swBtnDiabetes.setChecked(gestationalDiabetesFlag == 1);
        swBtnHypertension.setChecked(pregnancyHypertensionFlag == 1);

    }

    /**
     * Registers the listeners that turn each switch change into a 0/1 flag and show or hide the
     * rows that depend on it.
     */
    private void initSwipeBack() {

        //是否绝经
        swBtnMenopause.setOnCheckedChangeListener((compoundButton, b) -> {
            llMenopause.setVisibility(b ? View.VISIBLE : View.GONE);
            menopauseFlag = b ? 1 : 0;
        });

        //生育史
        swBtnProcreation.setOnCheckedChangeListener((compoundButton, b) -> {
            // Hiding the rows does not clear their text; onViewClicked only skips them because the
            // flag is 0.
            procreationFlag = b ? 1 : 0;
            if (b) {
                llFirstProcreationAge.setVisibility(View.VISIBLE);
                llProcreationNumber.setVisibility(View.VISIBLE);
                llAbortionNumber.setVisibility(View.VISIBLE);
                ll3.setVisibility(View.VISIBLE);
                ll4.setVisibility(View.VISIBLE);
                ll5.setVisibility(View.VISIBLE);
            } else {
                llFirstProcreationAge.setVisibility(View.GONE);
                llProcreationNumber.setVisibility(View.GONE);
                llAbortionNumber.setVisibility(View.GONE);
                ll3.setVisibility(View.GONE);
                ll4.setVisibility(View.GONE);
                ll5.setVisibility(View.GONE);
            }
        });

        //哺乳史
        swBtnLactation.setOnCheckedChangeListener((compoundButton, b) -> {
            breastfeedingFlag = b ? 1 : 0;
            llLactationTime.setVisibility(b ? View.VISIBLE : View.GONE);
        });

        //妊娠糖尿病
        swBtnDiabetes.setOnCheckedChangeListener((compoundButton, b) -> gestationalDiabetesFlag = b ? 1 : 0);

        //妊娠高血压
        swBtnHypertension.setOnCheckedChangeListener((compoundButton, b) -> pregnancyHypertensionFlag = b ? 1 : 0);
    }

    /**
     * Hands the refresh layout to the base class as the view its stateView works on.
     */
    @Override
    protected View getStateViewTarget() {
        return smartrefresh;
    }


    /**
     * Validation runs in four groups, each with a _Competed flag, and the request is sent only if
     * all four are true. For example, first age "13", married age "25", menopause 0 and
     * procreation 0 pass, sending member_id, first_age, married_age, is_menopause and
     * is_procreation.
     */
    @OnClick(R.id.rtv_commit)
    public void onViewClicked() {
        boolean firstAge_Competed = false;
        boolean menopause_Competed = false;
        boolean married_Competed = false;
        boolean procreation_Competed = false;

        // Clearing first keeps keys such as first_procreation_age from a previous press out of a
        // request whose procreation answer is now no.
        params.clear();
        params.put("member_id", memberId);

        String firstAge = etFirstAge.getText().toString().trim();
        String menopauseAge = etIsMenopause.getText().toString().trim();
        String marriedAge = etMerryAge.getText().toString().trim();
        String firstProcreationAge = etFirstProcreationAge.getText().toString().trim();
        String procreationNumber = etProcreationNumber.getText().toString().trim();
        String abortionNumber = etAbortionNumber.getText().toString().trim();
        String lactationTime = etLactationTime.getText().toString().trim();

        // Empty text after trim leaves the key out and the group incomplete.
        if (StringUtils.isNotEmpty(firstAge)) {
            params.put("first_age", firstAge);
            firstAge_Competed = true;
        }

        if (StringUtils.isNotEmpty(marriedAge)) {
            params.put("married_age", marriedAge);
            married_Competed = true;
        }

        //判断是否绝经
        params.put("is_menopause", menopauseFlag);
        // The menopause group is complete for a flag of 0, or for 1 with an age given; -1 keeps it
        // false even though is_menopause is sent as -1.
        if (menopauseFlag == 1) { //已绝经
            if (StringUtils.isNotEmpty(menopauseAge)) {
                params.put("menopause_age", menopauseAge);
                menopause_Competed = true;
            }
        } else if (menopauseFlag == 0) { //未绝经
            menopause_Competed = true;
        }

        //是否生育
        params.put("is_procreation", procreationFlag);
        // With procreation 1, the group starts complete. A missing first procreation age,
        // procreation count, abortion count, diabetes or hypertension answer, or a missing
        // lactation time when breastfeeding is 1, turns it false. For example, filling all three
        // counts but never touching the diabetes switch leaves gestationalDiabetesFlag at -1, so
        // the toast appears.
        if (procreationFlag == 1) {
            procreation_Competed = true;
            if (StringUtils.isNotEmpty(firstProcreationAge)) {
                params.put("first_procreation_age", firstProcreationAge);
            } else {
                procreation_Competed = false;
            }

            if (StringUtils.isNotEmpty(procreationNumber)) {
                params.put("procreation_number", procreationNumber);
            } else {
                procreation_Competed = false;
            }

            if (StringUtils.isNotEmpty(abortionNumber)) {
                params.put("abortion_number", abortionNumber);
            } else {
                procreation_Competed = false;
            }

            // is_menopause and is_procreation are already in params; here an unanswered menopause
            // question also marks the procreation group incomplete.
            if (menopauseFlag != -1) {
                params.put("is_menopause", menopauseFlag);
            } else {
                procreation_Competed = false;
            }

            if (procreationFlag != -1) {
                params.put("is_procreation", procreationFlag);
            } else {
                procreation_Competed = false;
            }

            // is_breastfeeding is sent even while -1; only a value of 1 requires lactation time.
            params.put("is_breastfeeding", breastfeedingFlag);

            if (breastfeedingFlag == 1) {
                if (StringUtils.isNotEmpty(lactationTime)) {
                    params.put("lactation_time", lactationTime);
                } else {
                    procreation_Competed = false;
                }
            }

            if (gestationalDiabetesFlag != -1) {
                params.put("gestational_diabetes", gestationalDiabetesFlag);
            } else {
                procreation_Competed = false;
            }

            if (pregnancyHypertensionFlag != -1) {
                params.put("pregnancy_hypertension", pregnancyHypertensionFlag);
            } else {
                procreation_Competed = false;
            }

        } else if (procreationFlag == 0) {
            // Answering no to procreation completes the group without any of its detail fields.
            procreation_Competed = true;
        }

        Logger.log("TAG",
                "firstAge_Competed--" + firstAge_Competed + "\n" +
                        "menopause_Competed" + menopause_Competed + "\n" +
                        "married_Competed" + married_Competed + "\n" +
                        "procreation_Competed" + procreation_Competed
        );
        Logger.log("TAG", params.toString());

        // Any incomplete group blocks the request and shows the prompt toast instead.
        if (firstAge_Competed &&
                menopause_Competed &&
                married_Competed &&
                procreation_Competed) {

            submitHistory(params);
        } else {
            showToast("\u8bf7\u5148\u5b8c\u5584\u4fe1\u606f");
        }

    }

    /**
     * Posts the map under "create_menstrual_history". The server's message is toasted whatever the
     * outcome, and only success sets result code 200 and closes the activity so the caller can
     * react to it.
     */
    private void submitHistory(Map<String, Object> map) {
        stateView.showLoading();
        RetrofitManager.getInstance().getApi()
                .postHistoryByCategory("create_menstrual_history", map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        onSubmitResult((BaseBean) o);
                    }

                    //获取网络 反馈的异常信息
                    @Override
                    public void onError(Throwable e) {
                        Logger.log("TAG", e.getMessage());
                        stateView.hideLoading();
                        // A network error toasts the exception message, which String.valueOf turns
                        // into "null" when absent.
                        showToast(String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        stateView.hideLoading();
                    }

                    public void onSubmitResult(BaseBean bean) {
                        showToast(bean.getMessage());
                        if (bean.success()) {
                            setResult(200);
                            finish();
                        }
                    }
                });
    }
}
