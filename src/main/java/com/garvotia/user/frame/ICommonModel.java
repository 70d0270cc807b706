package com.garvotia.user.frame;

//接口类，一个通用型的接口，主要用于Model层的通用型接口设计
public interface ICommonModel<P> {
    //后台数据获取方法，主要用于获取数据
    //requestCode 用于标识是哪个接口方法
    //iCommonView UI层的一个通用接口，主要用于模型层通过这个接口调用UI层
    //params 请求接口所需要的参数
    void getData(int requestCode, ICommonView iCommonView, P... params);
}
