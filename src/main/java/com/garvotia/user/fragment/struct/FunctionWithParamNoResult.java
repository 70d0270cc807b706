/*
 * Callback base, built from a name passed to Function, whose function(Param) takes one argument
 * and returns nothing.
 */
package com.garvotia.user.fragment.struct;

public abstract class FunctionWithParamNoResult<Param> extends Function {

    public FunctionWithParamNoResult(String name) {
        super(name);
    }

    public abstract void function(Param param);

}
