package com.lorlavia.apollo.Model;

import java.util.List;

/**
 * Reply of the quick, normal and advanced searches: one page of rows and the count of all matches.
 */
public class QuickSearchModel {
    int TotalRecords;
    List<QuickSearchModel_View> Data;

    public int getTotalRecords() {
        return TotalRecords;
    }

    public List<QuickSearchModel_View> getData() {
        return Data;
    }
}
