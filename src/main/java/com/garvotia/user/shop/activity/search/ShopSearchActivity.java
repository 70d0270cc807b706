/*
 * Shows a shop search screen with a search box, a flow of up to eight recent search terms read
 * from a local records database, and a horizontal row of hot products loaded through the
 * presenter. setUp wires the views, starts the first history read through initData and requests
 * the hot product data. The server reply arrives in onSuccess, which refills mHotProductList for
 * the adapter. Submitting a non-empty term, by keyboard or by button, stores it in RecordsDao and
 * opens ShopSearchDetailActivity, and the DAO's change callback then reruns initData so the tags
 * refresh. onDestroy disposes the pending read before closing the database.
 */
package com.garvotia.user.shop.activity.search;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.flow.FlowLayout;
import com.garvotia.user.frame.flow.RecordsDao;
import com.garvotia.user.frame.flow.TagAdapter;
import com.garvotia.user.frame.flow.TagFlowLayout;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.shop.activity.product.ShopProductDetailsActivity;
import com.garvotia.user.shop.bean.ShopSearchPage;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索主页
 */
public class ShopSearchActivity extends BaseMvpActivity implements View.OnClickListener {

	// 历史记录
	private List<String> mHistoryList = new ArrayList<>();
	/**
	 * Holds the subscription of the latest history read so onDestroy can dispose it; each initData
	 * call overwrites it with the newest one.
	 */
	private Disposable mDisposable;
	// 历史搜索记录
	private LinearLayout mLlHistory;
	// 流式布局
	private TagFlowLayout mTlHistory;
	// 适配器
	private TagAdapter mHistoryAdapter;
	// 默认搜索历史记录数量
	private final int DEFAULT_RECORD_NUMBER = 8;
	// 商铺收索记录数据库类
	private RecordsDao mRecordsDao;
	// 热门产品
	private RecyclerView mRvHotProduct;
	// 适配器
	private CommonAdapter mHotProductAdapter;
	// 数据
	private List<ShopSearchPage.DataBean.GoodsListBean> mHotProductList = new ArrayList<>();
	// 收索关键字
	private String mSearchStr;


	/**
	 * 开启页面
	 */
	public static void newInstance(Context context) {
		Intent intent = new Intent(context, ShopSearchActivity.class);
		context. startActivity(intent);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_shop_search;
	}

	@Override
	public ICommonModel setModel() {
		return new TestModel();
	}

