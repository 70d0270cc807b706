/*
 * Topic picker: setUp requests the category list, onSuccess fills titleList from the response
 * except the entry named 推荐, and a four-column grid shows it. Tapping a topic returns its id and
 * name as "huati_id" and "huati" with result code 0 and closes the screen, and GongBuActivity
 * reads them in onActivityResult.
 */
package com.garvotia.user.activity.shequ;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.adapter.HuaTiAdapter;
import com.garvotia.user.bean.CateList;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.model.TestModel;

import java.util.ArrayList;
import java.util.List;

public class HuaTiActivity extends BaseMvpActivity {
    private HuaTiAdapter huaTiAdapter;
    private RecyclerView recycler_huati;
    /**
     * Shared with huaTiAdapter and filled in onSuccess, so the adapter must be notified after
     * adding.
     */
    private ArrayList<CateList.DataBean.ListBean> titleList = new ArrayList<>();
    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hua_ti;
    }

    @Override
    public void setUp() {
        findViewById(R.id.iv_finsh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPresenter.bind(this, new TestModel());
        List<Rong> r = new ArrayList<>();
        // Sent with no parameters; the response arrives in onSuccess under cateList.
        mPresenter.getData(ApiConfig.cateList, r);
        recycler_huati=findViewById(R.id.recycler_huati);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,4);
        recycler_huati.setLayoutManager(gridLayoutManager);
        huaTiAdapter=new HuaTiAdapter(HuaTiActivity.this,titleList);
        recycler_huati.setAdapter(huaTiAdapter);
        huaTiAdapter.setOnItemListener(new HuaTiAdapter.OnItemListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent=new Intent(HuaTiActivity.this,GongBuActivity.class);
                // position indexes titleList directly, which matches the grid because the adapter
                // was given this same list.
                intent.putExtra("huati_id",titleList.get(position).getId());
                intent.putExtra("huati",titleList.get(position).getCate_name());
                // Result code 0 equals RESULT_CANCELED; the caller tells a pick apart by the
                // extras.
                HuaTiActivity.this.setResult(0,intent);
                finish();
            }
        });
    }

    @Override
    public void onSuccess(int method, Object res) {
        switch (method)
        {
            case ApiConfig.cateList:
                CateList cateList = (CateList) res;
                // A non-200 or empty response leaves the grid empty.
                if (cateList .getCode() == 200 && cateList .getData().getList() != null && cateList .getData().getList().size() > 0) {
                    for (int i = 0; i < cateList .getData().getList().size(); i++) {
                        if(!cateList .getData().getList().get(i).getCate_name().equals("推荐")){
                            titleList.add(cateList .getData().getList().get(i));
                        }
                    }
                    huaTiAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
