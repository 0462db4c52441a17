/*
 * Hosts five tab fragments in R.id.main_content and switches them from a RadioGroup. Fragments are
 * created only when their tab is first shown, added under the tag "tab" plus the index, and then
 * hidden or shown rather than replaced, so each keeps its state. current stays -1 until the first
 * showTab, which looks up fragments the FragmentManager restored after a recreation so they are
 * not added twice. readIntent runs from onCreate and onNewIntent: it saves any login, checks the
 * tab's radio button and shows the tab. Once the listener is bound, checking the button already
 * calls showTab, and the second call returns early because the index equals current.
 */
package com.brinevik.xyb.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.LoginResultEntity;
import com.brinevik.xyb.ui.group.NewHelpStationFragment;
import com.brinevik.xyb.ui.mall.MallFragment;
import com.brinevik.xyb.ui.mall.ShopCarFragment;
import com.brinevik.xyb.ui.me.NewMeFragment;
import com.brinevik.xyb.ui.message.ConversationFragment;

/**
 * 主页: the five tabs (0 help station, 1 mall, 2 cart, 3 messages, 4 me).
 * The tab to show comes as the extra "tab_index"; "data" carries a login that has just been made.
 */
public class MainActivity extends BaseActivity<Object> {
    /**
     * Tab order; the same index selects the radio id here, the slot in fragments and the case in
     * createFragment.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_mall, R.id.tab_car, R.id.tab_message, R.id.tab_me};

    private View top_view;
    private RadioGroup tabs;
    /**
     * A null slot means the tab's fragment has not been created or found yet.
     */
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    /**
     * -1 means no tab has been shown yet, which makes showTab look up restored fragments by tag.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        readIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls see the new extras.
        setIntent(intent);
        readIntent(intent);
    }

    private void readIntent(Intent intent) {
        // A login that comes with the intent is saved before any tab is shown.
        LoginResultEntity login = (LoginResultEntity) intent.getSerializableExtra("data");
        if (login != null) {
            XYBApplication.getInstance().saveLoginInfo(login);
        }
        // Without the extra the current tab stays, or tab 0 on the first call: a new intent with
        // no tab_index while on tab 3 keeps tab 3. The index must lie between 0 and 4, or the
        // array lookups fail.
        int index = intent.getIntExtra("tab_index", current < 0 ? 0 : current);
        ((RadioButton) findViewById(TAB_IDS[index])).setChecked(true);
        showTab(index);
    }

    @Override
    public void initView() {
        top_view = findViewById(R.id.top_view);
        tabs = findViewById(R.id.main_tabs);
    }

    @Override
    public void bindEvent() {
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked radio id back to its tab index.
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        showTab(i);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    /** The fragment of a tab, or null while its area is not in the app. */
    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return new NewHelpStationFragment();
            case 1:
                return new MallFragment();
            case 2:
                return new ShopCarFragment();
            case 3:
                return new ConversationFragment();
            case 4:
                return new NewMeFragment();
            default:
                return null;
        }
    }

    private void showTab(int index) {
        // Makes repeated calls for the tab on screen do nothing.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hides the tab that is on screen before the new one is shown.
        if (current >= 0 && fragments[current] != null) {
            transaction.hide(fragments[current]);
        }
        // On the first call the FragmentManager may already hold fragments restored after a
        // recreation; they are found by tag and all but the target are hidden, while the target,
        // if found, is shown by the else branch below.
        if (current < 0) {
            for (int i = 0; i < fragments.length; i++) {
                fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
                if (i != index && fragments[i] != null) {
                    transaction.hide(fragments[i]);
                }
            }
        }
        // The fragment is created on first use; if createFragment returns null nothing is added,
        // the content area stays empty, and current still moves to this index.
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            if (fragments[index] != null) {
                transaction.add(R.id.main_content, fragments[index], "tab" + index);
            }
        } else {
            transaction.show(fragments[index]);
        }
        // commitAllowingStateLoss lets the switch go through after state has been saved, such as
        // in onNewIntent while stopped, at the cost that the change may be lost if the activity is
        // restored.
        transaction.commitAllowingStateLoss();
        current = index;
    }

    /** The strip above the tab content that the tab fragments show or hide. */
    public View getTop_view() {
        // Set in initView, so it is null before that runs.
        return top_view;
    }
}
