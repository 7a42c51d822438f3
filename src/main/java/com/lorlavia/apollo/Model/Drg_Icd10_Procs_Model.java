/*
 * Holds a code and its description. GuidelineDetails_Model keeps these in its Drg, Icd10 and Procs
 * lists, so this class is Serializable as well.
 */
package com.lorlavia.apollo.Model;

import java.io.Serializable;

public class Drg_Icd10_Procs_Model implements Serializable {

    String Code;
    String Description;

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
