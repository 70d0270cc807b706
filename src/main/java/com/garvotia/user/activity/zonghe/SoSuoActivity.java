/*
 * Search screen whose behaviour depends on the "name" extra: a typed query or a tapped tag goes to
 * FuYongActivity for "票务", goes back to the caller with result code 20 for "教练", or goes to
 * RinkSearchActivity with the "position" extra for "冰场". Typed queries are stored through
 * RecordsDao. Its change callback re-runs initData, which reloads up to DEFAULT_RECORD_NUMBER
 * records off the main thread into the first tag flow. A second flow is filled from the
 * hotSearchByPosition request that onSuccess handles, and two more flows show fixed lists. setUp
 * wires everything, and onDestroy disposes the reload and closes the DAO.
 */
package com.garvotia.user.activity.zonghe;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.HotSearchByPosition;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyToast;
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

public class SoSuoActivity extends BaseMvpActivity {

    /**
     * Store of the search history, created in setUp. Its change callback drives every reload of
     * the history flow.
     */
    private RecordsDao mRecordsDao;
    /**
     * Adapter of the history flow. It is assigned in setUp after initData is first called, so
     * initData's callback checks it for null before using it.
     */
    private TagAdapter mRecordsAdapter;
    /**
     * Adapter of the first fixed tag list, recordList1.
     */
    private TagAdapter mRecordsAdapter1;
    /**
     * Adapter of the hot-search flow, redrawn by onSuccess once server items arrive.
     */
    private TagAdapter mRecordsAdapter2;
    /**
     * Adapter of the second fixed tag list, recordList3.
     */
    private TagAdapter mRecordsAdapter3;
    /**
     * Container of the history section, hidden whenever a reload returns a null or empty list.
     */
    private LinearLayout mHistoryContent;
    /**
     * 最大显示的记录数目
     */
    private final int DEFAULT_RECORD_NUMBER = 8;
    /**
     * History shown in the first flow. initData replaces this reference with the list read from
     * the DAO, so the adapter gets the new list through setData rather than keeping the one it was
     * built with.
     */
    private List<String> recordList = new ArrayList<>();
    /**
     * Subscription of the latest reload. Each initData call overwrites it, and onDestroy disposes
     * whichever one it holds at that time.
     */
    private Disposable mDisposable;
    private List<String> recordList1 = new ArrayList<>();
    /**
     * Hot-search items from the server. onSuccess appends to this list, so each successful
     * response adds its items after the earlier ones.
     */
    private List<HotSearchByPosition.DataBean> recordList2 = new ArrayList<>();
    private List<String> recordList3 = new ArrayList<>();
    /**
     * Request parameters for hotSearchByPosition. setUp adds one position/resort pair before
     * sending the request.
     */
    private List<Rong> topshuzhi = new ArrayList<>();
    /**
     * Mode read from the "name" extra. It is compared with "票务", "教练" and "冰场" to decide where a
     * query goes; any other value starts no navigation.
     */
    private String name;
    /**
     * The "position" extra, 0 when it is absent. It is forwarded to RinkSearchActivity in the "冰场"
     * mode.
     */
    private int mPosition;

