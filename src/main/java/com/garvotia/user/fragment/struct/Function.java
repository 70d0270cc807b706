/*
 * Holds the key FunctionManager files it under; renaming it after registration leaves the map
 * entry under the old name.
 */
package com.garvotia.user.fragment.struct;

/**
 * 功能基类：每个功能有一个名字，FunctionManager 按名字找到它。
 */
public abstract class Function {

    public String mFunctionName;

    public Function(String functionName) {
        this.mFunctionName = functionName;
    }
}
