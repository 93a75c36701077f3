/*
 * A search bar that sits over other content, with a text field, a clear button, a cancel button
 * and a list of saved keywords. While the user types, the text watcher updates the clear button
 * and notifies the listener. It also refills the keyword list with saved entries that match the
 * text from KeywordsManager. A query is submitted by an editor action or by tapping a keyword.
 * Submitting sends the text to the listener, stores it once as a keyword, empties the list and
 * hides the keyboard. show2 and hide switch the bar on and off with a reveal or fade animation and
 * track the state in visible.
 */
package com.jaldevo.health.elder.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldevo.health.elder.R;
import com.jaldevo.health.elder.adapter.KeywordsAdapter;
import com.jaldevo.health.elder.bean.KeywordsBean;
import com.jaldevo.library.utils.AnimationUtils;
import com.jaldevo.library.utils.Logger;
import com.jaldevo.library.utils.StringUtils;
import com.jaldevo.library.utils.SystemUtils;
import com.jaldevo.library.widget.RecycleViewDivider;
import com.greendao.gen.manager.KeywordsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 自定义搜索控件
 */

public class SearchView extends FrameLayout {

    /**
     * 自定义搜索接口
     */
    public interface OnQueryTextListener {
        /**
         * 确定搜索的时候被调用
         *
         * @param query Text to be used in the query
         */
        boolean onQueryTextSubmit(String query);

        /**
         * 在输入的时候调用
         *
         * @param newText Text to be used in the query
         */
        boolean onQueryTextChange(String newText);
    }

