package com.garvotia.user.frame;

//接口类，一个通用型的接口，主要用于UI层的通用型接口设计
public interface ICommonView<S> {
    //请求成功的callback
    //requestCode 用于标识是哪个接口方法
    //response 请求返回的json
    void onSuccess(int requestCode, S response);

    //请求失败的callback
    //requestCode 用于标识是哪个接口方法
    //e 请求回来的异常信息
    void onFailed(int requestCode, Throwable e);
}
