/*
 * A search screen that shows up to eight saved search records and a list of hot searches, and
 * opens HomeSearchResultActivity for a query typed in the box or a tapped tag. setUp wires the
 * views and both tag adapters, loads the records once through initData, then registers a
 * RecordsDao callback that runs initData again whenever it fires. Hot searches come from one
 * presenter request whose reply arrives in onSuccess. Records are read on an io thread and shown
 * on the main thread. onDestroy stops the pending read and closes the DAO.
 */
package com.garvotia.user.activity.home.search;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.IndexHotSearchByPosition;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.flow.FlowLayout;
import com.garvotia.user.frame.flow.RecordsDao;
import com.garvotia.user.frame.flow.TagAdapter;
import com.garvotia.user.frame.flow.TagFlowLayout;
import com.garvotia.user.model.TestModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchActivity extends BaseMvpActivity implements View.OnClickListener {


    /**
     * Passed as the count to getRecordsByNumber, so the history area shows at most this many
     * records.
     */
    private final int DEFAULT_RECORD_NUMBER = 8;
    private RecordsDao mRecordsDao;

    private LinearLayout mLlHistoryContent;

    private TagFlowLayout mTfRecodes;

    private TagAdapter mRecordsAdapter;
    /**
     * initData replaces this reference with the list the DAO returns, so tag clicks read from the
     * latest loaded list.
     */
    private List<String> mRecordsList = new ArrayList<>();
    private Disposable mDisposable;

    private TagFlowLayout mTfHot;
    /**
     * Shared with mHotAdapter, which renders it in place; onSuccess only appends and never clears
     * it.
     */
    private List<IndexHotSearchByPosition.DataBean.ListBean> mHotList = new ArrayList<>();

    private TagAdapter mHotAdapter;


    private EditText mEditText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_search;
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this)
                     .statusBarDarkFont(true, 0.2f)
                     .navigationBarColor(R.color.color_hei)
                     .init();

        mRecordsDao = new RecordsDao(this, "007");

        findViewById(R.id.ll_fanhui).setOnClickListener(this);

        mEditText = findViewById(R.id.edit_query);

        // Returns true only for IME_ACTION_SEARCH, which consumes that action; other actions
        // return false and keep their default handling. The keyboard is hidden here even when the
        // box is empty.
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isSend = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = mEditText.getText().toString();
                    if (!TextUtils.isEmpty(content)) {
                        mRecordsDao.addRecords(content);
                        HomeSearchResultActivity.newInstance(HomeSearchActivity.this, content);
                    }
                    // 关闭键盘
                    InputMethodManager inputMethodManager =
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                    isSend = true;
                }
                return isSend;
            }
        });

        findViewById(R.id.tv_sosuo).setOnClickListener(this);

        findViewById(R.id.clear_all_records).setOnClickListener(this);

        mLlHistoryContent = findViewById(R.id.ll_history_content);

        mTfRecodes = findViewById(R.id.fl_search_records);

        // Each tag inflates item_home_search with attachToRoot false and shows the record string
        // in tv_title.
        mRecordsAdapter = new TagAdapter<String>(mRecordsList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View view = LayoutInflater.from(HomeSearchActivity.this)
                                          .inflate(R.layout.item_home_search, mTfRecodes, false);
                TextView title = view.findViewById(R.id.tv_title);
                title.setText(s);
                return view;
            }
        };

        mTfRecodes.setAdapter(mRecordsAdapter);

        mTfRecodes.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(View view, int position, FlowLayout parent) {
                // Setting the text and moving the cursor to its end mirrors the tapped record in
                // the box. Unlike a typed search, this tap does not call addRecords before opening
                // the results.
                mEditText.setText("");
                mEditText.setText(mRecordsList.get(position));
                mEditText.setSelection(mEditText.length());
                HomeSearchResultActivity.newInstance(HomeSearchActivity.this, mRecordsList.get(position));

            }
        });


        // The adapter is built before mTfHot is assigned. getView only reads mTfHot when it runs,
        // and it runs after setAdapter below, so the field is set by then.
        mHotAdapter = new TagAdapter<IndexHotSearchByPosition.DataBean.ListBean>(mHotList) {
            @Override
            public View getView(FlowLayout parent, int position, IndexHotSearchByPosition.DataBean.ListBean s) {
                View view = LayoutInflater.from(HomeSearchActivity.this)
                                          .inflate(R.layout.item_home_search, mTfHot, false);
                TextView title = view.findViewById(R.id.tv_title);
                title.setText(s.getTitle());
                return view;
            }
        };

        mTfHot = findViewById(R.id.fl_search_hot);
        mTfHot.setAdapter(mHotAdapter);
        mTfHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(View view, int position, FlowLayout parent) {
                mEditText.setText("");
                // Tapping a hot tag searches by its title and, like a record tag, adds nothing to
                // the records.
                mEditText.setText(mHotList.get(position).getTitle());
                mEditText.setSelection(mEditText.length());
                HomeSearchResultActivity.newInstance(HomeSearchActivity.this, mHotList.get(position).getTitle());
            }
        });

        // Loads the records before the callback below is registered, so the first display does not
        // wait for the DAO to report a change.
        initData();

        mRecordsDao.setNotifyDataChanged(new RecordsDao.NotifyDataChanged() {
            @Override
            public void notifyDataChanged() {
                initData();
            }
        });

        loadHotSearchByPosition();

    }


    @Override
    public void onSuccess(int requestCode, Object dataObject) {
        // Only the hot-search request code is handled; replies for any other code are ignored.
        switch (requestCode){
            // 推荐位热门搜索
            case ApiConfig.indexHotSearchByPosition:
                IndexHotSearchByPosition indexHot = (IndexHotSearchByPosition) dataObject;
                // A code other than 200 shows the server message as a toast and leaves the hot
                // list unchanged. A null data block returns with no message.
                if (indexHot.getCode() != 200) {
                    MyToast.showToast(indexHot.getMsg());
                    return;
                }
                if (indexHot.getData() == null) {
                    return;
                }
                IndexHotSearchByPosition.DataBean dataBean = indexHot.getData();
                mHotList.addAll(dataBean.getList());
                mHotAdapter.notifyDataChanged();
                break;
        }
    }

    /**
     * 获取推荐位热门搜索
     */
    private void loadHotSearchByPosition() {
        // The request carries a single Rong built from "position" and "resort".
        List<Rong> rongList = new ArrayList<>();
        rongList.add(new Rong("position", "resort"));
        // Before the request, the presenter is bound to this view and a new TestModel.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.indexHotSearchByPosition, rongList);
    }


    @Override
    public ICommonModel setModel() {
        // Returns null. The model used for the hot-search request is the one passed to bind in
        // loadHotSearchByPosition.
        return null;
    }

    /**
     * 初始化新数据所有数据
     */
    private void initData() {
        // Each call overwrites mDisposable, so only the latest read is the one onDestroy disposes.
        mDisposable = Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> emitter) throws Exception {
                // The DAO is read on the io thread and capped at DEFAULT_RECORD_NUMBER (8)
                // entries. Only onNext is emitted, never onComplete. A read that fails because
                // onDestroy closed the database is dropped once the subscription is disposed.
                try {
                    emitter.onNext(mRecordsDao.getRecordsByNumber(DEFAULT_RECORD_NUMBER));
                } catch (RuntimeException e) {
                    emitter.tryOnError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<List<String>>() {
              @Override
              public void accept(List<String> strings) throws Exception {
                  // The old list is emptied before the field is pointed at the new result.
                  mRecordsList.clear();
                  mRecordsList = strings;
                  // A null or empty result hides the whole history section, and any records show
                  // it again.
                  if (mRecordsList == null || mRecordsList.size() == 0) {
                      mLlHistoryContent.setVisibility(View.GONE);
                  } else {
                      mLlHistoryContent.setVisibility(View.VISIBLE);
                  }
                  if (mRecordsAdapter != null) {
                      // The adapter gets the new list reference as well, because the field no
                      // longer points at the list it was built with.
                      mRecordsAdapter.setData(mRecordsList);
                      mRecordsAdapter.notifyDataChanged();
                  }
              }
          }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                  // A failed read is only printed, and the records shown before stay on screen.
                  throwable.printStackTrace();
              }
          });
    }


    @Override
    protected void onDestroy() {
        // The running reload is disposed before the database is closed, and the callback removed
        // after, so no reload is started during teardown.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mRecordsDao.closeDatabase();
        mRecordsDao.removeNotifyDataChanged();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_all_records:
                // Turns off the layout's limit, then asks the DAO to delete the records. The shown
                // records and the section's visibility only change when initData runs again.
                mTfRecodes.setLimit(false);
                mRecordsDao.deleteUsernameAllRecords();
                break;
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.tv_sosuo:
                // Same path as the keyboard search action, except that the keyboard is hidden only
                // when there is text to search.
                String content = mEditText.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    mRecordsDao.addRecords(content);
                    HomeSearchResultActivity.newInstance(HomeSearchActivity.this, content);
                    // 关闭键盘
                    InputMethodManager inputMethodManager =
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                }
                break;
        }
    }

    /**
     * Starts this screen from the given context with no extras.
     */
    public static void newInstance(Context activity) {
        Intent intent = new Intent(activity, HomeSearchActivity.class);
        activity.startActivity(intent);
    }
}
