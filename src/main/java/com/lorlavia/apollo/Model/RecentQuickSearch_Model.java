/*
 * Holds a recent quick search as a search key and a search category, set and read only through
 * plain accessors.
 */
package com.lorlavia.apollo.Model;

public class RecentQuickSearch_Model {

     String SearchKey;
     String Searchcategory;

    public String getSearchKey() {
        return SearchKey;
    }

    public void setSearchKey(String searchKey) {
        SearchKey = searchKey;
    }

    public String getSearchcategory() {
        return Searchcategory;
    }

    public void setSearchcategory(String searchcategory) {
        Searchcategory = searchcategory;
    }
}
