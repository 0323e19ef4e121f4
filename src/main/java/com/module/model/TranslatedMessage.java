/*
 * Pairs a message's original and translated text under a uniqueID, along with a boolean flag read
 * through isDisplaySeeTranslation. Only the no-argument constructor exists.
 */
package com.module.model;

public class TranslatedMessage {
    /*
    FIELDS
     */
    private String uniqueID;
    private String translatedMsg;
    private String originalMsg;
    private boolean IsDisplaySeeTranslation;

    /*
    CONSTRUCT
     */
    public TranslatedMessage() {
        this.uniqueID = null;
        this.translatedMsg = null;
        this.originalMsg = null;
        // The flag starts true while all three strings start null, and only
        // setDisplaySeeTranslation changes it.
        this.IsDisplaySeeTranslation = true;
    }

    /*
    GETTER AND SETTER
     */

    public String getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public String getTranslatedMsg() {
        return translatedMsg;
    }

    public void setTranslatedMsg(String translatedMsg) {
        this.translatedMsg = translatedMsg;
    }

    public String getOriginalMsg() {
        return originalMsg;
    }

    public void setOriginalMsg(String originalMsg) {
        this.originalMsg = originalMsg;
    }

    public boolean isDisplaySeeTranslation() {
        return IsDisplaySeeTranslation;
    }

    public void setDisplaySeeTranslation(boolean displaySeeTranslation) {
        IsDisplaySeeTranslation = displaySeeTranslation;
    }
}
