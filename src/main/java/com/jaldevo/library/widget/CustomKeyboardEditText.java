/*
 * Turns an EditText into a field typed only through a popup KeyboardView built from the required
 * keyboard_xml resource, while the system soft keyboard is suppressed. Gaining focus or a click
 * hides the system input and shows the popup at the bottom of the activity's decor view. Losing
 * focus, the back key, or the keyboard's done or cancel key dismisses it. Key presses arrive in
 * onKey, which edits the text at the cursor, and the done key can validate the text according to
 * autype. The popup is built at construction, dropped on detach and rebuilt on the next attach.
 */
package com.jaldevo.library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.jaldevo.library.R;
import com.jaldevo.library.utils.BankCardUtils;
import com.jaldevo.library.utils.IdCardUtils;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.utils.SystemUtils;

import java.lang.reflect.Method;

public class CustomKeyboardEditText extends AppCompatEditText implements KeyboardView.OnKeyboardActionListener, View.OnClickListener {

    private PopupWindow popupWindow;
    private KeyboardView keyboardView;
    private Keyboard keyboard;
    private View decorView;
    /**
     * Selects the check run when the done key is pressed: 0 none, 1 ID card, 2 bank card, 3 IP
     * address, 4 an 11-character phone number. Any other value checks nothing.
     */
    private int autype = 0;
    /**
     * Message toasted when done is pressed on empty text. It is read from null_tip, so it is null
     * when that attribute is absent.
     */
    private String nullTip="";
    /**
     * Kept so that createKeyboard can rebuild the keyboard from the same resource after a detach
     * and reattach.
     */
    private int keyboardResId;

    public CustomKeyboardEditText(Context context) {
        this(context, null);
    }