	@Override
	public void setUp() {
		// 沉浸式状态栏
		ImmersionBar.with(this).init();

		// 标题背景
		ImageView ivTitleBg = findViewById(R.id.im_title_bg);
		// Reads the title background URL stored under the key "nav_back_img", falling back to the
		// given default when the key is absent.
		String imgUrl = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
		Glide.with(this).load(imgUrl).into(ivTitleBg);

		// 返回按钮
		findViewById(R.id.ll_fanhui).setOnClickListener(this);

		// 数据库
		mRecordsDao = new RecordsDao(this, "007");

		// 搜索框键盘搜索
		final EditText edit_query = (EditText) findViewById(R.id.edit_query);
		// Keyboard search path. Returning true consumes the action, while an empty box shows a
		// toast and returns false so the editor handles the key itself.
		edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only IME_ACTION_SEARCH is handled here; any other action falls through to return
				// false below.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					mSearchStr = edit_query.getText().toString();
					if (TextUtils.isEmpty(mSearchStr)) {
						MyToast.showToast("请输入搜索关键字");
						return false;
					}
					// Saving the term here triggers the DAO change callback registered further
					// down, which reloads the tag list.
					mRecordsDao.addRecords(mSearchStr);

					ShopSearchDetailActivity.newInstance(ShopSearchActivity.this, mSearchStr);
					// 隐藏键盘
					InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					inputMethodManager.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
					return true;
				}
				return false;
			}
		});

		// 搜索框点击搜索
		findViewById(R.id.tv_sosuo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same steps as the keyboard path: read the box, reject an empty term, store it,
				// open the results page, then hide the keyboard.
				mSearchStr = edit_query.getText().toString();
				if (TextUtils.isEmpty(mSearchStr)) {
					MyToast.showToast("请输入搜索关键字");
					return;
				}
				mRecordsDao.addRecords(mSearchStr);

				ShopSearchDetailActivity.newInstance(ShopSearchActivity.this, mSearchStr);
				// 隐藏键盘
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
			}
		});

		// 历史搜索记录
		mLlHistory = (LinearLayout) findViewById(R.id.ll_history);
		mTlHistory = (TagFlowLayout) findViewById(R.id.tl_history);
		// Inflates one TextView per history string; the adapter shares mHistoryList, which
		// initData clears and refills in place rather than replacing.
		mHistoryAdapter = new TagAdapter<String>(mHistoryList) {
			@Override
			public View getView(FlowLayout parent, int position, final String s) {
				TextView tv = (TextView) LayoutInflater.from(ShopSearchActivity.this).inflate(R.layout.item_shop_search_record, mTlHistory, false);
				tv.setText(s);
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
				return tv;
			}
		};

		mTlHistory.setAdapter(mHistoryAdapter);
		mTlHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public void onTagClick(View view, int position, FlowLayout parent) {

				// A tag click copies the term into the box and opens results directly; unlike the
				// two search paths it neither stores the term again nor hides the keyboard.
				edit_query.setText("");
				edit_query.setText(mHistoryList.get(position));
				ShopSearchDetailActivity.newInstance(ShopSearchActivity.this, mHistoryList.get(position));
			}
		});
		// 加载数据
		initData();

		// 热销商品
		mRvHotProduct = (RecyclerView) findViewById(R.id.rv_hot_product);
		// Each hot product cell shows the cover with rounded corners (radius argument 8), the
		// name, the price prefixed with ¥ (a price of 25 shows as ¥25) and the sold count after a
		// fixed label; tapping a cell opens the product detail page for its goods id.
		mHotProductAdapter = new CommonAdapter<ShopSearchPage.DataBean.GoodsListBean>(ShopSearchActivity.this, R.layout.item_shop_search_hot_product, mHotProductList) {
			@Override
			public void convert(ViewHolder holder, final ShopSearchPage.DataBean.GoodsListBean goodsListBean) {
				ImageView iv = holder.getConvertView().findViewById(R.id.iv_photo);
				MyGlide.getInstance().setYuanJiaoString(mContext, goodsListBean.getCover_image(), 8, iv);
				holder.setText(R.id.tv_title, goodsListBean.getGoods_name());
				holder.setText(R.id.tv_price, "¥" + goodsListBean.getPrice());
				holder.setText(R.id.tv_pay_num, "累计已售" + goodsListBean.getPay_num());

				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 详情页
						ShopProductDetailsActivity.newInstance(mContext, goodsListBean.getGoods_id());
					}
				});
			}
		};
		mRvHotProduct.setNestedScrollingEnabled(true);
		mRvHotProduct.setAdapter(mHotProductAdapter);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		// Horizontal orientation, so the hot products scroll sideways in a single row.
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRvHotProduct.setLayoutManager(manager);

		// 当数据库中数据发生变化时，数据库会即时通知前台更新数据；
		mRecordsDao.setNotifyDataChanged(new RecordsDao.NotifyDataChanged() {
			@Override
			public void notifyDataChanged() {
				// Every change the DAO reports, such as addRecords in the search paths, reruns the
				// full read of the latest eight records.
				initData();
			}
		});

		// Sends the hot product request; its reply comes back through onSuccess with requestCode
		// ApiConfig.shopSearchPage.
		loadShopSearchPage();
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, so ll_fanhui is the only id
		// handled.
		switch (v.getId()) {
			case R.id.ll_fanhui: {
				finish();
				break;
			}
		}
	}

	private void initData() {

		// Reads history off the main thread and delivers the result on the main thread, where the
		// list, the section visibility and the adapter can be touched.
		mDisposable = Observable.create(new ObservableOnSubscribe<List<String>>() {
			@Override
			public void subscribe(ObservableEmitter<List<String>> emitter) throws Exception {
				// Runs on an io thread and reads at most DEFAULT_RECORD_NUMBER (8) records. It
				// emits a single list and never completes. A read that fails because onDestroy
				// closed the database is dropped once this is disposed.
				try {
					emitter.onNext(mRecordsDao.getRecordsByNumber(DEFAULT_RECORD_NUMBER));
				} catch (RuntimeException e) {
					emitter.tryOnError(e);
				}
			}
		})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<List<String>>() {
					@Override
					public void accept(List<String> list) throws Exception {
						// Clearing and then calling addAll keeps the same list object the adapter
						// was built on.
						mHistoryList.clear();
						mHistoryList.addAll(list);

						// Hides the whole history section when no records come back, for example
						// when the database is still empty; otherwise the section is shown.
						if (mHistoryList == null || mHistoryList.size() == 0) {
							mLlHistory.setVisibility(View.GONE);
						} else {
							mLlHistory.setVisibility(View.VISIBLE);
						}
						if (mHistoryAdapter != null) {
							mHistoryAdapter.setData(mHistoryList);
							mHistoryAdapter.notifyDataChanged();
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
	public void onSuccess(int requestCode, Object data) {
		// Replies carrying any other request code are ignored.
		if (requestCode == ApiConfig.shopSearchPage) {
			// 搜索页
			ShopSearchPage shopSearchPage = (ShopSearchPage) data;
			// A code of 200 means success; any other code shows the server message as a toast. A
			// null data block returns early and leaves the current list unchanged.
			if (shopSearchPage.getCode() == 200) {
				if (shopSearchPage.getData() == null) {
					return;
				}
				final List<ShopSearchPage.DataBean.GoodsListBean> goods_list = shopSearchPage.getData().getGoods_list();
				// Replaces the list rather than appending to it, so a repeated reply does not
				// duplicate products.
				mHotProductList.clear();
				mHotProductList.addAll(goods_list);
				mHotProductAdapter.notifyDataSetChanged();

			} else {
				MyToast.showToast(shopSearchPage.getMsg());
			}
		}
	}

	/**
	 * 加载搜索页数据
	 */
	private void loadShopSearchPage() {
		// The parameter list is empty, so this request sends no arguments.
		ArrayList params = new ArrayList<>();
		// Binds the presenter to this view and a fresh TestModel before every request.
		mPresenter.bind(this, new TestModel());
		mPresenter.getData(ApiConfig.shopSearchPage, params);
	}

	@Override
	protected void onDestroy() {
		// 先停掉正在读的历史记录，再关闭数据库
		if (mDisposable != null) {
			mDisposable.dispose();
		}
		// 关闭数据库
		mRecordsDao.closeDatabase();
		// 移除观察者
		mRecordsDao.removeNotifyDataChanged();
		super.onDestroy();
	}



}
