/*
 * Holds the getCodes reply: a dialog title, paging totals, column definitions and data rows, with
 * each row an AdvanceSearch_Drg_Data_Child_Model.
 */
package com.lorlavia.apollo.Model;

import java.util.List;

public class DRG_ICD10_CPT_AdvanceSearch_DataModel {
    String DialogTitle;
    int TotalRecords;
    /**
     * The key read here is PageSize, capitalised, unlike pageSize in the list models.
     */
    int PageSize;
    /**
     * Both lists start as null and stay null when the reply lacks them, so callers must check
     * before iterating. The getters return the stored list itself, not a copy.
     */
    private List<AdvanceSearch_Drg_ICD10_CPT_Columns_Model> columns = null;
    private List<AdvanceSearch_Drg_Data_Child_Model> Data = null;


    public String getDialogTitle() {
        return DialogTitle;
    }

    public void setDialogTitle(String dialogTitle) {
        DialogTitle = dialogTitle;
    }

    public int getTotalRecords() {
        return TotalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        TotalRecords = totalRecords;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public List<AdvanceSearch_Drg_ICD10_CPT_Columns_Model> getColumns() {
        return columns;
    }

    public void setColumns(List<AdvanceSearch_Drg_ICD10_CPT_Columns_Model> columns) {
        this.columns = columns;
    }

    public List<AdvanceSearch_Drg_Data_Child_Model> getData() {
        return Data;
    }

    public void setData(List<AdvanceSearch_Drg_Data_Child_Model> data) {
        Data = data;
    }
}