    private Context context;
    /**
     * Set only for the duration of clearFocus, so that requestFocus refuses to refocus the text
     * field while focus is being dropped.
     */
    private boolean clearingFocus;
    /**
     * Read from the theme at construction, with true as the default; when it is false, typing
     * never fills the keyword list.
     */
    private boolean showHistory;
    private EditText searchEdit;
    private ImageButton clearButton;
    private LinearLayout searchBar;
    private FrameLayout searchLayout;
    /**
     * Holds the latest text; afterTextChanged reads it to run the keyword lookup.
     */
    private CharSequence queryText;
    private KeywordsAdapter keywordsAdapter;
    /**
     * The adapter holds this same list, so it is always cleared and refilled in place and never
     * replaced, and every change is followed by notifyDataSetChanged.
     */
    private List<KeywordsBean> keywords = new ArrayList<>();
    private KeywordsManager historyDao;
    /**
     * The text last passed through onQueryChanged; used to skip listener calls when the text has
     * not actually changed.
     */
    private CharSequence lastQuery;
    private OnQueryTextListener queryListener;
    /**
     * Drives show2 and hide so that each runs only when the bar is in the opposite state.
     */
    private boolean visible;

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryListener = listener;
    }

    public SearchView(@NonNull Context context) {
        this(context, null);
    }

    public SearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SearchView, defStyleAttr, 0);
        // Index into R.styleable.SearchView
        showHistory = a.getBoolean(17, true);
        a.recycle();
        initView();
    }

    private void initView() {
        // Inflating with attachToRoot true returns this view, so the search_layout lookup searches
        // the newly attached layout.
        searchLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.search_view, this, true).findViewById(R.id.search_layout);
        searchBar = (LinearLayout) searchLayout.findViewById(R.id.layout_searchbar);
        searchEdit = (EditText) searchLayout.findViewById(R.id.et_search);
        TextView cancelTv = (TextView) searchLayout.findViewById(R.id.rtv_cancel);
        clearButton = (ImageButton) searchLayout.findViewById(R.id.ib_search_clear);
        RecyclerView recyclerView = (RecyclerView) searchLayout.findViewById(R.id.recyclerview);
        historyDao = new KeywordsManager();
        clearButton.setOnClickListener(clickListener);
        cancelTv.setOnClickListener(clickListener);
        initListeners();
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(context,
                LinearLayoutManager.VERTICAL, 2, R.color.divider));
        keywordsAdapter = new KeywordsAdapter(keywords);
        recyclerView.setAdapter(keywordsAdapter);
        // Setting the text fires the text watcher, which fills the list with matches. submitQuery
        // then runs on the chosen keyword and empties the list again.
        keywordsAdapter.setOnItemClickListener((adapter1, view, position) -> {
            searchEdit.setText(keywords.get(position).getKeywords());
            Toast.makeText(context, keywords.get(position).getKeywords(), Toast.LENGTH_SHORT).show();
            submitQuery();
        });
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The clear button empties the list directly, and setText(null) also runs the watcher,
            // which hides the clear button.
            if (id == R.id.ib_search_clear) {
                keywords.clear();
                if (keywordsAdapter != null) {
                    keywordsAdapter.notifyDataSetChanged();
                }
                searchEdit.setText(null);
            } else if (id == R.id.rtv_cancel) {
                // Cancel hides the bar first and then clears the text, so the watcher sees an
                // empty query.
                hide();
                searchEdit.setText(null);
            }
        }
    };

    private void initListeners() {
        Logger.debug("TAG", "[SearchView] initSearchView");
        keywords.clear();
        // Every editor action, whatever its id, submits the query, and returning true marks the
        // action as handled.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            submitQuery();
            return true;
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                queryText = s;
                onQueryChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after onQueryChanged has set queryText to the field's current text, so the
                // lookup uses the final text.
                searchKeywords(queryText.toString());
            }
        });

        searchEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showKeyboard(v);
            }
        });

    }

    /**
     * Always empties the list; it is refilled only for non-empty text while showHistory is on. The
     * adapter is notified in both cases.
     */
    private void searchKeywords(String string) {
        keywords.clear();
        if (StringUtils.isNotEmpty((CharSequence) string) && showHistory) {
            keywords.addAll(historyDao.queryKeywords(string));
        }
        keywordsAdapter.notifyDataSetChanged();
    }

    public void showKeyboard(View v) {
        // On API 10 and lower, a view that already has focus clears it first, so the requestFocus
        // below is a fresh focus change.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            if (v.hasFocus()) {
                v.clearFocus();
            }
        }
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        assert imm != null;
        imm.showSoftInput(v, 0);
    }

    /**
     * The clear button is shown only when the field has text. The listener hears only real
     * changes: retyping the same text as lastQuery does not call it, but lastQuery is updated
     * every time.
     */
    private void onQueryChanged(CharSequence newText) {
        queryText = searchEdit.getText();
        boolean hasText = !TextUtils.isEmpty(queryText);
        if (hasText) {
            clearButton.setVisibility(VISIBLE);
        } else {
            clearButton.setVisibility(GONE);
        }
        if (queryListener != null && !TextUtils.equals(newText, lastQuery)) {
            queryListener.onQueryTextChange(newText.toString());
        }
        lastQuery = newText;
    }

    /**
     * Only text with a non-blank trimmed length is submitted and saved, and the listener's return
     * value does not change what follows. The contains check keeps each keyword stored once. Blank
     * input shows a toast instead, and the list is emptied and the keyboard hidden in both cases.
     */
    private void submitQuery() {
        Logger.info("TAG", "[SearchView] 点击了搜索按钮");
        CharSequence query = searchEdit.getText();
        if (query != null && TextUtils.getTrimmedLength(query) > 0) {
            if (queryListener != null && !queryListener.onQueryTextSubmit(query.toString())) {

            }
            String key = query.toString();
            if (!historyDao.contains(key)) {
                KeywordsBean bean = new KeywordsBean(key);
                historyDao.insert(bean);
            }
        } else {
            Toast.makeText(context, "请输入搜索关键字!", Toast.LENGTH_SHORT).show();
        }
        keywords.clear();
        keywordsAdapter.notifyDataSetChanged();
        SystemUtils.hideKeyboard(context, searchEdit);
    }

    public boolean isSearchVisible() {
        return visible;
    }

    public void showWithAnimation() {
        show2(true);
    }

    /**
     * Does nothing while already visible. Otherwise it empties the field and focuses it, which
     * fires the focus listener and shows the keyboard. It then makes the layout visible and
     * animates only when asked.
     */
    public void show2(boolean animate) {
        if (!isSearchVisible()) {
            searchEdit.setText(null);
            searchEdit.requestFocus();
            searchLayout.setVisibility(VISIBLE);
            if (animate) revealSearchBar();
            visible = true;
        }
    }

    private void revealSearchBar() {
        // From Lollipop on, the bar gets a circular reveal; older versions fade in the whole
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AnimationUtils.circularReveal(searchBar, true);
        } else {
            AnimationUtils.fadeIn(searchLayout);
        }
    }

    public void hide() {
        if (isSearchVisible()) {
            // Focus is cleared first, so the keyword list is emptied and the keyboard hidden
            // before the closing animation starts.
            clearFocus();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AnimationUtils.circularReveal(searchBar, false);
            } else {
                AnimationUtils.fadeOut(searchLayout);
            }
            visible = false;
        }
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Any focus request on this view is passed to the text field, except while clearFocus is
        // running or when this view is not focusable.
        if (!clearingFocus && isFocusable()) {
            return searchEdit.requestFocus(direction, previouslyFocusedRect);
        }
        return false;
    }

    @Override
    public void clearFocus() {
        // The list is emptied and the keyboard hidden before focus is dropped. clearingFocus stays
        // true around both clearFocus calls so requestFocus cannot move focus back into the field.
        keywords.clear();
        if (keywordsAdapter != null) {
            keywordsAdapter.notifyDataSetChanged();
        }
        clearingFocus = true;
        SystemUtils.hideKeyboard(context, this);
        super.clearFocus();
        searchEdit.clearFocus();
        clearingFocus = false;
    }


    @Override
    @SuppressWarnings("deprecation")
    public void setBackground(Drawable background) {
        // The background goes to the search bar, not to this frame. setBackground exists from API
        // 16, and older versions use the deprecated call. A call made before the bar is inflated
        // is ignored.
        if (searchBar == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 16) {
            searchBar.setBackground(background);
        } else {
            searchBar.setBackgroundDrawable(background);
        }
    }

    public void setmTheQueryText(CharSequence mTheQueryText) {
        // setText fires the text watcher, which sets queryText again from the field, notifies the
        // listener and refreshes the keyword list.
        queryText = mTheQueryText;
        searchEdit.setText(queryText);
    }

    public void setShowHistory(boolean showHistory) {
        // Takes effect on the next keyword lookup; the current list is left as it is.
        this.showHistory = showHistory;
    }
}
