/*
 * Callback base, built from a name passed to Function, whose function(Param) takes one argument
 * and returns a Result.
 */
package com.garvotia.user.fragment.struct;

public abstract class FunctionWithParamAndResult<Param, Result> extends Function {

    public FunctionWithParamAndResult(String name) {
        super(name);
    }

    public abstract Result function(Param param);

}
