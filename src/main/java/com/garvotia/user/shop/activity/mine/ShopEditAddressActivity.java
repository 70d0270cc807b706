/*
 * Adds a new shipping address or edits an existing one. A null "bean" extra means add; a bean
 * fills the four fields, keeps its id and default flag, and shows a delete action in the subtitle.
 * Submit checks the fields in order, then loadAddressAdds posts them, with address_id only when
 * editing; delete posts the id to a separate endpoint. onSuccess handles both replies the same
 * way, showing the server message and closing on code 200, which lets the address list's onRestart
 * reload.
 */
package com.garvotia.user.shop.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.shop.bean.AddressLists;
import com.garvotia.user.shop.bean.AddressManage;

import java.util.ArrayList;
import java.util.List;

public class ShopEditAddressActivity extends BaseMvpActivity implements View.OnClickListener {

    public static void newInstance(Context context, AddressLists.DataBean.ListBean bean){
        Intent intent=new Intent(context,ShopEditAddressActivity.class);
        intent.putExtra("bean",bean);
        context.startActivity(intent);
    }
    private AddressLists.DataBean.ListBean mBean;
    private String mToken, mUserName, mUserPhone, mUserAdre, mUserAddress;
    private EditText mEtUserName, mEtUserPhone, mEtUserAdre, mEtUserAddress;
    /**
     * 0 means a new address; loadAddressAdds sends address_id only when this is nonzero.
     */
    private int mId=0;
    private ImageView mIvDefault;
    /**
     * 1 marks the default address and 2 does not; a new address starts at 2.
     */
    private int mIsDefault=2;
    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_edit_address;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(im_title_bg);
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        TextView tv_title= findViewById(R.id.tv_title);
        TextView tv_subtitle = findViewById(R.id.tv_subtitle);
        tv_subtitle.setOnClickListener(this);
        // Null when the screen is opened for a new address.
        mBean=(AddressLists.DataBean.ListBean) getIntent().getSerializableExtra("bean");
        mToken = Tools.getInstance().getToken(this);
        mEtUserName = findViewById(R.id.et_user_name);
        mEtUserPhone = findViewById(R.id.et_user_phone);
        mEtUserAdre = findViewById(R.id.et_user_adre);
        mEtUserAddress = findViewById(R.id.et_user_address);
        mIvDefault=findViewById(R.id.iv_default);
        mIvDefault.setOnClickListener(this);
        if(mBean==null){
            tv_title.setText("新增收货地址");
            tv_subtitle.setVisibility(View.GONE);
        }else{
            tv_title.setText("编辑收货地址");
            tv_subtitle.setVisibility(View.VISIBLE);
            tv_subtitle.setText("删除");
            mId=mBean.getAddress_id();
            mUserName=mBean.getName();
            mUserPhone=mBean.getPhone();
            mUserAdre=mBean.getArea();
            mUserAddress=mBean.getAddress();
            mIsDefault=mBean.getIs_default();
            mEtUserName.setText(mUserName);
            mEtUserPhone.setText(mUserPhone);
            mEtUserAdre .setText(mUserAdre);
            mEtUserAddress.setText(mUserAddress);

        }
        // The switch icon shows the starting flag, whether it came from the bean or the add-mode
        // default of 2.
        if(mIsDefault==1){
            mIvDefault.setBackground(getResources().getDrawable(R.mipmap.ic_switch_true));
        }else{
            mIvDefault.setBackground(getResources().getDrawable(R.mipmap.ic_switch_false));
        }

        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui: {
                finish();
                break;
            }
            case R.id.iv_default:{
                // Each tap toggles between 1 and 2; any other value from the bean becomes 1 on the
                // first tap.
                if(mIsDefault==1){
                    mIsDefault=2;
                    mIvDefault.setBackground(getResources().getDrawable(R.mipmap.ic_switch_false));
                }else{
                    mIsDefault=1;
                    mIvDefault.setBackground(getResources().getDrawable(R.mipmap.ic_switch_true));
                }
                break;
            }
            // The subtitle shows only in edit mode, so mId holds the bean's address id here.
            case R.id.tv_subtitle: {
                //删除
                loadAddressDel();
              break;
            }
            case R.id.tv_submit:{
                //新增或修改地址
                mUserName = mEtUserName.getText().toString();
                if (mUserName.equals("")) {
                    MyToast.showToast("请输入收货人姓名");
                    break;
                }
                mUserPhone = mEtUserPhone.getText().toString();
                if (mUserPhone.equals("")) {
                    MyToast.showToast("请输入收货人电话");
                    break;
                }
                mUserAdre = mEtUserAdre.getText().toString();
                if (mUserAdre.equals("")) {
                    MyToast.showToast("请输入所在地区");
                    break;
                }
                mUserAddress = mEtUserAddress.getText().toString();
                if (mUserAddress.equals("")) {
                    MyToast.showToast("请输入详细地址");
                    break;
                }
                loadAddressAdds();

                break;
            }
        }
    }


    @Override
    public void onSuccess(int code, Object object) {
        // Add, update and delete all reply with an AddressManage, so one branch serves them.
        if (code == ApiConfig.addressAdds||code==ApiConfig.addressDel) {
            AddressManage bean = (AddressManage) object;
            if (bean.getCode() == 200) {

                MyToast.showToast(bean.getMsg());
                finish();
            } else {
                MyToast.showToast(bean.getMsg());

            }

        }

    }


    private void loadAddressAdds() {
        List<Rong> l = new ArrayList<>();
        l.add(new Rong("token",mToken));
        // One endpoint both adds and updates; an address_id marks the request as an edit of that
        // address.
        if(mId!=0){
            l.add(new Rong("address_id",mId+""));
        }

        l.add(new Rong("name",mUserName));
        l.add(new Rong("phone",mUserPhone));
        l.add(new Rong("area",mUserAdre));
        l.add(new Rong("address",mUserAddress));
        l.add(new Rong("is_default",mIsDefault+""));

        // Each request rebinds the presenter to this screen with a fresh TestModel before calling
        // it.
        mPresenter.bind(ShopEditAddressActivity.this, new TestModel());
        mPresenter.getData(ApiConfig.addressAdds, l);
    }

    private void loadAddressDel() {
        List<Rong> l = new ArrayList<>();
        l.add(new Rong("token",mToken));
        l.add(new Rong("address_id",mId+""));
        mPresenter.bind(ShopEditAddressActivity.this, new TestModel());
        mPresenter.getData(ApiConfig.addressDel, l);
    }

}
