/*
 * A task with no argument and no result, run by execute.
 */
package com.obsavo.operators.actions;

public interface Action {
    void execute();
}
