/*
 * Holds a revision's display text and created date; it is Serializable, and only the display text
 * has a setter.
 */
package com.lorlavia.apollo.Model;

import java.io.Serializable;

public class Revision implements Serializable {
    String DisplayText;
    String CreatedDate;

    public String getDisplayText() {
        return DisplayText;
    }

    public void setDisplayText(String displayText) {
        DisplayText = displayText;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

}
