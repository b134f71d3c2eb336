// Stand-in for the CityPickerView library (com.lljjcoder), written for this app: only the members it calls.
package com.lljjcoder.citywheel;

/**
 * Picker settings. The app only builds the default one; the title heads the picker dialog.
 */
public class CityConfig {
    private final String title;

    private CityConfig(Builder builder) {
        this.title = builder.title;
    }

    public String getTitle() {
        return title;
    }

    public static class Builder {
        private String title = "选择城市";

        public Builder() {
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
