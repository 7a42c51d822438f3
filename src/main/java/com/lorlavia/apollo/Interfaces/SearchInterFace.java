/*
 * Declares two callbacks with no arguments, doNormalSearch and doAdvanceSearch; implementers must
 * supply both.
 */
package com.lorlavia.apollo.Interfaces;

public interface SearchInterFace {
    void doNormalSearch();
    void doAdvanceSearch();
}
