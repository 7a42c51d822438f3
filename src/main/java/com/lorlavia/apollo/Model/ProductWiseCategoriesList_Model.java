/*
 * Holds one category from the AllMobileCategories reply: its ID, name, record total and sort
 * value.
 */
package com.lorlavia.apollo.Model;

public class ProductWiseCategoriesList_Model {
    /**
     * Field names double as JSON keys, so CategoryID and TotalRecords must keep this exact case;
     * missing int keys read as 0.
     */
    int CategoryID;
    int TotalRecords;
    String CategoryName;
    String SortBy;

    public int getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(int categoryID) {
        CategoryID = categoryID;
    }

    public int getTotalRecords() {
        return TotalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        TotalRecords = totalRecords;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getSortBy() {
        return SortBy;
    }

    public void setSortBy(String sortBy) {
        SortBy = sortBy;
    }
}
