/*
 * Runs a search screen built on a two-page pager: page 0 holds the tag fragment and page 1 the
 * result fragment. A query comes either from the keyboard's search action or from a hot or local
 * tag tap. doSearCh writes the query into the field, hides the keyboard, hands it to the result
 * fragment and switches to page 1. Only keyboard searches are stored as TagInfo history. Back
 * returns from results to the tag page, and the screen closes only from page 0.
 */
package com.talrolio.ui.activity.global;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrolio.R;
import com.talrolio.ui.activity.adapter.FragmentViewPagerAdapter;
import com.talrolio.ui.activity.base.BaseActivity;
import com.talrolio.ui.fragment.SearchResultFragment;
import com.talrolio.ui.fragment.SearchTagFragment;
import com.talrolio.ui.vo.TagInfo;
import com.talrolio.util.KeyBoardUtils;
import com.talrolio.view.StatusBarCompat;
import com.talrolio.view.editext.ClearEditText;
import com.talrolio.view.viewPager.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 星探全局搜索
 */
public class SearchActivity extends BaseActivity {


    @Bind(R.id.search_ed)
    ClearEditText searchEd;

    @Bind(R.id.id_viewpager)
    NoScrollViewPager viewPager;

    SearchTagFragment searchTagFragment;
    SearchResultFragment searchResultFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_lay);

        // 状态栏兼容
        StatusBarCompat.compat(this);

        ButterKnife.bind(this);
        // The editor listener uses both fragments, and it can only fire after initViewPager has
        // created them.
        initView();
        initViewPager();
    }

    private void initView() {
        searchEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the IME search action starts a search. Returning false leaves any further
                // handling of the action to the editor.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //键盘搜索键
                    String info = searchEd.getText().toString().trim();
                    saveTagHistory(info);
                    doSearCh(info);
                }

                return false;
            }

        });
    }

    /**
     * 保存搜索历史
     *
     * @param info
     */
    private void saveTagHistory(String info) {

        // The caller trims the text first, so input of only spaces arrives as "" and nothing is
        // saved.
        if (info == null || info.equals("")) {
            return;
        }
        TagInfo tagInfo = new TagInfo(info);
        // The tag is saved first and then handed to the tag fragment, so the history list shows it
        // right away.
        tagInfo.save();
        searchTagFragment.addLocalHistory(tagInfo);
    }

    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<Fragment>();
        searchTagFragment = new SearchTagFragment();
        searchResultFragment = new SearchResultFragment();
        fragments.add(searchTagFragment);
        // The order in which fragments are added fixes the page indexes: 0 for tags and 1 for
        // results, which doSearCh and doBackAction rely on.
        fragments.add(searchResultFragment);

        // The adapter is only constructed, with the pager passed in; no reference to it is kept
        // here.
        new FragmentViewPagerAdapter(getSupportFragmentManager(), viewPager, fragments);
        // Tag taps search directly and, unlike keyboard searches, add nothing to history.
        searchTagFragment.setSearchTagItemClick(new SearchTagFragment.SearchTagItemClick() {
            @Override
            public void onHotTagItemClick(String tagInfo) {
                doSearCh(tagInfo);
            }

            @Override
            public void onLocalTagItemClick(String tagInfo) {
                doSearCh(tagInfo);

            }
        });

    }

    /**
     * 执行搜索
     *
     * @param keyWord
     */
    public void doSearCh(String keyWord) {
        // The field is set first so that a tapped tag also appears as the current query.
        searchEd.setText(keyWord);
        KeyBoardUtils.closeKeybord(searchEd, SearchActivity.this);
        searchResultFragment.daSearch(keyWord);
        // Page 1 is the result fragment.
        viewPager.setCurrentItem(1);
    }


    @OnClick(R.id.search_cancle)
    public void onClick() {
        finish();
    }

    // 触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager manager = ((InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE));
        // A touch-down that reaches the activity hides the keyboard. Both null checks are needed,
        // because there may be no focused view or no window token.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (SearchActivity.this.getCurrentFocus() != null) {
                if (SearchActivity.this.getCurrentFocus().getWindowToken() != null) {
                    manager.hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    //返回按扭处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // super.onKeyDown is never called and every key returns false, so doBackAction alone
        // decides what back does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doBackAction();
        }
        return false;
    }

    /**
     * 返回操作
     */
    private void doBackAction() {
        if (viewPager != null) {
            // From the results page, a first back clears the field and shows page 0, and a second
            // back closes the screen.
            if (viewPager.getCurrentItem() == 0) {
                finish();
            } else {
                searchEd.setText("");
                viewPager.setCurrentItem(0);
            }
        }
    }

}
