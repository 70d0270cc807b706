/*
 * Shows the server's list of ticket persons and lets the user add, edit or delete entries. setUp
 * wires the views and the adapter over renlist, then fills piaoshuzhi with the fixed list-query
 * parameters. onResume binds the presenter and requests ticketPerson_lists each time the screen
 * comes to the front, so changes made in XinZengActivity appear on return. onSuccess refills
 * renlist and notifies the adapter for list responses; for delete responses it shows a toast,
 * closes the dialog and requests the list again with the same parameters.
 */
package com.garvotia.user.activity.zonghe;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.bingxue.XinZengActivity;
import com.garvotia.user.adapter.BaserePuserLIstAdapter;
import com.garvotia.user.bean.NullCheng;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.TicketPersonLists;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 取票人列表
 */
public class QuPiaoRenLianBiaoActivity extends BaseMvpActivity implements View.OnClickListener {


    /**
     * The adapter is built around the renlist object itself, so the list is refilled in place
     * rather than reassigned.
     */
    private BaserePuserLIstAdapter baserePuserLIstAdapter;
    /**
     * Confirmation dialog from the latest showDel call; onSuccess dismisses it after a delete
     * response, which can only arrive after showDel has assigned it.
     */
    private AlertDialog dialog1;

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    /**
     * Rows shown by the adapter, replaced in full on each successful list response.
     */
    private List<TicketPersonLists.DataBean.ListBean> renlist = new ArrayList<>();
    /**
     * List-query parameters, added once at the end of setUp: page "1", limit "100", the token and
     * type "ticket". onResume runs after setUp, so the first request already sees all four.
     */
    private List<Rong> piaoshuzhi = new ArrayList<>();
    private String token;

    @Override
    public void setUp() {

        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }  });
        token = Tools.getInstance().getToken(this);
        rv_qupiaoren = findViewById(R.id.rv_qupiaoren);
        findViewById(R.id.rl_qupiao).setOnClickListener(this);
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        baserePuserLIstAdapter = new BaserePuserLIstAdapter(renlist, this);
        rv_qupiaoren.setAdapter(baserePuserLIstAdapter);
        // Vertical scrolling is switched off in the layout manager, so the RecyclerView does not
        // scroll its own rows.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        baserePuserLIstAdapter.setListener(new BaserePuserLIstAdapter.onListener() {
            @Override
            public void OnBianji(int group, int poistion) {
                // Hands the tapped row's id as a string, plus its name, id number and phone, to
                // the edit screen; the list is fetched again in onResume when the user returns.
                Intent intent  = new Intent(QuPiaoRenLianBiaoActivity.this, XinZengActivity.class);
                intent.putExtra("id",""+renlist.get(poistion).getId());
                intent.putExtra("name",renlist.get(poistion).getName());
                intent.putExtra("card_number",renlist.get(poistion).getId_number());
                intent.putExtra("phone",renlist.get(poistion).getPhone());
                startActivity(intent);
            }
            @Override
            public void OnDel(int group, int poistion) {
                // The group argument, not poistion, becomes the id sent in the delete request.
                showDel(group);
            }

            @Override
            public void OnListener(int group, int poistion) {

            }
        });
        rv_qupiaoren.setLayoutManager(linearLayoutManager);

        String token = Tools.getInstance().getToken(this);
        piaoshuzhi.add(new Rong("page", "1"));
        piaoshuzhi.add(new Rong("limit", "100"));
        piaoshuzhi.add(new Rong("token", token));
        piaoshuzhi.add(new Rong("type", "ticket"));
    }

    private RecyclerView rv_qupiaoren;
    @Override
    protected void onResume() {
        super.onResume();
        // Binds the presenter again before every request; the same fetch runs on first display and
        // on every return to this screen.
        mPresenter.bind(QuPiaoRenLianBiaoActivity.this, new TestModel());
        mPresenter.getData(ApiConfig.ticketPerson_lists, piaoshuzhi);
    }

    @Override
    public void onSuccess(int flag, Object data) {
        switch (flag) {
            case ApiConfig.ticketPerson_lists:
                TicketPersonLists ticketPersonLists = (TicketPersonLists) data;
                // A code other than 200 leaves the current rows unchanged and shows no message.
                if (ticketPersonLists.getCode() == 200) {
                    // Copied into renlist rather than replacing the field, because the adapter
                    // still holds the original list object.
                    List<TicketPersonLists.DataBean.ListBean> list = ticketPersonLists.getData().getList();
                    renlist.clear();
                    renlist.addAll(list);
                    baserePuserLIstAdapter.notifyDataSetChanged();
                }
                break;

            case ApiConfig.ticketPerson_delete:
                NullCheng nullCheng = (NullCheng) data;
                if (nullCheng.getCode() == 200) {
                    MyToast.showToast("删除成功");
                } else {
                    MyToast.showToast(nullCheng.getMsg());
                }
                // Closes the dialog whatever the result, then reloads the list so a deleted row
                // disappears.
                dialog1.dismiss();
                mPresenter.bind(QuPiaoRenLianBiaoActivity.this, new TestModel());
                mPresenter.getData(ApiConfig.ticketPerson_lists, piaoshuzhi);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qu_piao_ren_lian_biao;
    }

    /**
     * Builds a delete dialog from a custom layout; cancel only closes it, while confirm sends
     * ticketPerson_delete with the token and the id. After confirm the dialog stays open until
     * onSuccess handles the response.
     */
    private void showDel(int id) {
        final View inflate = LayoutInflater.from(this).inflate(R.layout.alertdialog_delete, null);//自定义布局
        TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        TextView tv_text = (TextView) inflate.findViewById(R.id.tv_text);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        TextView tv_share = (TextView) inflate.findViewById(R.id.tv_share);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Translucent_NoTitle);
        builder.setView(inflate);
        builder.setInverseBackgroundForced(true);
        dialog1 = builder.create();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }});
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Rong> list = new ArrayList<>();
                String token = Tools.getInstance().getToken(QuPiaoRenLianBiaoActivity.this);
                list.add(new Rong("token", token));
                // The id is sent as text, for example 7 becomes "7".
                list.add(new Rong("id", id + ""));
                mPresenter.bind(QuPiaoRenLianBiaoActivity.this, new TestModel());
                mPresenter.getData(ApiConfig.ticketPerson_delete, list);
            }
        });
        dialog1.show();
    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.rl_qupiao:
                // Opens XinZengActivity with no extras, unlike the edit path, which passes id,
                // name, card_number and phone.
                Intent intent = new Intent(this, XinZengActivity.class);
                startActivity(intent);
                break;
        }
    }
}
