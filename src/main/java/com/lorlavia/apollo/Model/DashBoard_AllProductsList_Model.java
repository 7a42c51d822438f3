/*
 * Holds one product from the AllMobileProducts reply: ID, name, edition, sort key and paging
 * values, behind plain getters and setters.
 */
package com.lorlavia.apollo.Model;

public class DashBoard_AllProductsList_Model {
    /**
     * Field names are the JSON keys as written, so ProductID and page differ in case and must stay
     * that way. Absent int keys read as 0, and absent strings as null.
     */
    int ProductID;
    int page;
    int pageSize;
    int TotalRecords;
    String ProductName;
    String EditionName;
    /**
     * SortBy is kept exactly as received; nothing here sorts by it.
     */
    String SortBy;

    public int getProductID() {
        return ProductID;
    }

    public void setProductID(int productID) {
        ProductID = productID;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalRecords() {
        return TotalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        TotalRecords = totalRecords;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getEditionName() {
        return EditionName;
    }

    public void setEditionName(String editionName) {
        EditionName = editionName;
    }

    public String getSortBy() {
        return SortBy;
    }

    public void setSortBy(String sortBy) {
        SortBy = sortBy;
    }
}
