/*
 * Base for screens tied to one resident. It registers a listener with the contact manager for the
 * screen's lifetime. When a successful contact reload no longer holds the current resident's IM
 * account, it shows a toast and closes the screen. Subclasses supply that resident through
 * getCurrContactData. The class also routes the toolbar back arrow through an overridable hook. It
 * offers a lazily created main-thread handler, used for the deferred close and for a delayed
 * soft-keyboard request.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;

import java.util.List;

/**
 * 围绕某位居民的界面基类。
 * 通讯录重新加载后，若当前居民已不在通讯录中（如已解约），提示并关闭界面。
 */
public abstract class BaseNeedContactActivity extends BaseCompatActivity {

    private Handler handler;

    /**
     * Failed reloads, null lists and screens without a resident or IM id are ignored; only a
     * successful list lacking the resident's IM id triggers the close.
     */
    private final MyContactManager.ContactsCallback contactsCallback = new MyContactManager.ContactsCallback() {
        @Override
        public void contactsDataBack(int code, List<ContactData> contastList) {
            if (code != MyContactManager.CODE_GET_CONTACT_SUCCESS || contastList == null) {
                return;
            }
            ContactData current = getCurrContactData();
            if (current == null || current.getIM_ID() == null) {
                return;
            }
            // Linear scan on IM ids; a single match means the resident is still a contact and
            // nothing happens.
            for (ContactData data : contastList) {
                if (current.getIM_ID().equals(data.getIM_ID())) {
                    return;
                }
            }
            // 在回调之外关闭，通知列表遍历时不移除监听
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The posted close may run after the screen has begun finishing; it is skipped
                    // then so the toast is not shown again.
                    if (!isFinishing()) {
                        ToastUtil.showToast("该居民已不在您的通讯录中");
                        finish();
                    }
                }
            });
        }
    };

    /**
     * 当前界面显示的居民，没有时返回 null
     */
    protected abstract ContactData getCurrContactData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, pairing the listener with the screen's
        // lifetime.
        MyContactManager.getInstance().addContactsCallbackOnly(contactsCallback);
    }

    @Override
    protected void onDestroy() {
        MyContactManager.getInstance().removeContactsCallback(contactsCallback);
        super.onDestroy();
    }

    @Override
    protected void setToolBar(int toolbarId, boolean showBack) {
        super.setToolBar(toolbarId, showBack);
        // Replaces the listener the base class installed, so the arrow calls onNavigateUpClicked,
        // which subclasses may override, instead of onBackPressed directly.
        if (showBack) {
            ((Toolbar) findViewById(toolbarId)).setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNavigateUpClicked();
                }
            });
        }
    }

    /**
     * 标题栏返回箭头，默认同返回键
     */
    public void onNavigateUpClicked() {
        onBackPressed();
    }

    protected Handler getHandler() {
        if (handler == null) {
            // Bound to the main looper, so posted work runs on the UI thread whichever thread
            // calls this.
            handler = new Handler(getMainLooper());
        }
        return handler;
    }

    /**
     * 让 focus 获得焦点，稍后弹出软键盘
     */
    protected void showKeyboardDelayed(final View focus) {
        focus.requestFocus();
        // After 200 ms the keyboard is requested only if the view still has focus; moving focus
        // away in the meantime suppresses it.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && focus.isFocused()) {
                    imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 200);
    }
}
