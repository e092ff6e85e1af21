package com.microsoft.clarity.nx;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A participant chosen for a group gift: a name and the mobile number the invitation goes to. */
public class a implements Serializable {

    @SerializedName("name")
    private final String name;

    @SerializedName("mobile")
    private final String mobile;

    public a(String name, String mobile) {
        this.name = name;
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }
}
