/*
 * Gson-mapped holder for a single string read from the JSON key whatsapptext, with a plain getter
 * and setter.
 */
package il.co.ellevia.buyme.entities.purchase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WhatappShareText {
    @SerializedName("whatsapptext")
    @Expose
    private String whatsapptext;

    public String getWhatsapptext() {
        return whatsapptext;
    }

    public void setWhatsapptext(String whatsapptext) {
        this.whatsapptext = whatsapptext;
    }
}
