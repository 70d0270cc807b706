/*
 * Shows a screen with a search view and a non-scrolling list of five rows. Tapping the search view
 * opens LianBiaoActivity. The list rows are inflated from yuding_item, and no data is bound to
 * them because convert is empty.
 */
package com.garvotia.user.activity.zhuhua;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class ZhuHuaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhu_hua);

        ImmersionBar.with(this).init();

        findViewById(R.id.tv_sosuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ZhuHuaActivity.this,LianBiaoActivity.class);
                startActivity(intent);
            }
        });




        // Five empty strings only set the row count to five. Their values are never read.
        final List<String> list = new ArrayList<>();
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");

        RecyclerView rv_yuding=findViewById(R.id.rv_yuding);

        CommonAdapter commonAdapter=new CommonAdapter<String>(this,R.layout.yuding_item,list) {
            @Override
            public void convert(ViewHolder holder, String s) {

            }


        };

        // Vertical scrolling is turned off in the layout manager, so the list lays out all five
        // rows and does not scroll on its own.
        rv_yuding.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_yuding.setAdapter(commonAdapter);



    }
}
