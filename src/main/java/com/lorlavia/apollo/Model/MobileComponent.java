/*
 * Holds one guideline component, an ID with a key string and a value string, mapped through
 * @SerializedName. It is Serializable so it can be carried inside GuidelineDetails_Model.
 */
package com.lorlavia.apollo.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MobileComponent implements Serializable
{

    /**
     * This is a boxed Integer that stays null when the key is missing, so unboxing it needs a null
     * check.
     */
    @SerializedName("GuidelineComponentID")
    @Expose
    private Integer guidelineComponentID;
    @SerializedName("GuidelineKey")
    @Expose
    private String guidelineKey;
    /**
     * The value is kept exactly as received; nothing here parses or checks it.
     */
    @SerializedName("GuidelineValue")
    @Expose
    private String guidelineValue;

    public Integer getGuidelineComponentID() {
        return guidelineComponentID;
    }

    public void setGuidelineComponentID(Integer guidelineComponentID) {
        this.guidelineComponentID = guidelineComponentID;
    }

    public String getGuidelineKey() {
        return guidelineKey;
    }

    public void setGuidelineKey(String guidelineKey) {
        this.guidelineKey = guidelineKey;
    }

    public String getGuidelineValue() {
        return guidelineValue;
    }

    public void setGuidelineValue(String guidelineValue) {
        this.guidelineValue = guidelineValue;
    }

}
