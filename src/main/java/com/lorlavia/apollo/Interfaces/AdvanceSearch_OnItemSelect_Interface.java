/*
 * Declares one callback with no arguments and no result, which an implementer supplies.
 */
package com.lorlavia.apollo.Interfaces;

public interface AdvanceSearch_OnItemSelect_Interface {
    void CallbackToAdvanceSearch();

}
