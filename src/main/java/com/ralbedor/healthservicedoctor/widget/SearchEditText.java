/*
 * A single-line EditText with a search IME action that forwards its events to one
 * OnSearchClickListener. The first tap, click or keystroke while idle switches it to active and
 * calls viewClick once. Text changes and the keyboard's search key are then passed on as they
 * happen. setDefault clears the text with callbacks silenced by the resetting flag and returns to
 * idle, so the next interaction calls viewClick again. Without a listener nothing is forwarded and
 * the state stays idle.
 */
package com.ralbedor.healthservicedoctor.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 搜索框：点进搜索框时回调 viewClick（进入搜索状态），文字变化、键盘搜索键都回调给监听者；
 * setDefault 回到未搜索状态。
 */
public class SearchEditText extends EditText {

    private OnSearchClickListener listener;
    // 已进入搜索状态
    private boolean active;
    // setDefault 清空文字时不回调
    private boolean resetting;

    public SearchEditText(Context context) {
        this(context, null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Single line makes the enter key show the search action instead of inserting a newline.
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // A hint from XML is kept; only an empty one gets the default.
        if (TextUtils.isEmpty(getHint())) {
            setHint("搜索");
        }
        // A left icon from XML is kept. Otherwise the platform search icon is set, sized to 1.2
        // times the text size, because setCompoundDrawables needs bounds.
        if (getCompoundDrawables()[0] == null) {
            Drawable icon = getResources().getDrawable(android.R.drawable.ic_menu_search);
            int size = (int) (getTextSize() * 1.2f);
            icon.setBounds(0, 0, size, size);
            setCompoundDrawables(icon, null, null, null);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                enterSearch();
            }
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Typing counts as entering search, so viewClick runs before the first text
                // callback.
                if (resetting || listener == null) {
                    return;
                }
                enterSearch();
                listener.beforeTextChanged(s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!resetting && listener != null) {
                    listener.onTextChanged(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!resetting && listener != null) {
                    listener.afterTextChanged(s.toString());
                }
            }
        });
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only when handled. For other actions, or with no listener, the
                // keyboard's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && listener != null) {
                    listener.onSearchClick(v);
                    return true;
                }
                return false;
            }
        });
    }

    // 点进搜索框（首次点按只取得焦点，不触发 onClick）；界面打开时自动取得的焦点不算
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // ACTION_UP catches the first tap, which only focuses the view and never reaches
            // onClick; enterSearch ignores repeats.
            enterSearch();
        }
        return super.onTouchEvent(event);
    }

    private void enterSearch() {
        // The active flag makes viewClick fire once per search session. With a null listener
        // active stays false, so a listener set later still gets the call.
        if (!resetting && !active && listener != null) {
            active = true;
            listener.viewClick();
        }
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        this.listener = listener;
    }

    /**
     * 回到未搜索状态：清空文字、失去焦点
     */
    public void setDefault() {
        // resetting covers setText and clearFocus, so the watcher callbacks and enterSearch stay
        // silent. active is cleared last, making the next tap or keystroke start a new session.
        resetting = true;
        setText("");
        clearFocus();
        resetting = false;
        active = false;
    }

    public interface OnSearchClickListener {
        void beforeTextChanged(String text);

        void onTextChanged(String text);

        void afterTextChanged(String text);

        void onSearchClick(View view);

        void viewClick();
    }
}
