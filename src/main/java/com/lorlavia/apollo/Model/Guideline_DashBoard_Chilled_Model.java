package com.lorlavia.apollo.Model;

/**
 * One guideline row of the dashboard's favourite, recently viewed, modified and added lists.
 */
public class Guideline_DashBoard_Chilled_Model {
    int GuidelineID;
    String Code;
    String Title;

    public int getGuidelineID() {
        return GuidelineID;
    }

    public String getCode() {
        return Code;
    }

    public String getTitle() {
        return Title;
    }
}
