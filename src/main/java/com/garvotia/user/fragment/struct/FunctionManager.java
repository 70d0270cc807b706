/*
 * Lazily created singleton holding a name-to-Function map. Callers register objects, then
 * invokeFunction looks one up by name and runs it with a parameter when it is a
 * FunctionWithParamNoResult. A missing name, or one bound to another kind of Function, only logs
 * an error.
 */
package com.garvotia.user.fragment.struct;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment 与 Activity 之间的通用通信：按名字登记功能，再按名字调用。
 */
public class FunctionManager {

    private static FunctionManager instance;

    private final Map<String, Function> mFunctions = new HashMap<>();

    private FunctionManager() {
    }

    /**
     * synchronized stops two threads from creating two instances; the map itself is a plain
     * HashMap with no locking.
     */
    public static synchronized FunctionManager getInstance() {
        if (instance == null) {
            instance = new FunctionManager();
        }
        return instance;
    }

    //添加功能，同名的后加者覆盖先加者
    public void addFunction(Function function) {
        // A null function throws here when its name is read.
        mFunctions.put(function.mFunctionName, function);
    }

    //移除功能（只移除同一个对象）
    public void removeFunction(Function function) {
        // The identity check keeps a stale object from removing a newer one registered under the
        // same name.
        if (function != null && mFunctions.get(function.mFunctionName) == function) {
            mFunctions.remove(function.mFunctionName);
        }
    }

    public void removeAllFunctions() {
        mFunctions.clear();
    }

    //调用带参数无返回值的功能
    @SuppressWarnings("unchecked")
    public <Param> void invokeFunction(String functionName, Param param) {
        Function f = mFunctions.get(functionName);
        if (f instanceof FunctionWithParamNoResult) {
            ((FunctionWithParamNoResult<Param>) f).function(param);
        } else {
            Log.e("FunctionManager", "没有找到该功能: " + functionName);
        }
    }
}
