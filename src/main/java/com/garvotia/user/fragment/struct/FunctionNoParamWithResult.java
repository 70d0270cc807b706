/*
 * Callback base, built from a name passed to Function, whose function() takes no argument and
 * returns a Result.
 */
package com.garvotia.user.fragment.struct;

public abstract class FunctionNoParamWithResult<Result> extends Function {

    public FunctionNoParamWithResult(String name) {
        super(name);
    }

    public abstract Result function();

}
