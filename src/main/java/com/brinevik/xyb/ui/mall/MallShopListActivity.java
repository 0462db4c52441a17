/*
 * Shows a paged two-column grid of mall goods for one category, which comes from the "type_id"
 * intent extra, with a search box, a sort bar and a header that fades in as the list scrolls. Each
 * request goes through MallListPresenter, which reports back through getDataSuccess or onFailure.
 * Those callbacks merge the page into mList1, the list the adapter draws from, and close the
 * refresh or load-more spinner. The field order holds the sort code 1 to 5 and is shared by the
 * check boxes, the adapter's header and every request. The field pageNo tracks the page and is
 * reset to 1 whenever the search or the sort changes.
 */
package com.brinevik.xyb.ui.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.mall.adapter.MallShopListAdapter;
import com.brinevik.xyb.ui.mall.bean.MallBean;
import com.brinevik.xyb.ui.mall.bean.MallListBean;
import com.brinevik.xyb.ui.mall.bean.MallListType;
import com.brinevik.xyb.ui.mall.contract.MallListContract;
import com.brinevik.xyb.ui.mall.presenter.MallListPresenter;
import com.brinevik.xyb.ui.shopping.MyOrderActivity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.view.MyItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MallShopListActivity extends BaseActivity<MallListPresenter> implements MallListContract.View {
    public static final String MALL_IS_ONE = "is_one";

    private static final String TAG = "MallListActivity";
    private RecyclerView mRv;
    /**
     * Backing list shared with the adapter; adapter position 0 is a header, so entry i of this
     * list sits at adapter position i + 1.
     */
    private List<MallBean> mList1;
    private SmartRefreshLayout loadLayout;
    /**
     * One-based page number sent with each request; load-more raises it before the call and
     * onFailure lowers it again.
     */
    private int pageNo = 1;
    private MallShopListAdapter mallListAdapter;
    private EditText editText;
    private GridLayoutManager gridLayoutManager;
    private LinearLayout mRg, mLin;
    private CheckBox mRb1, mRb2, mRb3, mRb4;
    private RelativeLayout mHead;
    private View lin;
    /**
     * Most recent response; replaced on every successful page, not merged.
     */
    private MallListBean listAll = new MallListBean();
    /**
     * Committed search text, set only when Enter is pressed or the clear button is used, not on
     * every keystroke.
     */
    private String selectName = "";
    /**
     * Sort code sent with each request: 1 and 2 for the first two boxes, 3 and 4 for the two price
     * entries, 5 for the fourth box.
     */
    private int order = 1;
    private PopupWindow more_pop;
    private String typeId = "";
    private PopupWindow popupWindow;
    private TextView mCount;
    private TextView mShopCar;
    private ImageView more;
    private ImageView clean;
    private int title_id;

    /**
     * Builds the overflow menu once, on its first use from onClick; each entry navigates and then
     * dismisses the popup.
     */
    private void initPopWind() {
        View view = getLayoutInflater().inflate(R.layout.more_pop, null);
        more_pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable lets touches outside the popup dismiss it on older platform
        // versions.
        more_pop.setBackgroundDrawable(new BitmapDrawable());
        LinearLayout car = (LinearLayout) view.findViewById(R.id.car);
        LinearLayout home = (LinearLayout) view.findViewById(R.id.home);
        LinearLayout order = (LinearLayout) view.findViewById(R.id.order);
        LinearLayout feedback = (LinearLayout) view.findViewById(R.id.feedback);
        car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackActivity.creat(MallShopListActivity.this, 1);
                more_pop.dismiss();
            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the main screen on tab 1.
                startActivity(new Intent(MallShopListActivity.this, MainActivity.class).putExtra("tab_index", 1));
                more_pop.dismiss();
            }
        });
        order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MallShopListActivity.this, MyOrderActivity.class));
                more_pop.dismiss();
            }
        });
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MallShopListActivity.this, MallFeedBackActivity.class));
                more_pop.dismiss();
            }
        });
        more_pop.setFocusable(true);
        more_pop.setContentView(view);
    }

    @Override
    public void initView() {
        mList1 = new ArrayList<>();
        mLin = (LinearLayout) findViewById(R.id.mall_list_top_lin);
        findViewById(R.id.mall_edittext_cart).setOnClickListener(this);
        mRg = (LinearLayout) findViewById(R.id.mall_list_top_rg);
        mRv = (RecyclerView) findViewById(R.id.swipe_target1);
        loadLayout = (SmartRefreshLayout) findViewById(R.id.swipeToLoadLayout);
        editText = ((EditText) findViewById(R.id.mall_edittext_search));
        mRb1 = (CheckBox) findViewById(R.id.mall_list_top_rb1);
        mRb2 = (CheckBox) findViewById(R.id.mall_list_top_rb2);
        mRb3 = (CheckBox) findViewById(R.id.mall_list_top_rb3);
        mRb4 = (CheckBox) findViewById(R.id.mall_list_top_rb4);
        mCount = (TextView) findViewById(R.id.message_count);
        findViewById(R.id.shop_car).setOnClickListener(this);
        findViewById(R.id.finish).setOnClickListener(this);
        clean = (ImageView) findViewById(R.id.clean);
        // Two spans per row, so an ordinary goods item takes half the width.
        gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header and footer span the full row. For example, with 4 goods the header is at
                // 0, items fill 1 to 4 two per row, and position 5 is the footer.
                if (position == 0) {
                    return 2;
                } else if (position == mList1.size() + 1) {
                    // the item after the last entry takes the full row
                    return gridLayoutManager.getSpanCount();
                }
                return 1;
            }
        });
        mRv.setLayoutManager(gridLayoutManager);
        mRv.addItemDecoration(new MyItemDecoration(5));
        // The adapter holds the same list instance, so the later clear/addAll calls followed by
        // notify calls are what refresh the grid.
        mallListAdapter = new MallShopListAdapter(mList1, this);
        mRv.setAdapter(mallListAdapter);
        // Each sort box stores its code, then setCheck clears every box and reloads page 1, and
        // after that only the tapped box is checked again.
        mRb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order = 1;
                setCheck();
                mRb1.setChecked(true);
            }
        });
        mRb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order = 2;
                setCheck();
                mRb2.setChecked(true);
            }
        });
        mRb3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The price box opens a dropdown instead of sorting at once; the chosen entry
                // decides between codes 3 and 4.
                final ListPopupWindow listPopupWindow = new ListPopupWindow(MallShopListActivity.this);
                final String[] msg = {"价格升序", "价格降序"};
                ArrayAdapter adapter = new ArrayAdapter(MallShopListActivity.this, R.layout.item_text, msg);
                listPopupWindow.setAdapter(adapter);
                listPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                listPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                listPopupWindow.setAnchorView(mRb3);
                listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Drawable drawable;
                        // The first entry maps to code 3 with the "on" arrow, and the second entry
                        // maps to code 4 with the "underthe" arrow.
                        if (position == 0) {
                            order = 3;
                            drawable = getResources().getDrawable(R.drawable.on);
                        } else {
                            order = 4;
                            drawable = getResources().getDrawable(R.drawable.underthe);
                        }
                        // setCheck resets the price label and icon to their defaults, so it has to
                        // run before the next lines set the chosen ones.
                        setCheck();
                        mRb3.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                        mRb3.setChecked(true);
                        mRb3.setText(msg[position]);
                        listPopupWindow.dismiss();
                    }
                });

                listPopupWindow.show();
            }
        });
        mRb4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order = 5;
                setCheck();
                mRb4.setChecked(true);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_shop_list);
        createPresenter(new MallListPresenter(this));
        typeId = getIntent().getStringExtra("type_id");
        mHead = (RelativeLayout) findViewById(R.id.mall_list_top_head);
        lin = findViewById(R.id.view7);
        more = (ImageView) findViewById(R.id.more_list);
        more.setOnClickListener(this);
        // Passed through unchanged with every list request; defaults to 0 when the extra is
        // absent.
        title_id = getIntent().getIntExtra("title_id", 0);
        // Without a category id no request is made, so the screen stays empty after the toast.
        if (TextUtils.isEmpty(typeId)) {
            showToast(getString(R.string.get_goods_info_error));
            return;
        }
        // firstRequest touches the check boxes and the adapter, so those views must already be
        // bound at this point.
        firstRequest();
        // Scroll distance in pixels over which the header fades in, equal to 70dp; at density 3 it
        // is 210 px.
        dipX = (int) (getResources().getDisplayMetrics().density * 70);
    }

    @Override
    public void getDataSuccess(MallListBean data) {
        listAll = data;
        // A first page replaces the whole list and scrolls back to the top, so the fade offset is
        // zeroed and the header reset to transparent.
        if (pageNo == 1) {
            mallListAdapter.setNoData(false);
            mRv.smoothScrollToPosition(0);
            sunLoad = 0;
            setBack();
            mList1.clear();
            mList1.addAll(data.getList());
            mallListAdapter.setBrandBean(data.getBrand());
            mallListAdapter.notifyDataSetChanged();
        } else {
            // Marks the end of the data once the local total reaches the server count. For
            // example, with a count of 25, 20 items held and 5 arriving, the sum is 25 and the
            // no-more-data footer is shown.
            if (mList1.size() + data.getList().size() == data.getCount()) {
                mallListAdapter.setNoData(true);
            } else {
                mallListAdapter.setNoData(false);
            }
            int size = mList1.size();
            mList1.addAll(data.getList());
            // The inserted range starts at size + 1 because of the header at position 0.
            mallListAdapter.notifyItemRangeInserted(size + 1, data.getList().size());
        }
        // The empty-state view depends on the merged list, so an empty first page shows it and a
        // later non-empty page hides it.
        if (mList1.size() == 0) {
            mallListAdapter.setShowNull(true);
        } else {
            mallListAdapter.setShowNull(false);
        }
        // Runs last, while pageNo still names the page that just loaded, so the right spinner is
        // closed.
        requestEnd();
    }

    /**
     * Running total of vertical scroll since the last first-page load, used as the header fade
     * offset.
     */
    int sunLoad = 0;
    int dipX;

    @Override
    public void bindEvent() {
        clean.setOnClickListener(this);
        loadLayout.setOnRefreshListener(onRefreshListener);
        loadLayout.setOnLoadMoreListener(onLoadMoreListener);
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only Enter key-up commits the search; autoRefresh then triggers
                // onRefreshListener, which reloads page 1 with the new text.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    selectName = editText.getText().toString().trim();
                    loadLayout.autoRefresh();
                }
                // Returning false lets the EditText handle the key as well.
                return false;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the box holds text.
                if (s.length() == 0) {
                    clean.setVisibility(View.GONE);
                } else {
                    clean.setVisibility(View.VISIBLE);
                }
            }
        });
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Upward scroll at the very top is ignored, so the offset does not go below zero
                // from the start position.
                if (sunLoad == 0 && dy < 0) {
                    return;
                }
                sunLoad += dy;
                // Past the threshold the header turns solid white and the sort bar and divider
                // appear; below it setBack recomputes the fade.
                if (sunLoad > dipX) {
                    if (mRg.getVisibility() != View.VISIBLE) {
                        mRg.setVisibility(View.VISIBLE);
                        mHead.setBackgroundResource(R.color.white);
                        lin.setVisibility(View.VISIBLE);
                    }
                } else {
                    setBack();
                }
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Log.e(TAG, "onScrollStateChanged: " + newState);
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // The adapter's header reports the same sort codes; the list reloads with the new code and
        // the matching box in the top bar is checked to match.
        mallListAdapter.setmOnCheck(new MallShopListAdapter.onCheck() {
            @Override
            public void checkIndex(int position) {
                order = position;
                setCheck();
                // setCheck has just cleared every box and reset the price label, so the chosen one
                // is set again here.
                switch (position) {
                    case 1:
                        mRb1.setChecked(true);
                        break;
                    case 2:
                        mRb2.setChecked(true);
                        break;
                    case 3:
                        Drawable drawable = getResources().getDrawable(R.drawable.on);
                        mRb3.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                        mRb3.setText("价格升序");
                        mRb3.setChecked(true);
                        break;
                    case 4:
                        Drawable drawable1 = getResources().getDrawable(R.drawable.underthe);
                        mRb3.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
                        mRb3.setText("价格降序");
                        mRb3.setChecked(true);
                        break;
                    case 5:
                        mRb4.setChecked(true);
                        break;
                }
            }
        });
    }

    // fades the header background in with the scroll offset and hides the sort bar
    private void setBack() {
        // Maps the offset to an alpha byte. For example, with dipX 140 and sunLoad 70, i is 50,
        // 2.5 × 50 = 125, hex "7d", colour "#7dffffff"; an offset of 0 gives "#00ffffff", fully
        // transparent.
        float i = (float) sunLoad / (dipX) * 100;
        String hexString = Integer.toHexString((int) (2.5 * i));
        // Pads single-digit hex such as "a" to "0a" so the colour string keeps eight digits.
        if (hexString.length() == 1) {
            hexString = "0" + hexString;
        }
        // A colour string parseColor rejects is caught and logged, and the header keeps its
        // previous background.
        try {
            mHead.setBackgroundColor(Color.parseColor("#" + hexString + "ffffff"));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "setBack:    #" + hexString + "ffffff");
        }
        // Below the threshold the sort bar and divider are hidden, reversing what the scroll
        // listener shows past it.
        if (mRg.getVisibility() == View.VISIBLE) {
            lin.setVisibility(View.GONE);
            mRg.setVisibility(View.GONE);
        }
    }

    @Override
    public void getTypeSuccess(List<MallListType> mSelect) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clean:
                // With no committed search, only the typed text is wiped; if a search was active,
                // it is dropped and page 1 reloads without a filter.
                if (TextUtils.isEmpty(selectName)) {
                    editText.setText("");
                }else{
                    selectName = "";
                    editText.setText(selectName);
                    loadLayout.autoRefresh();
                }
                break;
            case R.id.more_list:
                // The overflow menu opens only when AppUtils.toNotLogin returns true; the popup is
                // created lazily the first time.
                if (AppUtils.toNotLogin(this)) {
                    if (more_pop == null) {
                        initPopWind();
                        // The negative offset pulls the popup 5dp up so it overlaps the bottom of
                        // the icon.
                        more_pop.showAsDropDown(more, 0, -AppUtils.dip2px(this, 5));
                    } else {
                        more_pop.showAsDropDown(more, 0, -AppUtils.dip2px(this, 5));
                    }
                }
                break;
            case R.id.finish:
                finish();
                break;
            case R.id.shop_car:
                BackActivity.creat(this, 1);
                break;
            case R.id.mall_edittext_cart:
                if (AppUtils.toNotLogin(this)) {
                    startActivity(new Intent(this, MainActivity.class).putExtra("tab_index", 2));
                }
                break;
        }
    }

    /**
     * requestEnd runs before the page is decremented, so a failed load-more still closes the
     * load-more spinner rather than the refresh one.
     */
    @Override
    public void onFailure(String msg) {
        showToast(msg);
        requestEnd();
        // Steps back so the next load-more asks for the same page again. For example, if page 3
        // fails, pageNo returns to 2 and the retry requests 3.
        if (pageNo > 1) {
            pageNo--;
        }
    }


    /**
     * Dismisses any open popup so its window does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != popupWindow) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (null != more_pop) {
            more_pop.dismiss();
        }
    }

    /**
     * Pull-to-refresh and autoRefresh both start here: page 1, with the check boxes synced to the
     * current order.
     */
    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            pageNo = 1;
            setCheck1();
            mRv.smoothScrollToPosition(0);
            // Sends the current search text, sort code, page, category and title id; only the
            // seventh argument differs from getData and firstRequest.
            presenter.requestList(null, selectName, String.valueOf(order), pageNo, typeId, true, null, title_id);
        }
    };
    /**
     * Requests the next page with the same search and sort; the page is undone in onFailure if the
     * call fails.
     */
    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            pageNo++;
            presenter.requestList(null, selectName, String.valueOf(order), pageNo, typeId, true, null, title_id);
        }
    };

    /**
     * Chooses which spinner to stop by page number, so it must run before pageNo changes.
     */
    private void requestEnd() {
        if (pageNo == 1) {
            loadLayout.finishRefresh();
        } else {
            loadLayout.finishLoadMore();
        }
    }

    /**
     * Reloads from page 1 with the current search and sort; setCheck calls it whenever the sort
     * changes.
     */
    private void getData() {
        pageNo = 1;
        setCheck1();
        mRv.smoothScrollToPosition(0);
        presenter.requestList(null, selectName, String.valueOf(order), pageNo, typeId, true, this, title_id);
    }


    /**
     * Uses pageNo as it stands, which is 1 on a fresh activity, and does not reset it.
     */
    private void firstRequest() {
        setCheck1();
        presenter.requestList(null, selectName, String.valueOf(order), pageNo, typeId, true, this, title_id);
    }

    /**
     * Clears all boxes, passes the new code to the header, reloads page 1 and resets the price box
     * to its neutral label and icon; callers check the chosen box afterward.
     */
    private void setCheck() {
        mRb1.setChecked(false);
        mRb2.setChecked(false);
        mRb3.setChecked(false);
        mRb4.setChecked(false);
        mallListAdapter.setSelectIndex(order);
        mallListAdapter.notifyItemChanged(0);
        getData();
        mRb3.setText("价格");
        Drawable drawable = getResources().getDrawable(R.drawable.underthe_un);
        mRb3.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }


    /**
     * Syncs the check boxes and the header to order without loading anything; codes 3 and 4 both
     * check the price box.
     */
    private void setCheck1() {
        mRb1.setChecked(false);
        mRb2.setChecked(false);
        mRb3.setChecked(false);
        mRb4.setChecked(false);
        switch (order) {
            case 1:
                mRb1.setChecked(true);
                break;
            case 2:
                mRb2.setChecked(true);
                break;
            case 3:
            case 4:
                mRb3.setChecked(true);
                break;
            case 5:
                mRb4.setChecked(true);
                break;
        }
        mallListAdapter.setSelectIndex(order);
        mallListAdapter.notifyItemChanged(0);
    }
}
