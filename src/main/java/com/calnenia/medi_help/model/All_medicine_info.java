/*
 * A medicine record that adds a generic name, a strength and a suggestion text to
 * Alternative_info. MainActivity reads getSuggestion from suggestion rows and name and strength
 * from detail answers.
 */
package com.calnenia.medi_help.model;

public class All_medicine_info extends Alternative_info {

    public String name;
    public String strength;
    public String suggestion;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStrength() {
        return strength;
    }

    public void setStrength(String strength) {
        this.strength = strength;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

}