    /**
     * Confirmation dialog. Only the positive button runs the callback; the negative button just
     * closes the dialog.
     */
    private void showDialog(String message, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("确定", onClickListener);
        builder.setNegativeButton("取消", null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_so_suo;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    /**
     * Builds the screen. The order matters: the DAO and the extras are read before any listener
     * that uses them, and the history adapter is set before the DAO callback and the final refresh
     * that rely on it.
     */
    @Override
    public void setUp() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.color_hei)
                .init();

        mRecordsDao = new RecordsDao(this, "007");
        name = getIntent().getStringExtra("name");
        // Defaults to 0 when the caller passes no position.
        mPosition = getIntent().getIntExtra("position", 0);
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        EditText editText = findViewById(R.id.edit_query);
        TagFlowLayout tagFlowLayout = findViewById(R.id.fl_search_records);
        TagFlowLayout tagFlowLayout1 = findViewById(R.id.fl_search_records1);
        TagFlowLayout tagFlowLayout2 = findViewById(R.id.fl_search_records2);
        TagFlowLayout tagFlowLayout3 = findViewById(R.id.fl_search_records3);
        ImageView ivClearAllRecords = findViewById(R.id.clear_all_records);
        ImageView moreArrow = findViewById(R.id.iv_arrow);
        TextView iv_search = findViewById(R.id.iv_search);
        mHistoryContent = findViewById(R.id.ll_history_content);
        // Same view as editText, looked up a second time; both names are used below.
        EditText edit_query = findViewById(R.id.edit_query);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Once the text is longer than 15 characters, each further change shows a toast.
                // The text itself is not shortened.
                if (charSequence.length() > 15) {

                    MyToast.showToast("输入字数已达上限");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // In the "教练" mode the field is prefilled with the "nei" extra from the caller.
        if (name.equals("教练")) {
            String nei = getIntent().getStringExtra("nei");
            edit_query.setText(nei);
        }

        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Handles only the keyboard's search action. Returning false for any other action
                // leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String etTrim = editText.getText().toString();
                    // Empty text is not saved, but the mode-based navigation below still runs with
                    // the empty string.
                    if (!TextUtils.isEmpty(etTrim)) {
                        mRecordsDao.addRecords(etTrim);          //保存输入的记录

                    }
                    if (name.equals("票务")) {
                        Intent intent = new Intent(SoSuoActivity.this, FuYongActivity.class);
                        intent.putExtra("title", etTrim);
                        intent.putExtra("ser", "ser");
                        intent.putExtra("modular_id", "");
                        startActivity(intent);
                    } else if (name.equals("教练")) {

                        // Answers the caller: the incoming intent is reused with "title" added,
                        // result code 20 is set, and the screen closes.
                        Intent intent = getIntent();
                        intent.putExtra("title", etTrim);
                        setResult(20, intent);
                        finish();

                    } else if (name.equals("冰场")) {
                        Intent intent = new Intent(SoSuoActivity.this, RinkSearchActivity.class);
                        intent.putExtra("title", etTrim);
                        intent.putExtra("position", mPosition);
                        startActivity(intent);
                    }

                    // Hides the soft keyboard after a search has been handled.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        // Starts the first history load. The result arrives later on the main thread, and the
        // callback tolerates mRecordsAdapter still being null.
        initData();

        topshuzhi.add(new Rong("position", "resort"));
        // Binds the presenter to this view before the request. The response comes back through
        // onSuccess with the hotSearchByPosition tag.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.hotSearchByPosition, topshuzhi);

        tagFlowLayout.setAdapter(mRecordsAdapter = new TagAdapter<String>(recordList) {

            @Override
            public View getView(com.garvotia.user.frame.flow.FlowLayout parent, int position, String s) {
                // Inflated with attach set to false, so the flow layout adds the view itself.
                TextView tv = (TextView) LayoutInflater.from(SoSuoActivity.this).inflate(R.layout.tv_history,
                        tagFlowLayout, false);

                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap on the view only changes this tag's background; the tag click
                        // listener below runs the search.
                        tv.setBackground(getResources().getDrawable(R.drawable.shape_single_true));
                    }
                });
                tv.setText(s);
                return tv;
            }

        });
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(View view, final int position, com.garvotia.user.frame.flow.FlowLayout parent) {
                // The field is cleared and then given the record, with the cursor moved to the
                // end, before navigating by mode.
                editText.setText("");
                editText.setText(recordList.get(position));
                editText.setSelection(editText.length());
                if (name.equals("票务")) {
                    Intent intent = new Intent(SoSuoActivity.this, FuYongActivity.class);
                    intent.putExtra("title", recordList.get(position));
                    intent.putExtra("ser", "ser");
                    intent.putExtra("modular_id", "");
                    startActivity(intent);
                } else if (name.equals("教练")) {
                    Intent intent = getIntent();
                    intent.putExtra("title", recordList.get(position));
                    setResult(20, intent);
                    finish();


                } else if (name.equals("冰场")) {
                    Intent intent = new Intent(SoSuoActivity.this, RinkSearchActivity.class);
                    intent.putExtra("title", recordList.get(position));
                    intent.putExtra("position", mPosition);
                    startActivity(intent);
                }

            }
        });

        // A long press asks for confirmation first. Deleting through the DAO fires its change
        // callback, which reloads the list through initData.
        tagFlowLayout.setOnLongClickListener(new TagFlowLayout.OnLongClickListener() {
            @Override
            public void onLongClick(View view, final int position) {
                showDialog("确定要删除该条历史记录？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mRecordsDao.deleteRecord(recordList.get(position));
                    }
                });

            }
        });


        // Runs after every layout pass. The arrow shows only when the flow is limited and its tags
        // overflow.
        tagFlowLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                boolean isOverFlow = tagFlowLayout.isOverFlow();
                boolean isLimit = tagFlowLayout.isLimit();
                if (isLimit && isOverFlow) {
                    // 显示‘更多’部分
                    moreArrow.setVisibility(View.VISIBLE);

                } else {
                    // 不显示‘更多’部分
                    moreArrow.setVisibility(View.GONE);
                }
            }
        });


        // Fixed entries shown in the first static flow; they are not taken from the DAO or the
        // server.
        recordList1.add("大兴机场");
        recordList1.add("新银河国际大酒店");
        recordList1.add("世贸天阶");
        recordList1.add("三里屯");
        recordList1.add("新银河国际大酒店");
        recordList1.add("国贸");

        tagFlowLayout1.setAdapter(mRecordsAdapter1 = new TagAdapter<String>(recordList1) {

            @Override
            public View getView(com.garvotia.user.frame.flow.FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(SoSuoActivity.this).inflate(R.layout.tv_history,
                        tagFlowLayout1, false);

                tv.setText(s);
                return tv;
            }

        });
        // Each hot-search tag shows the title of one server item. The list stays empty until
        // onSuccess fills it.
        tagFlowLayout2.setAdapter(mRecordsAdapter2 = new TagAdapter<HotSearchByPosition.DataBean>(recordList2) {

            @Override
            public View getView(com.garvotia.user.frame.flow.FlowLayout parent, int position, HotSearchByPosition.DataBean s) {
                final TextView tv = (TextView) LayoutInflater.from(SoSuoActivity.this).inflate(R.layout.tv_history,
                        tagFlowLayout2, false);

                tv.setText(s.getTitle());
                // The view also handles its own tap with the same mode-based navigation, reading
                // the item at this position from recordList2.
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (name.equals("票务")) {
                            Intent intent = new Intent(SoSuoActivity.this, FuYongActivity.class);
                            intent.putExtra("title", recordList2.get(position).getTitle());
                            intent.putExtra("ser", "ser");
                            intent.putExtra("modular_id", "");
                            startActivity(intent);
                        } else if (name.equals("教练")) {

                            Intent intent = getIntent();
                            intent.putExtra("title", recordList2.get(position).getTitle());
                            setResult(20, intent);
                            finish();


                        } else if (name.equals("冰场")) {
                            Intent intent = new Intent(SoSuoActivity.this, RinkSearchActivity.class);
                            intent.putExtra("title", recordList2.get(position).getTitle());
                            intent.putExtra("position", mPosition);
                            startActivity(intent);
                        }
                    }
                });

                return tv;
            }

        });
        tagFlowLayout2.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(View view, final int position, com.garvotia.user.frame.flow.FlowLayout parent) {
                // Same flow as the history tags: the title is put into the field with the cursor
                // at the end, then the query is routed by mode.
                editText.setText("");
                editText.setText(recordList2.get(position).getTitle());
                editText.setSelection(editText.length());
                if (name.equals("票务")) {
                    Intent intent = new Intent(SoSuoActivity.this, FuYongActivity.class);
                    intent.putExtra("title", recordList2.get(position).getTitle());
                    intent.putExtra("ser", "ser");
                    intent.putExtra("modular_id", "");
                    startActivity(intent);
                } else if (name.equals("教练")) {

                    Intent intent = getIntent();
                    intent.putExtra("title", recordList2.get(position).getTitle());
                    setResult(20, intent);
                    finish();


                } else if (name.equals("冰场")) {
                    Intent intent = new Intent(SoSuoActivity.this, RinkSearchActivity.class);
                    intent.putExtra("title", recordList2.get(position).getTitle());
                    intent.putExtra("position", mPosition);
                    startActivity(intent);
                }
            }
        });


        // Fixed entries shown in the second static flow.
        recordList3.add("翠云山");
        recordList3.add("新银河国际大酒店");
        recordList3.add("世贸天阶");
        recordList3.add("三里屯");
        recordList3.add("新银河国际大酒店");
        recordList3.add("国贸");

        tagFlowLayout3.setAdapter(mRecordsAdapter3 = new TagAdapter<String>(recordList3) {

            @Override
            public View getView(com.garvotia.user.frame.flow.FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(SoSuoActivity.this).inflate(R.layout.tv_history,
                        tagFlowLayout3, false);
                tv.setText(s);
                return tv;
            }

        });
        // Lifts the limit so every history tag is laid out, then redraws the flow.
        moreArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tagFlowLayout.setLimit(false);
                mRecordsAdapter.notifyDataChanged();
            }
        });
        ivClearAllRecords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showDialog("确定要删除全部历史记录？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // After confirmation all records are deleted. The DAO callback then
                        // reloads, and the empty result hides the history section.
                        tagFlowLayout.setLimit(false);
                        mRecordsDao.deleteUsernameAllRecords();

                    }
                });

            }
        });
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String etTrim = editText.getText().toString();
                // Nothing happens when the field is empty: no record is saved, no navigation runs
                // and the keyboard stays open.
                if (!TextUtils.isEmpty(etTrim)) {
                    mRecordsDao.addRecords(etTrim);          //保存输入的记录
                    if (name.equals("票务")) {
                        Intent intent = new Intent(SoSuoActivity.this, FuYongActivity.class);
                        intent.putExtra("title", etTrim);
                        intent.putExtra("ser", "ser");
                        intent.putExtra("modular_id", "");
                        startActivity(intent);
                    } else if (name.equals("教练")) {
                        Intent intent = getIntent();
                        intent.putExtra("title", etTrim);
                        setResult(20, intent);
                        finish();

                    } else if (name.equals("冰场")) {
                        Intent intent = new Intent(SoSuoActivity.this, RinkSearchActivity.class);
                        intent.putExtra("title", etTrim);
                        intent.putExtra("position", mPosition);
                        startActivity(intent);
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);

                }

            }
        });

        // Each change the DAO reports reloads the history. The listener is removed again in
        // onDestroy.
        mRecordsDao.setNotifyDataChanged(new RecordsDao.NotifyDataChanged() {
            @Override
            public void notifyDataChanged() {
                initData();
            }
        });
        // The history flow starts unlimited and is redrawn once its adapter is set.
        tagFlowLayout.setLimit(false);
        mRecordsAdapter.notifyDataChanged();

    }

    /**
     * Uses only the hotSearchByPosition response, and only when its code is 200. Its items are
     * appended to recordList2 and the hot-search flow is redrawn; every other tag or code is
     * ignored.
     */
    @Override
    public void onSuccess(int tag, Object success) {

        if (tag == ApiConfig.hotSearchByPosition) {
            HotSearchByPosition hotSearchByPosition = (HotSearchByPosition) success;

            int code = hotSearchByPosition.getCode();
            if (code == 200) {
                List<HotSearchByPosition.DataBean> data = hotSearchByPosition.getData();
                recordList2.addAll(data);
                mRecordsAdapter2.notifyDataChanged();

            }


        }

    }

    /**
     * Reloads the history. Up to DEFAULT_RECORD_NUMBER records are read on an io thread. Then, on
     * the main thread, recordList is swapped for the result, the section is shown or hidden, and
     * the list is pushed to the adapter. Errors are only printed.
     */
    private void initData() {
        mDisposable = Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> emitter) throws Exception {
                // Runs on an io thread and reads at most DEFAULT_RECORD_NUMBER records. The result
                // is observed on the main thread because it touches views. A read that fails
                // because onDestroy closed the database is dropped once this is disposed.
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
                    public void accept(List<String> usernames) throws Exception {
                        // The previous list is cleared before the reference is replaced; setData
                        // below then gives the adapter the new list.
                        recordList.clear();
                        recordList = usernames;
                        // A null or empty result hides the history section.
                        if (recordList != null && recordList.size() != 0) {
                            mHistoryContent.setVisibility(View.VISIBLE);
                        } else {
                            mHistoryContent.setVisibility(View.GONE);
                        }
                        if (mRecordsAdapter != null) {
                            mRecordsAdapter.setData(recordList);
                            mRecordsAdapter.notifyDataChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }


    @Override
    protected void onDestroy() {
        // The running reload is disposed, and the DAO closed and its listener removed before
        // super, so no reload is started for a destroyed screen.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mRecordsDao.closeDatabase();
        mRecordsDao.removeNotifyDataChanged();
        super.onDestroy();
    }
}
