/*
 * Holds one code row from the Data list of DRG_ICD10_CPT_AdvanceSearch_DataModel.
 */
package com.lorlavia.apollo.Model;

public class AdvanceSearch_Drg_Data_Child_Model {
    /**
     * ID reads as 0 when the reply omits it, since an int cannot be null.
     */
    int ID;
    String Code;
    String Description;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