    public CustomKeyboardEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomKeyboardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Keyboard);
        // Construction fails without keyboard_xml, since createKeyboard would have no keyboard
        // layout to load.
        if (!ta.hasValue(R.styleable.Keyboard_xml)) {
            throw new IllegalArgumentException("you need add keyboard_xml argument!");
        }
        autype = ta.getInt(R.styleable.Keyboard_autype,0);
        nullTip = ta.getString(R.styleable.Keyboard_null_tip);
        int customResId = ta.getResourceId(R.styleable.Keyboard_xml, 0);
        keyboardResId = customResId;
        // decorView, which showKeyboard needs as the popup's anchor, is only set later in
        // onAttachedToWindow.
        createKeyboard();
        ta.recycle();
        // Clicking re-shows the popup even when the field already has focus, because no focus
        // change fires in that case.
        this.setOnClickListener(this);
        // On API 11 and above this calls getWindow on SystemUtils.getActivity(this) during
        // construction, so the view's context must lead to an activity.
        disableSystemInput();
    }

    @Override
    public void onPress(int primaryCode) {

    }

    @Override
    public void onRelease(int primaryCode) {

    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // Edits use only the selection start, so a selected range is not replaced: typing inserts
        // before it, and delete removes the character before it.
        Editable editable = this.getText();
        int start = this.getSelectionStart();
        switch (primaryCode) {
            case Keyboard.KEYCODE_DELETE://删除
                // Delete removes the one character before the cursor. With the cursor at 0 or with
                // empty text, nothing happens.
                if (editable != null && editable.length() > 0 && start > 0) {
                    editable.delete(start - 1, start);
                }
                break;
            case Keyboard.KEYCODE_DONE://确定
                // The popup is dismissed before validation. A failed check only shows a toast and
                // leaves the text unchanged.
                hideKeyboard();
                String value = editable.toString();
                if (!StringUtils.isEmpty(value)){
                    if (autype != 0){
                        if (autype == 1){
                            String IDCardVaue = value.trim();
                            boolean isValidIDcard = IdCardUtils.isValidIdCard(IDCardVaue);
                            if (!isValidIDcard){
                                showToast("身份证号码不合法");
                            }
                        }else if (autype == 2){
                            String bankNumberValue = value.trim();
                            boolean isValid = BankCardUtils.isValidBankCard(bankNumberValue);
                            if (!isValid){
                                showToast("银行卡号码不合法");
                            }
                        }else if (autype == 3){
                            String ipValue = value.trim();
                            boolean isIp = StringUtils.isIp(ipValue);
                            if (!isIp){
                                showToast("IP地址格式不正确");
                            }
                        }else if (autype == 4){
                            // Only the raw, untrimmed length is tested here, so any 11 characters
                            // pass.
                            String phoneValue = value;
                            if (phoneValue.length() != 11){
                                showToast("手机号码格式不正确");
                            }
                        }
                    }
                }else {
                    if (StringUtils.isNotEmpty(nullTip)){
                        Toast.makeText(getContext(),nullTip,Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case Keyboard.KEYCODE_CANCEL://取消
                hideKeyboard();
                break;
            case 9994://左移
                // Cursor moves stop at the ends: left stops at 0 and right stops at the text
                // length.
                if (start > 0) {
                    setSelection(start - 1);
                }
                break;
            case 9995://清除
                editable.clear();
                break;
            case 9996://右移
                if (start < this.length()) {
                    setSelection(start + 1);
                }
                break;
            default://普通字符
                // Any other code is taken as one UTF-16 character and inserted at the cursor; for
                // example, primaryCode 49 inserts "1".
                editable.insert(start, Character.toString((char) primaryCode));
                break;
        }
    }

    @Override
    public void onText(CharSequence text) {

    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeUp() {

    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        boolean handled = false;
        // Back is consumed only while the popup is showing, so one press closes the keyboard and a
        // later press gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            handled = true;
        }
        return handled ? true : super.onKeyDown(keyCode, event);
    }

    /**
     * 焦点变化时调用
     * 得到焦点时关闭系统软键盘并显示自定义键盘
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // 得到焦点时隐藏软键盘，显示自定义键盘
        if (focused) {
            // The system keyboard is hidden first so that both keyboards are not on screen
            // together.
            hideSoftInput();
            showKeyboard();
            // 清除焦点时隐藏自定义键盘
        } else {
            hideKeyboard();
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    /**
     * 当View被绑定到一个窗口时调用
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 获取Activity的根视图，用于显示键盘弹窗
        decorView = SystemUtils.getActivity(this).getWindow().getDecorView();
        // Rebuilds the keyboard and popup that onDetachedFromWindow dropped. On the first attach,
        // the popup made in the constructor is reused.
        if (popupWindow == null) {
            createKeyboard();
        }
        // Repeated here because hideSoftInput does nothing before attach: it needs a window token.
        hideSoftInput();
    }

    /**
     * Builds the keyboard from keyboardResId and the popup that shows it.
     */
    private void createKeyboard() {
        // Each call replaces the keyboard, view and popup. Because this view is the action
        // listener, every key ends up in onKey.
        keyboard = new Keyboard(getContext(), keyboardResId);
        keyboardView = (KeyboardView) LayoutInflater.from(getContext()).inflate(R.layout.keyboard_view, null);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(this);
        // Full width and wrapped height, so the popup spans the window's bottom edge and is as
        // tall as the keyboard.
        popupWindow = new PopupWindow(keyboardView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 当View被从窗口分离时调用
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismisses the popup before the references are cleared; once popupWindow is null,
        // hideKeyboard can no longer reach it.
        hideKeyboard();
        // After detach the keyboard objects are dropped. showKeyboard and hideKeyboard then do
        // nothing until reattaching recreates them.
        popupWindow = null;
        keyboardView = null;
        keyboard = null;
        decorView = null;
    }

    /**
     * 显示自定义键盘
     */
    private void showKeyboard() {
        // 设置需要切换的键盘
        if (popupWindow != null && !popupWindow.isShowing()) {
            keyboardView.setKeyboard(keyboard);
            // Anchored at decorView with bottom gravity and zero offsets, so the keyboard sits
            // flush with the bottom of the window.
            popupWindow.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 屏蔽系统键盘
     */
    private void disableSystemInput() {
        // 禁用掉软键盘
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            // On API 10 and below, input type TYPE_NULL keeps focus from opening the system
            // keyboard.
            this.setInputType(InputType.TYPE_NULL);
        } else {
            // The soft input mode is set on the activity's window, so it applies to that whole
            // window and not just this field.
            SystemUtils.getActivity(this).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                // setShowSoftInputOnFocus(false) stops focus from opening the system keyboard. It
                // is called through reflection, and any failure is only printed, which leaves the
                // window mode and hideSoftInput in effect.
                Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(this, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 隐藏自定义键盘
     */
    private void hideKeyboard() {
        // 隐藏自定义键盘
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 关闭系统键盘
     */
    private void hideSoftInput() {
        // 隐藏系统键盘
        if (this.getWindowToken() != null) {
            // Runs only while attached, since hideSoftInputFromWindow needs this view's window
            // token. HIDE_NOT_ALWAYS leaves a keyboard that the user forced open still showing.
            InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            assert im != null;
            im.hideSoftInputFromWindow(this.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View v) {
        // On an unfocused field these requests trigger onFocusChanged, which already shows the
        // popup; showKeyboard below then skips it because it is already showing.
        this.requestFocus();
        this.requestFocusFromTouch();
        hideSoftInput();
        showKeyboard();
    }

    public int getAutype() {
        return autype;
    }

    public void setAutype(int autype) {
        this.autype = autype;
    }

    private void showToast(String msg){
        Toast.makeText(getContext(),msg,Toast.LENGTH_SHORT).show();
    }
}
