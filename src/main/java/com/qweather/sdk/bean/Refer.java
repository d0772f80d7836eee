package com.qweather.sdk.bean;

import java.util.List;

public class Refer {

    private List<String> sourcesList;
    private List<String> licenseList;

    public List<String> getSourcesList() {
        return sourcesList;
    }

    public void setSourcesList(List<String> sourcesList) {
        this.sourcesList = sourcesList;
    }

    public List<String> getLicenseList() {
        return licenseList;
    }

    public void setLicenseList(List<String> licenseList) {
        this.licenseList = licenseList;
    }
}
