package com.garvotia.user.adapter;

/**
 * 九宫格图片适配器。代码里只有 GongBuActivity 的一个字段声明用到这个类型，从未创建或调用。
 */
public class NinePicturesAdapter {
}
