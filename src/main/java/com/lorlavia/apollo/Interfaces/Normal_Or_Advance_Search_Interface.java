/*
 * Declares one callback, getSearchFragment, with no arguments, for implementers to supply.
 */
package com.lorlavia.apollo.Interfaces;

public interface Normal_Or_Advance_Search_Interface {
    void getSearchFragment();
}
