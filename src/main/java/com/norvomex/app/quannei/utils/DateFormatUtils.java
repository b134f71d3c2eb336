/*
 * Static, stateless formatting of profile values for display.
 */
package com.norvomex.app.quannei.utils;

import java.text.DecimalFormat;

/**
 * Title: DateFormatUtils
 * Description: 显示用的格式化
 */
public class DateFormatUtils {

    /**
     * "省-市" 显示为 "省 市"；为 null 或空的一部分省去，两部分都没有时为 ""
     */
    public static String formatCity(String provinceCity) {
        StringBuilder sb = new StringBuilder();
        // The limit 2 keeps any further '-' in the second part, e.g. "a-b-c" gives "a" and "b-c";
        // a null argument throws NullPointerException.
        for (String part : provinceCity.split("-", 2)) {
            // The literal text "null" counts as empty, so "null-深圳" becomes "深圳".
            if (!part.isEmpty() && !part.equals("null")) {
                sb.append(sb.length() > 0 ? " " : "").append(part);
            }
        }
        return sb.toString();
    }

    /**
     * 身高去掉多余的小数：175.0 为 "175"，175.5 为 "175.5"
     */
    public static String formatHeight(double height) {
        // "0.#" rounds to one decimal place, e.g. 175.04 gives "175".
        return new DecimalFormat("0.#").format(height);
    }
}
