/*
 * Callback base, built from a name passed to Function, whose function() takes no argument and
 * returns nothing.
 */
package com.garvotia.user.fragment.struct;

public abstract class FunctionNoParamNoResult extends Function {

    public FunctionNoParamNoResult(String name) {
        super(name);
    }

    public abstract void function();

}
