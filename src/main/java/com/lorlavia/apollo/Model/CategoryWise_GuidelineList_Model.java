/*
 * Holds one guideline entry from the AllMobileGuidelines reply: its ID, title and code, plus sort
 * and paging values. The fields have plain accessors and nothing validates them.
 */
package com.lorlavia.apollo.Model;

public class CategoryWise_GuidelineList_Model {
    int GuidelineID;
    int page;
    int pageSize;
    int TotalRecords;
    String Title;
    String SortBy;
    String Code;

    public int getGuidelineID() {
        return GuidelineID;
    }

    public void setGuidelineID(int guidelineID) {
        GuidelineID = guidelineID;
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

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getSortBy() {
        return SortBy;
    }

    public void setSortBy(String sortBy) {
        SortBy = sortBy;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }
}
